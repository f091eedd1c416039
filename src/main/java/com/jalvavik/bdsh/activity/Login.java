/*
 * Login screen variant that shows the top-right view and sends a user into the shop-opening
 * application web page.
 */
package com.jalvavik.bdsh.activity;

import android.content.Intent;
import android.view.View;

import com.common.webView.WebViewActivity;
import com.jalvavik.bdsh.activity.start.LoginActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

public class Login extends LoginActivity{

	@Override
	protected void setView() {
		// The view `tv_main_right` is hidden by default elsewhere and shown only by this subclass.
		tv_main_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setKaiDianH5(LoginBean loginBean) {
		// Stores an empty shop ID, then the token, typed password and username, before the web
		// page opens.
		SharePreferenceMethodUtils.putShareShopID("");
		SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
		SharePreferenceMethodUtils.putSharePassWord(edit_userpassword.getText().toString().trim());
		SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
		Intent intent = new Intent(this, WebViewActivity.class);
		String token = loginBean.getInfo().getToken();
		// The relative URL carries the login token, the fixed shopId -1, the shenhe page and the
		// API host so the page can call back to the server.
		intent.putExtra("url", "ferryLive/index.html?token=" + token + "&shopId=-1&__page=shenhe&appTag=tongchenggousong&u=" + ApiConstants.base_host);
		intent.putExtra("title", "开店申请");
		intent.putExtra("isNet", 0);
		intent.putExtra("isShowBack", 1);
		intent.putExtra("needLocation", 0);
		intent.putExtra("type2", "1");
		startActivity(intent);
	}
}
