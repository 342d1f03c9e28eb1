/*
 * Single shared touch listener that drags the floating popup, tells taps from drags, and snaps the
 * popup to the nearer screen side when the finger lifts. setTwFloatViewOntouch must run first,
 * since every touch path uses the stored handler, popup and context. Results go back to FloatView
 * as handler messages, while FloatView writes the small-image and timer flags here and reads
 * mScreenY to place the popup. On Android 7.0 and later the popup's screen position is re-read at
 * each touch down. On 9.0 and later the notch size is subtracted when a notch is reported.
 */
package com.game.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.game.sdk.util.Constants;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.NotchScreenUtil;
import com.game.sdk.util.common.SystemUtil;

public class FloatViewOntouch implements View.OnTouchListener {

    private static FloatViewOntouch instance;


    private Handler mHandler;

    private Context mContext;

    private FloatView mFloatLayout;

    /**
     * Raw screen coordinates of the finger at the last ACTION_DOWN that did not land on the small
     * image.
     */
    private int lastX, lastY;

    /**
     * Target popup position computed during a drag; my becomes mScreenY at ACTION_UP.
     */
    private int mx, my;

    private int mScreenX;

    /**
     * The popup's committed y, public so FloatView can reuse it when moving the popup
     * horizontally.
     */
    public int mScreenY;

    private int[] location = new int[2];

    // 是否小图
    private boolean mIsFloatSmall = false;

    // 更新返回按键监听
    private boolean mIsPopShow = false;

    // 是否开启定时器
    private boolean mIsStartTimer = false;

    // 发送消息，true:左右移动，false:发送onclick
    private boolean mIsSendMsg = true;

    public static FloatViewOntouch getInstance() {
        if (instance == null) {
            instance = new FloatViewOntouch();
        }
        return instance;
    }

    public void setTwFloatViewOntouch(Context context, Handler handler,
                                      FloatView floatLayout) {
        mHandler = handler;
        mFloatLayout = floatLayout;
        mContext = context;
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        this.mIsFloatSmall = isFloatSmall;
    }

    public void setIsPopShow(boolean isPopShow) {
        this.mIsPopShow = isPopShow;
    }

    /**
     * 判断悬浮球应该在左边或者右边
     */
    private Message floatViewToGo(View v, Message msg) {
        // 根据位置判断悬浮球在左边还是右边
        int[] v_XY = new int[2];
        v.getLocationOnScreen(v_XY);

        Log.d("llhy-floatview", "mScreenY:" + mScreenY);

        // Shift binds tighter than <, so this compares x with half the screen width. For example,
        // width 1080 gives 540, and x 300 snaps left.
        if (v_XY[0] < (int) LiulianUtil.getScreenWidth(mContext) >> 1) {// 在左边
            mScreenX = 0;
            mFloatLayout.update(0, mScreenY, -1, -1);
            msg.what = Constants.HANDLER_POSITION_LEFT;
        } else {// 在右边
            // 必须有这句话才能居正中
            mFloatLayout.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 完美居中
            mScreenX = (int) LiulianUtil.getScreenWidth(mContext) - mFloatLayout.getContentView().getWidth();
            // A right snap gives x = screen width - content width; the same x is kept in mScreenX
            // as the origin for the next drag.
            mFloatLayout.update(
                    (int) LiulianUtil.getScreenWidth(mContext) - mFloatLayout.getContentView().getWidth(),
                    mScreenY, -1, -1);
            msg.what = Constants.HANDLER_POSITION_RIGHT;
        }
        return msg;
    }


