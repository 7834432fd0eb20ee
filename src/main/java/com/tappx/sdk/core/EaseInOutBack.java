/*
 * Symmetric back-easing interpolator: the input is doubled, the first half dips below 0 and the
 * second half overshoots 1, using the tension s (1.70158 when the field is 0) multiplied by 1.525,
 * and the result is halved.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseInOutBack implements Interpolator {
   private final float tension;

   public EaseInOutBack() {
      this.tension = 0.0F;
   }

   public EaseInOutBack(float tension) {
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

      t *= 2.0F;
      float s2;
      float s1;
      double scale;
      // With the default tension s2 ≈ 2.5949, so input 0.25 becomes t = 0.5 and yields 0.25 ×
      // (1.797 − 2.595) ≈ −0.199, halved to about −0.0997. Input 0.5 takes the else branch with s1
      // = −1, giving −1 + 2 = 1, halved to 0.5.
      if(t < 1.0F) {
         s1 = s;
         scale = 1.525D;
         s2 = (float)((double)s1 * scale);
         t = (t * (s2 + 1.0F) - s2) * (t * t);
      } else {
         s1 = t - 2.0F;
         s2 = s;
         scale = 1.525D;
         float s3 = (float)((double)s2 * scale);
         t = (s3 + s1 * (s3 + 1.0F)) * (s1 * s1) + 2.0F;
      }

      return 0.5F * t;
   }
}
