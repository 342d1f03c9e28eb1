/*
 * Asks the user, after a web payment, whether to continue or go back, and reports the choice to
 * the LiulianWebPayActivity.PayResultCall passed to the constructor. Each button calls the
 * callback first and then closes the dialog, and back presses or outside taps cannot close it.
 */
package com.game.sdk.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.util.RUtil;

/**
 * 支付结果界面
 */
public class LiulianPayResultDialog extends BaseDialogFragment {

    private Button continueBtn;
    private Button cancelBtn;

    /**
     * Receives the user's choice; it is null in an instance built with the no-argument
     * constructor.
     */
    private LiulianWebPayActivity.PayResultCall mCallBack;

    /**
     * For the system, which rebuilds the dialog when the activity is recreated; the rebuilt
     * dialog has lost its caller's callback, so onCreate closes it.
     */
    public LiulianPayResultDialog() {
    }

    public LiulianPayResultDialog(LiulianWebPayActivity.PayResultCall mCallBack) {

        this.mCallBack = mCallBack;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the fragment is being restored, which is the
        // case where mCallBack is missing.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_pay_result";
    }

    @Override
    public void initView(View v) {

        cancelBtn = (Button) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_result_goback", "id"));
        continueBtn = (Button) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_result_continue", "id"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.cancel();
                dismiss();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.goOn();
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog can return null when the fragment has no dialog; the catch keeps onStart from
        // failing in that case.
        try {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape gives a square of 80% of the screen height; portrait gives 60% by 50% of the
        // width, for example 648 by 540 pixels on a screen 1080 pixels wide.
        if (mDialog != null && mDialog.getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                mDialog.getWindow().setLayout((int) (0.8 * dm.heightPixels), (int) (0.8 * dm.heightPixels));
            } else {
                mDialog.getWindow().setLayout((int) (0.6 * dm.widthPixels), (int) (0.5 * dm.widthPixels));
            }

        }
    }
}