    public void isStartTimer(boolean isStartTimer) {
        mIsStartTimer = isStartTimer;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 获得悬浮球所在位置
                if (mIsFloatSmall) {

                    // 恢复大图
                    Message msg = mHandler.obtainMessage();
                    // A touch on the small image only restores the large one. Further moves are
                    // ignored until ACTION_UP, and the event is consumed so no click fires.
                    msg.what = Constants.HANDLER_FLOAT_SMALL;
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                    // 本次触摸不再移动
                    mIsSendMsg = false;

                    // 设置x y 坐标
                    getScreenY();
                    // 处于小图，消耗此次按下
                    return true;
                } else {
                    // 获得鼠标距离悬浮球的位置
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    getScreenY();
                }

                break;
            case MotionEvent.ACTION_MOVE:

                Log.d("llhy-float", "-----------MotionEvent.ACTION_MOVE-------------------");

                // 停止timer
                if (mIsStartTimer) {
                    // Sent at most once per timer start, because the flag is cleared here and only
                    // FloatView.startTimer sets it again.
                    Message message = mHandler.obtainMessage();
                    message.what = Constants.HANDLER_FLOAT_MOVE;
                    mHandler.sendMessage(message);
                    mIsStartTimer = false;
                }

                if (!mIsSendMsg) {
                    break;
                }

                if (mIsPopShow) {
                    break;
                }

                // New position = finger movement since ACTION_DOWN + committed origin; for
                // example, down at 200, now 260, origin 0 gives mx 60.
                mx = (int) event.getRawX() - lastX + mScreenX;
                my = (int) event.getRawY() - lastY + mScreenY;

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    mFloatLayout.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Above Android 6.0, y is clamped using half the content height. For example,
                    // height 100 gives 50, so my below 50 becomes 0 and my above screen height -
                    // 100 becomes screen height - 100.
                    int fallHeight = mFloatLayout.getContentView().getHeight() / 2;

                    if (my < fallHeight) {
                        my = 0;
                    }

                    if (my > LiulianUtil.getScreenHeight(mContext) - fallHeight * 2) {
                        my = (int) (LiulianUtil.getScreenHeight(mContext) - fallHeight * 2);
                    }
                }

                mFloatLayout.update(mx, my, -1, -1);
                break;
            case MotionEvent.ACTION_UP:

                Log.d("llhy-float", "---------------MotionEvent.ACTION_UP---------------");

                // 重新开始
                mIsSendMsg = true;

                Log.d("llhy-float", "my:" + my);


                // Commits my even for a tap; without any ACTION_MOVE, my keeps whatever getScreenY
                // or the previous drag last set.
                mScreenY = my;

                // 悬浮球所在地距离
                Message msg = mHandler.obtainMessage();
                msg = floatViewToGo(mFloatLayout.getContentView(), msg);

                // 点击与移动的区分
                if (Math.abs((int) event.getRawX() - lastX) < 10
                        && Math.abs((int) event.getRawY() - lastY) < 10) {
                    // 表示是点击事件
                    msg.obj = false;
                    // Movement under 10 px on both axes counts as a tap. The snap message goes out
                    // with obj false, and returning false lets the view's click listener run.
                    mHandler.sendMessage(msg);

                    return false;
                }

                msg.obj = true;
                mHandler.sendMessage(msg);

                // 移动时返回true，不触发点击
                return true;

        }
        return false;
    }

    /**
     * 释放数据
     */
    public void onDestory() {
        // FloatView resets these when the window is torn down, so the next drag is computed from
        // 0,0.
        lastX = 0;
        lastY = 0;
        mx = 0;
        my = 0;
        mScreenX = 0;
        mScreenY = 0;
    }

    private void getScreenY() {
        // Below Android 7.0 nothing is read, so mScreenY keeps its value from the last ACTION_UP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // 记录当前的位置
            mFloatLayout.getContentView().getLocationOnScreen(location);
            mScreenY = location[1];
            my = mScreenY;
        }


        // 安卓9.0及以上，扣除异形屏偏差
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // In landscape a notch offsets x, so only mScreenX and mx are adjusted; mScreenY keeps
            // its earlier value.
            if (SystemUtil.getScreenOrivation((Activity) mContext) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mFloatLayout.getContentView().getLocationOnScreen(location);
                // The subtraction happens only when x exceeds the notch size, so the stored value
                // stays positive.
                if (NotchScreenUtil.hasNotchInScreen(mContext) && location[0] > NotchScreenUtil.getNotchSize(mContext)) {
                    Log.i("llhy-float", "--------------");
                    mScreenX = location[0] - NotchScreenUtil.getNotchSize(mContext);
                }

                mx = mScreenX;
            } else {
                // 划动情况一样
                mFloatLayout.getContentView().getLocationOnScreen(location);

                // 异形偏差计算
                if (NotchScreenUtil.hasNotchInScreen(mContext) && location[1] > NotchScreenUtil.getNotchSize(mContext)) {
                    Log.d("llhy-float", "--------------");
                    mScreenY = location[1] - NotchScreenUtil.getNotchSize(mContext);
                }
                Log.i("llhy-float", "mScreenY::" + mScreenY);
                my = mScreenY;

            }
        }
    }

}
