/*
 * Models a payment group as a parent in an expandable list. Its title, price and code are fixed by
 * the constructor, and its child list of payment methods is set afterwards. Groups always start
 * collapsed.
 */
package com.green.dog.UI.payment.model;

import java.util.List;

public class PaymentGroup implements com.bignerdranch.expandablerecyclerview.Model.ParentListItem {

    private List<ChildPaymentItem> children;
    private String title;
    private String price;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getCode() {
		return code;
	}

	private String code;
	
	  public PaymentGroup(String title, String price, String code){
		  this.title= title;
		  this.price = price;
		  this.code = code;
	  }

    /**
     * Until this is called, getChildItemList() returns null.
     */
    public void setChildren(List<ChildPaymentItem> children) {
        this.children = children;
    }

    @Override
    public List<ChildPaymentItem> getChildItemList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
