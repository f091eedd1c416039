/*
 * Lists in-progress orders for one chosen building, lets the user tick orders, and prints the
 * ticked ones either locally over Bluetooth or by asking the server to print them over WiFi.
 * Nothing loads until a building is returned from SelectBuildingNumberActivity; then
 * getShopIngOrderList fetches 20-order pages into orderInfoList, wrapped as OrderInfo rows that
 * carry a selection flag. Printing copies the selected beans into printOrderInfoList as a queue.
 * The Bluetooth path drains that queue in one loop. The WiFi path sends one order per request and
 * continues only when a CommonEvent with key 120 comes back through EventBus, so the registration
 * in onCreate and the unregistration in onDestroy bound that chain.
 */
package com.jalvavik.shop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.BTPrint.BTPrintUtils;
import com.common.GPPrint.PintInfoBean;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiProcesseActions;
import com.jalvavik.bdsh.base.BaseActivity;
import com.jalvavik.bdsh.bean.PrinterListBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DateTimeUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.StringUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.adapter.BatchPrintOrderListAdapter;
import com.jalvavik.shop.bean.GameAwardBean;
import com.jalvavik.shop.bean.GoodsBean;
import com.jalvavik.shop.bean.OrderInfoBean;
import com.jalvavik.shop.bean.OrderListBean;
import com.jalvavik.shop.fragment.IngOrderListFragmentV2;
import com.jalvavik.shop.fragment.OverOrderListFragmentV2;
import com.jalvavik.shop.utils.DialogFactory;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 批量打印
 */

