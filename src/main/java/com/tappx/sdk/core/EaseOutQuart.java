/*
 * Quartic deceleration computed as 1 − (t − 1)^4; t = 0.5 gives 0.9375.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseOutQuart implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t -= 1.0F;
      return -(t * t * t * t - 1.0F);
   }
}
