/*
 * Wraps a dark-themed AlertDialog that hosts the UniversalLoadingView from the dialog_loading
 * layout, so callers can show a loading overlay and later switch it to empty, failed or hidden.
 * show must run before dismiss, empty or failed, because those methods use the holder and dialog
 * that show creates. Each show call builds a new dialog and holder and replaces the previous
 * references.
 */
package com.jalvavik.bdsh.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.kujiangshop.R;

public class PopLoading {
	private Context context;
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
	/**
	 * Set only by show; empty, failed and dismiss all go through it.
	 */
	private ViewHolder holder;

	public PopLoading(Context context) {
		super();
		this.context = context;
	}

	static class ViewHolder {
		UniversalLoadingView loadingView;

		ViewHolder(View view) {
			loadingView = view.findViewById(R.id.loadingView);
		}
	}

	public void show() {
		@SuppressLint("InflateParams")
		LayoutInflater factory = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		View view = factory.inflate(R.layout.dialog_loading, null);
		holder = new ViewHolder(view);
		holder.loadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
			@Override
			public void reload() {
			}
		});
		dialog = builder.create();
		dialog.show();
		// 让窗口可获得焦点并可弹出软键盘
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Window window = dialog.getWindow();
		// The inflated view becomes the whole window content after the dialog is shown, and the
		// default ColorDrawable has colour 0, which makes the window background transparent.
		window.setContentView(view);
		window.setBackgroundDrawable(new ColorDrawable());
	}

	public void dismiss() {
		// The loading view is switched to GONE before the dialog itself closes.
		holder.loadingView.postLoadState(UniversalLoadingView.State.GONE);
		dialog.dismiss();
	}

	/**
	 * 空
	 */
	public void empty() {
		holder.loadingView.postLoadState(UniversalLoadingView.State.LOADING_EMPTY);
	}

	/**
	 * 加载失败
	 */
	public void failed() {
		holder.loadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
	}

}
