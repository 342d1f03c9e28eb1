/*
 * Real-name verification form. It takes a name and an ID number and sends them, with the current
 * user's name and id, to the login control, then reports the outcome to an optional listener set
 * through setListener. On success the shared login info's fcm flag becomes "1", which the account
 * page checks to block a second verification, and the dialog closes. On failure it stays open for
 * another try.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class UserFcmDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private EditText realNameEt, idEt;
	private Button confirmBtn;

	private LiulianFcmListener listener;

	@Override
	public String getLayoutId() {
		return "llhy_dialog_fcm";
	}

	@Override
	public void initView(View view) {
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_close_img", "id"));
		llhy_close_img.setOnClickListener(this);
		realNameEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_et_fcm_name", "id"));
		idEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_et_fcm_number", "id"));
		confirmBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_fcm_confirm", "id"));
		confirmBtn.setOnClickListener(this);
	}

	public void setListener(LiulianFcmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (llhy_close_img == view) {
			dismiss();
		} else if (confirmBtn == view) {
			LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
			String realName = realNameEt.getText().toString().trim();
			String idnum = idEt.getText().toString().trim();

			// 做一个验证
			if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idnum)) {
				Toast.makeText(getActivity(), "姓名或身份证id不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			LoadingDialog.showDialogForLoading(getActivity());
			
			// 进行实名认证
			LiulianLoginControl.getInstance().userFcm(loginInfo.getUname(), loginInfo.getUid(), realName, idnum, new HttpCallBack<String>() {
						@Override
						public void success(String result) {
							Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
							// Changes the shared login object, so other dialogs see the verified
							// state without fetching it again.
							LiulianSdkCenter.getInstance().getLoginInfo().setFcm("1");
							
							if (listener != null) {
								// The listener gets 1 on success and 0 on failure, each with a
								// message.
								listener.authentication(1, "实名认证成功");
							}
							dismiss();
						}

						@Override
						public void fail(String msg) {
							// The form stays open with its input, so the user can correct it and
							// submit again.
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							
							if (listener != null) {
								listener.authentication(0, "未实名认证成功");
							}
						}
					});
		}
	}
}
