/*
 * Shows an update dialog with title, notes and Sure/cancel buttons, reporting taps through
 * VersionCallBackInterface. When the cancel button is hidden, as for a forced update, Sure keeps
 * the dialog open and swaps itself for a progress bar and percentage label, which the caller then
 * feeds through setProgress. Otherwise Sure closes the dialog before calling doSure.
 */
package com.common.CheckVersionV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalin.kujiangshop.R;

/**
 * 版本更新弹窗：提示有新版本，点更新后（强制更新时）在弹窗里显示下载进度
 */
public class PopWindowCheck {

    /**
     * Views are kept in fields because setProgress updates them after show returns.
     */
    private Activity context;
    private AlertDialog dialog;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_sure;
    private TextView tv_cancel;
    private ProgressBar pb_version_progress;
    private TextView tv_version_progress;

    public PopWindowCheck(Activity context) {
        this.context = context;
    }

    /**
     * @param title      标题
     * @param content    更新说明
     * @param cancelable 能否用返回键关闭
     * @param showSure   是否显示“更新”按钮
     * @param showCancel 是否显示“取消”按钮（强制更新时不显示，点更新后弹窗留着显示进度）
     * @param callBack   doSure 点了更新，doCancel 点了取消
     */
    public void show(String title, String content, boolean cancelable, boolean showSure, final boolean showCancel,
                     final VersionCallBackInterface callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_version_check, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        pb_version_progress = view.findViewById(R.id.pb_version_progress);
        tv_version_progress = view.findViewById(R.id.tv_version_progress);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_sure.setText(context.getResources().getString(R.string.Sure));
        tv_cancel.setText(context.getResources().getString(R.string.cancel));
        tv_sure.setVisibility(showSure ? View.VISIBLE : View.GONE);
        tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // A maximum of 100 lets the value passed to setProgress be used directly as a percentage.
        pb_version_progress.setMax(100);
        pb_version_progress.setVisibility(View.GONE);
        tv_version_progress.setVisibility(View.GONE);

        // The content view is set after show() so AlertDialog's own layout, installed on first
        // show, does not replace it.
        dialog = new AlertDialog.Builder(context).create();
        // cancelable only governs the back key; touching outside never closes the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showCancel decides the flow: with cancel visible Sure simply closes the dialog;
                // without it the dialog stays up as the download progress view.
                if (showCancel) {
                    dialog.dismiss();
                } else {
                    // 强制更新：留着弹窗显示下载进度
                    tv_sure.setVisibility(View.GONE);
                    pb_version_progress.setVisibility(View.VISIBLE);
                    tv_version_progress.setVisibility(View.VISIBLE);
                    // Starts the display at 0% right away; this works because the dialog is still
                    // showing.
                    setProgress(0);
                }
                // doSure runs after the progress views are visible, so progress reported from it
                // lands on views already on screen.
                callBack.doSure();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.doCancel();
            }
        });
    }

    /**
     * 下载进度（0-100），弹窗已关时不显示
     */
    public void setProgress(int progress) {
        // Ignored before show and after dismiss, so late download updates do nothing once the
        // dialog is gone; it touches views, so it must run on the main thread.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        pb_version_progress.setProgress(progress);
        // For example 45 shows as 45%.
        tv_version_progress.setText(progress + "%");
    }
}
