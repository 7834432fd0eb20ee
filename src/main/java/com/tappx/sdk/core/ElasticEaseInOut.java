/*
 * Elastic ease-in-out: the input is doubled, the first half grows as a halved elastic ease-in and
 * the second half decays toward 1, with exactly 0 and 1 at the ends.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class ElasticEaseInOut implements Interpolator {
   /**
    * A 0 amplitude or period means the default is used at call time, so neither can be set to 0
    * explicitly.
    */
   private final float amplitude;
   private final float period;

   public ElasticEaseInOut() {
      this.amplitude = 0.0F;
      this.period = 0.0F;
   }

   public ElasticEaseInOut(float amplitude, float period) {
      this.amplitude = amplitude;
      this.period = period;
   }

   @Override
   public float getInterpolation(float t) {
      float a = this.amplitude;
      float p = this.period;
      float s = 0.0F;
      if(t != 0.0F) {
         // Dividing by 0.5 doubles t, so input 1 becomes exactly 2 and takes the early return of
         // 1.
         t /= 0.5F;
         if(t == 2.0F) {
            s = 1.0F;
         } else {
            if(p == 0.0F) {
               p = 0.45000002F;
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

            // At input 0.5, t is 1, so the else branch runs with t = 0: with the quarter-period
            // shift the sine is sin(−π/2) = −1, giving −0.5 + 1 = 0.5.
            if(t < 1.0F) {
               --t;
               s = -0.5F * (float)((double)a * Math.pow(2.0D, (double)(10.0F * t)) * Math.sin((double)(t - shift) * 6.283185307179586D / (double)p));
            } else {
               --t;
               s = (float)((double)a * Math.pow(2.0D, (double)(-10.0F * t)) * Math.sin((double)(t - shift) * 6.283185307179586D / (double)p) * 0.5D + 1.0D);
            }
         }
      }

      return s;
   }
}
