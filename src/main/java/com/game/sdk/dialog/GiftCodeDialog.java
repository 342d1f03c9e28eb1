/*
 * Shows one gift code, with a button that copies it to the clipboard and closes the dialog. The
 * code comes in through the constructor and is kept in the saved state under "code", so a rebuilt
 * dialog shows it again.
 */
package com.game.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.RUtil;

/**
 * Description:兑换码
 */

public class GiftCodeDialog extends BaseDialogFragment {
    /**
     * Can be null after the no-argument constructor if there is no saved state, and initView would
     * then show the text "null".
     */
    private String code;
    private TextView tvCode;
    private Button btnCode;

    /**
     * For the system, which rebuilds the dialog when the activity is recreated; onCreate then
     * takes the code back from the saved state.
     */
    public GiftCodeDialog() {
    }

    public GiftCodeDialog(String code) {
        this.code = code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            code = savedInstanceState.getString("code");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "code" must match the one read in onCreate.
        outState.putString("code", code);
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_gift_code";
    }

    @Override
    public void initView(View view) {
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCode = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_code_tv", "id"));
        tvCode.setText("" + code);

        btnCode = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_code_btn", "id"));
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The text shown in tvCode is copied, trimmed, not the code field itself.
                ClipData clip = ClipData.newPlainText("simple text", tvCode.getText().toString().trim());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, "复制礼包码成功！", Toast.LENGTH_SHORT).show();

                dismiss();
            }
        });
    }
}
