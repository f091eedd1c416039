package com.common.pullRefresh.view;

/**
 * Defines a single callback method: {@link #onRotate(float, float, float)}. This method is called every time a
 * rotation happens.
 */
interface OnRotateListener {

    /**
     * Callback for a rotation.
     * 
     * @param rotateDegrees
     *            - The rotate degrees
     * @param x
     *            - The point of rotate
     * @param y
     *            - The point of rotate
     */
    public void onRotate(float rotateDegrees, float x, float y);

}
