package com.green.dog.AppLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class ResponseParserTest {

    /** A body that is not JSON, or has neither a code nor an error, is a device error, not an answer. */
    @Test
    public void unreadableAnswersAreDeviceErrorsAndMissingListsStayNull() throws Exception {
        assertEquals(-102, ResponseParser.parseResponse(null).getError().getCode());
        assertEquals(-102, ResponseParser.parseResponse(new JSONObject("{}")).getError().getCode());
        assertNull(ResponseParser.parseActivityResponse(new JSONObject("{code:1}")).getActivities());
    }
}
