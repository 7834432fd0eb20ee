/*
 * Sends the app's web-service requests and delivers the parsed replies to typed callbacks on the
 * main thread. Each endpoint method looks up its URL in the "webservices" document through
 * Translator, turns its params object into a string map, and passes both to request. request wraps
 * them in a POST ApiCall. Its ApiCallback turns Volley errors or server JSON into ApiResponse
 * objects through ResponseParser, chooses the parser from the callback's runtime type, and posts
 * the result to the main thread. setRequestQueue must be called before any request, because every
 * ApiCall is built with the stored queue.
 */
package com.green.dog.AppLogic;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.green.dog.AppLogic.params.ActivityCallback;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.ReferralsCallback;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.ServerTimeCallback;
import com.green.dog.AppLogic.params.activity.ActivityResponse;
import com.green.dog.AppLogic.params.activity.ActivityParams;
import com.green.dog.AppLogic.params.base.BaseCallback;
import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.network.ApiCall;
import com.green.dog.AppLogic.network.ApiCallback;
import com.green.dog.AppLogic.network.TaskCallback;
import com.green.dog.AppLogic.network.TaskQueue;
import com.green.dog.AppLogic.params.clientinfo.ClientInfo;
import com.green.dog.AppLogic.params.contact.ContactParams;
import com.green.dog.AppLogic.params.notification.NotificationParams;
import com.green.dog.AppLogic.params.order.OrderParams;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.AppLogic.params.password.VerificationParams;
import com.green.dog.AppLogic.params.phone.PhoneParams;
import com.green.dog.AppLogic.params.referral.ReferralsResponse;
import com.green.dog.AppLogic.params.referral.ReferralParams;
import com.green.dog.AppLogic.params.session.SessionParams;
import com.green.dog.AppLogic.params.survey.SurveyParams;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.DebugLog;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiClient
{
    /**
     * The Volley queue passed to every ApiCall; it stays null until setRequestQueue is called.
     */
    private RequestQueue requestQueue;
    /**
     * A cached thread pool created in the constructor and handed out by getExecutor; the request
     * methods in this class do not submit work to it.
     */
    private ExecutorService executor;

    public ApiClient()
    {
        executor = Executors.newCachedThreadPool();
    }

    public void setRequestQueue(RequestQueue rq)
    {
        requestQueue = rq;
    }

    public Executor getExecutor()
    {
        return executor;
    }

    /**
     * Each endpoint method has this shape: read the URL from the "app" section of the
     * "webservices" document, convert the params with toMap, and pass a callback whose type
     * decides how request parses a successful reply. Login takes a ContactsCallback, so its reply
     * is parsed as a contacts response.
     */
    public void login(RequestParams requestParams, ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlLogin");

        request(url, requestParams.toMap(), callback);
    }

    /**
     * This method takes a ResponseCallback, so a successful reply reaches it as the plain
     * ApiResponse with no second parse.
     */
    public void requestLoginCode(PasswordParams requestParams,
            ResponseCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlLoginCodeGet");

        request(url, requestParams.toMap(), callback);
    }

    public void setLoginCode(VerificationParams requestParams,
            ResponseCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlLoginCodeSet");

        request(url, requestParams.toMap(), callback);
    }

    public void addContact(ContactParams requestParams, ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlContactAdd");

        request(url, requestParams.toMap(), callback);
    }

    /**
     * Although this adds a referrer, the reply is parsed as contacts, because the callback is a
     * ContactsCallback.
     */
    public void addReferrer(ReferralParams requestParams,
            ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlReferrerAdd");

        request(url, requestParams.toMap(), callback);
    }

    /**
     * The ReferralsCallback makes request parse the reply with parseReferralsResponse.
     */
    public void getReferrers(RequestParams requestParams,
            ReferralsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlReferrerGet");

        request(url, requestParams.toMap(), callback);
    }

    public void deleteContact(ContactParams requestParams,
            ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlContactDelete");

        // Unlike the other endpoints, the contact is sent as toSummary rather than toMap.
        request(url, requestParams.toSummary(), callback);
    }

    public void setContactSetting(NotificationParams requestParams,
            ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlContactSetting");

        request(url, requestParams.toMap(), callback);
    }

    public void sendFeedback(SurveyParams requestParams,
            ResponseCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlFeedback");

        request(url, requestParams.toMap(), callback);
    }

    /**
     * The ActivityCallback routes the reply through parseActivityResponse.
     */
    public void getActivities(ActivityParams requestParams,
            ActivityCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlActivity");

        request(url, requestParams.toMap(), callback);
    }

    public void update(RequestParams requestParams, ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlUpdate");

        request(url, requestParams.toMap(), callback);
    }

    public void expireContact(PhoneParams requestParams,
            ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlContactExpire");

        request(url, requestParams.toMap(), callback);
    }

    public void requestToken(SessionParams requestParams,
            ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlToken");

        request(url, requestParams.toMap(), callback);
    }

    public void pay(OrderParams requestParams, ContactsCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("app", "urlPayment");

        request(url, requestParams.toMap(), callback);
    }

    public void sendClientInfo(ClientInfo requestParams,
            ContactsCallback callback)
    {
        // This URL is read with the one-argument getValue and no "app" section, as getTimestamp
        // also does.
        String url = Translator.getDocument("webservices")
                .getValue("urlGivemeMore");

        request(url, requestParams.toMap(), callback);
    }

    /**
     * Runs one POST to url with params as its fields and routes the outcome to callback, which may
     * be null. Every user callback runs on the main thread through CommonUtils.postToMainThread.
     * taskCallback.onComplete is called directly, right after the post, so the task ends without
     * waiting for the posted callback to run.
     */
    public void request(String url, Map<String, String> params, final BaseCallback callback)
    {
        DebugLog.logInfo("URL: " + url);

        ApiCall call = new ApiCall(requestQueue, Request.Method.POST, url,
                params,
                new ApiCallback()
                {
                    @Override
                    public void onError(VolleyError error, Object data,
                            final TaskCallback taskCallback)
                    {
                        // The variable is final so the posted Runnable can capture it.
                        final ApiResponse response;

                        // A NoConnectionError becomes a local error and a TimeoutError a cancelled
                        // error, both keeping the message. Any other type becomes an unknown error
                        // with no message taken from the error.
                        if (error instanceof NoConnectionError)
                        {
                            response = ResponseParser.localError(
                                    error.getMessage());
                        }
                        else if (error instanceof TimeoutError)
                        {
                            response = ResponseParser.cancelledError(
                                    error.getMessage());
                        }
                        else
                        {
                            response = ResponseParser.unknownError();
                        }

                        // The null check sits inside the Runnable because request accepts a null
                        // callback; the error message is logged either way.
                        CommonUtils.postToMainThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DebugLog.logError(
                                        response.getError().getMessage());

                                if (callback != null)
                                    callback.onError(response);
                            }
                        });


                        // The task is completed here without waiting for the posted Runnable.
                        taskCallback.onComplete();
                    }

                    @Override
                    public void onSuccess(JSONObject obj, Object data,
                            final TaskCallback taskCallback)
                    {
                        try
                        {
                            // The reply is first parsed generically. A response code of -1 marks a
                            // server-side error, which goes to onError for any callback type
                            // before the typed branches are tried.
                            final ApiResponse response = ResponseParser
                                    .parseResponse(obj);

                            if (response.getResponseCode() == -1)
                            {
                                CommonUtils.postToMainThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        DebugLog.logError(
                                                response.getError()
                                                        .getMessage());

                                        if (callback != null)
                                            callback.onError(response);
                                    }
                                });
                            }
                            else if (callback instanceof ResponseCallback)
                            {
                                // The type checks run in this order, so a callback that implements
                                // more than one of these interfaces is handled only by the first
                                // match. A null callback, or one of another type, matches none and
                                // gets nothing, but the task still completes.
                                final ResponseCallback responseCallback =
                                        (ResponseCallback) callback;

                                CommonUtils.postToMainThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        responseCallback.onSuccess(response);
                                    }
                                });
                            }
                            else if (callback instanceof ContactsCallback)
                            {
                                final ContactsCallback contactsCallback =
                                        (ContactsCallback) callback;

                                // A contacts callback gets a second parse of the same JSON, and
                                // that parse's own response code is checked again for -1 to choose
                                // between onError and onSuccess.
                                final ContactsResponse contactsResponse =
                                        ResponseParser.parseContactsResponse(
                                                obj);

                                if (contactsResponse.getResponseCode() == -1)
                                {
                                    CommonUtils.postToMainThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    contactsCallback.onError(
                                                            contactsResponse);
                                                }
                                            });
                                }
                                else
                                {
                                    CommonUtils.postToMainThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    contactsCallback
                                                            .onSuccess(
                                                                    contactsResponse);
                                                }
                                            });
                                }
                            }
                            else if (callback instanceof ReferralsCallback)
                            {
                                final ReferralsCallback referralsCallback =
                                        (ReferralsCallback) callback;

                                // Referrals follow the same two-step pattern, using
                                // parseReferralsResponse.
                                final ReferralsResponse referrals =
                                        ResponseParser.parseReferralsResponse(
                                                obj);

                                if (referrals.getResponseCode() == -1)
                                {
                                    CommonUtils.postToMainThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    referralsCallback.onError(
                                                            referrals);
                                                }
                                            });
                                }
                                else
                                {
                                    CommonUtils.postToMainThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    referralsCallback
                                                            .onSuccess(
                                                                    referrals);
                                                }
                                            });
                                }
                            }
                            else if (callback instanceof ActivityCallback)
                            {
                                final ActivityCallback activityCallback =
                                        (ActivityCallback) callback;

                                // Activity replies follow the same pattern again, using
                                // parseActivityResponse.
                                final ActivityResponse activities =
                                        ResponseParser.parseActivityResponse(
                                                obj);

                                if (activities
                                        .getResponseCode() == -1)
                                {
                                    CommonUtils.postToMainThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    activityCallback.onError(
                                                            activities);
                                                }
                                            });
                                }
                                else
                                {
                                    CommonUtils.postToMainThread(
                                            new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    activityCallback
                                                            .onSuccess(
                                                                    activities);
                                                }
                                            });
                                }
                            }

                            // This line is reached after any branch, including when no callback
                            // type matched.
                            taskCallback.onComplete();
                        }
                        catch (Exception e)
                        {
                            // If any parse throws, the callback gets an unknown error and the task
                            // is completed.
                            final ApiResponse response = ResponseParser.unknownError();

                            CommonUtils.postToMainThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (callback != null)
                                        callback.onError(response);
                                }
                            });

                            taskCallback.onComplete();
                        }
                    }
                });

        // A new TaskQueue is created for every request, and the call is enqueued before start is
        // called.
        TaskQueue queue = new TaskQueue();
        queue.enqueue(call);
        queue.start();
    }

    /**
     * Requests a server timestamp. The reply's "st" value is read as a long and passed to
     * onServerTime, while a request error goes to onError. If "st" is missing or not a
     * number, getLong throws, and onError is called too.
     */
    public void getTimestamp(final ServerTimeCallback callback)
    {
        String url = Translator.getDocument("webservices")
                .getValue("urlTimestamp");

        DebugLog.logInfo("URL: " + url);

        // This ApiCall is built without a params map. callback must be non-null, because every
        // path calls it directly.
        ApiCall call = new ApiCall(requestQueue, Request.Method.POST, url,
                new ApiCallback()
        {
            @Override
            public void onError(VolleyError error, Object data,
                    TaskCallback taskCallback)
            {
                CommonUtils.postToMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onError();
                    }
                });

                taskCallback.onComplete();
            }

            @Override
            public void onSuccess(JSONObject obj, Object data,
                    TaskCallback taskCallback)
            {
                try
                {
                    final long timestamp = obj.getLong("st");

                    CommonUtils.postToMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onServerTime(timestamp);
                        }
                    });

                    // As in request, the task is completed right after posting, not after
                    // onServerTime has run.
                    taskCallback.onComplete();
                }
                catch (Exception e)
                {
                    CommonUtils.postToMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onError();
                        }
                    });

                    taskCallback.onComplete();
                }
            }
        });

        TaskQueue queue = new TaskQueue();
        queue.enqueue(call);
        queue.start();
    }
}
