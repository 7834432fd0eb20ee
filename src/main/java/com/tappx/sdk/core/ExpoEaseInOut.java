/*
 * Symmetric exponential easing with exact 0 and 1 at the ends: the doubled input drives a halved
 * ease-in, then a mirrored ease-out.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class ExpoEaseInOut implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      float s = 0.0F;
      if(t != 0.0F) {
         if(t == 1.0F) {
            s = 1.0F;
         } else {
            t *= 2.0F;
            // For example, 0.25 gives 0.5 × 2^−5 = 0.015625, and 0.75 gives 0.5 × (2 − 2^−5) =
            // 0.984375.
            if(t < 1.0F) {
               s = 0.5F * (float)Math.pow(2.0D, (double)(10.0F * (t - 1.0F)));
            } else {
               s = 0.5F * (float)(-Math.pow(2.0D, (double)(-10.0F * (t - 1.0F))) + 2.0D);
            }
         }
      }

      return s;
   }
}
