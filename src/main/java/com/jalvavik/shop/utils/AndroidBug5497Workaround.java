/*
 * Resizes an activity's content by hand when the soft keyboard shows or hides, for windows where
 * adjustResize does nothing. The constructor hooks a global-layout listener on the content's first
 * child. Each layout pass compares the visible height with the last one seen and, only on a
 * change, sets the child's height to the visible height or back to MATCH_PARENT.
 */
package com.jalvavik.shop.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式状态栏下 adjustResize 不起作用（Android issue 5497）：
 * 软键盘弹出时按可见区域高度手动调整内容高度，让输入框不被挡住
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Call after setContentView, because the constructor reads the content's first child; the
     * listener keeps the instance alive.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink above a quarter of the root height counts as the keyboard: root 1920,
            // visible 1100 gives 820, above 480.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出：内容只占可见区域
                frameLayoutParams.height = usableHeightNow;
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
