/*
 * Order request parameters: the method, order and bones strings are added as given to the
 * session's base map.
 */
package com.green.dog.AppLogic.params.order;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class OrderParams extends RequestParams {

    protected String method;
    protected String order;
    protected String bones;

    public OrderParams(AccountSession session, String method, String order, String bones) {
        super(session);
        this.method = method;
        this.order = order;
        this.bones = bones;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        // method here is a request field, not the HTTP method used by ApiCall.
        params.put("method", method);
        params.put("order", order);
        params.put("bones", bones);
        return params;
    }
}
