/*
 * Shows one order's partial refund request to the shop so it can accept or reject it. It reads the
 * order number, total, shop id, receipt data and order details from the launching intent, then
 * fetches the refund record from the server and fills in the status, reason, refunded goods and
 * amount. Accept calls partCancelPass with the server's amount, or with the typed amount when the
 * custom-amount setting is on. Reject calls partCancelRefus with the text in et_content.
 * getBalance also lowers the item counts in pintInfoBean by the refunded quantities, so that after
 * a successful accept printOrderInfo can request a Wi-Fi print and, if enabled, print the adjusted
 * receipt over Bluetooth.
 */
package com.jalvavik.shop.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.BTPrint.BTPrintUtils;
import com.common.GPPrint.PintInfoBean;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.adapter.RefundGoodsAdapter;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.CommonRequestResultBean;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.MyListView;
import com.jalvavik.shop.bean.RefundOrderInfoListBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：部分退款
 */

public class PartialRefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_refuse)
    Button btn_refuse;
    @BindView(R.id.mylistview)
    MyListView mylistview;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @BindView(R.id.tv_refundPrice)
    TextView tv_refundPrice;
    /**
     * Rebuilt on every successful getBalance that returns data, so each reload replaces the list
     * shown in mylistview.
     */
    private RefundGoodsAdapter orderDetailAdapter;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;

    /**
     * Replaced in initData by the intent extra, which may be null; the fetch, accept and reject
     * requests all send it.
     */
    private String orderNo="";
    /**
     * Stays empty until getBalance receives a refund record, then holds that record's order number
     * for the accept and reject requests.
     */
    private String backOrderNo="";
    /**
     * Set by getBalance from the server's refund amount; partCancelPass overwrites it with the
     * et_money text only when isShopRefundPartDIY is true.
     */
    private String backTotalPrice="";
    private String shopId="";
    private boolean isShopRefundPartDIY =false;  //是否开启了自定义部分退款金额设置
    /**
     * The initial instance is discarded in initData, which assigns the intent extra and so may
     * leave this null; getBalance edits its item list in place.
     */
    private PintInfoBean pintInfoBean = new PintInfoBean();//打印小票数据
    /**
     * Read from preferences in initData; printOrderInfo attempts Bluetooth printing only when it
     * is true.
     */
    private boolean isStartBluePrient = false;
    private BTPrintUtils btPrintUtils = null;
    /**
     * Assigned nowhere else in this class, so both Bluetooth print calls receive false.
     */
    private boolean QRcode = false;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Read only when the order status extra is "9", to work out the after-sales window.
     */
    private OrderDetailBean.InfoBean orderInfo;

    /**
     * Intent extra keys that the launching screen must use; initData reads every one of them.
     */
    public class EXTRA_CODE {
        public static final String S_ORDERNO = "orderNo";
        public static final String S_TOTALMONEY = "totalMoney";
        public static final String S_SHOPID = "shopId";
        public static final String BEAN_PRINTINFOBEAN = "pintInfoBean";
        public static final String S_ORDER_STATUS = "orderStatus";
        public static final String ORDER_INFO = "orderInfo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must happen before
        // initView and initData touch the bound views.
        setContentView(R.layout.activity_partial_refund);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration lets onEventMainThread receive CommonEvent posts; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Partial_refund));
        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        // The shared printer helper is kept for printOrderInfo, which may connect it and print
        // through it.
        btPrintUtils = BTPrintUtils.getInstance();
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        orderNo=getIntent().getStringExtra(EXTRA_CODE.S_ORDERNO);
        // The total is shown with the currency unit only when the extra is non-empty; otherwise
        // the label keeps its layout text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TOTALMONEY))) {
            tv_totalPrice.setText(getIntent().getStringExtra(EXTRA_CODE.S_TOTALMONEY)+sysCommon.getMoneyUnit(this));
        }

        //是否开启了自定义退款金额
        String  ShopRefundPartDIY=SharePreferenceMethodUtils.getShopRefundPartDIY();
        // Only the exact value "1" shows ll_money and turns on the custom amount. Null, empty or
        // any other value keeps the server amount for accept.
        if(!TextUtils.isEmpty(ShopRefundPartDIY)){
            if(ShopRefundPartDIY.equals("1")){//开启
                ll_money.setVisibility(View.VISIBLE);
                isShopRefundPartDIY=true;
            }
        }

        isStartBluePrient = SharePreferenceMethodUtils.getIsStartBluePrint();
        // If the extra is missing, pintInfoBean becomes null; getBalance and printOrderInfo both
        // check for that.
        pintInfoBean = (PintInfoBean) getIntent().getSerializableExtra(EXTRA_CODE.BEAN_PRINTINFOBEAN);
        orderInfo =(OrderDetailBean.InfoBean)getIntent().getSerializableExtra(EXTRA_CODE.ORDER_INFO);
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        // For status "9", both buttons are hidden and shown again only inside the after-sales
        // window. For other statuses, the buttons keep their layout visibility.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ORDER_STATUS))){
            if(getIntent().getStringExtra(EXTRA_CODE.S_ORDER_STATUS).equals("9")){
                btn_refuse.setVisibility(View.GONE);
                btn_ok.setVisibility(View.GONE);

                //售后时效
                if(orderInfo.getSettlementCycle()!=null) {
                    // The reference time is the first non-null of postman finish, shop finish, pay
                    // and creation time. If all are null, the buttons stay hidden.
                    Long finshTime=null;
                    if(orderInfo.getPostmanFinishTime()!=null){
                        finshTime=orderInfo.getPostmanFinishTime();
                    }else if(orderInfo.getShopFinishTime()!=null){
                        finshTime=orderInfo.getShopFinishTime();
                    }else  if(orderInfo.getPayTime()!=null){
                        finshTime=orderInfo.getPayTime();
                    }else  if(orderInfo.getCreateTime()!=null){
                        finshTime=orderInfo.getCreateTime();
                    }
                    long currentTime=System.currentTimeMillis();
                    if(finshTime!=null){
                        // The long division truncates before conversion to double, so 3.5 days
                        // (302,400,000 ms divided by 86,400,000) counts as 3.
                        double day=(currentTime-finshTime)/ (60 * 60 * 24 * 1000) ;
                        // The check is strict: with a cycle of 7, an elapsed 3 shows the buttons
                        // again, while an elapsed 7 keeps them hidden.
                        if(orderInfo.getSettlementCycle()>day){
                            btn_refuse.setVisibility(View.VISIBLE);
                            btn_ok.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Runs last because the request needs orderNo and the callback edits pintInfoBean, and
        // both are set above.
        getBalance();
    }


    /**
     * EventBus delivers every CommonEvent here on the main thread; only key 18 reloads the refund
     * data and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent v) {
        switch (v.getKey()) {
            case 18:
                getBalance();
                break;
        }
    }

    /**
     * Fetches the refund records for orderNo and uses only the first one. A non-1 status shows the
     * server error, and an empty list leaves the screen unchanged.
     */
    public void getBalance() {
        ApiManagementActions.getCancelOrderInfoList(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            System.out.print("部分退款信息："+responseInfo.result);
                RefundOrderInfoListBean mBean = new Gson().fromJson(responseInfo.result, RefundOrderInfoListBean.class);
                if (mBean.getStatus() == 1) {
                    if(mBean.getData()!=null&&mBean.getData().size()>0){
                        RefundOrderInfoListBean.DataBean mDataBean=new RefundOrderInfoListBean.DataBean();
                        mDataBean=mBean.getData().get(0);
                        tv_refundPrice.setText( mDataBean.getBackTotalMoney() + "元");
                        // Prefills the editable amount with the server's value, so with a custom
                        // amount the user starts from what was requested.
                        et_money.setText(""+mDataBean.getBackTotalMoney());
                        backTotalPrice=""+mDataBean.getBackTotalMoney();
                        // When no rejection reason is stored, a default text fills et_content,
                        // which lets the reject button pass its empty-text check.
                        if(!TextUtils.isEmpty(mDataBean.getReBackReason())){
                            et_content.setText(mDataBean.getReBackReason());
                        }else{
                            et_content.setText(GetTextUtil.getResText(PartialRefundActivity.this,R.string.Missing_Reason_For_Rejection));
                        }
                        if(!TextUtils.isEmpty(mDataBean.getBackReason())){
                            tv_note.setText(GetTextUtil.getResText(PartialRefundActivity.this,R.string.reason_for_return)+mDataBean.getBackReason());
                        }else{
                            tv_note.setVisibility(View.GONE);
                        }

                        // Status 1 only changes the label. Statuses 2 and 3 also lock the reason
                        // field and hide both buttons, overriding the visibility chosen in
                        // initData, because this callback arrives later.
                        if(mDataBean.getIsPartCancelApply()==1){
                            tv_status.setText(GetTextUtil.getResText(PartialRefundActivity.this,R.string.Refund_Application));

                        }else  if(mDataBean.getIsPartCancelApply()==2){
                            tv_status.setText(GetTextUtil.getResText(PartialRefundActivity.this,R.string.Refunded));

                            et_content.setEnabled(false);
                            btn_refuse.setVisibility(View.GONE);
                            btn_ok.setVisibility(View.GONE);
                        }else if(mDataBean.getIsPartCancelApply()==3) {
                            tv_status.setText(GetTextUtil.getResText(PartialRefundActivity.this,R.string.Refund_rejected));
                            et_content.setEnabled(false);
                            btn_refuse.setVisibility(View.GONE);
                            btn_ok.setVisibility(View.GONE);
                        }
                        backOrderNo=mDataBean.getOrderNo();
                        // The adapter receives only goods with a positive refunded count, through
                        // filterCancelGoods.
                        orderDetailAdapter = new RefundGoodsAdapter(PartialRefundActivity.this, filterCancelGoods(mDataBean.getCancelGoodsList()));
                        mylistview.setAdapter(orderDetailAdapter);

                        //退款后商品数量更新
                        for (int i=0;i<mDataBean.getCancelGoodsList().size();i++) {
                            RefundOrderInfoListBean.DataBean.CancelGoodsListBean mCancelGoodsListBean=mDataBean.getCancelGoodsList().get(i);
                            if(mCancelGoodsListBean.getBackTotalCount()>0){
                                if(pintInfoBean != null && pintInfoBean.getList() != null && pintInfoBean.getList().size()>0 ){
                                    for (int j=0;j<pintInfoBean.getList().size();j++){
                                        if(pintInfoBean.getList().get(j).getId().equals(""+mCancelGoodsListBean.getGoodsId())){
                                            int count=Integer.parseInt(pintInfoBean.getList().get(j).getNum())-mCancelGoodsListBean.getBackTotalCount();
                                            if(count>0){
                                                pintInfoBean.getList().get(j).setNum(""+count);
                                            }else{
                                                pintInfoBean.getList().remove(j);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // Set whenever a record was returned, whatever that record's own
                        // isPartCancelApply value is.
                        if (pintInfoBean != null) {
                            pintInfoBean.setIsPartCancelApply(1);
                        }

                    }

                } else {
                    ToastUtil.showToast(PartialRefundActivity.this, mBean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure, only the exception message is shown and the fields keep
                // their earlier values.
                ToastUtil.showToast(PartialRefundActivity.this, e.getMessage());
            }
        });
    }





    /**
     * Always returns a new list, possibly empty. It is empty when ValidateUtil.isAbsList rejects
     * the input; otherwise it drops null entries and entries whose refunded count is null or not
     * above zero.
     */
    private List<RefundOrderInfoListBean.DataBean.CancelGoodsListBean> filterCancelGoods(List<RefundOrderInfoListBean.DataBean.CancelGoodsListBean> cancelGoodsList) {
        ArrayList<RefundOrderInfoListBean.DataBean.CancelGoodsListBean> backGoodsList = new ArrayList<RefundOrderInfoListBean.DataBean.CancelGoodsListBean>();
        if (ValidateUtil.isAbsList(cancelGoodsList)) {
            for (RefundOrderInfoListBean.DataBean.CancelGoodsListBean cancelGoodsListBean : cancelGoodsList) {
                if (cancelGoodsListBean != null && cancelGoodsListBean.getBackTotalCount() != null && (cancelGoodsListBean.getBackTotalCount() > 0))
                    backGoodsList.add(cancelGoodsListBean);
            }
        }
        return backGoodsList;
    }


    public void partCancelPass(){

        // With the custom amount on, an empty trimmed et_money shows a toast and sends no request.
        // With it off, backTotalPrice is whatever getBalance stored, or "" if it never did.
        if(isShopRefundPartDIY) {
            backTotalPrice = et_money.getText().toString().trim();
            if (TextUtils.isEmpty(backTotalPrice)) {
              ToastUtil.showToast(PartialRefundActivity.this,"请输入同意退款金额");
               return;
            }
        }

        ApiManagementActions.partCancelPass(orderNo,backOrderNo,backTotalPrice, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean mBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (mBean.getStatus() == 1) {
                    ToastUtil.showToast(PartialRefundActivity.this,  getResources().getString(R.string.Refunded));
                    // Printing starts before the screen closes, so the Bluetooth prints run while
                    // the activity is still showing. The Wi-Fi result toast arrives later through
                    // mContext.
                    printOrderInfo();
                    PartialRefundActivity.this.onBackPressed();
                } else {
                    ToastUtil.showToast(PartialRefundActivity.this, mBean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PartialRefundActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Sends the raw et_content text; onClick rejects only an empty string, so a reason made of
     * spaces is still sent.
     */
    public void partCancelRefus(){
        ApiManagementActions.partCancelRefus(orderNo,backOrderNo,et_content.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean mBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (mBean.getStatus() == 1) {
                    ToastUtil.showToast(PartialRefundActivity.this,  getResources().getString(R.string.Refund_rejected));
                    PartialRefundActivity.this.onBackPressed();
                } else {
                    ToastUtil.showToast(PartialRefundActivity.this, mBean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PartialRefundActivity.this, e.getMessage());
            }
        });
    }

    /** 同意退款后打印更新后的小票 */
    private void printOrderInfo() {


        //wifi打印
        ApiManagementActions.wifiPeint(pintInfoBean != null ? pintInfoBean.getOrderNo() : orderNo,shopId,new RequestCallBack<String>() {
            // The Wi-Fi print request uses the receipt's order number when pintInfoBean exists and
            // orderNo otherwise. Status 1 shows success, any other status shows the server error,
            // and the progress dialog is hidden in both cases.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PrinterListBean mBean = new Gson().fromJson(responseInfo.result, PrinterListBean.class);
                if (1 == mBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.wifi_print_successful));
                } else {
                    ToastUtil.showToast(mContext, mBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure, the dialog is hidden and a generic connection error is shown
                // instead of the exception text.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

        if (isStartBluePrient) {//当且仅当使用蓝牙打印时才执行
            // A connect to the saved address is made only when getIsBlueTooth returns false; when
            // it is true, no connect call is made here.
            boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();
            if (!isLJ) {
                String bluetoothAddr = SharePreferenceMethodUtils.getPrintBluetoothAddress();
                btPrintUtils.connect(bluetoothAddr);
            }

            // Without receipt data nothing is printed and a connection error toast is shown.
            if(pintInfoBean==null){
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }else {
                if (btPrintUtils != null) {
                    String num = SharePreferenceMethodUtils.getPrintNum();
                    // The format is compared with the localized "Universal" string: equal selects
                    // Print_Ex, anything else selects Print_ExV2.
                    String format = SharePreferenceMethodUtils.getPrintFormat( getResources().getString(R.string.Universal));
                    try {
                        // The copy count comes from preferences. For example, "2" prints twice,
                        // while "0" or a negative number prints nothing.
                        Integer mNum = Integer.parseInt(num);

                        if (mNum > 0) {
                            for(int i=0;i<mNum;i++){
                                if(format.equals( getResources().getString(R.string.Universal))) {
                                    btPrintUtils.Print_Ex(pintInfoBean,QRcode);
                                }else {
                                    btPrintUtils.Print_ExV2(pintInfoBean,QRcode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception from parsing the count or from a print call inside the loop
                        // leads to one further print in the same format.
                        e.printStackTrace();
                        if(format.equals( getResources().getString(R.string.Universal))) {
                            btPrintUtils.Print_Ex(pintInfoBean,QRcode);
                        }else {
                            btPrintUtils.Print_ExV2(pintInfoBean,QRcode);
                        }
                    }
                }

            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:

                partCancelPass();
                break;
            case R.id.btn_refuse:
                // Rejection needs a non-empty reason; the text is not trimmed before the check.
                if( TextUtils.isEmpty(et_content.getText().toString())){
                    ToastUtil.showToast(PartialRefundActivity.this, getResources().getString(R.string.refusal_of_refund));
                }else{
                    partCancelRefus();
                }
                break;

        }
    }
}
