package com.jalvavik.shop.activity.manager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.bean.BusinessCircleInfoBean;
import com.jalvavik.shop.bean.OperaSignBean;
import com.jalvavik.shop.utils.DialogFactory;
import com.jalvavik.shop.utils.GsonFormatUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class BusinessCircleDetailsActivity extends BaseActivity implements View.OnClickListener{

    public class EXTRA_CODE {
        public static final String S_ID = "id";
        public static final String S_STATUS = "status";
    }

    private TextView mTvBack;
    private TextView mTvMainTitle;
    private ImageView mActivityBussnesscircledetailsImg;
    private TextView mActivityBussnesscircledetailsName;
    private TextView mActivityBussnesscircledetailsTime;
    private TextView mActivityBussnesscircledetailsRate;
    private Button mActivityBussnesscircledetailsBtAgree;
    private Button mActivityBussnesscircledetailsBtDisagree;
    private String signStates;
    private BusinessCircleInfoBean.InfoBean.SquareInfoBean squareInfo;
    private String businessCircleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussnesscircledetails);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setVisibility(View.VISIBLE);
        mTvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        mActivityBussnesscircledetailsImg = (ImageView) findViewById(R.id.activity_bussnesscircledetails_img);
        mActivityBussnesscircledetailsName = (TextView) findViewById(R.id.activity_bussnesscircledetails_name);
        mActivityBussnesscircledetailsTime = (TextView) findViewById(R.id.activity_bussnesscircledetails_time);
        mActivityBussnesscircledetailsRate = (TextView) findViewById(R.id.activity_bussnesscircledetails_rate);
        mActivityBussnesscircledetailsBtAgree = (Button) findViewById(R.id.activity_bussnesscircledetails_bt_agree);
        mActivityBussnesscircledetailsBtDisagree = (Button) findViewById(R.id.activity_bussnesscircledetails_bt_disagree);
    }

    @Override
    public void initData() {
        mTvMainTitle.setText(R.string.SignBussinessCircle);
        businessCircleId = getIntent().getStringExtra(EXTRA_CODE.S_ID);
        signStates = getIntent().getStringExtra(EXTRA_CODE.S_STATUS);
        if (ValidateUtil.isNotNull(signStates)) {
            if (signStates.equals("10")) {
                mActivityBussnesscircledetailsBtAgree.setVisibility(View.GONE);
                mActivityBussnesscircledetailsBtDisagree.setText(getResources().getString(R.string.Termination));
            }
        }
        initSignInfo();
    }

    private void initSignInfo() {
        ApiManagementActions.getSignInfo(this, businessCircleId, new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("签约商圈信息", responseInfo.result);
                BusinessCircleInfoBean infoBean = GsonFormatUtil.getBean(responseInfo.result, BusinessCircleInfoBean.class);
                if ("1".equals(infoBean.getStatus())) {
                    BusinessCircleInfoBean.InfoBean info = infoBean.getInfo();
                    if (info != null) {
                        squareInfo = info.getSquareInfo();
                        initData2View(info);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void operaSign(String disAgreeReason, String signState) {
        ApiManagementActions.operaSignRequest(this, businessCircleId, disAgreeReason, signState, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("操作签约商圈", responseInfo.result);
                OperaSignBean bean = GsonFormatUtil.getBean(responseInfo.result, OperaSignBean.class);
                if ("1".equals(bean.getStatus())) {
                    ToastUtils.showShort(getResources().getString(R.string.SignBusiness_OperaSuccess));
                    finish();
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private void initData2View(BusinessCircleInfoBean.InfoBean info) {
        try {
            BusinessCircleInfoBean.InfoBean.SquareInfoBean squareInfo = info.getSquareInfo();
            Glide.with(this).load(squareInfo.getImageUrl()).into(mActivityBussnesscircledetailsImg);
            mActivityBussnesscircledetailsName.setText(squareInfo.getShopName());
            double rate = Double.valueOf(info.getShopDivideRate());
            mActivityBussnesscircledetailsTime.setText(getResources().getString(R.string.SigninBussinessCircle_Tiem) + " " + DateTimeUtils.timeStamp2Date(Long.valueOf(info.getCreateTime())));
            mActivityBussnesscircledetailsRate.setText(getResources().getString(R.string.SigninBussinessCircle_Rate) + " " + rate + "%");
        } catch (Exception e) {

        }
    }

    private void initListener () {
        mTvBack.setOnClickListener(this);
        mActivityBussnesscircledetailsBtAgree.setOnClickListener(this);
        mActivityBussnesscircledetailsBtDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.activity_bussnesscircledetails_bt_agree:
                operaSign(null, "10");
                break;
            case R.id.activity_bussnesscircledetails_bt_disagree:
                if(signStates.equals("10")){
                    jieyue();
                }else{
                    showDisagreeDialog();
                }
                break;
        }
    }

    private void jieyue() {
        ApiManagementActions.signJieYue(this, businessCircleId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("操作签约商圈", responseInfo.result);
                OperaSignBean bean = GsonFormatUtil.getBean(responseInfo.result, OperaSignBean.class);
                if ("1".equals(bean.getStatus())) {
                    ToastUtils.showShort(getResources().getString(R.string.SignBusiness_OperaSuccess));
                    finish();
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
}

    private void showDisagreeDialog() {
        DialogFactory.showEditTextDialog(this, getResources().getString(R.string.notifyTitle), getResources().getString(R.string.SignBusiness_DisagreeHint),
                getResources().getString(com.hyphenate.easeui.R.string.cancel), getResources().getString(R.string.SignBusiness_Ok), "", new DialogFactory.EditTextDialogCallBack() {

                    @Override
                    public void onCancleClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOkClick(Dialog dialog, String inputText) {
                        ToastUtils.showShort(inputText);
                        operaSign(inputText, "-10");
                        dialog.dismiss();
                    }
                });
}
}
