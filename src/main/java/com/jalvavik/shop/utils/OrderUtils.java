/*
 * Helpers for order screens: open an order or group-order detail activity with the order number as
 * an extra, turn order-status and payment-type codes into labels from string resources, and fetch
 * an order's details from the server. Which detail screen opens depends on the system version from
 * SysMetaDataUtils. getOrderInfo reports back only through the optional CallBackInterface and
 * through toasts, and never hands the parsed order to the caller.
 */
package com.jalvavik.shop.utils;

import android.content.Context;
import android.content.Intent;

import com.common.other.CallBackInterface;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.NewOrder.GroupOrderInfoActivity;
import com.jalvavik.bdsh.activity.NewOrder.OrderDetailActivity;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.order.OrderDetailActivityV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class OrderUtils {
    //跳订单详情
    public static void gotoOrderInfo(Context context, String orderNo, Integer orderType) {
        // Version 2 opens OrderDetailActivityV2 and every other version opens OrderDetailActivity.
        // Both get the same "orderNo" and "orderType" extra keys.
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        switch (sysVersion) {
            case 2:
                Intent intent = new Intent(context, OrderDetailActivityV2.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", orderType);
                context.startActivity(intent);
                break;

            default:
                Intent intent1 = new Intent(context, OrderDetailActivity.class);
                intent1.putExtra("orderNo", orderNo);
                intent1.putExtra("orderType", orderType);
                context.startActivity(intent1);
                break;
        }
    }
    /**
     * The group-order screen opens for every system version, and it receives only the order
     * number.
     */
    public static void gotoGroupOrder(Context context, String orderNo) {
        Intent intent1 = new Intent(context, GroupOrderInfoActivity.class);
        intent1.putExtra("orderNo", orderNo);
        context.startActivity(intent1);
    }

    public static String getOrderStatusName(Context mContext,int orderStatus) {
        // Stays null for any code other than 21, 8, 4 and 9, so callers get null rather than an
        // empty string for an unlisted status.
        String statusStr = null;
        switch (orderStatus) {
            case 21:
                statusStr = mContext.getResources().getString(R.string.Postman_Is_Picking_Up);
                break;
            case 8:
                statusStr = mContext.getResources().getString(R.string.Postman_Has_Received_Orders);
                break;
            case 4:
                statusStr = mContext.getResources().getString(R.string.Order_cancelled);
                break;
            case 9:
                statusStr = mContext.getResources().getString(R.string.Order_OK);
                break;
            default:
                break;
        }
        return statusStr;
    }

    public static String getPayTypeName(Context mContext, String payType) {
        // When StringUtils.isEmpty reports payType empty, the result stays "" and no label is
        // looked up.
        String payTypeStr ="";
        if (!StringUtils.isEmpty(payType)) {
            switch (payType) {
                case "4":
                case "wx":
                    payTypeStr = mContext.getResources().getString(R.string.Wechat);
                    break;
                case "arrive":
                    payTypeStr = mContext.getResources().getString(R.string.HuoDao_FuKuan);
                    break;
                // Four codes, including the numeric "3", all resolve to the same R.string.Alypay
                // label.
                case "3":
                case "alipay":
                case "ali":
                case "alipay_wap":
                    payTypeStr = mContext.getResources().getString(R.string.Alypay);
                    break;
                case "alipay_qr": // 支付宝扫码支付
                    payTypeStr = mContext.getResources().getString(R.string.Alipay_receipt_QR_code);
                    break;
                case "wx_pub_qr": // 微信扫码支付
                    payTypeStr = mContext.getResources().getString(R.string.WeChat_payment_receipt_QR_code);
                    break;
                case "wx_gzh": // 微信公众号支付
                    payTypeStr = mContext.getResources().getString(R.string.WeChat_public_account);
                    break;
                case "wx_xcx": // 微信小程序支付
                    payTypeStr = mContext.getResources().getString(R.string.WeChat_Mini_Program);
                    break;
                case "wallet":
                    payTypeStr = mContext.getResources().getString(R.string.Wallet_balance);
                    break;
                case "bankCard":
                    payTypeStr = mContext.getResources().getString(R.string.Bank_card);
                    break;
                case "transit":
                    payTypeStr = mContext.getResources().getString(R.string.credit_card);
                    break;
                case "stripe":
                    payTypeStr = mContext.getResources().getString(R.string.stripe);
                    break;
                default:
                    // Reached for any non-empty code not listed above, so a new payment code shows
                    // as unpaid until it gets its own case.
                    payTypeStr = mContext.getResources().getString(R.string.unpaid);
            }
        }
        return payTypeStr;
    }

    public static void getOrderInfo(Context context, String orderNo, CallBackInterface callBackInterface) {
        // When ValidateUtil.isNull rejects orderNo, a toast is shown and no request is sent, and
        // no callback method is called.
        if (ValidateUtil.isNull(orderNo)) {
            ToastUtil.showToast(context, "订单号不能为空");
        } else {
            ApiNewOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // onLoad runs before the body is parsed, on every successful response whatever
                    // its status, so a loading state ended here ends even when the status is not
                    // 1.
                    if (callBackInterface != null) {
                        callBackInterface.onLoad();
                    }
                    OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                    // Only status 1 counts as success and triggers doSome. Any other status shows
                    // the server's error text in a toast and calls neither doSome nor onFail.
                    if (1 == bean.getStatus()) {
                        if (callBackInterface != null) {
                            callBackInterface.doSome();
                        }
                    } else {
                        ToastUtil.showToast(context, bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Transport failures show a generic network message and then call onFail;
                    // onLoad is not called on this path.
                    ToastUtil.showToast(context, "网络连接错误,请重试");
                    if (callBackInterface != null) {
                        callBackInterface.onFail();
                    }
                }
            });
        }
    }
}
