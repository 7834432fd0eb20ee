/*
 * Elastic ease-in: a sine oscillation under an exponentially growing envelope, returning exactly 0
 * and 1 at the endpoints and computing the curve only in between.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class ElasticEaseIn implements Interpolator {
   /**
    * A 0 here, like a 0 period, means the default is used at call time, so neither field can be
    * set to 0 explicitly.
    */
   private final float amplitude;
   private final float period;

   public ElasticEaseIn() {
      this.amplitude = 0.0F;
      this.period = 0.0F;
   }

   public ElasticEaseIn(float amplitude, float period) {
      this.amplitude = amplitude;
      this.period = period;
   }

   @Override
   public float getInterpolation(float t) {
      float a = this.amplitude;
      float p = this.period;
      float s = 1.0F;
      if(t == 0.0F) {
         s = 0.0F;
      } else if(t != 1.0F) {
         if(p == 0.0F) {
            p = 0.3F;
         }

         // phase shift of the oscillation
         float shift;
         // Any amplitude below 1, including the 0 default, is replaced by 1 with a quarter-period
         // shift; otherwise the shift comes from asin(1/a), so a = 2 and p = 0.3 give 0.3 / 12 =
         // 0.025.
         if(a == 0.0F || a < 1.0F) {
            shift = p / 4.0F;
            a = 1.0F;
         } else {
            shift = (float)((double)p / 6.283185307179586D * Math.asin((double)(1.0F / a)));
         }

         t -= 1.0F;
         // Trace with the defaults at t = 0.5: t becomes −0.5, the shift is 0.075, 2^−5 = 0.03125,
         // the sine argument reduces to π/6 so the sine is 0.5, and the result is −0.015625.
         s = -(float)((double)a * Math.pow(2.0D, (double)(10.0F * t)) * Math.sin((double)(t - shift) * 6.283185307179586D / (double)p));
      }

      return s;
   }
}
