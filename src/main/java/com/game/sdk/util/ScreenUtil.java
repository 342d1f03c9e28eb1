/*
 * Keeps a full-screen Activity's content sized to the visible window. It listens for global layout
 * passes and writes the visible frame height into the root content child's layout params.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ScreenUtil {

    /**
     * 全屏Activity中软键盘弹出/收起时，让内容视图的高度跟随可见区域变化
     */
    public static void assistActivity(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Expects the content frame to have a child already, so this must be called after
        // setContentView, otherwise child is null.
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect frame = new Rect();
            // Starts at 0, so the first layout pass always applies the height.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                child.getWindowVisibleDisplayFrame(frame);
                int height = frame.height();
                // Only a changed height triggers requestLayout, so the layout pass it causes does
                // not keep re-triggering itself.
                if (height != lastHeight) {
                    lastHeight = height;
                    child.getLayoutParams().height = height;
                    child.requestLayout();
                }
            }
        });
    }

}
