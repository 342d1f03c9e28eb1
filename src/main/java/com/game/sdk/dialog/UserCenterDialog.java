/*
 * User center hub. It shows the logged-in account name, the user id and the app version, and its
 * rows open the account, gift, customer-service and official-account dialogs. The login is read
 * once in initView, so the header is not refreshed while the dialog stays open. The account page
 * receives a DismissListener that closes this hub, which is how a logout from the account page
 * closes both.
 */
package com.game.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;

public class UserCenterDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private LinearLayout accountLy, giftLy, serviceLy, gongzhonghaoLy;
	private TextView userAccountTv, useridTv, versionTv;
	@SuppressWarnings("unused")
	private String userName, userId;

	@Override
	public String getLayoutId() {
		return "llhy_dialog_usercenter";
	}

	@Override
	public void initView(View view) {
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_close_img", "id"));
		llhy_close_img.setOnClickListener(this);
		versionTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_version_tv", "id"));
		useridTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_userid_tv", "id"));
		userAccountTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_useraccount_tv", "id"));
		LoginReturn mLoginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
		// With no login, only the name field shows the not-logged-in text. The id field keeps
		// whatever the layout gives it.
		if (mLoginInfo != null) {
			userAccountTv.setText(mLoginInfo.getUname());
			useridTv.setText(mLoginInfo.getUid());
		} else {
			userAccountTv.setText("用户未登录");
		}
		versionTv.setText(SystemUtil.getVersion(mContext));

		accountLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_user_ly", "id"));
		accountLy.setOnClickListener(this);
		giftLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_gift_ly", "id"));
		giftLy.setOnClickListener(this);
		serviceLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_service_ly", "id"));
		serviceLy.setOnClickListener(this);

		gongzhonghaoLy = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_center_gzh_ly", "id"));
		gongzhonghaoLy.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == llhy_close_img) {
			dismiss();
		} else if (view == accountLy) {
			// Every tap creates a new dialog instance on this dialog's fragment manager, so the
			// hub stays open underneath.
			UserAccountDialog dialog = new UserAccountDialog();
			dialog.setListener(new DismissListener() {
				@Override
				public void onDismiss() {
					dismiss();
				}
			});
			dialog.show(getFragmentManager(), "useraccountdilog");
		} else if (view == giftLy) {
			GiftCenterDialog giftcenterdialog = new GiftCenterDialog();
			giftcenterdialog.show(getFragmentManager(), "giftcenterdialog");
		} else if (view == serviceLy) {
			CustomerDialog customerDialog = new CustomerDialog();
			customerDialog.show(getFragmentManager(), "customerdialog");
		} else if (view == gongzhonghaoLy) {
			OfficialAccountDialog officialAccountDialog = new OfficialAccountDialog();
			officialAccountDialog.show(getFragmentManager(),
					"officialAccountDialog");
		}
	}

	/**
	 * Lets a child page close this hub. It is set on UserAccountDialog, which calls it after a
	 * logout.
	 */
	public interface DismissListener {
		public void onDismiss();
	}
}
