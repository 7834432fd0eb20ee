/*
 * Decelerating interpolator that overshoots 1 before settling, with s taken from the tension, or
 * 1.70158 when the tension is 0.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseOutBack implements Interpolator {
   private final float tension;

   public EaseOutBack() {
      this.tension = 0.0F;
   }

   public EaseOutBack(float tension) {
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

      // Shifting t down by 1 makes input 0 give 0 and input 1 give 1; with the default s, t = 0.8
      // gives about 1.0465.
      t -= 1.0F;
      return t * t * (t * (s + 1.0F) + s) + 1.0F;
   }
}
