/*
 * A view that draws one anti-aliased filled circle in a settable color, red by default. The circle
 * is centred in the area inside the padding, and its radius is half that area's shorter side.
 * setCircleColor calls invalidate, so the next draw uses the new color.
 */
package com.green.dog.UI.commonView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint paint;
    private int circleColor = Color.RED;

    public CircleView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        // One Paint is created per view and reused on every draw; only its color is set in onDraw.
        paint.setAntiAlias(true);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int circleWidth = viewWidth - (paddingRight + paddingLeft);
        int circleHeight = viewHeight - (paddingTop + paddingBottom);

        // Integer division throughout. For example, a 100 by 60 view with 10 padding on each side
        // leaves an 80 by 40 area, which gives radius 20 and centre (50, 30).
        int circleRadius = Math.min(circleWidth, circleHeight) / 2;

        int circleXPosition = circleWidth / 2 + paddingLeft;
        int circleYPosition = circleHeight / 2 + paddingTop;

        paint.setColor(circleColor);
        canvas.drawCircle(circleXPosition, circleYPosition, circleRadius, paint);
    }


}
