/*
 * Shows a dialog with a close icon and a text item; tapping the text copies a fixed account name
 * to the clipboard and confirms with a toast.
 */
package com.game.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.common.SystemUtil;

/**
 * 公众号界面
 */
public class OfficialAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTv;


    @Override
    public String getLayoutId() {
        return "llhy_dialog_official_account";
    }

    @Override
    public void initView(View v) {

        llhy_close_img = (ImageView) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        mTv = (TextView) v.findViewById(RUtil.getRInfo(getActivity(), "llhy_gongzhonghao_copy_tv", "id"));
        mTv.setOnClickListener(this);
    }


    /**
     * Clicks are told apart by view identity. The copied text is fixed in the code and is not read
     * from mTv.
     */
    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == mTv) {
            SystemUtil.copyText(getActivity(), "星辰游戏");
            ToastUtils.toastShow(getActivity(), "公众号已复制");
        }
    }

}
