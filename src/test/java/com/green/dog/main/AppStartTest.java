package com.green.dog.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.green.dog.UI.intro.IntroFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start (README): the stand-in servers run, the app starts as Android starts it (AppContext_
 * and MainActivity_ from the manifest), the first screen's visible texts are printed and a PNG of it
 * is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private StandInServer server;

    @Before
    public void startServers() throws Exception {
        // Unlike the other tests, this start also gets the ads directory.
        server = new StandInServer(new File("src/main/assets/TransDefault/prod_webservices.json"), new File("stubs/standin/ads"), new File("src/main/assets/TransDefault"));
        server.start();
    }

    @After
    public void stopServers() {
        server.stop();
    }

    @Test
    public void firstStartShowsTheIntro() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The intro fragment's transaction is committed only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        // With no @Config, Robolectric creates the manifest's application, AppContext_.
        assertTrue(AppContext_.getInstance() != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.green.dog.R.id.fragmentContainer) instanceof IntroFragment);

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("First screen: " + texts);
        assertTrue(texts.size() > 0);

        // createBitmap throws on a zero width or height, so this needs the decor view already laid
        // out by setup().
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream fails if target/ does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Package-private so BackgroundJobsTest can read the screen's texts. The texts are collected
     * depth-first, in child order.
     */
    static void visibleTexts(View view, List<String> texts) {
        // Hidden, transparent or off-screen views (a pager's next page) are not seen.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
