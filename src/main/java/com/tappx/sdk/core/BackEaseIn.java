/*
 * Back-easing interpolator computing t·t·((s+1)·t − s), where s is the tension, or 1.70158 when
 * the tension is 0, so an explicit 0 cannot be chosen.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class BackEaseIn implements Interpolator {
   private final float tension;

   public BackEaseIn() {
      this.tension = 0.0F;
   }

   public BackEaseIn(float tension) {
      this.tension = tension;
   }

   @Override
   public float getInterpolation(float t) {
      float s;
      if(this.tension == 0.0F) {
         s = 1.70158F;
      } else {
         s = this.tension;
      }

      // With the default s, t = 0.5 gives 0.25 × (1.35079 − 1.70158) ≈ −0.0877, a dip below 0, and
      // t = 1 gives exactly 1.
      return t * t * ((s + 1.0F) * t - s);
   }
}
