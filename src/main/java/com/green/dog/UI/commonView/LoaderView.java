/*
 * A RelativeLayout holding a loader area and an image that spins while shown. show makes the area
 * visible and starts the rotation, and hide sets the area GONE and clears the animation. The
 * subclass assigns appComponent before calling loadAnimation, and show and hide rely on the views
 * and animation being set.
 */
package com.green.dog.UI.commonView;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.green.dog.R;
import com.green.dog.main.DogApplication;

/**
 * Loader Custom View
 */
public class LoaderView extends RelativeLayout {

    Context context;

    RelativeLayout loaderLayout;

    ImageView loaderImage;

    Animation rotateAnimation;

    DogApplication appComponent;

    public LoaderView(Context context) {
        super(context);
        this.context = context;
    }

    void loadAnimation(){
        // The animation is loaded with the application object as its context, not the view's own
        // context.
        rotateAnimation = AnimationUtils.loadAnimation(appComponent, R.anim.view_rotate);
    }

    public void show() {
        loaderLayout.setVisibility(VISIBLE);
        loaderImage.startAnimation(rotateAnimation);
    }


    public void hide() {
        loaderLayout.setVisibility(GONE);
        loaderImage.clearAnimation();
    }

}
