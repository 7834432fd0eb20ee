/*
 * Survey request parameters: the year, gender and feedback strings are added as given to the
 * session's base map.
 */
package com.green.dog.AppLogic.params.survey;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class SurveyParams extends RequestParams {

    /**
     * year is a String here, so it is sent exactly as entered, with no number parsing.
     */
    protected String year;
    protected String gender;
    protected String feedback;

    public SurveyParams(AccountSession session, String year, String gender,
                             String feedback) {
        super(session);
        this.year = year;
        this.gender = gender;
        this.feedback = feedback;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("year", year);
        params.put("gender", gender);
        params.put("feedback", feedback);
        return params;
    }
}
