/*
 * Shared pop-up helpers. One is an AlertDialog with a text field whose confirm button hands
 * trimmed, non-empty input to a callback. Two are PopupWindows: a confirm window with OK and
 * cancel callbacks, and a tips window with a single close button. Both windows come from
 * newPopupWindow, a full-screen, focusable window over a dimmed backdrop that closes when the
 * backdrop is tapped. The parent view is used only to anchor the window at screen center.
 */
package com.jalvavik.shop.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;

/**
 * 公共弹窗组件
 */
public class DialogFactory {


    /**
     * 获取一个输入型的dialog
     */
    public static void showEditTextDialog(Context context, @NonNull String title, String hint, String cancleText, String okText, String type, final EditTextDialogCallBack editTextDialogCallBack){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_edittext, null);
        if (!TextUtils.isEmpty(type)) {
            // Any non-empty type selects the password layout, not only EXTRA_CODE.S_PASSWORD,
            // because the value is never compared.
            view = View.inflate(context, R.layout.dialog_edittext_password, null);
        }
        // Both layouts must define these four ids, or findViewById returns null and the calls that
        // follow fail.
        final TextView dialog_edittext_tv_title = view.findViewById(R.id.dialog_edittext_tv_title);
        final EditText dialog_edittext_et_reason = view.findViewById(R.id.dialog_edittext_et_reason);
        TextView dialog_edittext_tv_cancle = view.findViewById(R.id.dialog_edittext_tv_cancle);
        TextView dialog_edittext_tv_ok = view.findViewById(R.id.dialog_edittext_tv_ok);
        dialog_edittext_tv_title.setText(title);

        //判断文本是否显示
        if (!TextUtils.isEmpty(cancleText)) {
            // A null or empty label hides the button entirely rather than showing a default label.
            dialog_edittext_tv_cancle.setVisibility(View.VISIBLE);
            dialog_edittext_tv_cancle.setText(cancleText);
        } else {
            dialog_edittext_tv_cancle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(okText)) {
            dialog_edittext_tv_ok.setVisibility(View.VISIBLE);
            dialog_edittext_tv_ok.setText(okText);
        }else {
            dialog_edittext_tv_ok.setVisibility(View.GONE);
        }

        //判断输入框中是否显示相应的提示
        if (!TextUtils.isEmpty(hint)) {
            dialog_edittext_et_reason.setHint(hint);
        }

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // With no callback, neither button gets a listener, so the dialog can only be closed by
        // back or an outside touch, which AlertDialog allows by default.
        if (editTextDialogCallBack != null){
            //事件.
            dialog_edittext_tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  editTextDialogCallBack.onCancleClick(alertDialog);
                }
            });

            dialog_edittext_tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only input trims to empty. It shows the toast and leaves the
                    // dialog open.
                    String reason = dialog_edittext_et_reason.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtils.showShort("拒绝原因不能为空");
                        return;
                    }
                    // Neither button handler dismisses the dialog, so the callback receives it and
                    // is responsible for closing it.
                    editTextDialogCallBack.onOkClick(alertDialog,reason);
                }
            });
        }
        alertDialog.show();
    }

    /**
     * 输入型dialog回调
     */
    public interface EditTextDialogCallBack{
        void onCancleClick(Dialog dialog);
        void onOkClick(Dialog dialog,String inputContent);
    }


    /**
     * A non-static inner class holding a constant that callers can pass as type. Access goes
     * through the class name, and no instance is needed.
     */
    public class EXTRA_CODE {
        public static final String S_PASSWORD = "password";
    }


    /**
     *  显示确认弹窗
     */
    public static void showConfirmPopupWindow(Context context,String desc, View parent, final ConfirmDialogCallBack confirmDialogCallBack){
        // The null title hides the title view, and the null button text keeps the layout's own
        // confirm label.
        showConfirmPopupWindow(context,null,desc,parent,null,confirmDialogCallBack);
    }

    /**
     *  显示确认弹窗
     */
    public static void showConfirmPopupWindow(Context context, String title, String desc, View parent, String positiveBtnText, final ConfirmDialogCallBack confirmDialogCallBack){
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_confirm_layout, null );
        final PopupWindow confirmPopupWindow = newPopupWindow(context, contentView);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_desc = contentView.findViewById(R.id.tv_desc);
        // When positiveBtnText fails the check, the label defined in the layout stays.
        if(ValidateUtil.isNotNull(positiveBtnText)){
            tv_sure.setText(positiveBtnText);
        }
        if(ValidateUtil.isNotNull(title)){
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        tv_desc.setText(desc);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss the window before running the callback. The callback must
                // be non-null, because it is called without a check.
                confirmPopupWindow.dismiss();
                confirmDialogCallBack.onOk();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopupWindow.dismiss();
                confirmDialogCallBack.onCancel();
            }
        });

        // showAtLocation needs the parent to be attached to a window; otherwise there is no window
        // token and showing fails.
        confirmPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     *  显示提示弹窗
     */
    public static void showTipsPopupWindow(Context context,String desc, View parent){
        // The tips window has no callback. Its only action is closing, either by its button or by
        // a backdrop tap.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_tips_layout, null );
        final PopupWindow confirmPopupWindow = newPopupWindow(context, contentView);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        // The message goes into the tv_title view, since this layout is looked up with no separate
        // description view.
        tv_title.setText(desc);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopupWindow.dismiss();
            }
        });

        confirmPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @NonNull
    private static PopupWindow newPopupWindow(Context context, View contentView) {
        // MATCH_PARENT in both directions makes the window cover the whole screen. Focusable true
        // lets it take key events, so back closes it.
        PopupWindow confirmPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置系统可以相应
        confirmPopupWindow.setTouchable(true);
        // This first background is replaced further down. A non-null background is what lets
        // outside touches and back dismiss the window.
        confirmPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失
        //为了点击外部消失
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopupWindow.dismiss();
            }
        });
        //设置系统收获点击事件
        confirmPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to normal dispatch, so the listeners above
                // still fire.
                return false;
            }
        });
        // The color resource becomes the visible dimmed backdrop behind the content.
        confirmPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_50));
        return confirmPopupWindow;
    }


    public  interface ConfirmDialogCallBack{
        void onOk();
        void onCancel();
    }

}
