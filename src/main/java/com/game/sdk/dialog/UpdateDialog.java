/*
 * Shows an app update prompt built from an UpdateInfo, and runs a three-step flow from its main
 * button: ask for storage permission, download the new APK with a progress bar, then hand the file
 * to the installer. The pageType field holds which step the button runs. checkPermission chooses
 * PERMISSION or UPDATE, and a successful download moves it to INSTALL. The update info survives
 * activity recreation because onSaveInstanceState writes it as JSON and onCreate reads it back. If
 * no info is present when initView runs, the dialog closes at once.
 */
package com.game.sdk.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.UpdateUtil;
import com.google.gson.Gson;

import java.io.File;

/**
 * <p>
 * 文件描述：版本更新对话框UI界面
 * </p>
 */
public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {

	private Button btnLater;
	private Button btnNow;
	private TextView tvUpdateMsg;
	private ProgressBar mProgressBar;

	/**
	 * These page types decide what a tap on the "now" button does. pageType starts at UPDATE, but
	 * the permission check in initView overwrites it before any tap can happen.
	 */
	private static final int PERMISSION = 1;
	private static final int UPDATE = 2;
	private static final int INSTALL = 3;
	private int pageType = UPDATE;

	private UpdateInfo mUpdateInfo;

	/**
	 * For the system, which rebuilds the dialog when the activity is recreated; onCreate then
	 * takes the update back from the saved state.
	 */
	public UpdateDialog() {
	}

	/**
	 * Used when the caller shows the dialog. The info is only held in this field, so
	 * onSaveInstanceState must persist it for the no-argument constructor path.
	 */
	public UpdateDialog(UpdateInfo updateInfo) {
		mUpdateInfo = updateInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the info that onSaveInstanceState wrote under the same "updateInfo" key. On
			// first creation the bundle is null and the constructor's value is kept.
			mUpdateInfo = new Gson().fromJson(savedInstanceState.getString("updateInfo"), UpdateInfo.class);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("updateInfo", new Gson().toJson(mUpdateInfo));
	}

	@Override
	public void onStart() {
		super.onStart();
        try {
            // Blocks closing by the back key or by an outside touch, so the user can leave only
            // through the buttons. A null dialog is caught here and only logged, and the sizing
            // below still runs.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (mDialog != null && mDialog.getWindow() != null) {
			// In landscape both sides are half the screen height, so 1920x1080 gives 540x540. In
			// portrait the width is 80% and the height 60% of the screen width, so a 1080-wide
			// screen gives 864x648.
			if (dm.widthPixels > dm.heightPixels) {
				mDialog.getWindow().setLayout(
						(int) (dm.heightPixels * 0.5),
						(int) (dm.heightPixels * 0.5));
			} else {
				mDialog.getWindow().setLayout(
						(int) (dm.widthPixels * 0.8),
						(int) (dm.widthPixels * 0.6));
			}

		}
	}

	@Override
	public String getLayoutId() {
		return "llhy_dialog_update";
	}

	@Override
	public void initView(View view) {
		// With no update info there is nothing to show, so the dialog closes before any view
		// lookup.
		if(mUpdateInfo==null){
			dismiss();
			return;
		}
		btnLater = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_update_later", "id"));
		btnLater.setOnClickListener(this);
		btnNow = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_update_now", "id"));
		btnNow.setOnClickListener(this);
		tvUpdateMsg = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_update_content", "id"));
		mProgressBar = (ProgressBar) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_update_probar", "id"));

		// Update type 2 hides the "later" button, which leaves only the update path.
		if (mUpdateInfo.getUpdateType() == 2) {
			btnLater.setVisibility(View.GONE);
		}
		checkPermission();
	}

	/**
	 * 检查应用是否有读写权限
	 */
	private void checkPermission() {

		// Sets the message, the button label and pageType together. onClick reads pageType to pick
		// the next action.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			tvUpdateMsg.setText("版本已更新，需要手机读写权限方可更新~");
			btnNow.setText("前往授权");
			pageType = PERMISSION;
		} else {
			tvUpdateMsg.setText("版本已更新，请下载最新版本");
			btnNow.setText("立即更新");
			pageType = UPDATE;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 101 is the request code used in getToSystemSetUp. On return from the settings screen the
		// permission is checked again, and the page can switch to UPDATE.
		if (requestCode == 101) {
			checkPermission();
		}

	}

	@Override
	public void onClick(View view) {
		// "Later" opens the login dialog on the host's fragment manager and then closes this
		// dialog.
		if (view == btnLater) {
			LiulianLoginControl.getInstance()
					.createLoginDialog(mContext)
					.show(mContext.getFragmentManager(), "logindialog");
			dismiss();
		} else if (view == btnNow) {
			switch (pageType){
				case PERMISSION:
					getToSystemSetUp();
					break;
				case UPDATE:
						updateFromServer();
					break;
				// INSTALL is reached only after a successful download. This branch starts the
				// installer again with the path from UpdateUtil, not the File from the download
				// callback.
				case INSTALL:
					mProgressBar.setVisibility(View.INVISIBLE);
					tvUpdateMsg.setVisibility(View.VISIBLE);
					tvUpdateMsg.setText("下载完成，请点击立即安装");
					UpdateUtil.installApk(getActivity(),
							UpdateUtil.getApkFileAbPath());
					break;
				default:
					break;
			}

		}
	}

	private void updateFromServer() {
		// While downloading, the progress bar takes the place of the message text. Each progress
		// value from the listener is set on the bar directly.
		mProgressBar.setVisibility(View.VISIBLE);
		tvUpdateMsg.setVisibility(View.INVISIBLE);
		UpdateUtil.downloadNewApk(getActivity(), mUpdateInfo.getNewVersionUrl(),
				new DownLoadListener() {

					@Override
					public void onDownloading(final int process) {
						// Listener callbacks may arrive off the UI thread, so every view change is
						// posted with runOnUiThread.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mProgressBar.setProgress(process);
							}
						});
					}

					@Override
					public void onDownloadSuccess(final File file) {
						Log.e("llhy","file==null?"+file);
						// A null file leaves the dialog showing the progress bar, with no further
						// change.
						if (file != null) {
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									tvUpdateMsg.setText("下载完成,点击安装");
									mProgressBar.setVisibility(View.GONE);
									btnLater.setVisibility(View.GONE);
									tvUpdateMsg.setVisibility(View.VISIBLE);
									btnNow.setText("立即安装");
									// Switching to INSTALL lets a later tap on the "now" button
									// run the installer again if the user leaves the first install
									// prompt.
									pageType = INSTALL;
									UpdateUtil.installApk(getActivity(),
											file.getPath());

								}
							});
						}

					}

					@Override
					public void onDownloadFailed(Exception e) {
						// On failure only the message is shown and pageType stays UPDATE, so
						// tapping again retries the download.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvUpdateMsg.setText("更新失败，请检查网络配置~");
								mProgressBar.setVisibility(View.GONE);
								tvUpdateMsg.setVisibility(View.VISIBLE);
							}
						});
					}
				});
	}

	/**
	 * 进入系统设置中开启权限
	 */
	public void getToSystemSetUp() {
		Intent intent = new Intent();
		intent
				.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A package URI for this app opens its details screen in system settings, where the
		// storage permission can be granted.
		Uri uri = Uri.fromParts("package", getActivity()
				.getPackageName(), null);
		intent.setData(uri);
		// 打开应用权限配置界面
		startActivityForResult(intent, 101);
	}

	/**
	 * Receives the download utility's reports: progress values, the finished file, or the error
	 * that stopped the download.
	 */
	public interface DownLoadListener {

		void onDownloading(int process);

		void onDownloadSuccess(File file);

		void onDownloadFailed(Exception e);

	}
}
