package com.green.dog.UI.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.green.dog.R;
import com.green.dog.utils.CommonUtils;

/**
 * Every screen lives in R.id.fragmentContainer, tagged with its simple class name.
 */
public class FragmentNavigator {

    /**
     * forceLoad replaces the current screen without a back stack entry, so back will not return to
     * it. Otherwise the new screen is added on top and back removes it.
     */
    public static void showFragment(FragmentActivity activity, Fragment fragment, boolean forceLoad, TransitionType type) {
        CommonUtils.hideKeyboard(activity);
        FragmentManager manager = activity.getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        switch (type) {
            case SLIDE: {
                // The animations are in the order enter, exit, pop enter, pop exit.
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
                break;
            }

            case FADE: {
                transaction.setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out);
                break;
            }

            case SLIDE_UP: {
                transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_up_in, R.anim.slide_up_out);
                break;
            }

            case NONE: break;
        }

        if (!forceLoad) {
            transaction.add(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
            transaction.addToBackStack(null);
        }
        else {
            transaction.replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
        }

        // Answers from the server open screens too, also after the activity has stopped and saved
        // its state; the screen then shows when the activity starts again.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The pop runs immediately, so the lookup below finds the screen it reveals rather than the
     * one being removed. With an empty back stack the current screen is refreshed.
     */
    public static void popBackStackAndRefresh(FragmentActivity activity) {
        CommonUtils.hideKeyboard(activity);
        FragmentManager manager = activity.getSupportFragmentManager();

        //Delete top fragment from list
        manager.popBackStackImmediate();

        Fragment currentFragment = manager.findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof Refreshable) {
            ((Refreshable) currentFragment).refresh();
        }
    }

    public static void refreshCurrentFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();

        Fragment currentFragment = manager.findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof Refreshable) {
            ((Refreshable) currentFragment).refresh();
        }
    }

    /**
     * One shared tag keeps at most one dialog, and the old one is removed in the same transaction.
     * The back stack entry lets back dismiss it.
     */
    public static void showDialog(FragmentActivity activity, DialogFragment dialogFragment) {
        CommonUtils.hideKeyboard(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //Remove the previous loaded dialogs
        Fragment prev = fm.findFragmentByTag("FRAGMENT_TAG_DIALOG");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        dialogFragment.show(ft, "FRAGMENT_TAG_DIALOG");
    }
}
