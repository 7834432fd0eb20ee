/*
 * An ApiResponse that also carries a list of integer ids.
 */
package com.green.dog.AppLogic.params.referral;

import com.green.dog.AppLogic.params.base.response.ApiResponse;

import java.util.List;

public class ReferralsResponse extends ApiResponse {

    protected List<Integer> ids;

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public ReferralsResponse(ApiResponse response) {
        // Copies only the code and the error; ids stays null until setIds is called.
        responseCode = response.getResponseCode();
        error = response.getError();
    }
}
