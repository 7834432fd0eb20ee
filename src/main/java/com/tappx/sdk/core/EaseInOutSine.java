/*
 * Sine easing computed as (1 − cos(πt)) / 2, so 0 maps to 0, 0.5 to 0.5 and 1 to 1.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseInOutSine implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      return (float)(-0.5D * (Math.cos(3.141592653589793D * (double)t) - 1.0D));
   }
}
