/*
 * Shows a dialog with a grid password field and sends the finished code to one of two order
 * endpoints. The type passed to the constructor picks the endpoint: a non-empty type goes to
 * ApiNewOrderActions.getGroupOrderSure, and a null or empty one goes to getOrderShopVerify. popSOS
 * builds the dialog and stores it in the dialog field, which the close button and both request
 * callbacks later dismiss. The PopLoading made in the constructor covers the wait between
 * finishing the input and getting the response. A response status of 1 counts as success and leads
 * to an order screen when the response carries order info.
 */
package com.jalvavik.bdsh.utils;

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

/**
 * 应用弹窗
 * 取走提示
 */
public class TakeawayPopPassword {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private Context context;

    /**
     * Chooses the endpoint in onInputFinish. Null or empty means shop verification; any other
     * value, not only EXTRA_CODE.S_GROUP, means group order confirmation.
     */
    private String type;
    /**
     * Loading overlay shown while a request runs. Every callback path dismisses it together with
     * the dialog.
     */
    private PopLoading popLoading;
    private String verifyCode;

    public TakeawayPopPassword(Context context) {
        this.context = context;
        popLoading = new PopLoading(context);
    }

    public TakeawayPopPassword(Context context, String type) {
        this.context = context;
        this.type = type;
        popLoading = new PopLoading(context);
    }

    /**
     * Holds the type value callers pass for group orders.
     */
    public class EXTRA_CODE {
        //团购
        public static final String S_GROUP = "group";
    }

    /**
     * 取走的弹窗
     */
    public void popSOS() {
        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context);
        View convertView = factory.inflate(R.layout.dialog_takeawaypassword, null);
        ViewHolder holder = new ViewHolder(convertView);
        //关闭弹窗
        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned just below, before the dialog is shown, so it is set by the
                // time the close button can be tapped.
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        // An AlertDialog whose builder has no input view blocks the soft keyboard. Clearing these
        // flags lets the password grid, which is set as content below, receive input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, and that layout would replace a view set earlier.
        window.setContentView(convertView);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //设置密码框自动弹出
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(holder.pswView, 0);
        // The toggle after showSoftInput opens the keyboard even when the request for the grid is
        // ignored because the grid has no focus yet.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        holder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Runs once every cell of the grid is filled. The loading overlay covers the
                // request until a callback dismisses it.
                popLoading.show();
                //判断走哪个接口
                if(!TextUtils.isEmpty(type)) {
                    ApiNewOrderActions.getGroupOrderSure(psw, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            OrderDetailBean orderBean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                            // A status of 1 means success; any other status shows the server's
                            // error text in a toast.
                            if (1 == orderBean.getStatus()) {
                                // On success the event and the toast happen whether or not order
                                // info is present. Only the jump to the group order screen needs
                                // getInfo().
                                EventBus.getDefault().post(new CommonEvent(20));
                                ToastUtil.showToast(context, context.getString(R.string.Pickup_successful));//取餐成功
                                if (orderBean.getInfo() != null) {
                                    OrderUtils.gotoGroupOrder(context, orderBean.getInfo().getOrderNo());
                                }
                            } else {
                                ToastUtil.showToast(context, orderBean.getError());
                            }
                            // Both the overlay and the dialog close after either outcome, so a
                            // wrong code ends the dialog and a new attempt needs another popSOS
                            // call.
                            popLoading.dismiss();
                            dialog.dismiss();
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            popLoading.dismiss();
                            dialog.dismiss();
                            ToastUtil.showToast(context, context.getString(R.string.Network_connection_error));//网络连接失败，请稍候重试
                        }
                    });
                }else {
                    ApiNewOrderActions.getOrderShopVerify(psw, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gson = new Gson();
                            OrderDetailBean orderDetailBean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                            if (1 == orderDetailBean.getStatus()) {
                                // In this branch both the event and the jump to the order screen
                                // need order info. A success without info only closes the overlay
                                // and the dialog.
                                if (orderDetailBean.getInfo() != null) {
                                    EventBus.getDefault().post(new CommonEvent(20));
                                    // Opens the order detail screen for the returned order number,
                                    // in its shop mode.
                                    OrderUtils.gotoOrderInfo(context, orderDetailBean.getInfo().getOrderNo(), OrderDetailActivityV2.EXTRA_CODE_VALUE.TYPE_SHOP);
                                    popLoading.dismiss();
                                    dialog.dismiss();
                                }
                                popLoading.dismiss();
                                dialog.dismiss();
                            } else {
                                ToastUtil.showToast(context, orderDetailBean.getError());
                                popLoading.dismiss();
                                dialog.dismiss();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showToast(context, context.getString(R.string.Network_connection_error));
                            popLoading.dismiss();
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the views of dialog_takeawaypassword once so popSOS can wire them.
     */
    static class ViewHolder {
        GridPasswordView pswView;
        TextView tv_close;
        EditText txt_content;

        ViewHolder(View view) {
            pswView = (GridPasswordView) view.findViewById(R.id.pswView);
            tv_close = (TextView) view.findViewById(R.id.tv_close);
            txt_content = (EditText) view.findViewById(R.id.txt_content);
        }
    }
}
