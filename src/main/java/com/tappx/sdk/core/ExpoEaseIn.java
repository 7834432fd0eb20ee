/*
 * Exponential ease-in 2^(10(t − 1)); t = 0 is forced to 0 where the formula would give about
 * 0.00098, and t = 0.5 gives 0.03125.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class ExpoEaseIn implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      float s = 0.0F;
      if(t != 0.0F) {
         s = (float)Math.pow(2.0D, (double)(10.0F * (t - 1.0F)));
      }

      return s;
   }
}
