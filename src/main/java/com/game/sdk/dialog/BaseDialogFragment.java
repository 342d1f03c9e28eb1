/*
 * Base for the SDK's dialogs: onCreateView strips the title and background, inflates a layout
 * found by name at run time and hands it to the subclass's initView, and onStart sizes the window
 * as a square. Subclasses supply getLayoutId and initView, and use mContext, stored in onAttach,
 * for toasts and system services.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.game.sdk.util.RUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    public Activity mContext;
    public Dialog mDialog;
    public ImageView llhy_close_img;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the subclasses' toasts; nothing here clears it when the fragment detaches.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDialog = getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Requested here because a window feature must be set before the dialog gets its
            // content, which DialogFragment does after onCreateView returns.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // getLayoutId gives a resource name, not an id; RUtil resolves it as a layout, and
        // initView then finds the subclass's views in the inflated tree.
        View view = inflater.inflate(RUtil.getRInfo(mContext, getLayoutId(), "layout"), container);
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dmDisplayMetrics);

        // square window sized to 80% of the shorter screen side
        if (mDialog != null
                && mDialog.getWindow() != null) {
            // E.g. 1920x1080 in landscape gives 864x864; equal sides take the else branch and use
            // the width.
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {

                mDialog.getWindow().setLayout(
                        (int) (dmDisplayMetrics.heightPixels * 0.8),
                        (int) (dmDisplayMetrics.heightPixels * 0.8));
            } else {
                mDialog.getWindow().setLayout(
                        (int) (dmDisplayMetrics.widthPixels * 0.8),
                        (int) (dmDisplayMetrics.widthPixels * 0.8));
            }



        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so a call after the activity saved its state
     * does not throw, though the dialog may be missing if that state is restored.
     */
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public  abstract void initView(View view);

    public  abstract String getLayoutId();
}
