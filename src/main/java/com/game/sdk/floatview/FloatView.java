/*
 * Shows a draggable floating button as a PopupWindow over the current Activity and shrinks it to a
 * side-docked small image after about three seconds with no interaction. startFloatView tears down
 * any earlier window, inflates the layout by resource name, hands this window and its handler to
 * the shared FloatViewOntouch, and shows the popup at the left edge. The touch listener reports
 * drags, taps on the small image and left/right snaps as handler messages. Those messages restart
 * or stop a 100 ms Timer, whose task swaps the drawable on the UI thread. Both classes are
 * process-wide singletons and share the small-image flag and the vertical position mScreenY.
 */
package com.game.sdk.floatview;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.game.sdk.dialog.UserCenterDialog;
import com.game.sdk.util.Constants;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.RUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends PopupWindow {

    /**
     * 上下文
     */
    private Activity mContext;
    /**
     * 父控件
     */
    private View mParentView;

    /**
     * 悬浮按钮布局
     */
    private View mFloatLayout;

    /**
     * 悬浮按钮
     */
    private ImageButton mFloatView;

    /**
     * 初始化设计为单例模式
     */
    private static FloatView mInstance;

    /**
     * Number of 100 ms ticks since startTimer; both startTimer and cancelTimer reset it to 0.
     */
    private int mCnt;

    private Timer mTimer;

    /**
     * Set by the LEFT/RIGHT snap messages. It picks which small drawable is used and whether the
     * popup is shifted back on screen when restored.
     */
    private boolean isPopInRight = false;

    /**
     * 单例
     *
     * @return
     */
    public static FloatView getInstance() {
        if (mInstance == null) {
            // The first call must come from a thread with a Looper, normally the main thread. The
            // no-argument Handler below binds to the Looper of the thread that constructs this
            // object.
            mInstance = new FloatView();
        }

        return mInstance;
    }

    // 创建手柄，在Android UI Thread中接收子线程传递过来的数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages arrive from FloatViewOntouch for four cases: a tap on the small image, a
            // snap to either side after a touch ends, or the first move after a timer restart.
            switch (msg.what) {
                // 小图状态下被按下，恢复大图
                case Constants.HANDLER_FLOAT_SMALL:
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 设置图片大
                            mFloatView.setBackgroundResource(RUtil.getRInfo(
                                    mContext, "llhy_float_logo", "drawable"));
                            // 右悬浮
                            if (isPopInRight) {
                                // Moves the popup so its whole width fits at the right edge: x =
                                // screen width - content width, with y taken from the touch
                                // listener's stored position.
                                update((int) LiulianUtil
                                                .getScreenWidth(mContext) - getContentView().getWidth(),
                                        FloatViewOntouch.getInstance().mScreenY,
                                        -1, -1);
                            }
                        }
                    });

                    // 关闭小图状态
                    FloatViewOntouch.getInstance().setIsFloatSmall(false);
                    // 悬浮开始闭合
                    startTimer();
                    break;
                // 悬浮在屏幕右边
                case Constants.HANDLER_POSITION_RIGHT:
                    isPopInRight = true;
                    // 悬浮开始闭合
                    startTimer();

                    break;
                // 悬浮到屏幕左边
                case Constants.HANDLER_POSITION_LEFT:
                    isPopInRight = false;
                    // 悬浮开始闭合
                    startTimer();
                    break;
                // 关闭timer
                case Constants.HANDLER_FLOAT_MOVE:
                    cancelTimer();
                    break;
            }
        }

    };

    /**
     * 开启悬浮
     */
    public void startFloatView(Activity context) {
        mContext = context;
        // 关闭前清除数据
        onDestroyFloatView();
        // 初始化
        initView();
        // 悬浮开始闭合
        startTimer();
    }

    // 是否第一次登录
    private boolean mIsFirLogin = true;

    /**
     * 初始化
     */
    private void initView() {
        // 组件
        mFloatLayout = LayoutInflater.from(mContext).inflate(
                RUtil.getRInfo(mContext, "llhy_floatwindow", "layout"), null,
                false);
        // 绑定按钮
        mFloatView = mFloatLayout.findViewById(RUtil.getRInfo(mContext,
                "llhy_img_floatwindows", "id"));

        // The first child of the decor view is only the anchor for showAtLocation, which takes its
        // window token from it; the position comes from the gravity and offsets.
        ViewGroup viewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        View view = viewGroup.getChildAt(0);
        mParentView = view;
        // 注册监听器
        FloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext,
                mHandler, this);
        // Touches go to the shared FloatViewOntouch. It returns false for a short tap so the click
        // listener below fires, and true after a drag so no click is delivered.
        mFloatView.setOnTouchListener(FloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件
                UserCenterDialog userCenterDialog = new UserCenterDialog();
                userCenterDialog.show(mContext.getFragmentManager(), "userCenterDialog");
            }
        });

        /**
         * PopupWindow init;
         */
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 尺寸可以根据业务自由
        setContentView(mFloatLayout);

        if (mParentView == null && isShowing()) {
            return;
        } else {


            // Up to Android 6.0 the popup is shown at the left with no offset. Newer versions pin
            // it to the top-left corner and push it down by half the screen height.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // 直接弹出按钮
                showAtLocation(mParentView, Gravity.LEFT, 0, 0);

            } else {
                // 直接弹出按钮
                showAtLocation(mParentView, Gravity.LEFT | Gravity.TOP, 0,
                        (int) LiulianUtil.getScreenHeight(mContext) / 2);
            }

        }
    }

    /**
     * Called on start and on every snap or restore message; the previous Timer is cancelled first,
     * so a new countdown replaces the old one.
     */
    private void startTimer() {

        // 开启悬浮小图
        FloatViewOntouch.getInstance().setIsFloatSmall(false);

        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }

        // On the first call the touch listener is not armed. On later calls it is told a timer is
        // running, so its next ACTION_MOVE sends HANDLER_FLOAT_MOVE and stops this countdown.
        if (!mIsFirLogin) {
            // 处理滑动后点击
            FloatViewOntouch.getInstance().isStartTimer(true);
        } else {
            // 变为后续登录
            mIsFirLogin = false;
        }

        mTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                // 每100毫秒计数一次
                mCnt++;

                // 提前两次计数切换为小图状态
                if (mCnt == 28) {
                    // The task runs on the Timer's own thread, with the first tick at 0 ms. Count
                    // 28 is therefore reached at about 2.7 s and count 30 at about 2.9 s.
                    FloatViewOntouch.getInstance().setIsFloatSmall(true);
                }

                // From count 30, view changes are posted to mFloatView because they must run on
                // the UI thread, not the Timer thread.
                if (mCnt >= 30) {
                    // 切换成小球状态
                    FloatViewOntouch.getInstance().setIsFloatSmall(true);
                    // 设置图片小,更新图片
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {

                            // 设置图片小左右
                            if (isPopInRight) {
                                // 必须有这句话才能居正中
                                getContentView()
                                        .measure(
                                                View.MeasureSpec
                                                        .makeMeasureSpec(
                                                                0,
                                                                View.MeasureSpec.UNSPECIFIED),
                                                View.MeasureSpec
                                                        .makeMeasureSpec(
                                                                0,
                                                                View.MeasureSpec.UNSPECIFIED));

                                // On the right side the popup is pushed partly off screen: x =
                                // screen width - width*160/324/2, evaluated left to right in
                                // integer maths. For example, a width of 162 gives 40, so x =
                                // screen width - 40 and only 40 px stay visible.
                                mFloatView
                                        .setBackgroundResource(RUtil
                                                .getRInfo(
                                                        mContext,
                                                        "llhy_float_logo_small_right",
                                                        "drawable"));

                                // 完美居中
                                update((int) LiulianUtil.getScreenWidth(mContext)
                                                - getContentView().getWidth()
                                                * (80 * 2)
                                                / (162 * 2)
                                                / 2,
                                        FloatViewOntouch.getInstance().mScreenY,
                                        -1, -1);
                            } else {

                                mFloatView
                                        .setBackgroundResource(RUtil
                                                .getRInfo(
                                                        mContext,
                                                        "llhy_float_logo_small_left",
                                                        "drawable"));

                            }

                        }
                    });

                    // Cancelling from inside the running task stops later ticks and resets mCnt,
                    // so the small state holds until a message calls startTimer again.
                    cancelTimer();
                }
            }
        };
        mTimer.schedule(task, 0, 100);

    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        mCnt = 0;
    }

    /**
     * 释放
     */
    public void onDestroyFloatView() {
        if (isShowing()) {
            dismiss();
        }

        // Also clears the touch listener's stored coordinates, so the next drag starts from origin
        // 0,0.
        FloatViewOntouch.getInstance().setIsPopShow(false);

        // 处理数据
        FloatViewOntouch.getInstance().onDestory();

        cancelTimer();

    }

    public boolean onShowing() {
        return isShowing();
    }

}
