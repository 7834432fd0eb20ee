/*
 * Renders one intro page chosen by an index: a translated description, a background colour and an
 * animated image. The subclass binds rlMain, ivBackground and tvDesc and sets page, then calls
 * showPage. showPage starts a frame animation and falls back to a still image if loading it runs
 * out of memory. onDestroyView stops the animation while the image view is still bound.
 */
package com.green.dog.UI.intro.page;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.translation.Translator;
import com.green.dog.utils.toolkit.aspectlocked.AspectLockedImageView;

public class IntroPageFragment extends Fragment
{

    // *********************************************
    // region FIELDS
    // *********************************************

    RelativeLayout rlMain;
    AspectLockedImageView ivBackground;
    TextView tvDesc;
    /**
     * Index 0 to 2, taken from the fragment arguments. Any other value matches no case in the
     * switches below.
     */
    int page;

    // endregion

    // *********************************************
    // region INITIALIZATION
    // *********************************************

    void showPage()
    {
        // Text and colour are applied before the image, so they are in place even if the image
        // load fails.
        applyPageContent();
        try
        {
            switch (page)
            {
                case 0:
                    ivBackground.setImageResource(R.drawable.intro1);
                    break;
                case 1:
                    ivBackground.setImageResource(R.drawable.intro2);
                    break;
                case 2:
                    ivBackground.setImageResource(R.drawable.intro3);
                    break;
            }
            // Treats the image set just above as an AnimationDrawable and starts playing its
            // frames.
            AnimationDrawable frameAnimation = (AnimationDrawable) ivBackground.getDrawable();
            frameAnimation.start();
        }
        catch (OutOfMemoryError e)
        {
            // Fall back to a single still frame when the animation does not fit in memory
            switch (page)
            {
                case 0:
                    // Each page has its own still drawable. An index outside 0 to 2 sets nothing
                    // here.
                    ivBackground.setImageResource(R.drawable.bg_tutorial1_19);
                    break;
                case 1:
                    ivBackground.setImageResource(R.drawable.bg_tutorial2_19);
                    break;
                case 2:
                    ivBackground.setImageResource(R.drawable.bg_tutorial3_11);
                    break;
                default:
                    break;
            }
        }
        // Runs on both the animated and the fallback path, passing 480 and 640 to the view's
        // aspect lock.
        ivBackground.setAspectRatio(480, 640);
    }



    // endregion

    // *********************************************
    // region HELPER METHODS
    // *********************************************

    private void applyPageContent()
    {
        // For example, page 1 sets tvDesc to the intro/screen2 translation and fills rlMain with
        // the intro2 colour.
        switch (page)
        {
            case 0:
                tvDesc.setText(Translator.translate("intro", "screen1"));
                rlMain.setBackgroundColor(getResources().getColor(R.color.intro1));
                break;
            case 1:
                tvDesc.setText(Translator.translate("intro", "screen2"));
                rlMain.setBackgroundColor(getResources().getColor(R.color.intro2));
                break;
            case 2:
                tvDesc.setText(Translator.translate("intro", "screen3"));
                rlMain.setBackgroundColor(getResources().getColor(R.color.intro3));
                break;
        }
    }

    // endregion

    // *********************************************
    // region LIFECYCLE
    // *********************************************

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try
        {
            // ivBackground is still bound here because the subclass clears it only after this
            // super chain returns. When the out-of-memory fallback left a still image, the cast
            // throws and is ignored, since no animation is running.
            AnimationDrawable frameAnimation = (AnimationDrawable) ivBackground.getDrawable();
            frameAnimation.stop();
        }
        catch (ClassCastException e)
        {

        }
    }

    // endregion

}
