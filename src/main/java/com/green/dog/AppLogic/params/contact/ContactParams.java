/*
 * Builds contact request parameters from a ContactRecord on top of the session's base parameters,
 * in a full form and a short summary form.
 */
package com.green.dog.AppLogic.params.contact;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;

import java.util.Map;

public class ContactParams extends RequestParams {

    protected ContactRecord user;

    public ContactParams(AccountSession session, ContactRecord user) {
        super(session);
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("number", user.getPhone());
        params.put("name", user.getName());
        // Flags become the strings "true" or "false"; user must be non-null.
        params.put("free", user.getFree() ? "true" : "false");
        params.put("contact", user.getFromWhatsApp() ? "true" : "false");
        return params;
    }

    public Map<String, String> toSummary() {
        Map<String, String> params = super.toMap();
        params.put("number", user.getPhone());
        // The summary sends only the number and the group, the group as a decimal string, e.g. 3
        // becomes "3".
        params.put("w", user.getGroup() + "");
        return params;
    }
}
