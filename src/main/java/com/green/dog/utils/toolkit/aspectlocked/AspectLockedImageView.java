package com.green.dog.utils.toolkit.aspectlocked;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its measured width at the ratio set by setAspectRatio(w, h).
 */
public class AspectLockedImageView extends ImageView {

    private int ratioWidth;
    private int ratioHeight;

    public AspectLockedImageView(Context context) {
        super(context);
    }

    public AspectLockedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectLockedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        // Measures again so that the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Until both ratio parts are positive and a width exists, the ImageView's own measure
        // stands.
        if (ratioWidth > 0 && ratioHeight > 0 && width > 0) {
            // Integer division truncates: width 1080 at 16:9 gives 607, not 607.5.
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        }
    }
}
