/*
 * Symmetric circular easing: the doubled input follows a quarter circle up to 0.5 and a mirrored
 * one up to 1, so input 0.5 gives exactly 0.5.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseInOutCirc implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t *= 2.0F;
      return (float)(t < 1.0F?-0.5D * (Math.sqrt((double)(1.0F - t * t)) - 1.0D):0.5D * (Math.sqrt((double)(1.0F - (t - 2.0F) * (t - 2.0F))) + 1.0D));
   }
}
