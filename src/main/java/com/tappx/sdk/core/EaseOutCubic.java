/*
 * Cubic deceleration computed as (t − 1)^3 + 1; t = 0.5 gives 0.875.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseOutCubic implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t -= 1.0F;
      return t * t * t + 1.0F;
   }
}
