package com.game.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.RUtil;

/**
 * description：退出
 */

public class LiulianExitDialog extends DialogFragment {

    /**
     * Exit confirmation. Sure reports the exit, then notifies the listener, and Cancel only
     * notifies it.
     */
    private Button mBtnSure, mBtnCancel;
    private LiulianExitListener mExitListener;

    /**
     * For the system, which rebuilds the dialog when the activity is recreated; the rebuilt
     * dialog has lost its caller's callback, so onCreate closes it.
     */
    public LiulianExitDialog() {
    }

    /**
     * The listener must be non-null, because both buttons and onCancel call it.
     */
    public LiulianExitDialog(LiulianExitListener exitListener) {
        mExitListener = exitListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, so it comes before
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去掉Dialog黑色背景方框、边框

        View view = inflater.inflate(RUtil.getRInfo(getActivity(), "llhy_dialog_exit", "layout"), container);
        getDialog().setTitle("退出确认");

        mBtnSure = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_exit_sure", "id"));
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上报退出游戏
                LlhyAdSDK.getInstance().exitGameReport();
                mExitListener.onSuccess();
                dismiss();
            }
        });
        mBtnCancel = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_exit_cencal", "id"));
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitListener.onCancel();
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Landscape takes half of each side. Portrait takes 80% of the width and 30% of the
            // height, e.g. 1080x1920 gives 864x576.
            if (dm.widthPixels > dm.heightPixels) {
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.5));
            } else {
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.3));
            }
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside touch cancels the dialog: the listener hears onCancel once, here,
        // since the buttons have already told it their own answer.
        mExitListener.onCancel();
        dismiss();
    }
}
