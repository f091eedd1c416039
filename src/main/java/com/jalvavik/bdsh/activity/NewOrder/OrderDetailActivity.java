/*
 * Adds seller actions to the order detail screen built by OrderDetailBaseActivity: accepting an
 * order, confirming shipment, and agreeing to or refusing a refund. setView decides which buttons
 * appear from the status and the refund flag, and the tv_do click handler dispatches on the same
 * status values, so the two must change together. Each action sends a request with orderNo and, on
 * status 1, shows a toast, posts CommonEvent(20) on the default EventBus and calls getOrderDetail
 * again so the shown order is reloaded; any other status shows the server's error text.
 */
package com.jalvavik.bdsh.activity.NewOrder;

import android.view.View;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.SureOrderDetailBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class OrderDetailActivity extends OrderDetailBaseActivity{

    @Override
    protected void initOtherView() {
        // The right-hand title view is made visible for every order shown by this subclass.
        tv_main_right.setVisibility(View.VISIBLE);
        // Refusing a refund: a JSON parse exception is caught and only printed, so the user then
        // sees no toast.
        tv_refund_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiNewOrderActions.refundRefuse(orderNo, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if(1 == bean.getStatus()){
                                ToastUtil.showToast(mContext, "已拒绝退款！");
                                // Event code 20 is posted after each successful action in this
                                // class, before the detail is requested again.
                                EventBus.getDefault().post(new CommonEvent(20));
                                getOrderDetail();
                            }else{
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, "网络连接错误,请重试");
                    }
                });
            }
        });
        // Agreeing to a refund follows the same sequence as refusing, with a different endpoint
        // and toast.
        tv_refund_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiNewOrderActions.refundAgree(orderNo, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                            if(1 == bean.getStatus()){
                                ToastUtil.showToast(mContext, "已同意退款！");
                                EventBus.getDefault().post(new CommonEvent(20));
                                getOrderDetail();
                            }else{
                                ToastUtil.showToast(mContext, bean.getError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, "网络连接错误,请重试");
                    }
                });
            }
        });
        tv_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses 2 and 8 trigger a request, matching the two cases in which setView
                // shows this button; for any other status the click does nothing.
                if(2 == status){//确认接单
                    applyOrder();
                }else if(8 == status){// 确认发货
                    shipped();
                }
            }
        });
    }

    /**
     * Accepts the order for status 2; here the bean is checked for null before its status is read.
     */
    private void applyOrder(){//确认接单
        ApiNewOrderActions.getOrderShopSure(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DebugUtils.print( "确认接单"+responseInfo.result.toString());
                    Gson gson = new Gson();
                    SureOrderDetailBean bean = gson.fromJson(responseInfo.result, SureOrderDetailBean.class);
                    if (bean!=null&&1 == bean.getStatus()) {
                        ToastUtil.showToast(mContext, "接单成功");
                        EventBus.getDefault().post(new CommonEvent(20));
                        getOrderDetail();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试");
            }
        });
    }

    /**
     * Confirms shipment for status 8, and closes the progress dialog in both callbacks.
     */
    private void shipped(){//发货
        ApiNewOrderActions.shipped(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);

                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, "发货成功");
                    EventBus.getDefault().post(new CommonEvent(20));
                    getOrderDetail();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误，请稍后重试！");
            }
        });
    }

    @Override
    protected void setView(int status, int isRefundApply) {
        // The action panel shows for status 2 (accept) or 8 (ship), or when a refund is requested;
        // for example, status 5 with isRefundApply 1 shows only the two refund buttons, and status
        // 8 with isRefundApply 0 shows only "确认发货".
        if(8 == status || 1 == isRefundApply || 2 ==status){
            ll_sure.setVisibility(View.VISIBLE);
            switch (status){
                case 8:
                    tv_do.setVisibility(View.VISIBLE);
                    tv_do.setText("确认发货");
                    break;
                case 2:
                    tv_do.setVisibility(View.VISIBLE);
                    tv_do.setText("确认接单");
                    break;
                default:
                    tv_do.setVisibility(View.GONE);
                    break;
            }
            // The refund buttons depend only on isRefundApply, independent of the status switch
            // above.
            if(1 == isRefundApply){
                tv_refund_refuse.setVisibility(View.VISIBLE);
                tv_refund_agree.setVisibility(View.VISIBLE);
            }else{
                tv_refund_refuse.setVisibility(View.GONE);
                tv_refund_agree.setVisibility(View.GONE);
            }

        }else{
            // When none of the three conditions holds, the whole panel is hidden and the child
            // visibilities are left as they were.
            ll_sure.setVisibility(View.GONE);
        }
    }
}
