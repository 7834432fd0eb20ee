package com.green.dog.UI.feedback;

import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

/**
 * The server's answer to the feedback form: once sent, the form closes; a failure keeps it open
 * with an alert (-102 local error, -101 no connection, else a server error).
 */
class SubmitCallback implements ResponseCallback {

    final FeedbackFragment fragment;

    SubmitCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The loading view is hidden first on both paths, so it never stays over the form or the
        // alert.
        fragment.loadingView.hide();
        // Only success closes the form; after a failure the typed text stays for another try.
        FragmentNavigator.popBackStackAndRefresh(fragment.getActivity());
    }

    @Override
    public void onError(ApiResponse response) {
        fragment.loadingView.hide();
        String key;
        // Each code picks a key in the "error" translations, and any code that is neither local
        // nor no-connection counts as a server error.
        if (response.getError().getCode() == ResponseParser.LOCAL_GENERIC) {
            key = "localGeneric";
        } else if (response.getError().getCode() == ResponseParser.NO_CONNECTION) {
            key = "noInternet";
        } else {
            key = "serverGeneric";
        }
        CommonUtils.showAlert(fragment.getContext(), Translator.translate("error", key), Translator.translate("common", "ok"));
    }
}
