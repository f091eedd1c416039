/*
 * Supplies the two refund-decision hooks of NewOrderBaseFragment: each sends the order number to
 * the refuse or agree endpoint and reports the outcome. The response is parsed as
 * CommonRequestResultBean. Status 1 shows a confirmation toast and posts CommonEvent key 20, which
 * ProcessedFragment handles by reloading its list. Any other status shows the server's error text.
 */
package com.jalvavik.bdsh.fragment;

import com.google.gson.Gson;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 新订单
 */
public class NewOrderFragment extends NewOrderBaseFragment {
    @Override
    protected void refundRefuse(String orderNo) {
        ApiNewOrderActions.refundRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    com.jalvavik.bdsh.bean.CommonRequestResultBean info = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == info.getStatus()) {
                        ToastUtil.showToast(getActivity(), "已拒绝退款！");
                        // Key 20 asks subscribed lists to reload so the refused order's new state
                        // appears.
                        EventBus.getDefault().post(new CommonEvent(20));
                    } else {
                        ToastUtil.showToast(getActivity(), info.getError());
                    }
                } catch (Exception e) {
                    // A body that fails to parse is only printed to the log, and the user sees no
                    // toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show a generic retry toast and post no event.
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }

    @Override
    protected void refundAgree(String orderNo) {
        // Mirrors refundRefuse; only the endpoint and the success text differ.
        ApiNewOrderActions.refundAgree(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    com.jalvavik.bdsh.bean.CommonRequestResultBean info = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == info.getStatus()) {
                        ToastUtil.showToast(getActivity(), "已同意退款！");
                        EventBus.getDefault().post(new CommonEvent(20));
                    } else {
                        ToastUtil.showToast(getActivity(), info.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }

}
