/*
 * Piecewise interpolator built from four parabolas with the same 7.5625 curvature, each recentred
 * on its own segment, so the curve rises to 1 and then touches 1 again after shallower dips.
 */
package com.tappx.sdk.core;

import android.view.animation.Interpolator;

public class BounceEaseOut implements Interpolator {
   @Override
   public float getInterpolation(float t) {
      float step;
      // The first arc reaches about 1 at its edge (7.5625 × 0.3636² ≈ 1); t = 0.5 lands in the
      // second arc, giving 7.5625 × 0.0455² + 0.75 ≈ 0.7656; t = 1 gives 0.015625 + 0.984375 = 1.
      if(t < 0.36363636363636365D) {
         step = 7.5625F * t * t;
      } else if(t < 0.7272727272727273D) {
         t = (float)(t - 0.5454545454545454D);
         step = t * (7.5625F * t) + 0.75F;
      } else if(t < 0.9090909090909091D) {
         t = (float)(t - 0.8181818181818182D);
         step = t * (7.5625F * t) + 0.9375F;
      } else {
         t = (float)(t - 0.9545454545454546D);
         step = t * (7.5625F * t) + 0.984375F;
      }

      return step;
   }
}
