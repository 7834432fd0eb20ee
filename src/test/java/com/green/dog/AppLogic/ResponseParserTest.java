package com.green.dog.AppLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.green.dog.AppLogic.model.Direction;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.activity.ActivityResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class ResponseParserTest {

    @Test
    public void errorCodesComeFromServerOrDevice() throws Exception {
        ApiResponse server = ResponseParser.parseResponse(new JSONObject("{code:-1,error:{code:2,message:'added'}}"));
        assertEquals(-1, server.getResponseCode());
        assertEquals(2, server.getError().getCode());
        assertEquals("added", server.getError().getMessage());
        assertEquals(3, ResponseParser.parseResponse(new JSONObject("{code:3}")).getResponseCode());
        // an unreadable body, a missing code and the three local builders
        assertEquals(-102, ResponseParser.parseResponse(null).getError().getCode());
        assertEquals(-102, ResponseParser.parseResponse(new JSONObject("{}")).getError().getCode());
        assertEquals(-101, ResponseParser.localError("refused").getError().getCode());
        assertEquals(-102, ResponseParser.cancelledError("slow").getError().getCode());
        assertEquals(-1, ResponseParser.unknownError().getResponseCode());
        ContactsResponse failed = ResponseParser.parseContactsResponse(new JSONObject("{code:-1,error:{code:3,message:'bones'}}"));
        assertEquals(3, failed.getError().getCode());
        assertTrue(failed.getContacts().isEmpty());
    }

    @Test
    public void answersCarryContactsReferralsAndActivity() throws Exception {
        ContactsResponse contacts = ResponseParser.parseContactsResponse(new JSONObject("{code:1,bones:4,referral:'R1',"
                + "contacts:[{name:'Ann',phone:'+34600',free:true,active:true,expiration:99,w:2,sound:'s1'}],"
                + "contactNumbers:[{key:'Ann',value:'+34600'}]}"));
        assertEquals(4, contacts.getBones());
        assertEquals("R1", contacts.getReferral());
        assertEquals("+34600", contacts.getContacts().get(0).getPhone());
        assertTrue(contacts.getContacts().get(0).getFree());
        assertEquals(99, contacts.getContacts().get(0).getExpiration());
        assertEquals(2, contacts.getContacts().get(0).getGroup());
        assertEquals("Ann", contacts.getContactNumbers().get(0).getKey());
        assertTrue(ResponseParser.parseContactsResponse(new JSONObject("{code:2}")).getContactNumbers().isEmpty());

        assertEquals(Arrays.asList(7, 9), ResponseParser.parseReferralsResponse(new JSONObject("{code:1,ids:[7,9]}")).getIds());
        assertNull(ResponseParser.parseReferralsResponse(new JSONObject("{code:1}")).getIds());

        ActivityResponse activity = ResponseParser.parseActivityResponse(new JSONObject(
                "{code:1,lastModified:50,activities:[{phone:'+34600',direction:'OUT',timestamp:40}]}"));
        assertEquals(50, activity.getLastModified());
        assertEquals(Direction.OUT, activity.getActivities().get(0).getDirection());
        assertEquals(Long.valueOf(40), activity.getActivities().get(0).getTimestamp());
        assertNull(ResponseParser.parseActivityResponse(new JSONObject("{code:1}")).getActivities());
    }
}