public class BatchPrintingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 排序升降序
     */
    private int sortType = SORT_TYPE.ASC;
    /**
     * Sort codes sent to the server as text, so ASC becomes "1" and DESC becomes "0"; sortType
     * starts at ASC to match the ascending label set in initData.
     */
    private class SORT_TYPE{
        /**降序*/
        public static final int DESC = 0;
        /**升序*/
        public static final int ASC = 1;
    }

    private View rootView;
    private TextView back;
    private TextView mainTitle;
    private TextView selectBuildingNumber;
    private PullToRefreshListView pullToRefreshListView;
    private CheckBox selectAll;
    private Button btnBatchPrint;
    private TextView sortTypeText;
    private TextView orderQuantity;

    private BatchPrintOrderListAdapter adapter;

    /**订单列表*/
    private List<OrderInfo> orderInfoList = new ArrayList<>();

    /**用于批量打印*/
    private List<OrderInfoBean> printOrderInfoList = new ArrayList<>();

    /**
     * Read from the launching intent in initData; it picks group or shop orders and is passed to
     * the adapter and to the order-detail screen.
     */
    private int orderType = OverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP ;

    /**
     * Tags the building-picker launch so onActivityResult can tell its reply apart from others.
     */
    private final int requestCode = 100;

    /**
     * One-based page number of the last requested page; it goes up before a load-more request and
     * back down if that request fails.
     */
    private int page = 1;

    private final int pageSize = 20;

    /**
     * Server-reported total of matching orders, compared with the loaded row count in loadMore to
     * decide whether another page exists.
     */
    private int orderTotalCount = 0;

    /**
     * Derived from orderType in initData and sent to the list request as 1 for group orders and 0
     * otherwise.
     */
    private boolean isGroupOrder = false;

    /**楼号ID，-1表示未选择*/
    private int agentAddressId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_printing);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        rootView = (View) findViewById(R.id.system_bar_tint);
        back = (TextView) findViewById(R.id.tv_back);
        mainTitle = (TextView) findViewById(R.id.tv_main_title);
        selectBuildingNumber = (TextView) findViewById(R.id.tv_select_building_number);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        selectAll = (CheckBox) findViewById(R.id.cb_select_all);
        sortTypeText = (TextView) findViewById(R.id.tv_sort_type);
        btnBatchPrint = (Button) findViewById(R.id.btn_batch_print);
        orderQuantity = (TextView) findViewById(R.id.tv_order_quantity);

        mainTitle.setText(R.string.batch_print_order);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        selectBuildingNumber.setOnClickListener(this);
        sortTypeText.setOnClickListener(this);
        btnBatchPrint.setOnClickListener(this);

        // Ticking or unticking the header box sets the flag on every loaded row, then redraws the
        // list so the row checkboxes follow.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelectedForAll(isChecked);
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        sortTypeText.setText(R.string.sort_ascending);

        //初始化的时候，进入的哪个列表,从此处读
        orderType = getIntent().getIntExtra(IngOrderListFragmentV2.EXTRA_CODE.I_ORDER_TYPE, OverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_SHOP);
        // Only TYPE_GROUP counts as a group order; any other intent value, or a missing one, which
        // defaults to TYPE_SHOP, gives false.
        isGroupOrder = (orderType == OverOrderListFragmentV2.EXTRA_CODE_VALUE.TYPE_GROUP);

        View textEntryView = LayoutInflater.from(this).inflate(R.layout.pulltorefreshview_common_empty, null);
        pullToRefreshListView.setEmptyView(textEntryView);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.onRefreshComplete();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });

        // The adapter receives orderInfoList itself; tapping a row with a non-empty order number
        // opens that order's detail screen.
        adapter = new BatchPrintOrderListAdapter(this, orderType, orderInfoList, new BatchPrintOrderListAdapter.GrabOnClick() {

            @Override
            public void onClick(String orderNo) {
                if (ValidateUtil.isNotNull(orderNo)) {
                    OrderUtils.gotoOrderInfo(BatchPrintingActivity.this, orderNo, orderType);
                }
            }
        });
        pullToRefreshListView.setAdapter(adapter);

        // Shared Bluetooth helper used by printByBluetooth to connect and send each receipt.
        btPrintUtils = BTPrintUtils.getInstance();
        if(btPrintUtils.getmService()==null){
        }
    }

    private BTPrintUtils btPrintUtils;
    /**
     * Passed to every Bluetooth print call; nothing in this class sets it to anything but false.
     */
    private boolean QRcode = false;

    /**
     * 获取订单列表
     * @param isAbs 是否加载下一页
     */
    private void getShopIngOrderList(boolean isAbs, boolean isGroupOrder, int sort_type, long agent_address_id){
        // A load-more request advances the page before sending; a reload resets to page 1 and
        // unticks select-all, whose listener then clears the flag on all current rows.
        if (isAbs) {
            page++;
        } else {
            page =1;
            //刷新后，清除全选
            selectAll.setChecked(false);
        }
        // The sort code is sent as text, so ASC goes as "1". The group flag goes as 1 or 0 and the
        // building id as a long.
        ApiProcesseActions.ShopIngList("0", pageSize, page, sort_type + "", isGroupOrder ? 1 : 0, agent_address_id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("进行中订单数据", responseInfo.result);
                OrderListBean orderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (orderListBean != null) {
                    // Status 1 marks success; any other status shows the server's error text and
                    // undoes the page increment of a load-more.
                    if (1 == orderListBean.getStatus()) {
                        if (orderListBean.getTotalCount() != null) {
                            // The total is updated only when the response carries one; otherwise
                            // the previous value stays for loadMore's check.
                            orderTotalCount = orderListBean.getTotalCount();
                        }

                        if (orderInfoList == null){
                            orderInfoList = new ArrayList<>();
                        }

                        //转成带选中状态的OrderInfo
                        if(ValidateUtil.isAbsList(orderListBean.getData())){
                            List<OrderInfo> orderInfoList2;
                            // Appended rows are built in a fresh list so the rows already loaded
                            // are kept. They start unselected even when the select-all box is
                            // ticked.
                            if (isAbs) {
                                 orderInfoList2 = new ArrayList<>();
                                orderInfoList2 = packingOrderInfoList(orderListBean.getData(), orderInfoList2);
                                orderInfoList.addAll(orderInfoList2);
                            } else {
                                // packingOrderInfoList clears and refills the list it is given and
                                // returns it, so orderInfoList stays the same object handed to the
                                // adapter.
                                orderInfoList = packingOrderInfoList(orderListBean.getData(), orderInfoList);
                            }
                        } else if (!isAbs) {
                            // An empty first page empties the list, so a building with no orders
                            // shows the empty view; an empty extra page adds nothing.
                            orderInfoList.clear();
                        }
                        // Shows the number of loaded rows, not the server total. For example,
                        // after the first page of a 45-order result it reads 20.
                        orderQuantity.setText(String.valueOf(orderInfoList.size()));
                        adapter.notifyDataSetChanged();
                    } else {
                        // Rolling back page keeps a failed load-more from skipping a page on the
                        // next pull.
                        if (isAbs) {
                            page--;
                        }
                        ToastUtil.showToast(BatchPrintingActivity.this, orderListBean.getError());
                    }
                    // The pull indicator is closed only here, after a response that parsed into a
                    // bean.
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("列表数据出错", s);
                // Same rollback as the error-status branch, so a failed page 2 request leaves page
                // at 1 and the next pull asks for page 2 again.
                if (isAbs) {
                    page--;
                }
                finishRefresh();
            }
        });
    }


    private void finishRefresh() {
        // Posted to the list view with a 100 ms delay instead of called directly, so it runs after
        // the current call returns.
        pullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 100L);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (ValidateUtil.isAbsList(orderInfoList)) {
            // For example, with 40 rows loaded and a total of 40, the pull only shows the no-more
            // message; with 20 rows of 45, page 2 is requested.
            if (orderInfoList.size() >= orderTotalCount){
                ToastUtil.showToast(BatchPrintingActivity.this, getResources().getString(R.string.no_more));
                finishRefresh();
            }else if (agentAddressId != -1) {
                getShopIngOrderList(true, isGroupOrder, sortType, agentAddressId);
            }
        } else {
            // An empty list also counts as nothing more to load, so pull-up on an empty screen
            // only shows the message.
            ToastUtil.showToast(BatchPrintingActivity.this, getResources().getString(R.string.no_more));
            finishRefresh();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Without a building there is nothing to reload, so the pull indicator is simply closed.
        if (agentAddressId != -1) {
            getShopIngOrderList(false, isGroupOrder, sortType, agentAddressId);
        } else {
            finishRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_building_number:
                // The picked building comes back in onActivityResult under requestCode 100.
                startActivityForResult(new Intent(this, SelectBuildingNumberActivity.class), requestCode);
                break;
            case R.id.tv_sort_type:
                changeSortType();
                break;
            case R.id.btn_batch_print:
                prepareToPrintOrder();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 准备批量打印
     */
    private void prepareToPrintOrder() {
        // With no loaded rows the user sees the no-selection tip.
        if(!ValidateUtil.isAbsList(orderInfoList)){
            DialogFactory.showTipsPopupWindow(mContext, getResources().getString(R.string.no_select_order), rootView);
        }else {
            // The queue is rebuilt on every press, which also drops any orders left over from an
            // earlier run that stopped on an error.
            if(printOrderInfoList == null){
                printOrderInfoList = new ArrayList<>();
            }else {
                printOrderInfoList.clear();
            }
            //将要打印的订单装进等待打印列表
            for(OrderInfo orderInfo : orderInfoList){
                // Only rows whose flag is set are queued, in list order, and their beans are
                // queued rather than the wrappers.
                if(orderInfo != null && orderInfo.isSelected()){
                    printOrderInfoList.add(orderInfo.getOrderInfoBean());
                }
            }
            if(printOrderInfoList.size() < 1){
                DialogFactory.showTipsPopupWindow(mContext, getResources().getString(R.string.no_select_order), rootView);
            }else{
                // A stored preference chooses the route: the Bluetooth path prints the whole queue
                // locally, the other path goes through the server.
                if(SharePreferenceMethodUtils.getIsStartBluePrint()){
                    //如果是选择蓝牙打印
                    batchPrintByBluetooth();
                }else {
                    if(ValidateUtil.isAbsList(printOrderInfoList)){
                        sysCommon.showProgressDialog(BatchPrintingActivity.this);
                        // Only the first order is sent here. The rest stay queued until each
                        // success posts event 120 and onEventMainThread sends the next.
                        OrderInfoBean orderInfoBean = printOrderInfoList.remove(0);
                        printByWifi(orderInfoBean.getOrderNo(), orderInfoBean.getShopId()+"");
                    }
                }
            }
        }
    }

    /**
     * 切换排序
     */
    private void changeSortType(){
        // Flips between the two codes, 1 to 0 or 0 to 1, and relabels the toggle to match.
        sortType = SORT_TYPE.ASC == sortType ? SORT_TYPE.DESC : SORT_TYPE.ASC;
        if(sortType == SORT_TYPE.ASC){
            sortTypeText.setText(R.string.sort_ascending);
        }else {
            sortTypeText.setText(R.string.sort_descending);
        }
        // A new order is fetched only when a building is already chosen, and the list is reloaded
        // from page 1.
        if (agentAddressId != -1) {
            getShopIngOrderList(false, isGroupOrder, sortType, agentAddressId);
        }
    }

    /**
     * 将OrderInfoBean转成 OrderInfo类
     * @param orderInfoBeanList originList
     */
    private List<OrderInfo> packingOrderInfoList(List<OrderInfoBean> orderInfoBeanList, List<OrderInfo> order2List){
        // When the source is null or empty the target list is returned untouched, not cleared.
        // Null beans are skipped and every new row starts unselected.
        if(ValidateUtil.isAbsList(orderInfoBeanList)){
            if(order2List == null){
                order2List = new ArrayList<>();
            }else{
                order2List.clear();
            }
            for(OrderInfoBean order : orderInfoBeanList){
                if(order != null){
                    order2List.add(new OrderInfo(order, false));
                }
            }
        }
        return order2List;
    }


    /**
     * Only rows already loaded are changed; rows fetched later keep their own false flag.
     */
    private void setSelectedForAll(boolean isSelected){
        if(ValidateUtil.isAbsList(orderInfoList)){
            for(OrderInfo orderInfo : orderInfoList){
                if(orderInfo != null){
                    orderInfo.setSelected(isSelected);
                }
            }
        }
    }

    /**
     * 使用蓝牙批量打印
     */
    private void batchPrintByBluetooth(){
        if(ValidateUtil.isAbsList(printOrderInfoList)){
            sysCommon.showProgressDialog(BatchPrintingActivity.this);


            // Orders are removed one by one from the front and printed in selection order on the
            // calling thread. The progress dialog closes only after the last one returns.
            while (ValidateUtil.isAbsList(printOrderInfoList)) {
                OrderInfoBean orderInfoBean = printOrderInfoList.remove(0);
                PintInfoBean pintInfoBean = loadPintInfo(orderInfoBean);
                printByBluetooth(pintInfoBean);
            }

            sysCommon.hideProgressDialog();
        }
    }

    /**
     * 使用蓝牙打印
     */
    private void printByBluetooth(PintInfoBean pintInfo){
        // The preference read here decides whether to connect; when it is false, connect is called
        // with the stored address before each order.
        boolean isLJ = SharePreferenceMethodUtils.getIsBlueTooth();


        if (!isLJ) {
            String bluetoothAddr =  SharePreferenceMethodUtils.getPrintBluetoothAddress();
            btPrintUtils.connect(bluetoothAddr);
        }

        // A null receipt shows a network error toast, though loadPintInfo as written always
        // returns an object.
        if (pintInfo == null) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
        } else {
            if (btPrintUtils != null) {
                String tPrintNum = SharePreferenceMethodUtils.getPrintNum();
                String tPrintFormat =  SharePreferenceMethodUtils.getPrintFormat(getResources().getString(R.string.Universal));
                try {
                    // The copy count is a stored string. "2" prints the receipt twice, while "0"
                    // or a negative value prints nothing.
                    Integer printNum = Integer.parseInt(tPrintNum);
                    if (printNum.intValue() > 0) {
                        for (int i = 0; i < printNum.intValue(); i++) {
                            // Receipts use Print_Ex when the stored format equals the Universal
                            // string, which is also the default when none is stored; any other
                            // format uses Print_ExV2.
                            if (tPrintFormat.equals(getResources().getString(R.string.Universal))) {
                                btPrintUtils.Print_Ex(pintInfo, QRcode);
                            } else {
                                btPrintUtils.Print_ExV2(pintInfo, QRcode);
                            }
                        }
                    }
                } catch (Exception e) {
                    // If the count cannot be parsed, for example an empty string, the receipt is
                    // printed once in the chosen format.
                    e.printStackTrace();
                    if (tPrintFormat.equals(getResources().getString(R.string.Universal))) {
                        btPrintUtils.Print_Ex(pintInfo, QRcode);
                    } else {
                        btPrintUtils.Print_ExV2(pintInfo, QRcode);
                    }
                }
            }
        }
    }

    /**
     * 加载打印信息
     */
    private PintInfoBean loadPintInfo(OrderInfoBean orderInfoBean) {
        // Copies one order into the receipt bean used by the Bluetooth printer, using stored
        // preferences for language, discount display, delivery slot and footer note.
        PintInfoBean pintInfo = new PintInfoBean();
        String pintTitle = "";
        String curLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // The localized shop name is used only for a non-"cn" language with localized data
        // present, and falls back to the plain name when the parsed value is empty.
        if(ValidateUtil.isNotNull(curLanguage) && !curLanguage.equals("cn") && ValidateUtil.isNotNull(orderInfoBean.getShopNameLang())){
            //外文登录
            pintTitle = LanguageUtils.getGsonString(orderInfoBean.getShopNameLang());
            if(ValidateUtil.isNull(pintTitle)){
                pintTitle = orderInfoBean.getShopName();
            }
        }else {
            pintTitle = orderInfoBean.getShopName();
        }
        pintInfo.setTitle(pintTitle);
        // The discount preference is stored on the receipt as its string form, "true" or "false".
        pintInfo.isZhekou =SharePreferenceMethodUtils.getIsShowZheKouTip() + "";
        pintInfo.setBuyer(orderInfoBean.getBuyer());
        pintInfo.setBuyerPhone(orderInfoBean.getTelephone());
        pintInfo.setBuyerAddress(orderInfoBean.getAddress());
        pintInfo.setBuyerRoomAddress(orderInfoBean.getAddress2());
        pintInfo.setOrderNo(orderInfoBean.getOrderNo());
        pintInfo.setCanJuCount(orderInfoBean.getCanJuCount());
        pintInfo.setCanJuPrice(orderInfoBean.getCanJuPrice());

        // The daily number and all amounts are turned into strings with + "".
        pintInfo.setOrderPreNo(orderInfoBean.getPreDayNo() + "");
        pintInfo.setPacketPrice(orderInfoBean.getPacketPrice());
        pintInfo.setIsZiQu(orderInfoBean.getIsZiQu());
        pintInfo.setShopPhone(orderInfoBean.getShopPhone());

        String createTimeDesc = DateTimeUtils.timeStamp2Date(orderInfoBean.getCreateTime());
        pintInfo.setOrderTime(createTimeDesc);

        // A pick-up time of 0 prints the as-soon-as-possible text; any other value is formatted as
        // a date.
        String wantTime = 0 == orderInfoBean.getZiQuTime() || TextUtils.isEmpty(orderInfoBean.getZiQuTime() + "") ?
                this.getResources().getString(R.string.As_soon_as_possible) :
                DateTimeUtils.timeStamp2Date(orderInfoBean.getZiQuTime());

        String psTimeOpen = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();

        // When the stored flag is "1" and the order has a delivery slot, the slot text replaces
        // the pick-up time.
        if (ValidateUtil.isNotNull(psTimeOpen) && psTimeOpen.equals("1") && ValidateUtil.isNotNull(orderInfoBean.getDeliveryTimeSlot())) {
            //开启配送时段时打印配送时段
            pintInfo.setWantTime(orderInfoBean.getDeliveryTimeSlot());
        } else {
            pintInfo.setWantTime(wantTime);
        }


        pintInfo.setTotalCount(orderInfoBean.getTotalCount() + "");//菜品数量
        pintInfo.setTotalMoney(orderInfoBean.getTotalMoney() + "");
        pintInfo.setPayMoney(orderInfoBean.getTotalPrice() + "");
        pintInfo.setDeliveryMoney(orderInfoBean.getDeliveryPrice() + "");
        pintInfo.setAwardMoney(orderInfoBean.getAwardMoney() + "");
        pintInfo.setNote(orderInfoBean.getNote() + "");
        pintInfo.setIsAppointment(orderInfoBean.getIsAppointment());
        pintInfo.setIsRefundApply(orderInfoBean.getIsRefundApply());
        pintInfo.setOrderStatus(orderInfoBean.getOrderStatus());
        //最后备注
        String printDescs = SharePreferenceMethodUtils.getPrintNote();
        pintInfo.setDescs(printDescs);

        String orderPayType = "";
        String payTypeTemp = orderInfoBean.getPayType();
        // For the payment type "yiyi" the second payment type is used instead; the chosen code is
        // turned into a display name, and an empty code leaves the name empty.
        if(!StringUtils.isEmpty(payTypeTemp) && payTypeTemp.equals("yiyi")){
            payTypeTemp = orderInfoBean.getPayType2();
        }
        if(!StringUtils.isEmpty(payTypeTemp)){
            orderPayType = OrderUtils.getPayTypeName(this,payTypeTemp);
        }
        pintInfo.setPayType(orderPayType);


        List<GoodsBean> mGoodsBeans = orderInfoBean.getGoods();
        // Item lines and promotion lines are set only when the order has goods; with no goods the
        // receipt carries neither list.
        if (mGoodsBeans != null && mGoodsBeans.size() > 0) {

            List<PintInfoBean.PintDetailBean> pintDetails = new ArrayList<PintInfoBean.PintDetailBean>();

            for (int i = 0; i < mGoodsBeans.size(); i++) {
                if (mGoodsBeans.get(i) != null) {
                    PintInfoBean.PintDetailBean pintDetail = new PintInfoBean.PintDetailBean();
                    String goodsTitle = mGoodsBeans.get(i).getName();
                    if (ValidateUtil.isNotNull(mGoodsBeans.get(i).getSpecs())) {
                        pintDetail.setSpecs(mGoodsBeans.get(i).getSpecs());
                    }

                    if (ValidateUtil.isNotNull(mGoodsBeans.get(i).getGoodsAttrVals())) {
                        pintDetail.setAttrVals(mGoodsBeans.get(i).getGoodsAttrVals());
                    }

                    // Item names switch to the localized name under the same language rule as the
                    // title, but with no fallback if parsing returns nothing.
                    if(ValidateUtil.isNotNull(curLanguage) && !curLanguage.equals("cn") && ValidateUtil.isNotNull(mGoodsBeans.get(i).getNameLang())){
                        goodsTitle = LanguageUtils.getGsonString(mGoodsBeans.get(i).getNameLang());
                    }
                    pintDetail.setName(goodsTitle);
                    pintDetail.isZheKou =  mGoodsBeans.get(i).isZhekou + "";
                    pintDetail.setPrice(mGoodsBeans.get(i).getGoodsPrice() + "");
                    pintDetail.setNum(mGoodsBeans.get(i).getTotalCount() + "");
                    pintDetail.setId( mGoodsBeans.get(i).getGoodsId() + "");
                    pintDetail.setSkuid(mGoodsBeans.get(i).getSkuid());
                    pintDetails.add(pintDetail);
                }
            }

            pintInfo.setList(pintDetails);

            List<GameAwardBean> gameAwardBeanListPrint = null;
            List<String> gamesList = new ArrayList<>();
            if (orderInfoBean.getGameAward() != null) {
                gameAwardBeanListPrint = orderInfoBean.getGameAward();

                for (int i = 0; i < gameAwardBeanListPrint.size(); i++) {
                    // Types 1 and 3 print as Full + threshold + Less + award, and types 2 and 4 as
                    // Full + threshold + Gift + goods name. For example, type 1 with a threshold
                    // of 30 and an award of 5 gives Full30Less5 in the app's own strings. Other
                    // types add no line.
                    if (gameAwardBeanListPrint.get(i).getGameType() == 1) {
                        String jian = this.getResources().getString(R.string.Full)
                                + gameAwardBeanListPrint.get(i).getRang()
                                + this.getResources().getString(R.string.Less)
                                + gameAwardBeanListPrint.get(i).getAward();
                        gamesList.add(jian);
                    } else if (gameAwardBeanListPrint.get(i).getGameType() == 2) {
                        String zeng = this.getResources().getString(R.string.Full)
                                + gameAwardBeanListPrint.get(i).getRang()
                                + this.getResources().getString(R.string.Gift)
                                + gameAwardBeanListPrint.get(i).getGoodsName();
                        gamesList.add(zeng);
                    } else if (gameAwardBeanListPrint.get(i).getGameType() == 3) {
                        String shouJian = this.getResources().getString(R.string.Full)
                                + gameAwardBeanListPrint.get(i).getRang()
                                + this.getResources().getString(R.string.Less)
                                + gameAwardBeanListPrint.get(i).getAward();
                        gamesList.add(shouJian);


                    } else if (gameAwardBeanListPrint.get(i).getGameType() == 4) {
                        String shouZeng = this.getResources().getString(R.string.Full)
                                + gameAwardBeanListPrint.get(i).getRang()
                                + this.getResources().getString(R.string.Gift)
                                + gameAwardBeanListPrint.get(i).getGoodsName();
                        gamesList.add(shouZeng);


                    }

                }
            }

            pintInfo.setGamesList(gamesList);
        }
        return pintInfo;
    }

    /**
     * 使用wifi打印
     * @param orderNo 订单编号
     * @param shopId 店铺ID
     */
    private void printByWifi(String orderNo, String shopId){
        // Asks the server to print one order. On success it posts CommonEvent 120, which drives
        // the next step of the batch.
        ApiManagementActions.wifiPeint(orderNo, shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("WiFi打印", responseInfo.result);
                PrinterListBean printerListBean = new Gson().fromJson(responseInfo.result,
                        PrinterListBean.class);
                if (printerListBean != null && 1 == printerListBean.getStatus()) {
                    // The success toast shows only when the queue is already empty, meaning this
                    // was the last order of the batch.
                    if(!ValidateUtil.isAbsList(printOrderInfoList)){
                        ToastUtil.showToast(mContext, getResources().getString(R.string.wifi_print_successful));
                    }
                    EventBus.getDefault().post(new CommonEvent(120));
                } else {
                    // An error status ends the batch: the dialog closes, the printer-setup tip
                    // shows, and the remaining queued orders are not sent.
                    sysCommon.hideProgressDialog();
                    DialogFactory.showTipsPopupWindow(mContext, getResources().getString(R.string
                            .confirm_set_wifi_print_ok), rootView);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also stops the chain; the dialog closes and the orders still
                // queued stay unsent until the next print press rebuilds the queue.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    /**
     * 批量打印任务完成
     */
    public void onEventMainThread(CommonEvent event) {
        // EventBus delivers this on the main thread; only key 120, the WiFi success receipt, is
        // handled.
        switch (event.getKey()) {
            //WIFI打印回执
            case 120:
                // Sends the next queued order, or closes the progress dialog once the queue is
                // empty, ending the batch.
                if(ValidateUtil.isAbsList(printOrderInfoList)){
                    OrderInfoBean orderInfoBean = printOrderInfoList.remove(0);
                    //递归
                    printByWifi(orderInfoBean.getOrderNo(), orderInfoBean.getShopId()+"");
                }else {
                    sysCommon.hideProgressDialog();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the building-picker request is handled; a cancelled picker leaves
        // the building and list as they were.
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            if(data != null){
                String name = data.getStringExtra(SelectBuildingNumberActivity.BuildingInfoKey.KEY_NAME);
                // A missing id gives -1, which keeps the screen in its "no building" state and
                // skips the load.
                agentAddressId = data.getIntExtra(SelectBuildingNumberActivity.BuildingInfoKey.KEY_ID, -1);
                selectBuildingNumber.setText(name);
                if (agentAddressId != -1) {
                    getShopIngOrderList(false, isGroupOrder, sortType, agentAddressId);
                }
            }

        }
    }

    /**
     * Wraps one order bean with the checkbox state shown by the list; the flag is set from
     * select-all and read by prepareToPrintOrder.
     */
    public class OrderInfo {

        private OrderInfoBean orderInfoBean;
        private boolean isSelected = false;

        public OrderInfo(OrderInfoBean orderInfoBean, boolean isSelected){
            this.orderInfoBean = orderInfoBean;
            this.isSelected = isSelected;
        }


        public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
            this.orderInfoBean = orderInfoBean;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public OrderInfoBean getOrderInfoBean() {
            return orderInfoBean;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so WiFi print receipts stop
        // reaching this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
