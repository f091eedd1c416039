/*
 * Square ImageView whose height is forced to its measured width on every measure pass. After
 * measuring it reports the size to an optional listener and keeps it in a Point returned by
 * getImageSize.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public interface OnMeasureListener {
        public void onMeasureDone(int width, int height);
    }

    public OnMeasureListener mListener;
    private Point mPoint = new Point();

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is set to the width, so a cell 180 px wide measures 180×180.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());

        if (mListener != null) {
            // The listener runs before mPoint is updated, so getImageSize inside the callback
            // still returns the previous size.
            mListener.onMeasureDone(getMeasuredWidth(), getMeasuredHeight());
        }

        mPoint.x = getMeasuredWidth();
        mPoint.y = getMeasuredHeight();
    }

    /**
     * Returns the same Point instance every time, which later measure passes overwrite.
     */
    public Point getImageSize() {
        return mPoint;
    }

}
