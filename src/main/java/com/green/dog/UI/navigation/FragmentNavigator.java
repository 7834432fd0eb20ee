package com.green.dog.UI.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.al;
import android.support.v4.app.m;
import android.support.v4.app.q;
import android.support.v4.app.w;

import com.green.dog.R;
import com.green.dog.utils.CommonUtils;

public class FragmentNavigator {

    public static void showFragment(q activity, Fragment fragment, boolean forceLoad, TransitionType type) {
        CommonUtils.hideKeyboard(activity);
        w manager = activity.getSupportFragmentManager();

        al transaction = manager.a();

        switch (type) {
            case SLIDE: {
                transaction.a(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
                break;
            }

            case FADE: {
                transaction.a(R.anim.screen_fade_in, R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out);
                break;
            }

            case SLIDE_UP: {
                transaction.a(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_up_in, R.anim.slide_up_out);
                break;
            }

            case NONE: break;
        }

        if (!forceLoad) {
            transaction.a(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
            transaction.a((String) null);
        }
        else {
            transaction.b(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
        }

        transaction.c();
    }

    public static void popBackStackAndRefresh(q activity) {
        CommonUtils.hideKeyboard(activity);
        w manager = activity.getSupportFragmentManager();

        //Delete top fragment from list
        manager.c();

        Fragment currentFragment = (Fragment) manager.e().get(manager.d());

        if (currentFragment instanceof Refreshable) {
            ((Refreshable) currentFragment).refresh();
        }
    }

    public static void refreshCurrentFragment(q activity) {
        w manager = activity.getSupportFragmentManager();

        Fragment currentFragment = (Fragment) manager.e().get(manager.d());

        if (currentFragment instanceof Refreshable) {
            ((Refreshable) currentFragment).refresh();
        }
    }

    public static void showDialog(q activity, m dialogFragment) {
        CommonUtils.hideKeyboard(activity);
        w fm = activity.getSupportFragmentManager();

        //Remove the previous loaded dialogs
        Fragment prev = fm.a("FRAGMENT_TAG_DIALOG");
        if (prev != null) {
            fm.a().a(prev);
        }
        fm.a().a((String) null);

        dialogFragment.show(fm, "FRAGMENT_TAG_DIALOG");
    }
}
