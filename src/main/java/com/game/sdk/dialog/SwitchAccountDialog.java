/*
 * Greets a returning user and triggers an automatic login after a short delay unless they press
 * the switch button. onCreateView inflates the layout by name, fills the greeting and starts a
 * Timer. Each tick goes through mHandler, which counts time down and, once the value drops below
 * zero, stops the Timer, calls autoLogin and closes the dialog. The switch button or a cancel
 * stops the Timer and calls SwitchAccount instead. setSwitchAccountListener must be called before
 * show, because the greeting and both callbacks read the values it sets.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SwitchAccountDialog extends DialogFragment {
    public Activity mContext;
    public Dialog mDialog;
    private SwitchAccountListener mListener;

    private TextView msgTv;
    private Button switchBtn;
    private String userName;
    private Timer mTimer;
    private TimerTask mtimerTask;
    /**
     * Milliseconds left; each tick removes 1000, and auto-login fires only once the value goes
     * negative.
     */
    private long time = 2000;
    public void startTimer(){
        mTimer = new Timer();
        mtimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // The first tick runs at once, then one runs every second: time goes 1000, 0, then -1000
        // on the third tick, so autoLogin runs about two seconds after the view is created.
        mTimer.schedule(mtimerTask, 0, 1000);
    }
    public void stopTimer(){
        if (mtimerTask != null) {
            mtimerTask.cancel();
            mtimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    /**
     * Created with the dialog, so it is bound to the looper of the constructing thread; ticks from
     * the Timer thread are handled there instead of touching the dialog directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                time = time - 1000;
                if (time < 0){
                    stopTimer();
                    mListener.autoLogin();
                    // The last tick may come after the activity saved its state.
                    dismissAllowingStateLoss();
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public void setSwitchAccountListener(String userName,SwitchAccountListener listener) {
        this.mListener = listener;
        this.userName = userName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialog = getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout is looked up by name in the host package's resources, so getLayoutId must
        // match a layout there.
        View view = inflater.inflate(mContext.getResources().getIdentifier(getLayoutId(), "layout", mContext.getPackageName()), container);
        initView(view);
        startTimer();
        return view;
    }

    public String getLayoutId() {
        return "llhy_swich_toast_layout";
    }

    public void initView(View view) {
        msgTv = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_switch_tv", "id"));
        msgTv.setText("亲爱的" + userName + "，欢迎回来");
        switchBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_switch_bt", "id"));
        switchBtn.setVisibility(View.VISIBLE);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Timer is stopped before the callback, so a later tick cannot also fire
                // autoLogin.
                stopTimer();
                mListener.SwitchAccount();
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        if (mDialog != null && mDialog.getWindow() != null) {
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
                // Landscape 1920 x 1080 gives a 1080 x 864 window, and portrait 1080 x 1920 gives
                // 864 x 1920.
                mDialog.getWindow().setLayout(dmDisplayMetrics.heightPixels, (int) (dmDisplayMetrics.heightPixels * 0.8));
            } else {
                mDialog.getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.8), dmDisplayMetrics.heightPixels);
            }
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog, for example with the back key, counts as choosing to switch
        // accounts, not as auto-login.
        stopTimer();
        mListener.SwitchAccount();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The commit allows state loss, so showing the dialog after the activity has saved its
        // state does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface SwitchAccountListener {
        void SwitchAccount();
        void autoLogin();
    }
}
