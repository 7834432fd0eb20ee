/*
 * Symmetric quintic easing; the 1.0D term makes the conditional evaluate in double before the
 * float cast, and input 0.75 gives 0.5 × (−0.5)^5 + 1 = 0.984375.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseInOutQuint implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t *= 2.0F;
      return (float)(t < 1.0F?t * t * t * t * t * 0.5F:0.5F * (t - 2.0F) * (t - 2.0F) * (t - 2.0F) * (t - 2.0F) * (t - 2.0F) + 1.0D);
   }
}
