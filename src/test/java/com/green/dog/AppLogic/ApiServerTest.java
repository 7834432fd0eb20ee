package com.green.dog.AppLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Direction;
import com.green.dog.AppLogic.network.RequestQueueFactory;
import com.green.dog.AppLogic.params.ActivityCallback;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.ReferralsCallback;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.activity.ActivityResponse;
import com.green.dog.AppLogic.params.activity.ReferralRequestParams;
import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.contact.ContactParams;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.AppLogic.params.referral.IdListParams;
import com.green.dog.AppLogic.params.referral.ReferralParams;
import com.green.dog.AppLogic.params.scheduling.Scheduler;
import com.green.dog.translation.Environment2;
import com.green.dog.translation.TranslationEntry;
import com.green.dog.translation.TranslationListener;
import com.green.dog.translation.TranslationManager;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandInServer;

/** The web-service calls against the stand-in server; needs -Djdk.net.hosts.file=stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerTest {
    private static final String ASSETS = "src/main/assets/TransDefault/";

    @Rule
    public TemporaryFolder translations = new TemporaryFolder();
    private StandInServer server;
    private RequestQueue queue;
    private ApiClientInstance client;

    /** Whatever a callback heard: its success value or its error. */
    static class Answer<T> {
        T success;
        ApiResponse error;

        public void onError(ApiResponse response) {
            error = response;
        }

        T await() throws InterruptedException {
            for (int i = 0; i < 500 && success == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return success;
        }
    }

    static class Plain extends Answer<ApiResponse> implements ResponseCallback {
        public void onSuccess(ApiResponse response) {
            success = response;
        }
    }

    static class Contacts extends Answer<ContactsResponse> implements ContactsCallback {
        public void onSuccess(ContactsResponse response) {
            success = response;
        }
    }

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new StandInServer(new File(ASSETS + "prod_webservices.json"), null, translations.getRoot());
        server.start();
        TranslationManager.getInstance().initialize(context, "whatsdog", Environment2.PROD, false);
        client = ApiClientInstance.getInstance(context);
        queue = RequestQueueFactory.newRequestQueue(context, client.getExecutor());
        client.setRequestQueue(queue);
    }

    @After
    public void stop() {
        server.stop();
        queue.stop();
    }

    private static AccountSession session(String email, String pass) {
        return new AccountSession(CommonUtils.buildAuthKey(email, pass), email, HashUtils.sha1(pass), 0, null);
    }

    private int register(AccountSession session) throws Exception {
        Plain answer = new Plain();
        client.requestLoginCode(new PasswordParams(session, false), answer);
        return answer.await().getResponseCode();
    }

    private static ContactRecord contact(String phone, boolean free) {
        ContactRecord record = new ContactRecord();
        record.setPhone(phone);
        record.setName("Ann");
        record.setFree(free);
        return record;
    }

    @Test
    public void plainAnswersCheckThePassword() throws Exception {
        assertEquals(2, register(session("ann@example.com", "pw")));
        Plain wrong = new Plain();
        client.requestLoginCode(new PasswordParams(session("ann@example.com", "bad"), false), wrong);
        wrong.await();
        assertEquals(1, wrong.error.getError().getCode());
    }

    @Test
    public void contactAnswersCarryTheAccountAndItsContacts() throws Exception {
        AccountSession ann = session("ann@example.com", "pw");
        register(ann);
        Contacts login = new Contacts();
        client.login(new RequestParams(ann), login);
        assertEquals(2, login.await().getResponseCode());

        Contacts added = new Contacts();
        client.addContact(new ContactParams(ann, contact("+34600", true)), added);
        ContactsResponse response = added.await();
        assertEquals("DOG1", response.getReferral());
        assertEquals("+34600", response.getContacts().get(0).getPhone());
        assertTrue(response.getContacts().get(0).getActive());
        assertEquals("+34600", response.getContactNumbers().get(0).getValue());

        // the free contact is used, and a paid one needs bones
        Contacts secondFree = new Contacts();
        client.addContact(new ContactParams(ann, contact("+34601", true)), secondFree);
        secondFree.await();
        assertEquals(1, secondFree.error.getError().getCode());
        Contacts paid = new Contacts();
        client.addContact(new ContactParams(ann, contact("+34601", false)), paid);
        paid.await();
        assertEquals(3, paid.error.getError().getCode());
    }

    @Test
    public void referralAnswerListsTheGuests() throws Exception {
        AccountSession ann = session("ann@example.com", "pw");
        AccountSession bob = session("bob@example.com", "pw");
        register(ann);
        register(bob);
        Contacts referred = new Contacts();
        client.addReferrer(new ReferralParams(bob, "DOG1"), referred);
        referred.await();

        class Referrals extends Answer<IdListParams> implements ReferralsCallback {
            public void onSuccess(IdListParams response) {
                success = response;
            }
        }
        Referrals referrals = new Referrals();
        client.getReferrers(new RequestParams(ann), referrals);
        assertEquals(Arrays.asList(2), referrals.await().getIds());
    }

    @Test
    public void activityAnswerBringsNewEventsAndLastModified() throws Exception {
        AccountSession ann = session("ann@example.com", "pw");
        register(ann);
        server.addEvent("ann@example.com", "+34600", "OUT", 100);

        class Activity extends Answer<ActivityResponse> implements ActivityCallback {
            public void onSuccess(ActivityResponse response) {
                success = response;
            }
        }
        Activity activity = new Activity();
        client.getActivities(new ReferralRequestParams(ann, 0), activity);
        ActivityResponse response = activity.await();
        assertEquals(Direction.OUT, response.getActivities().get(0).getDirection());
        assertEquals(server.accounts.get("ann@example.com").lastModified, response.getLastModified());

        Activity again = new Activity();
        client.getActivities(new ReferralRequestParams(ann, response.getLastModified()), again);
        assertTrue(again.await().getActivities().isEmpty());
    }

    @Test
    public void serverTimeSchedulesAndRefusedConnectionIsLocalError() throws Exception {
        final long[] time = {0};
        client.getTimestamp(new Scheduler() {
            public void scheduleAfter(long timeout) {
                time[0] = timeout;
            }

            public void cancel() {
                time[0] = -1;
            }
        });
        for (int i = 0; i < 500 && time[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(Math.abs(server.now() - time[0]) <= 1);

        server.stop();
        Plain refused = new Plain();
        client.requestLoginCode(new PasswordParams(session("ann@example.com", "pw"), false), refused);
        refused.await();
        assertEquals(-101, refused.error.getError().getCode());
    }

    @Test
    public void newerDocumentOnTheTranslationServerReplacesTheAssetOne() throws Exception {
        String version = new String(Files.readAllBytes(new File(ASSETS + "prod_version.json").toPath()), StandardCharsets.UTF_8);
        String english = new String(Files.readAllBytes(new File(ASSETS + "prod_translation_en.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(translations.getRoot(), "prod_version.json").toPath(),
                version.replaceFirst("\"translation_en\": *1", "\"translation_en\": 2").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(translations.getRoot(), "prod_translation_en.json").toPath(),
                english.replace("\"ok\": \"OK\"", "\"ok\": \"Fine\"").getBytes(StandardCharsets.UTF_8));
        final boolean[] updated = {false};
        TranslationManager.getInstance().setListener(new TranslationListener() {
            public void onUpdateComplete() {
                updated[0] = true;
            }

            public void onSaveResult(TranslationEntry entry) {
            }

            public void onDownloadError(TranslationEntry entry) {
            }
        });
        assertEquals("OK", Translator.translate("common", "ok"));

        TranslationManager.getInstance().checkForUpdates();
        for (int i = 0; i < 500 && !updated[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(updated[0]);
        assertEquals("Fine", Translator.translate("common", "ok"));
    }
}
