/*
 * Lets the user bind a payout account of one of three kinds (Alipay, WeChat or bank card) through
 * one shared form. On create it injects the views and shows only the channel rows enabled by
 * stored preference flags, with bank card preselected. It then fetches the current account details
 * from the server and caches them in fields. Taps on a channel row or checkbox set channelType,
 * switch the three checkboxes and refill the inputs from that cache. The submit button checks the
 * inputs for the chosen channel, sends every cached and edited value in one bind request, posts an
 * EventBus event on success and closes the screen.
 */
package com.jalvavik.bdsh.activity.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.BlanceBean;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class ZhifubaoActivity extends BaseActivity implements View.OnClickListener {
	private String alipay = "";// 支付宝id
	private String alipayRealName = "";// 支付宝名字
	private String tenpay = "";// 微信id
	private String tenpayRealName = "";// 微信名称
	private String tenpayopenId = "";// 微信openId
	private String bankUserName;// 开户人名称
	private String bankName;// 开户行名称
	private String bankCard;// 银行卡号
	/**
	 * Alipay account id and real name cached by getZhifubaoWeixin; copied into the id and name
	 * inputs when the Alipay channel is picked.
	 */
	private String payNumber,payName;
	/**
	 * WeChat account id and real name cached the same way, for the WeChat channel.
	 */
	private String weiNumber,weiName;
	/**
	 * Chosen channel: "alipay", "wx", or any other value ("bankCard" from initData, "bank" from
	 * clicks), which bindZhifubao handles as bank card.
	 */
	private String channelType;
	@ViewInject(R.id.ed_id)
	private EditText ed_id;
	@ViewInject(R.id.ed_name)
	private EditText ed_name;
	@ViewInject(R.id.ed_opening_bank)
	private EditText ed_opening_bank;
	@ViewInject(R.id.btn_do)
	private Button btn_do;
	@ViewInject(R.id.tv_back)
	private TextView mImgLeft;
	@ViewInject(R.id.tv_main_title)
	private TextView mTvTitle;
	@ViewInject(R.id.ll_bank)
	private LinearLayout ll_bank;
	@ViewInject(R.id.ll_weixin)
	private LinearLayout ll_weixin;
	@ViewInject(R.id.ll_alipay)
	private LinearLayout ll_alipay;
	@ViewInject(R.id.ll_opening_bank)
	private LinearLayout ll_opening_bank;
	@ViewInject(R.id.tv_weixin)
	private CheckBox tv_weixin;
	@ViewInject(R.id.tv_alipay)
	private CheckBox tv_alipay;
	@ViewInject(R.id.tv_bank)
	private CheckBox tv_bank;
	private SharePreferenceUtils sharePreferenceUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifubao);
		SystemBarTintManager.setTranslucentStatus(this);
		// Fills the @ViewInject fields; initView and initData dereference them, so this must run
		// before both.
		ViewUtils.inject(this);
		initView();
		initData();
		// Started last; its callback later overwrites the bank inputs once the response arrives.
		getZhifubaoWeixin();
	}

	@Override
	public void initView() {
		mTvTitle.setText("绑定账户");
		mImgLeft.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(this);
		btn_do.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_bank.setOnClickListener(this);
		ll_alipay.setOnClickListener(this);
		tv_weixin.setOnClickListener(this);
		tv_alipay.setOnClickListener(this);
		tv_bank.setOnClickListener(this);
	}

	@Override
	public void initData() {
		//默认设置银行卡绑定
		tv_bank.setChecked(true);
		channelType = "bankCard";
		//按配置显示各绑定方式   默认显示银行卡绑定
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // A channel row is visible only when its stored flag equals "1", case ignored; the bank
        // flag's reads fall back to "1" when unset, the Alipay flag's to "0".
        if (ValidateUtil.isNotNull(sharePreferenceUtils.getString("shopWalletPopHasCard", "1")) &&
				"1".equalsIgnoreCase(sharePreferenceUtils.getString("shopWalletPopHasCard", "1"))) {
			ll_bank.setVisibility(View.VISIBLE);
		} else {
			ll_bank.setVisibility(View.GONE);
		}
		if (ValidateUtil.isNotNull(sharePreferenceUtils.getString("shopWalletPopHasWx", "0")) &&
				"1".equalsIgnoreCase(sharePreferenceUtils.getString("shopWalletPopHasWx", "1"))) {
			ll_weixin.setVisibility(View.VISIBLE);
		} else {
			ll_weixin.setVisibility(View.GONE);
		}
		if (ValidateUtil.isNotNull(sharePreferenceUtils.getString("shopWalletPopHasAli", "0")) &&
				"1".equalsIgnoreCase(sharePreferenceUtils.getString("shopWalletPopHasAli", "0"))) {
			ll_alipay.setVisibility(View.VISIBLE);
		} else {
			ll_alipay.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定支付宝、微信或银行卡信息
	 */
	private void bindZhifubao() {
		// Only the inputs of the chosen channel are read and checked; any empty one shows a toast
		// and returns before a request is sent.
		if("alipay".equals(channelType)){
			//支付宝
			alipay = ed_id.getText() + "";
			alipayRealName = ed_name.getText() + "";
			// Clears the openId cached by getZhifubaoWeixin, so an Alipay bind sends it empty.
			tenpayopenId = "";
			if (TextUtils.isEmpty(alipay) || TextUtils.isEmpty(alipayRealName)) {
				ToastUtil.showToast(this, "请完善您的信息！");
				return;
			}
		}else if("wx".equals(channelType)){
			//微信
			tenpay = ed_id.getText() + "";
			tenpayRealName = ed_name.getText() + "";
			if (TextUtils.isEmpty(tenpay)||TextUtils.isEmpty(tenpayRealName)) {
				ToastUtil.showToast(this, "请完善您的信息！");
				return;
			}
		}else{
			//银行卡
			bankUserName = ed_name.getText().toString();
			bankName = ed_opening_bank.getText().toString();
			bankCard = ed_id.getText().toString();
			if (TextUtils.isEmpty(bankUserName)|| TextUtils.isEmpty(bankName)||TextUtils.isEmpty(bankCard)) {
				ToastUtil.showToast(this, "请完善您的信息！");
				return;
			}
		}
		sysCommon.showProgressDialog(this);
		// All eight values go in one request whatever the channel; those not read above keep what
		// earlier steps stored, so, for example, the bank fields loaded by getZhifubaoWeixin
		// travel along with an Alipay bind.
		ApiManagementActions.bindZhifubao(alipay, alipayRealName, tenpay, tenpayopenId, tenpayRealName, bankUserName,
				bankName, bankCard,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print(responseInfo.result.toString());
						CommonRequestResultBean bindBean = new Gson().fromJson(responseInfo.result,
								CommonRequestResultBean.class);
						// Status 1 means success; any other status shows the server's error text
						// and leaves the screen open for another try.
						if (1 == bindBean.getStatus()) {
							ToastUtil.showToast(ZhifubaoActivity.this, "绑定成功");

							// Posts a CommonEvent with a channel-specific numeric code, carrying
							// the bound id or card number and the name, to EventBus subscribers
							// elsewhere.
							if("alipay".equals(channelType)){
								//支付宝
								EventBus.getDefault().post(new CommonEvent(17,alipay,alipayRealName));
							}else if("wx".equals(channelType)){
								//微信
								EventBus.getDefault().post(new CommonEvent(46,tenpay,tenpayRealName));
							}else{
								//银行卡
								EventBus.getDefault().post(new CommonEvent(73,bankCard,bankUserName));
							}
							onBackPressed();
						} else {
							ToastUtil.showToast(ZhifubaoActivity.this, bindBean.getError());
						}
						// Reached on both status branches; on success this runs after
						// onBackPressed.
						sysCommon.hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						sysCommon.hideProgressDialog();
						// The exception message comes first, then the failure text.
						ToastUtil.showToast(ZhifubaoActivity.this, error.getMessage() + "绑定失败");
					}
                });
	}

	/**
	 * 获取支付宝、微信和银行卡信息
	 */
	private void getZhifubaoWeixin() {
		sysCommon.showProgressDialog(this);
		ApiManagementActions.getBalance(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.print(responseInfo.result);
				BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
				// All three channels' details are cached, but only the bank ones go into the
				// inputs, matching the bank card preselected in initData.
				if (blanceBean.getStatus() == 1) {
					payNumber = "" + blanceBean.getInfo().getAlipay();
					payName = blanceBean.getInfo().getAlipayRealName();
					weiName = blanceBean.getInfo().getTenpayRealName();
					weiNumber="" + blanceBean.getInfo().getTenpay();
					// Stored in the same field bindZhifubao sends, so a WeChat bind reuses this
					// openId.
					tenpayopenId = "" + blanceBean.getInfo().getTenpayopenId();
					//设置银行卡信息
					bankName = blanceBean.getInfo().getBankName();
					bankUserName = blanceBean.getInfo().getBankUserName();
					bankCard = blanceBean.getInfo().getBankCard();
					ed_id.setText(bankCard);
					ed_name.setText(bankUserName);
					ed_opening_bank.setText(bankName);
				} else {
					// On a non-1 status nothing is cached and the inputs keep their current text.
					ToastUtil.showToast(ZhifubaoActivity.this, blanceBean.getError());
				}
				sysCommon.hideProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				sysCommon.hideProgressDialog();
				ToastUtil.showToast(ZhifubaoActivity.this, error.getMessage());
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_do:
			bindZhifubao();
			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		// A row tap flips the checkbox and refills the inputs only when the channel was not yet
		// selected, so tapping the selected row again keeps whatever was typed; the setChecked
		// calls after the if/else leave it checked either way.
		case R.id.ll_alipay:
			// The opening-bank input belongs only to bank card, so it is hidden for Alipay and
			// WeChat.
			ll_opening_bank.setVisibility(View.GONE);
			if(tv_alipay.isChecked()){
				//已选择支付宝
				tv_alipay.setChecked(false);
			}else{
				//未选择支付宝,赋值
				tv_alipay.setChecked(true);
				ed_id.setText(payNumber);
			    ed_name.setText(payName);
			}
			tv_alipay.setChecked(true);
			tv_weixin.setChecked(false);
			tv_bank.setChecked(false);
			channelType = "alipay";
			break;
		// A direct tap on the checkbox always refills the inputs from the cache, even when that
		// channel was already selected.
		case R.id.tv_alipay:
			ll_opening_bank.setVisibility(View.GONE);
			tv_alipay.setChecked(true);
			tv_weixin.setChecked(false);
			ed_id.setText(payNumber);
			ed_name.setText(payName);
			channelType = "alipay";
			break;
		// Same toggle pattern as the Alipay row, using the cached WeChat values.
		case R.id.ll_weixin:
			ll_opening_bank.setVisibility(View.GONE);
			if(tv_weixin.isChecked()){
				//已选择微信
				tv_weixin.setChecked(false);
			}else{
				//未选择微信,赋值
				tv_weixin.setChecked(true);
				ed_id.setText(weiNumber);
				ed_name.setText(weiName);
			}
			tv_weixin.setChecked(true);
			tv_alipay.setChecked(false);
			tv_bank.setChecked(false);
			channelType = "wx";
			break;
		case R.id.tv_weixin:
			ll_opening_bank.setVisibility(View.GONE);
			tv_weixin.setChecked(true);
			tv_alipay.setChecked(false);
			ed_id.setText(weiNumber);
			ed_name.setText(weiName);
			channelType = "wx";
			break;
		// Same toggle pattern as the other rows; here the opening-bank input is also shown and
		// filled from the cache.
		case R.id.ll_bank:
			if(tv_bank.isChecked()){
				//已选择银行卡
				tv_bank.setChecked(false);
			}else{
				//未选择银行卡,赋值
				tv_bank.setChecked(true);
				ed_id.setText(bankCard);
				ed_name.setText(bankUserName);
				ed_opening_bank.setText(bankName);
			}
			ll_opening_bank.setVisibility(View.VISIBLE);
			tv_bank.setChecked(true);
			tv_alipay.setChecked(false);
			tv_weixin.setChecked(false);
			channelType = "bank";
			break;
		// Always refills all three inputs from the bank values cached by getZhifubaoWeixin,
		// replacing anything typed.
		case R.id.tv_bank:
			ll_opening_bank.setVisibility(View.VISIBLE);
			tv_bank.setChecked(true);
			tv_weixin.setChecked(false);
			tv_alipay.setChecked(false);
			ed_id.setText(bankCard);
			ed_name.setText(bankUserName);
			ed_opening_bank.setText(bankName);
			channelType = "bank";
			break;
		}
	}
}
