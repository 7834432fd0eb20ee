package com.green.dog.AppLogic.params;

import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.AppLogic.params.base.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A contacts answer: the account's bones and referral code, its contacts and the device contacts
 * to write (contactNumbers). Both lists are empty, never null, when the answer has none.
 */
public class ContactsResponse extends ApiResponse {
    /**
     * Stays 0 on an error answer, as the parser returns before reading it.
     */
    protected int bones;
    protected String referral;
    /**
     * There are no setters; the parser adds to the lists returned by the getters.
     */
    protected List<ContactRecord> contacts = new ArrayList<>();
    protected List<KeyValue> contactNumbers = new ArrayList<>();

    /**
     * Copies only the code and the error.
     */
    public ContactsResponse(ApiResponse response) {
        super(response.getResponseCode(), response.getError());
    }

    public int getBones() {
        return bones;
    }

    public void setBones(int bones) {
        this.bones = bones;
    }

    public String getReferral() {
        return referral;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public List<ContactRecord> getContacts() {
        return contacts;
    }

    public List<KeyValue> getContactNumbers() {
        return contactNumbers;
    }
}
