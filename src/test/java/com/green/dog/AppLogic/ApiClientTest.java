package com.green.dog.AppLogic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.network.RequestQueueFactory;
import com.green.dog.AppLogic.network.Task;
import com.green.dog.AppLogic.network.TaskCallback;
import com.green.dog.AppLogic.network.TaskQueue;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.Waiting;
import com.green.dog.translation.Environment;
import com.green.dog.translation.TranslationManager;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ApiClient's own rules that no screen test reaches; needs -Djdk.net.hosts.file=stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /** With no server listening, a call ends in the local "no connection" error (-101). */
    @Test
    public void refusedConnectionIsALocalError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TranslationManager.getInstance().initialize(context, "whatsdog", Environment.PROD, false);
        ApiClientInstance client = ApiClientInstance.getInstance(context);
        RequestQueue queue = RequestQueueFactory.newRequestQueue(context, client.getExecutor());
        client.setRequestQueue(queue);
        AccountSession session = new AccountSession(CommonUtils.buildAuthKey("ann@example.com", "pw"), "ann@example.com", HashUtils.sha1("pw"), 0, null);
        final ApiResponse[] error = {null};
        client.requestLoginCode(new PasswordParams(session, false), new ResponseCallback() {
            public void onSuccess(ApiResponse response) {
            }

            public void onError(ApiResponse response) {
                error[0] = response;
            }
        });
        try {
            Waiting.await(() -> error[0] != null);
        } finally {
            queue.stop();
        }
        assertEquals(-101, error[0].getError().getCode());
    }

    /** The queue behind each call runs its tasks in turn, each when the one before completes. */
    @Test
    public void queuedTasksRunInTurn() {
        final List<String> ran = new ArrayList<>();
        TaskQueue queue = new TaskQueue();
        for (final String name : new String[]{"first", "second"}) {
            queue.enqueue(new Task() {
                public void execute(Object input, TaskCallback done) {
                    ran.add(name);
                    done.onComplete();
                }
            });
        }
        queue.start();
        assertEquals(Arrays.asList("first", "second"), ran);
    }
}
