/*
 * Exponential ease-out 1 − 2^(−10t); t = 1 is pinned to 1 because the formula stops about 0.00098
 * short, and t = 0.5 gives 0.96875.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class ExpoEaseOut implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      float s;
      if(t == 1.0F) {
         s = 1.0F;
      } else {
         s = (float)(-Math.pow(2.0D, (double)(-10.0F * t)) + 1.0D);
      }

      return s;
   }
}
