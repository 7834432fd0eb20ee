/*
 * Shows a three-page swipeable intro and then hands over to the LoginRrssFragment screen. Once the
 * subclass has bound viewPager, pageindicator and btnBegin, setupPager does four things: it
 * translates the button label, clears the showIntro preference, attaches an IntroPagerAdapter and
 * ties the indicator to the pager. While the user swipes, a page listener cross-fades the button
 * against the indicator and enables the button only while the pager sits on its last page.
 * Pressing the button calls openMainScreen.
 */
package com.green.dog.UI.intro;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.intro.adapter.IntroPagerAdapter;
import com.green.dog.UI.loginrrss.LoginRrssFragment;
import com.green.dog.UI.loginrrss.LoginRrssFragmentImpl;
import com.green.dog.config.UserPrefs;
import com.green.dog.translation.Translator;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment extends Fragment
{

    // *********************************************
    // region FIELDS
    // *********************************************

    ViewPager viewPager;
    CirclePageIndicator pageindicator;
    Button btnBegin;
    /**
     * Assigned by the subclass in onCreate, before any view is bound, so setupPager and
     * openMainScreen can use it.
     */
    UserPrefs settings;

    private IntroPagerAdapter adapter;

    // endregion

    // *********************************************
    // region INITIALIZATION
    // *********************************************

    void setupPager()
    {
        applyBeginText();
        // Cleared as soon as the pager is set up, so the intro is marked as seen even if the user
        // leaves without pressing the button.
        settings.showIntro().put(false);
        adapter = new IntroPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Runs after setAdapter because the indicator needs the pager to already have its adapter.
        pageindicator.setViewPager(viewPager);
        // Fades the begin button in (and the indicator out) while moving from the second to the last page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // position is the left page of the pair on screen, and positionOffset runs from 0
                // to 1 toward the next page. For example, halfway from page 1 to page 2 gives
                // button alpha 0.5 with the button still disabled, and indicator alpha 0.5.
                if (position == 1)
                {
                    btnBegin.setAlpha(positionOffset);
                    btnBegin.setEnabled(false);
                    pageindicator.setAlpha(1-positionOffset);
                }
                else if (position == 2)
                {
                    // Position 2 is the last of the adapter's three pages: the button is fully
                    // shown and clickable and the indicator is hidden.
                    btnBegin.setAlpha(1);
                    btnBegin.setEnabled(true);
                    pageindicator.setAlpha(0);
                }
                else
                {
                    // Reached at position 0, where the button stays invisible and disabled and the
                    // indicator fully visible.
                    btnBegin.setAlpha(0);
                    btnBegin.setEnabled(false);
                    pageindicator.setAlpha(1);
                }
            }

            @Override
            public void onPageSelected(int i)
            {

            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
    }

    // endregion

    // *********************************************
    // region HELPER METHODS
    // *********************************************

    void openMainScreen()
    {
        // Cleared again here, so the flag is false whichever path reaches the next screen.
        settings.showIntro().put(false);
        LoginRrssFragment fragment = LoginRrssFragmentImpl.builder().build();
        FragmentNavigator.showFragment(getActivity(), fragment, true, TransitionType.FADE);
    }

    private void applyBeginText()
    {
        btnBegin.setText(Translator.translate("intro", "begin"));
    }

    // endregion

}
