/*
 * Shows short toasts either at the system's default position or pinned top-centre with no offset.
 */
package com.game.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void toastShow(Context context, String msg) {
        // Must be called on a thread that has a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录后的欢迎提示，显示在屏幕顶部
     */
    public static void customToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

}
