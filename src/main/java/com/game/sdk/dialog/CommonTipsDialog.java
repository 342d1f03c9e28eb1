/*
 * Shows a tip with confirm and cancel buttons whose text depends on the type given to the
 * constructor. Only TIPS_TYPE_FCM has its own message and button labels; any other type shows an
 * empty message and keeps the layout's labels. Confirm and cancel close the dialog and then call
 * the listener if one was given, while the close image only closes it.
 */
package com.game.sdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

public class CommonTipsDialog extends BaseDialogFragment implements View.OnClickListener {


    public final static int TIPS_TYPE_FCM=1;//实名认证
    /**
     * No branch in this class matches this type, so it gets the empty message and the layout's
     * labels.
     */
    public final static int TIPS_TYPE_Test=2;


    private TextView mTipsTv;
    private Button mCancelBtn,mConfirmBtn;
    private OnTipBtnOnClickListener mListener;

    private boolean isFoucse=false;

    /**
     * Stays 0 when the no-argument constructor is used, which selects neither text branch.
     */
    private int tipsType = 0;



    /**
     * For the system, which rebuilds the dialog when the activity is recreated; the rebuilt
     * dialog has lost its caller's callback, so onCreate closes it.
     */
    public CommonTipsDialog() {
    }

    public CommonTipsDialog(int type) {
        this.tipsType=type;
    }

    public CommonTipsDialog(int type,OnTipBtnOnClickListener mListener) {
        this.tipsType=type;
        this.mListener=mListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * Exactly one of these runs per button tap; the close image calls neither.
     */
    public interface OnTipBtnOnClickListener{
        void onConfirm();
        void onCancel();
    }


    @Override
    public String getLayoutId() {
        return "llhy_dialog_common_tips";
    }

    @Override
    public void initView(View view) {

        llhy_close_img=(ImageView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        mCancelBtn=(Button)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_common_tip_left_btn", "id"));
        mCancelBtn.setOnClickListener(this);

        mConfirmBtn=(Button)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_common_tip_right_btn", "id"));
        mConfirmBtn.setOnClickListener(this);

        mTipsTv = (TextView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy__common_tip_tv", "id"));
        mTipsTv.setText(getTipsMsg());

        // Runs after both buttons are found, since it writes to both.
        setBtnText();

    }

    private void setBtnText() {
        if (tipsType == TIPS_TYPE_FCM) {
            mConfirmBtn.setText("立即认证");
            mCancelBtn.setText("稍后认证");
        }
    }


    /**
     * Returns the empty string for every type but TIPS_TYPE_FCM.
     */
    private String getTipsMsg(){
        String msg = "";
        if (tipsType == TIPS_TYPE_FCM) {
            msg = "亲爱的小伙伴，请为您的游戏账号进行实名认证。按照文化部《网络游戏管理暂行办法》有关要求及您的个人权益保障，网络游戏用户需要使用有效实名认证，确保安全体验游戏！";
        }
        return msg;
    }



    @Override
    public void onClick(View view) {

        if (view==llhy_close_img) {
            dismiss();
        }else if(view == mConfirmBtn) {
            // dismiss is called before the listener, so the listener runs with this dialog already
            // dismissed.
            dismiss();
            if (mListener!=null) {
                mListener.onConfirm();
            }

        }else if(view == mCancelBtn) {
            dismiss();
            if (mListener!=null) {
                mListener.onCancel();
            }
        }
    }



}
