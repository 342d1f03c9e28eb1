/*
 * Shows a login dialog that cannot be cancelled, with two modes: phone number plus SMS code, or
 * account plus password. The isByPhone flag picks the mode and initLoginView redraws the screen
 * for it. Each onResume calls initData, which reloads the saved accounts and refills the fields.
 * Each login path sets isLogining, shows a loading dialog and calls LiulianLoginControl. On
 * success it passes the result to LiulianSdkCenter.listener, reports it, saves the account and
 * dismisses, but only when that listener is non-null. A popup list, driven by LoginHistoryAdapter,
 * shares historyAccounts, pop and isShow with the dialog to pick or delete saved accounts.
 */
package com.game.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.sdk.TTSDKReportUtil;
import com.game.sdk.util.Constants;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.CountDownTimerButton;
import com.game.sdk.view.LoadingDialog;

import java.util.List;

public class LiulianLoginDialog extends BaseDialogFragment implements
		View.OnClickListener {
	public static final String TAG = LiulianLoginDialog.class.getSimpleName();
	private TextView tv_login_problem, tv_forget_pwd, tv_quick_regist;
	private Button bt_login_by_account, bt_login_by_phone, bt_login;
	private CountDownTimerButton bt_get_code;
	// 一个隐藏的账号头下拉列表由pop控制
	private ListView mListView;
	/**
	 * Created on the first open of the account dropdown and then kept. It reads historyAccounts
	 * directly, so list changes show after notifyDataSetChanged.
	 */
	private LoginHistoryAdapter mAdapter;
	private EditText et_pwd, et_account, et_phone, et_code;
	private LinearLayout mLayout, layout_account, layout_phone;
	private ImageView img_more_account, img_del_account;
	private View line_login_by_account, line_login_by_phone;
	/**
	 * Built on the first dropdown click. closePopWindow sets it back to null, so the next click
	 * builds a new one at the current width of mLayout.
	 */
	private PopupWindow pop;
	/**
	 * isLogining makes bt_login ignore taps while a request is pending. isByPhone starts true, so
	 * the phone mode shows first.
	 */
	private boolean isLogining, isByPhone = true;
	/**
	 * True while pop is on screen. clickLoginMore flips it, and closePopWindow and the row click
	 * clear it.
	 */
	private boolean isShow = false;
	/**
	 * Reloaded from LiulianLoginControl on every resume. The adapter reads and removes entries in
	 * this same list.
	 */
	private List<LiulianHistoryAccount> historyAccounts;
	@Override
	public void onStart() {
		super.onStart();
		// Together these stop outside taps and the default back-key cancel, so the dialog closes
		// only through dismiss(). A null dialog is caught and its stack trace printed.
		try {
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().setCancelable(false);
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String getLayoutId() {
		return "llhy_dialog_login";
	}

	@Override
	public void initView(View v) {
		// Each view is found by its resource name through RUtil at runtime, not by a generated R
		// constant.
		tv_login_problem = (TextView) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_problem", "id"));
		bt_login_by_account = (Button) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_by_account", "id"));
		bt_login_by_phone = (Button) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_by_phone", "id"));
		tv_quick_regist = (TextView) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_quick_regist", "id"));
		tv_forget_pwd = (TextView) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_login_forget_password", "id"));
		line_login_by_account = v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_login_by_account_line", "id"));
		line_login_by_phone = v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_login_by_phone_line", "id"));
		et_account = (EditText) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_account_login_account", "id"));
		// Losing or gaining focus first closes any open dropdown. The clear icon shows only while
		// the account field has focus and holds text.
		et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				closePopWindow();
				if (hasFocus
						&& !TextUtils.isEmpty(et_account.getText().toString())) {
					img_del_account.setVisibility(View.VISIBLE);
				} else {
					img_del_account.setVisibility(View.GONE);
				}

			}
		});
		et_pwd = (EditText) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_account_login_password", "id"));
		et_phone = (EditText) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_login_phone_number_et", "id"));
		et_code = (EditText) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_login_phone_code_et", "id"));
		bt_get_code = (CountDownTimerButton) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_get_code_btn", "id"));
		mLayout = (LinearLayout) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_account_layout", "id"));
		layout_account = (LinearLayout) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_account_layout", "id"));
		layout_phone = (LinearLayout) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_phone_layout", "id"));
		img_more_account = (ImageView) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_account_login_more", "id"));
		img_del_account = (ImageView) v.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_login_del_account", "id"));
		bt_login = (Button) v.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_login_confirm", "id"));
		tv_quick_regist.setOnClickListener(this);
		tv_login_problem.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
		bt_login_by_account.setOnClickListener(this);
		bt_login_by_phone.setOnClickListener(this);
		img_more_account.setOnClickListener(this);
		img_del_account.setOnClickListener(this);
		bt_get_code.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		// Applies the starting mode, phone because isByPhone is true, before the user sees the
		// dialog.
		initLoginView();
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key release reacts, so one press raises a single exit prompt. Returning
				// false does not consume the event, but the dialog stays open because
				// setCancelable(false) was set.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					LiulianSdk.getInstance().exit(getActivity(), new LiulianExitListener() {

						@Override
						public void onSuccess() {
							getActivity().finish();
							// After the activity finishes, System.exit ends the whole process
							// rather than just closing the dialog.
							System.exit(0);
						}

						@Override
						public void onCancel() {

						}
					});
				}
				return false;
			}
		});
	}

	/**
	 * Runs on every resume, so the history list is reloaded and the fields are refilled each time,
	 * overwriting anything typed.
	 */
	private void initData() {
		setPhoneText();
		historyAccounts = LiulianLoginControl.getInstance().getAllHistoryAccount(getActivity());
		// 显示最后登录的account
		LiulianHistoryAccount lastLoginAccount = LiulianLoginControl.getInstance().getLastLoginAccount(getActivity());
		Log.i(TAG, "initData: "+(lastLoginAccount != null ? lastLoginAccount.getUname() : null));
		if (lastLoginAccount != null && lastLoginAccount.getUname()!=null &&
				!TextUtils.isEmpty(lastLoginAccount.getUname())) {
			// The password comes from the history entry with the same name, not from the
			// last-login record. If no name matches, both fields stay as they were. Example: last
			// login "abc" with an entry ("abc", "p1") fills "abc" and "p1".
			for (LiulianHistoryAccount account : historyAccounts) {
				if (account.getUname().equals(lastLoginAccount.getUname())) {
					lastLoginAccount.setPwd(account.getPwd());
					et_account.setText(lastLoginAccount.getUname());
					et_pwd.setText(lastLoginAccount.getPwd());
					break;
				}
			}

		}
	}

	/**
	 * Fills the phone field from the device parameters only when that number is non-empty. An
	 * empty value leaves the field untouched.
	 */
	private void setPhoneText() {
		String mPhoneNum = LiulianSdkCenter.getInstance().getmDeviceParam()
				.getPhonenum();
		if (!TextUtils.isEmpty(mPhoneNum)) {
			et_phone.setText(mPhoneNum);
		}

	}

	// 处理 快速登录、手机登录界面
	public void initLoginView() {
		// The chosen tab gets the blue underline and text colour and the other tab goes grey. The
		// confirm button's label follows the mode, and onClick reads isByPhone to choose
		// loginByPhone or loginByAccount.
		if (isByPhone) {
			line_login_by_phone.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color"));
			line_login_by_account.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color"));
			layout_phone.setVisibility(View.VISIBLE);
			layout_account.setVisibility(View.GONE);
			bt_login_by_phone
					.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color")));
			bt_login_by_account
					.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color")));
			bt_login.setText("手机登录");
		} else {
			line_login_by_account.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color"));
			line_login_by_phone.setBackgroundResource(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color"));
			layout_account.setVisibility(View.VISIBLE);
			layout_phone.setVisibility(View.GONE);
			bt_login_by_phone
					.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_grey_text", "color")));
			bt_login_by_account
					.setTextColor(getResources().getColor(RUtil.getRInfo(getActivity(), "llhy_blue_text", "color")));
			bt_login.setText("快速登录");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by object identity against the stored views. The login-problem link
		// starts a visitor login.
		if (v == tv_login_problem) {
			visitorLogin();
		} else if (v == tv_forget_pwd) {
			LiulianLoginControl.getInstance()
					.createForgetPwdDialog(getActivity())
					.show(getFragmentManager(), "forgetpwd");
		} else if (v == tv_quick_regist) {
			LiulianLoginControl.getInstance()
					.createRegistDialog(getActivity())
					.show(getFragmentManager(), "registdialog");
		} else if (v == bt_login_by_account) {
			// Switching tabs changes only the flag and the visible layout. Text already typed in
			// either mode is kept.
			isByPhone = false;
			initLoginView();
		} else if (v == bt_login_by_phone) {
			isByPhone = true;
			initLoginView();
		} else if (v == img_more_account) {
			clickLoginMore();
		} else if (v == img_del_account) {
			// Clears the password along with the account, so a saved password is not left paired
			// with an empty name.
			et_account.setText("");
			et_pwd.setText("");
			img_del_account.setVisibility(View.GONE);
		} else if (v == bt_get_code) {
			String phone = et_phone.getText().toString().trim();
			// The only check is a length of exactly 11 characters after trimming. Digits are not
			// checked, so "12345abcdef" passes.
			if (phone.length() != 11) {
				showToast("请输入正确的手机号码");
				return;
			}
			LoadingDialog.showDialogForLoading(getActivity(), "请求中...");
			LiulianLoginControl.getInstance().getPhoneCode(phone, "", Constants.CODE_TYPE.LOGIN_PHONE_CODE,
					new HttpCallBack<String>() {

						@Override
						public void fail(String msg) {
							showToast(msg);
						}

						@Override
						public void success(String result) {
							// The countdown starts only on success, so after a failed request the
							// button can be pressed again at once.
							bt_get_code.startTimer();
							showToast(result);
						}
					});
		} else if (v == bt_login) {
			// Drops repeat taps while a login request is still pending. isLogining is cleared in
			// every callback branch.
			if (isLogining) {
				return;
			}
			if (isByPhone) {
				loginByPhone();
			} else {
				loginByAccount();
			}
		}

	}

	private void visitorLogin() {
		isLogining = true;
		LoadingDialog.showDialogForLoading(getActivity());
		LiulianLoginControl.getInstance().loginByVisitor(
				new HttpCallBack<LoginReturn>() {

					@Override
					public void fail(String msg) {
						isLogining = false;
						showToast(msg);
					}

					@Override
					public void success(LoginReturn result) {
						isLogining = false;
						// The registration report runs before the listener check, so it is sent
						// even when no listener is set.
						LlhyAdSDK.getInstance().registReport("visitor",result.getUname());
						if (LiulianSdkCenter.listener != null) {
							LiulianSdkCenter.listener.login(1, result);
							LlhyAdSDK.getInstance().loginReport("loginbyvisitor");
							Log.i("llhy", "login by visitor result:" + result.getUname());
							String account=result.getUname();
							String password=result.getPwd();
							// The visitor account is saved to history only when both the name and
							// the password are non-empty.
							if(account!=null && password!=null
									&& !TextUtils.isEmpty(account)
									&& !TextUtils.isEmpty(password)){
								LiulianLoginControl.getInstance()
										.addNewAccount(mContext, result.getUname(), result.getPwd());
							}
							// Gets the raw values, even when they are null or empty and were not
							// saved.
							LiulianSdkCenter.getInstance().showQuickRegist(account, password);
							// Dismissal happens only inside the listener branch. Without a
							// listener the dialog stays open after a successful visitor login.
							dismiss();
						}
					}

				});
	}

	//手机登录方法
	private void loginByPhone() {
		String phone = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		// Same 11-character rule as the get-code button. The code only has to be non-empty.
		if (phone.length() != 11) {
			showToast("请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			showToast("请输入手机验证码");
			return;
		}
		isLogining = true;
		LoadingDialog.showDialogForLoading(getActivity(), "正在登陆...", false);
		LiulianLoginControl.getInstance().loginByPhone(phone, code,
				new HttpCallBack<LoginReturn>() {

					@Override
					public void fail(String msg) {
						showToast(msg);
						// A failure is reported to the listener as status -1 with a null result,
						// after the toast.
						if (LiulianSdkCenter.listener != null) {
							LiulianSdkCenter.listener.login(-1, null);
						}
						isLogining = false;
					}

					@Override
					public void success(LoginReturn result) {
						Log.i("llhy", "login dialog --->result:"+result.getUname());
						isLogining = false;
						if (LiulianSdkCenter.listener != null) {
							LiulianSdkCenter.listener.login(1, result);


							Log.i("llhy", "login by phone result:" + result.getUname());
							// The registration report is sent only when the server marks the
							// account as new. The login report is sent every time.
							if (result.isNewRegist()){
								LlhyAdSDK.getInstance().registReport("phone",result.getUname());
							}
							LlhyAdSDK.getInstance().loginReport("loginbyphone");
							// Saves the password returned by the server, not the SMS code, so a
							// later account login can reuse it.
							LiulianLoginControl.getInstance()
									.addNewAccount(mContext, result.getUname(), result.getPwd());
	

							dismiss();
						}
					}
				});
	}
	/**
	 * Passes the login method name to TTSDKReportUtil's loginReport.
	 */
	private void reportToToutiao(String method) {
		TTSDKReportUtil.getInstance().loginReport(method);// 头条回调

	}

	private void loginByAccount() {
		// Marked final so the callback can save the same trimmed values that were sent.
		final String account = et_account.getText().toString().trim();
		final String password = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			showToast("请输入用户账号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入用户密码");
			return;
		}
		isLogining = true;
		LoadingDialog.showDialogForLoading(getActivity(), "正在登陆...", false);
		LiulianLoginControl.getInstance().loginByAccount(account, password,
				new HttpCallBack<LoginReturn>() {

					@Override
					public void fail(String msg) {
						showToast(msg);
						if (LiulianSdkCenter.listener != null) {
							LiulianSdkCenter.listener.login(-1, null);
						}
						isLogining = false;
					}

					@Override
					public void success(LoginReturn result) {
						Log.i("llhy", "login dialog --->result:"+result.getUname());
						isLogining = false;
						if (LiulianSdkCenter.listener != null) {
							LiulianSdkCenter.listener.login(1, result);

							LlhyAdSDK.getInstance().loginReport("loginbyaccount");
							// Saves the credentials as typed, not values from the result, then
							// dismisses. That only happens when a listener is set.
							LiulianLoginControl.getInstance().addNewAccount(
									mContext, account, password);
							dismiss();
						}
					}
				});
	}

	/**
	 * The first click with at least one saved account builds the adapter, list and popup under
	 * mLayout. Later clicks show or hide the same popup based on isShow.
	 */
	private void clickLoginMore() {
		Log.i(TAG, "clickLoginMore: "+historyAccounts.size());
		// 头像下拉历史列表
		if (historyAccounts!=null && historyAccounts.size()>=1){
			if (pop == null) {
				if(mAdapter == null){
					mAdapter = new LoginHistoryAdapter();
					mListView = new ListView(mContext);
					mListView.setAdapter(mAdapter);
				}
				// The width is fixed to mLayout's current width when the popup is built. It is not
				// updated if the layout resizes later.
				pop = new PopupWindow(mListView, mLayout.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
				pop.setOutsideTouchable(true);
				pop.showAsDropDown(mLayout);
				isShow = true;
			} else {
				if (isShow) {
					pop.dismiss();
					isShow = false;
				} else {
					pop.showAsDropDown(mLayout);
					isShow = true;
				}
			}
		}

	}

	/**
	 * Setting pop to null makes the next clickLoginMore build a fresh popup. mAdapter and
	 * mListView are reused.
	 */
	private void closePopWindow() {
		// 在当前弹窗时，失去focus的action
		if(isShow && pop != null){
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	/**
	 * Not an override, so it runs only when a caller forwards key events. Unlike the dialog's key
	 * listener, it reacts to any back event it receives, down or up.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			LiulianSdk.getInstance().exit(getActivity(),  new LiulianExitListener() {
				@Override
				public void onSuccess() {
					getActivity().finish();
					System.exit(0);
				}
				
				@Override
				public void onCancel() {
					
				}
			});
		}
		return false;
	}
	
	/**
	 * Uses mContext from the base class rather than getActivity().
	 */
	public void showToast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

    /**
     * Supplies one row per saved account for the dropdown. Each row has a name that selects the
     * account and an icon that deletes it.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i(TAG,"mLoginInfoList size:" + historyAccounts.size());
        }

        @Override
        public int getCount() {
            // Caps the visible rows at Constants.HISTORY_ACCOUNT_NUM. If the list held 7 accounts
            // and the cap were 5, only the first 5 would show.
            int count =historyAccounts.size();
            if (count >Constants.HISTORY_ACCOUNT_NUM ){
                count = Constants.HISTORY_ACCOUNT_NUM;
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            return historyAccounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
        	Log.i(TAG, "getView position:"+position);
			// Read per position and made final so this row's click listeners keep its own name and
			// password.
			final String name = historyAccounts.get(position).getUname();
			final String pwd = historyAccounts.get(position).getPwd();

            Holder holder = null;
            // Rows are reused: a new row is inflated only when there is no convertView, and its
            // child views are cached in a Holder tag.
            if (null == convertView) {
                convertView = mInflater.inflate(RUtil.getRInfo(getActivity(), "llhy_login_history_item", "layout"), null);
                holder = new Holder();
                // account is item of pop list;
                holder.view = (TextView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_history_account", "id"));
                // del_img is delete the item
                holder.image = (ImageView) convertView.findViewById(RUtil.getRInfo(getActivity(), "llhy_account_is_select", "id"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (null != holder) {
                // Gives the row and both child views the position as their id.
                convertView.setId(position);
                holder.setId(position);

                holder.view.setText(name);
                // Listeners are set again on every bind, so a reused row always acts on its
                // current position.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a row fills both fields and hides the popup. pop is kept, and
                        // isShow is false, so the next dropdown click shows it again.
                        pop.dismiss();
                        et_account.setText(name);
                        et_pwd.setText(pwd);
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiulianHistoryAccount infoData = (LiulianHistoryAccount) getItem(position);
                        // Removes the account from storage first. The in-memory list and the
                        // fields change only when that removal returns true.
                        boolean result = LiulianLoginControl.getInstance().removeHistoryAccount(mContext, infoData.getUname());
                        if (result){
                            // If the deleted name is the one in the account field, both fields are
                            // cleared and the clear icon is hidden.
                            if(infoData.getUname().equals(et_account.getText().toString().trim())) {
                                et_account.setText("");
                                et_pwd.setText("");
                                img_del_account.setVisibility(View.GONE);
                            }

                            historyAccounts.remove(infoData);
                            mAdapter.notifyDataSetChanged();
                            // The popup closes once the last saved account is deleted.
                            if (historyAccounts.size() <= 0){
                                pop.dismiss();
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the name text and delete icon of one row so reused rows skip findViewById.
         */
        class Holder {
            TextView view;
            ImageView image;
            void setId(int position) {
                view.setId(position);
                image.setId(position);
            }
        }
    }

}
