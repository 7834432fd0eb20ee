package com.green.dinamads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.green.dinamads.CustomInterstitial.DinamadsInterstitial;
import com.green.dog.Waiting;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxInterstitial;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The ads config, the banner and interstitial waterfall, and the own interstitial page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

  private static String node(int network, String tag, String url, String branches) {
    return "{network:" + network + ",accountId:'acc',adId:'unit',tag:'" + tag + "',cpm:1,timeout:5,url:'"
        + url + "',urlPackage:'http://ads.example/store',branchs:[" + branches + "]}";
  }

  private static String branch(int percentage, String node) {
    return "{percentage:" + percentage + ",node:" + node + "}";
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private StandInServer server;

  @After
  public void tearDown() {
    TappxBanner.fail = false;
    InterstitialAd.fail = false;
    if (server != null) {
      server.stop();
    }
  }

  private AdManager start() {
    AdManager manager = AdManager.getInstance();
    manager.initialize(app, 40.4, -3.7, 1990, "m", "W-5.0.2", false, "UA-test");
    manager.tracker.sent.clear();
    return manager;
  }

  private static List<String> hits(AdManager manager) {
    List<String> hits = new ArrayList<String>();
    for (Map<String, String> hit : manager.tracker.sent) {
      hits.add(hit.get("category") + "/" + hit.get("action") + "/" + hit.get("label"));
    }
    return hits;
  }

  @Test
  public void configComesFromCacheThenServerAndIsCached() throws Exception {
    File folder = new File(app.getFilesDir(), "DinamadsDocument");
    folder.mkdirs();
    Files.write(new File(folder, "dinamadsDocumentBanner").toPath(),
        node(0, "cached", "u", "").getBytes(StandardCharsets.UTF_8));
    // The ad-config server serves the plain config shipped beside the stand-in server.
    server = new StandInServer(null, new File("stubs/standin/ads"), null);
    server.start();

    AdManager manager = start();
    assertEquals("cached", manager.bannerConfig.getTag());

    Waiting.await(() -> manager.interstitialConfig != null && "interstitial".equals(manager.interstitialConfig.getTag()));
    assertEquals("banner", manager.bannerConfig.getTag());
    assertEquals(AdProvider.redAdmob, new AdConfig(manager.bannerConfig.getBranches().get(0).getNode()).getNetwork());
    JSONObject cached = new JSONObject(new String(
        Files.readAllBytes(new File(folder, "dinamadsDocumentIntersitial").toPath()), StandardCharsets.UTF_8));
    assertEquals("interstitial", cached.getString("tag"));
  }

  @Test
  public void bannerTakesWeightedBranchAndFallsThroughOnFailure() throws Exception {
    AdManager manager = start();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RelativeLayout container = new RelativeLayout(activity);
    String admob = node(1, "b", "u", "");
    manager.bannerConfig = new AdConfig(new JSONObject(node(-1, "root", "u",
        branch(0, node(1, "never", "u", "")) + "," + branch(100, node(9, "t", "u", branch(100, admob))))));

    manager.startBanner(container, activity);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(container.getChildAt(0) instanceof TappxBanner);
    assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
    assertEquals(List.of("pub_ban/request/Tappxt", "pub_ban/show/Tappxt"), hits(manager));

    // the ad SDK has no ad: the Tappx node's own branch, AdMob, takes its place
    TappxBanner.fail = true;
    manager.tracker.sent.clear();
    manager.startBanner(container, activity);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, container.getChildCount());
    assertTrue(container.getChildAt(0) instanceof AdView);
    assertEquals(List.of("pub_ban/request/Tappxt", "pub_ban/request/Admobb", "pub_ban/show/Admobb"), hits(manager));
  }

  @Test
  public void ownInterstitialOpensWithItsUrlAndClosesWithItsButton() throws Exception {
    AdManager manager = start();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    String owner = node(0, "o", "http://ads.example/page", "");
    manager.interstitialConfig = new AdConfig(new JSONObject(node(-1, "root", "u",
        branch(100, node(1, "i", "u", branch(100, owner))))));
    InterstitialAd.fail = true;

    manager.startInterstitial(activity);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("pub_int/request/Admobi", "pub_int/request/Ownero"), hits(manager));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(DinamadsInterstitial.class.getName(), intent.getComponent().getClassName());

    DinamadsInterstitial page = Robolectric.buildActivity(DinamadsInterstitial.class, intent).setup().get();
    ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    WebView webView = (WebView) layout.getChildAt(0);
    assertEquals("http://ads.example/page", shadowOf(webView).getLastLoadedUrl());
    // a tapped link leaves the app for the ad's package url
    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://ads.example/click");
    Intent opened = shadowOf(page).getNextStartedActivity();
    assertNotNull(opened);
    assertEquals("http://ads.example/store", opened.getDataString());

    ((ImageButton) layout.getChildAt(1)).performClick();
    assertTrue(page.isFinishing());
  }

  @Test
  public void adSdkInterstitialIsMadeAgainForTheNextActivity() throws Exception {
    AdManager manager = start();
    manager.interstitialConfig = new AdConfig(new JSONObject(node(-1, "root", "u", branch(100, node(9, "t", "u", "")))));
    manager.startInterstitial(Robolectric.buildActivity(Activity.class).setup().get());
    shadowOf(Looper.getMainLooper()).idle();
    TappxInterstitial first = manager.interstitial;
    assertNotNull(first);

    manager.startInterstitial(Robolectric.buildActivity(Activity.class).setup().get());
    shadowOf(Looper.getMainLooper()).idle();
    assertNotSame(first, manager.interstitial);
  }
}
