/*
 * Shows a dialog with a grid code input and, once the whole code has been entered, submits it to
 * the server and reports the result. The type given to the constructor chooses the request: any
 * non-empty type sends the code as a group-order pickup confirmation, otherwise it goes to shop
 * order verification. A shared PopLoading overlay is shown while the request runs and, together
 * with the code dialog, is dismissed on every success and failure path. On status 1 with order
 * info returned, a CommonEvent(20) is posted on EventBus and the matching order screen is opened;
 * other statuses show the server's error text.
 */
package com.jalvavik.bdsh.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.shop.activity.order.OrderDetailActivityV2;
import com.jalvavik.shop.utils.OrderUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class PopPassword {
	private Context context;
	/**
	 * Null or empty selects shop verification in popSOS; any non-empty value, such as
	 * EXTRA_CODE.S_GROUP, selects group pickup confirmation.
	 */
	private String type;
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
	private PopLoading popLoading;
	private String verifyCode;

	/**
	 * Leaves type null, so codes entered in popSOS go to shop order verification.
	 */
	public PopPassword(Context context) {
		super();
		this.context = context;
		popLoading = new PopLoading(context);
	}

	public PopPassword(Context context, String type) {
		super();
		this.context = context;
		this.type = type;
		this.popLoading = new PopLoading(context);
	}

	/**
	 * Holds the type value for group orders; popSOS only checks that type is non-empty, not that
	 * it equals this value.
	 */
	public class EXTRA_CODE {
		public static final String S_GROUP = "group";//团购
	}

	static class ViewHolder {
		GridPasswordView pswView;
		TextView tv_close;
		EditText txt_content;

		ViewHolder(View view) {
			pswView = view.findViewById(R.id.pswView);
			tv_close = view.findViewById(R.id.tv_close);
			txt_content = view.findViewById(R.id.txt_content);
		}
	}

	/**
	 * 弹出验证码输入框，输入完成后提交校验
	 */
	public void popSOS() {
		@SuppressLint("InflateParams")
		LayoutInflater factory = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = factory.inflate(R.layout.dialog_password, null);
		final ViewHolder holder = new ViewHolder(view);

		holder.tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the code dialog closes here; a loading overlay from an already submitted
				// code is left to the request callbacks.
				dialog.dismiss();
			}
		});

		// Kept in a field so the close button and both request callbacks can dismiss it; another
		// popSOS call replaces the reference.
		dialog = builder.create();
		dialog.show();
		// 让窗口可获得焦点并可弹出软键盘
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Window window = dialog.getWindow();
		// The inflated layout is set as window content after show, replacing the builder's default
		// content.
		window.setContentView(view);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// 显示软键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(holder.pswView, 0);
		// After the plain showSoftInput request on the grid view, a SHOW_FORCED toggle is sent as
		// well to bring up the keyboard.
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

		holder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(final String psw) {
				// Runs when the grid is full; psw is the complete code and is sent unchanged, and
				// the overlay stays up until a callback dismisses it.
				popLoading.show();
				if (!TextUtils.isEmpty(type)) {
					ApiNewOrderActions.getGroupOrderSure(psw, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Gson gson = new Gson();
							// The body is parsed as an OrderDetailBean: status 1 means success,
							// and any other status carries a message in getError.
							OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
							if (1 == bean.getStatus()) {
								// In the group branch the event and toast fire on status 1 even
								// when no order info came back; only the navigation needs info.
								EventBus.getDefault().post(new CommonEvent(20));
								ToastUtil.showToast(context, context.getString(R.string.Pickup_successful));
								if (bean.getInfo() != null) {
									OrderUtils.gotoGroupOrder(context, bean.getInfo().getOrderNo());
								}
							} else {
								ToastUtil.showToast(context, bean.getError());
							}
							// Both dialogs close whatever the status was.
							popLoading.dismiss();
							dialog.dismiss();
						}

						@Override
						public void onFailure(HttpException e, String s) {
							popLoading.dismiss();
							dialog.dismiss();
							ToastUtil.showToast(context, context.getString(R.string.Network_connection_error));
						}

					});
				} else {
					ApiNewOrderActions.getOrderShopVerify(psw, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Gson gson = new Gson();
							OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
							if (1 == bean.getStatus()) {
								// In the shop branch the event and navigation need order info;
								// with status 1 but no info the dialogs just close without a
								// message.
								if (bean.getInfo() != null) {
									EventBus.getDefault().post(new CommonEvent(20));
									OrderUtils.gotoOrderInfo(context, bean.getInfo().getOrderNo(), OrderDetailActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP);
									popLoading.dismiss();
									dialog.dismiss();
								}
								popLoading.dismiss();
								dialog.dismiss();
							} else {
								ToastUtil.showToast(context, bean.getError());
								popLoading.dismiss();
								dialog.dismiss();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// Network or HTTP failures show a generic error and close both
							// dialogs, so the user must reopen the dialog to retry.
							ToastUtil.showToast(context, context.getString(R.string.Network_connection_error));
							popLoading.dismiss();
							dialog.dismiss();
						}

					});
				}
			}
		});

	}
}
