/*
 * Click listener that logs the floating button's on-screen position, shows the user centre dialog
 * and then sends a message with default fields through the supplied handler.
 */
package com.game.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.game.sdk.dialog.UserCenterDialog;
import com.game.sdk.util.Constants;

public class FloatMenuOnClick implements View.OnClickListener {

	private Context mContext;

	private boolean mIsPopShow = false;

	private int mPosition = Constants.HANDLER_POSITION_LEFT;

	private ImageButton mFloatView;

	private Handler mHandler;

	private int[] v_XY;

	public FloatMenuOnClick(Context context,
                            Handler handler, ImageButton floatView, View parentView) {
		mContext = context;

		mHandler = handler;

		mFloatView = floatView;

	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public void setPopToHint(boolean isPopShow) {
		if (isPopShow) {
			mIsPopShow = false;
		}
	}

	public void destory() {

	}

	@Override
	public void onClick(View arg0) {
			// 重新定位
			getPoint();
			// The message comes from the handler's pool and is sent with what left at 0.
			Message msg = mHandler.obtainMessage();
			UserCenterDialog userCenterDialog = new UserCenterDialog();
			// Casting mContext requires the constructor to have been given an Activity; any other
			// Context throws ClassCastException here.
			userCenterDialog.show(((Activity) mContext).getFragmentManager(), "userCenterDialog");
			mHandler.sendMessage(msg);
	}

	/**
	 * 获取悬浮窗的位置
	 */
	private void getPoint() {
		v_XY = new int[2];
		mFloatView.getLocationOnScreen(v_XY);

		Log.i("llhy-float", "v_XY:[" + v_XY[0] + "," + v_XY[1] + "]");
	}

}
