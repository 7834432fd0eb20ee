package com.tappx.sdk.core;

import android.view.animation.Interpolator;

/**
 * Bounce easing in: the bounce-out curve played backwards.
 */
public class BounceEaseIn implements Interpolator {

   @Override
   public float getInterpolation(float t) {
      // At t=0.25 this reads the out curve at 0.75 and subtracts the result from 1.
      return 1.0F - (new BounceEaseOut()).getInterpolation(1.0F - t);
   }
}
