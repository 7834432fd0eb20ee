/*
 * Symmetric cubic easing on doubled input; 0.25 gives 0.0625, and 0.75 becomes −0.5 after t −= 2,
 * giving 0.9375.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class EaseInOutCubic implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      t *= 2.0F;
      return t < 1.0F?0.5F * t * t * t:0.5F * ((t -= 2.0F) * t * t + 2.0F);
   }
}
