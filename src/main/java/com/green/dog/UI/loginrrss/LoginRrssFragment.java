/*
 * Offers social sign-in with Twitter or Facebook, or a skip, before moving on to the login screen.
 * A successful sign-in on either network ends in saveSocialLogin. It packs the network credentials
 * with location, locale and OS data into a ClientInfo, sends it to the server and opens the next
 * screen. onCreate must run before setupFacebook, because the Facebook button registers against
 * the callbackManager created there. The buttons used by setupViews must be bound before it is
 * called. onActivityResult routes returning login activities either to the Twitter client or to
 * callbackManager.
 */
package com.green.dog.UI.loginrrss;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.params.clientinfo.ClientInfo;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.login.LoginFragment;
import com.green.dog.UI.login.LoginFragmentImpl;
import com.green.dog.translation.Translator;
import com.green.dog.main.MainActivity;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.DebugLog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings("unused")
public class LoginRrssFragment extends Fragment {

    Button twitterButton;
    LoginButton facebookButton;
    Button skipButton;

    /**
     * Receives Facebook login results through onActivityResult; it is created once per fragment in
     * onCreate.
     */
    CallbackManager callbackManager;
    /**
     * Set only when a Twitter sign-in starts; onActivityResult uses it for request code 140.
     */
    TwitterAuthClient twitterAuthClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager =CallbackManager.Factory.create();
    }
    /**
     * Needs skipButton and facebookButton already bound, because both steps call into them.
     */
    void setupViews(){
        setSkipText();
        setupFacebook();
    }

    private void setSkipText() {
        skipButton.setText(Translator.translate("loginRRSS", "skip"));
    }

    /**
     * A new client is made on each tap and replaces the stored one, so the most recently started
     * sign-in is the one that receives the activity result.
     */
    void signInWithTwitter() {
        twitterAuthClient = new TwitterAuthClient();
        twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The app key comes from the "apikey" document; email is sent empty, expiration as
                // 0, and the numeric user id is turned into a string.
                String twitterAppKey = Translator.getDocument("apikey").getString("network", "twitterName");
                saveSocialLogin("TW", "", twitterAppKey,result.data.getUserName(), String.valueOf(result.data.getUserId()),
                        result.data.getAuthToken().token, result.data.getAuthToken().secret, 0l);
            }

            @Override
            public void failure(TwitterException exception) {
                DebugLog.logError(exception.toString());
            }
        });
    }

    /**
     * The button asks only for read permissions; publish permission is requested later in
     * handleLoginResult when it is missing.
     */
    void setupFacebook() {
        facebookButton.setReadPermissions("public_profile", "email");
        facebookButton.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginResult((LoginResult) o);
            }

            public void handleLoginResult(LoginResult loginResult) {
                // The permission check reads the current global token, while the values sent to
                // the server come from loginResult.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // Only a token that already holds publish_actions is saved; otherwise a second
                // login asks for it, and its answer returns through onActivityResult to
                // callbackManager.
                if (accessToken.getPermissions().contains("publish_actions")) {
                    Log.e("Permision FB", "permision obtenidos");
                    String facebookAppKey = Translator.getDocument("apikey").getString("network", "facebookName");
                    // No user name is taken from Facebook here, so it is sent empty along with an
                    // empty secret; expiration is sent as milliseconds from Date.getTime.
                    saveSocialLogin("FB", "", facebookAppKey,  "" , loginResult.getAccessToken().getUserId(),
                            loginResult.getAccessToken().getToken(), "", loginResult.getAccessToken().getExpires().getTime());
                } else {
                    Log.e("Permision FB", "permision pedidos");
                    LoginManager.getInstance().logInWithPublishPermissions(getActivity(), Arrays.asList("publish_actions"));
                }
            }

            @Override
            public void onCancel() {
                DebugLog.logError("cancel");
            }

            @Override
            public void onError(FacebookException error) {
                DebugLog.logError("error");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 140 is the request code used by the Twitter login
        if (requestCode == 140) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            // Any other request code is handed to the Facebook callbackManager, which dispatches
            // to the callback registered in setupFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    void openNextScreen() {
        // Navigation runs inside a Runnable given to CommonUtils.postToMainThread rather than
        // directly in the caller.
        CommonUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Builds the login screen with default arguments and shows it with a fade
                // transition.
                LoginFragment registro = LoginFragmentImpl.builder()
                        .build();
                FragmentNavigator.showFragment(getActivity(), registro, true, TransitionType.FADE);
            }
        });
    }

    /**
     * Sends the social login data together with the device info to the server and then opens the next screen.
     * @param network Short name of the social network ("FB" or "TW")
     */
    final void saveSocialLogin(String network, String email , String networkApp, String networkName,
                         String networkId, String networkToken, String networkSecret, long expires) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setEmail(email);
        clientInfo.setNetwork(network);
        clientInfo.setNetworkApp(networkApp);
        clientInfo.setNetworkName(networkName);
        clientInfo.setNetworkId(networkId);
        clientInfo.setNetworkToken(networkToken);
        clientInfo.setNetworkSecretToken(networkSecret);
        clientInfo.setNetworkExpiration(expires);
        // Requires the host to be a MainActivity whose location is already set, or the cast or the
        // getLatitude call throws.
        clientInfo.setLatitude(((MainActivity) getActivity()).location.getLatitude());
        clientInfo.setLongitude(((MainActivity) getActivity()).location.getLongitude());
        clientInfo.setCountry(Locale.getDefault().getCountry());
        clientInfo.setLanguage(Locale.getDefault().getLanguage());
        // The OS version gets an "A-" prefix, so a release string "9" is sent as "A-9".
        clientInfo.setOsVersion("A-"+Build.VERSION.RELEASE);
        clientInfo.setAppVersion("W-5.0.2");
        // Year and genre are sent as fixed values, 0 and an empty string.
        clientInfo.setYear(0);
        clientInfo.setGenre("");
        // The request passes a null callback and the next screen opens right away, so navigation
        // neither waits for nor depends on the server reply.
        ApiClientInstance.getInstance(getContext()).sendClientInfo(clientInfo,null);
        openNextScreen();
    }
}
