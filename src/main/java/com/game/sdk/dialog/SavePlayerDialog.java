/*
 * Shows a modal with four buttons and reports three of them to the caller's SavePlayCallBack
 * before closing itself. onClick calls mListener.dismiss for the first three buttons and also
 * opens a CustomerDialog for the first one, and every click ends with dismissAllowingStateLoss.
 * onStart sizes the window and turns off cancelling by back key or outside touch, so a button is
 * the only way to close it.
 */
package com.game.sdk.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.game.sdk.util.RUtil;

/**
 * 保存角色信息
 */
public class SavePlayerDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set only by the one-argument constructor; three buttons call it with no null check, so the
     * dialog must be built with a listener.
     */
    private SavePlayCallBack mListener;
    private Button payErrorBtn;
    private Button payResetOrderBtn;
    private Button payCancelBtn;
    private Button continueBtn;

    /**
     * For the system, which rebuilds the dialog when the activity is recreated; the rebuilt
     * dialog has lost its caller's callback, so onCreate closes it.
     */
    public SavePlayerDialog() {
    }

    public SavePlayerDialog(SavePlayCallBack listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_save_player";
    }

    @Override
    public void initView(View view) {
        payErrorBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_kf_btn", "id"));
        payResetOrderBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_order_btn", "id"));
        payCancelBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_cancel_btn", "id"));
        continueBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_continue_btn", "id"));

        payErrorBtn.setOnClickListener(this);
        payResetOrderBtn.setOnClickListener(this);
        payCancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == payErrorBtn) {
            mListener.dismiss();
            // The customer dialog is added to the activity's fragment manager rather than this
            // fragment's, so it is independent of this dialog closing.
            CustomerDialog contactCustomerServicesDialog = new CustomerDialog( );
            contactCustomerServicesDialog.show(mContext.getFragmentManager(), "xxContactCustomerServicesDialog");

        } else if (view == payResetOrderBtn) {
            mListener.dismiss();
        } else if (view == payCancelBtn) {
            mListener.dismiss();
        } else if (view == continueBtn) {
        }
        // Runs after every branch, including the continue button, and is allowed to run after the
        // activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        if (mDialog != null && mDialog.getWindow() != null) {
            // The window is a square of 65% of the shorter screen side, so a 1920 x 1080 screen
            // gives 702 x 702 in either orientation.
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
                mDialog.getWindow().setLayout((int) (dmDisplayMetrics.heightPixels * 0.65), (int) (dmDisplayMetrics.heightPixels * 0.65));
            } else {
                mDialog.getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.65), (int) (dmDisplayMetrics.widthPixels * 0.65));
            }
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    public interface SavePlayCallBack {
        void dismiss();
    }
}
