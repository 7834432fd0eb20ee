/*
 * Symmetric quadratic easing; in the second half --t runs before (t − 2) is read, so input 0.75
 * gives −0.5 × (0.5 × −1.5 − 1) = 0.875.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class QuadEaseInOut implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t *= 2.0F;
      return t < 1.0F?0.5F * t * t:-0.5F * (--t * (t - 2.0F) - 1.0F);
   }
}
