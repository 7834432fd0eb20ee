/*
 * Quintic deceleration computed as (t − 1)^5 + 1; t = 0.5 gives 0.96875.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseOutQuint implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t -= 1.0F;
      return t * (t * t * t * t) + 1.0F;
   }
}
