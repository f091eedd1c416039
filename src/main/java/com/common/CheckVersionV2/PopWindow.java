/*
 * Shows a home announcement dialog with title, text, an optional image and two buttons, reporting
 * through CallBackInterface: onFail when the host Activity is finishing, onLoad once shown, doSome
 * after OK. The cancel button only closes the dialog.
 */
package com.common.CheckVersionV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.other.CallBackInterface;
import com.eltalin.kujiangshop.R;

/**
 * 首页公告/广告弹窗：标题、内容、图片，一个确定按钮和一个关闭按钮
 */
public class PopWindow {

    private Context context;
    private AlertDialog dialog;
    private TextView tv_sure;

    public PopWindow(Context context) {
        this.context = context;
    }

    /**
     * 显示弹窗；显示后回调 onLoad，不能显示（页面已关）回调 onFail，点确定回调 doSome 并关闭
     */
    public void showPop(String title, String content, String imgUrl, final CallBackInterface callBack) {
        // Showing a dialog on a finishing Activity fails, so the caller is told through onFail and
        // nothing is inflated.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            callBack.onFail();
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_home_advert, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_title.setText(title);
        tv_content.setText(content);
        // An empty URL hides the image view so the dialog shrinks to title and text.
        if (TextUtils.isEmpty(imgUrl)) {
            iv_image.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgUrl).into(iv_image);
        }
        tv_sure.setText(context.getResources().getString(R.string.OK));
        tv_cancel.setText(context.getResources().getString(R.string.cancel));

        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would otherwise replace this view.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        // A default ColorDrawable is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before doSome, so the callback can open another page without the
                // dialog on top.
                dialog.dismiss();
                callBack.doSome();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Called only after both listeners are set, while the dialog is already on screen.
        callBack.onLoad();
    }

    /**
     * 改确定按钮的文字（如有链接时改为“查看详情”）
     */
    public void setSureButtonText(String text) {
        // tv_sure is assigned in showPop, so this must be called after it.
        tv_sure.setText(text);
    }
}
