/*
 * Runs BounceEaseIn over the first half of the input and BounceEaseOut over the second, each on t
 * rescaled to 0..1, with the output halved and the second half lifted by 0.5.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class BounceEaseInOut implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      float step;
      if(t < 0.5F) {
         step = 2.0F * t;
         // A new interpolator is created on every call; at t = 0.5 the else branch runs, giving
         // 0.5 × BounceEaseOut(0) + 0.5 = 0.5.
         step = 0.5F * (new BounceEaseIn()).getInterpolation(step);
      } else {
         step = 2.0F * t - 1.0F;
         step = 0.5F * (new BounceEaseOut()).getInterpolation(step) + 0.5F;
      }

      return step;
   }
}
