package com.green.dog.UI.payment.model;

/**
 * One payment method of a bone pack: the method id (1 PayPal, 2 Google Play), its order (the
 * Google Play SKU), its name, and the pack's price, bone count and currency code.
 */
public class ChildPaymentItem {

    private int id;
    private String order;
    private String name;
    /**
     * Price, bones and code are kept as the strings given; nothing here parses them.
     */
    private String price;
    private String bones;
    private String code;

    public ChildPaymentItem(int id, String order, String name, String price, String bones, String code) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.price = price;
        this.bones = bones;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    /**
     * The method id, which also picks the row's look.
     */
    public int getType() {
        // This is the same value as getId, so a row's look is set by method 1 or 2.
        return id;
    }

    public String getOrder() {
        return order;
    }

    public String getPrice() {
        return price;
    }

    public String getBones() {
        return bones;
    }

    public String getCode() {
        return code;
    }
}
