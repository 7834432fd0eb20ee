/*
 * Elastic ease-out: a sine oscillation under an exponentially shrinking envelope added to 1,
 * returning exactly 0 and 1 at the endpoints and computing the curve only in between.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class ElasticEaseOut implements Interpolator {
   /**
    * A 0 amplitude or period means the default is used at call time, so neither can be set to 0
    * explicitly.
    */
   private final float amplitude;
   private final float period;

   public ElasticEaseOut() {
      this.amplitude = 0.0F;
      this.period = 0.0F;
   }

   public ElasticEaseOut(float amplitude, float period) {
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
         // Amplitudes below 1, including the 0 default, become 1 with a quarter-period shift;
         // otherwise the shift is p / 2π × asin(1/a).
         if(a == 0.0F || a < 1.0F) {
            shift = p / 4.0F;
            a = 1.0F;
         } else {
            shift = (float)((double)p / 6.283185307179586D * Math.asin((double)(1.0F / a)));
         }

         // Trace with the defaults at t = 0.5: the envelope is 2^−5 = 0.03125, the sine argument
         // (0.425 × 2π / 0.3) reduces to 5π/6 so the sine is 0.5, and the result is 1.015625, an
         // overshoot above 1.
         s = (float)((double)a * Math.pow(2.0D, (double)(-10.0F * t)) * Math.sin((double)(t - shift) * 6.283185307179586D / (double)p) + 1.0D);
      }

      return s;
   }
}
