/*
 * A full-screen activity that shows a web page named by its launching intent, with a close button
 * in the top right corner. onCreate reads the "url" and "urlPackage" extras, builds a
 * RelativeLayout holding a WebView and the button, then loads the URL. The WebView uses
 * InterstitialWebViewClient with this activity and the package extra, and its cache is turned off.
 * Tapping the button finishes the activity.
 */
package com.green.dinamads.CustomInterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ads.resources.R;
import com.green.dinamads.InterstitialWebViewClient;

public class DinamadsInterstitial extends Activity {

    /**
     * Created in buildLayout and read by loadUrl, so it stays null until onCreate has built the
     * layout.
     */
    WebView webView;
    String url;
    ImageButton closeButton;
    String urlPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Bundle bundle = getIntent().getExtras();
        this.url = bundle.getString("url");
        this.urlPackage = bundle.getString("urlPackage");

        // The layout is built after the extras are read, so the WebView's client gets urlPackage.
        setContentView(buildLayout(), mainLayoutParams);
        // This call must follow setContentView, because webView is only assigned while buildLayout
        // runs.
        loadUrl();
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    private RelativeLayout buildLayout()
    {
        RelativeLayout mainLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = createWebView();
        webView.setLayoutParams(layoutParams);
        // The WebView is added before the button, so the button, added last, is drawn on top of
        // the page.
        mainLayout.addView(webView);
        // This call assigns the closeButton field, which the next line then adds to the layout.
        createCloseButton();
        mainLayout.addView(closeButton);
        return mainLayout;
    }

    private WebView createWebView()
    {
        WebView wv = new WebView(this);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setWebViewClient(new InterstitialWebViewClient(this, urlPackage));
        wv.getSettings().setAppCacheEnabled(false);
        // With LOAD_NO_CACHE no response comes from the cache, so each time the interstitial is
        // shown the URL is fetched from the network again.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        return wv;
    }


    private void createCloseButton() {
        closeButton = new ImageButton(this);
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These two rules pin the button to the top right corner of the full-screen layout.
        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(closeButtonLayoutParams);
        closeButton.setImageResource(R.drawable.btn_close);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DinamadsInterstitial.this.finish();
            }
        });
    }


}
