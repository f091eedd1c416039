/*
 * Runs the group-buy management screen, a grid of tiles that each open an order screen, the
 * scanner, a code-entry popup, a web page or a settings screen. Creating the view binds the tiles
 * first, then reads shop flags from shared preferences to drop tiles the shop may not use, and
 * asks the server for the shop's group-buy application state, which it keeps in isGroupShop. While
 * the apply-remind flag is "1" and that state is not 10, every tile click opens the application
 * flow instead of the tile's own action. Scanned codes come back through onActivityResult and are
 * sent to the server for confirmation. EventBus events and pull-to-refresh reload parts of the
 * screen.
 */
package com.jalvavik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.management.GroupBuyOrderActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiManagementActions;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.api.ApiNewOrderActions;
import com.jalvavik.bdsh.bean.OrderDetailBean;
import com.jalvavik.bdsh.bean.ShopDecorationBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.PopPassword;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.shop.activity.group.GroupBusinessActivity;
import com.jalvavik.shop.activity.group.GroupShopBannerActivity;
import com.jalvavik.shop.bean.IconBean;
import com.jalvavik.shop.utils.CloudManagerUtil;
import com.jalvavik.shop.utils.DialogFactory;
import com.jalvavik.shop.utils.GoodsUtils;
import com.jalvavik.shop.utils.IconUtil;
import com.jalvavik.shop.utils.OrderUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * des：团购套餐管理
 */
public class GroupBuyFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated layout; besides hosting the tiles it is passed as the anchor view for
     * every popup this fragment shows.
     */
    private View                   view;
    private GridLayout             gridLayoutContainer;//主视图
    private ImageView              ivQualifications;
    private TextView               tvQualifications;
    private LinearLayout           llOrderManager;
    private ImageView              ivOrderManager;
    private TextView               tvOrderManager;
    private ImageView              ivShuma;
    private TextView               tvShuma;
    private LinearLayout           llShuma;
    private ImageView              ivScan;
    private TextView               tvScan;
    private LinearLayout           llScan;
    private LinearLayout           llQualifications;
    private LinearLayout           llPingjia;
    private LinearLayout           llBusiness;
    private ImageView              ivPingjia;
    private TextView               tvPingjia;
    private TextView               tvBusiness;
    private ImageView              ivBusiness;
    private TextView               tvMainTitle;
    private SwipeRefreshLayout     mSwipeLayout;
    private LinearLayout           mLlActivityCloudmanager;
    private ImageView              ivActivityCloudManager;
    private TextView               tvActivityCloudManager;
    private LinearLayout           mLlActivityGroupType;
    private ImageView              ivActivityGroupType;
    private TextView               tvActivityGroupType;
    private LinearLayout           mLlActivityLayoutCloudmanager;
    public  SharePreferenceUtils   sharePreferenceUtils;
    /**
     * Filled in initData before checkIsGroupShop sends it to the server, so it stays empty only
     * until the first initData run.
     */
    private String                 shopId                = "";//店铺id
    /**
     * Only the exact string "1" keeps the cloud tile; null or any other value removes it in
     * initData.
     */
    private String                 hasCloudManager;            //店铺是否开通了云观看功能 1开通
    private String                 isShowGroupModule;
    private Context mContext;
    /**
     * Sent with the scanner intent and compared in onActivityResult to recognise the scanner's
     * reply among other activity results.
     */
    private int                    REQUEST_CODE          = 0;
    /**
     * Holds the server's application state: -10 rejected, 0 initial, 1 under review, 10 approved.
     * It starts at 0 and is only overwritten by a non-null state from the server, so a failed
     * request keeps the previous value.
     */
    private Integer                isGroupShop=0;//是否是团购商户，涉及到是否需要申请开通团购
    private LinearLayout llGroupShopBanner;
    private ImageView ivGroupShopBanner;
    private TextView tvGroupShopBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_group_buy, container, false);
        // The guard matters because onCreateView can run again for the same fragment instance, and
        // EventBus throws when a subscriber that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getContext();
        // initView must run before initData, because initData removes tiles through the fields
        // that initView assigns.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // The icon request is asynchronous; its callback styles tiles later, using the view fields
        // already bound by initView.
        initIcon();
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // shopId has to be read here, before checkIsGroupShop at the end of this method sends it
        // to the server.
        shopId = SharePreferenceMethodUtils.getShareShopID();

        hasCloudManager = SharePreferenceMethodUtils.getHasCloudManager();
        isShowGroupModule = SharePreferenceMethodUtils.getIsShowGroupModule();


        LogUtils.eTag("云观看",hasCloudManager);
        //如果店铺没有开通云观看功能隐藏掉云观看
        if (!"1".equals(hasCloudManager)) {
            gridLayoutContainer.removeView(mLlActivityCloudmanager);
        }
        //如果没有轮播广告的权限权限隐藏掉
        if (!"1".equals(SharePreferenceMethodUtils.getHasGroupShopBanner())) {
            gridLayoutContainer.removeView(llGroupShopBanner);
        }
        //判断是否是团购商家
        checkIsGroupShop();

    }


    private void initView() {
        gridLayoutContainer = (GridLayout) view.findViewById(R.id.gridlayout_container);
        tvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);
        llQualifications = (LinearLayout) view.findViewById(R.id.ll_qualifications);
        ivQualifications = (ImageView) view.findViewById(R.id.iv_qualifications);
        tvQualifications = (TextView) view.findViewById(R.id.tv_qualifications);
        llOrderManager = (LinearLayout) view.findViewById(R.id.ll_order_manager);
        ivOrderManager = (ImageView) view.findViewById(R.id.iv_order_manager);
        tvOrderManager = (TextView) view.findViewById(R.id.tv_order_manager);

        llGroupShopBanner = view.findViewById(R.id.ll_group_shop_banner);
        ivGroupShopBanner = view.findViewById(R.id.iv_group_shop_banner);
        tvGroupShopBanner = view.findViewById(R.id.tv_group_shop_banner);

        llShuma = (LinearLayout) view.findViewById(R.id.ll_shuma);
        ivShuma = (ImageView) view.findViewById(R.id.iv_shuma);
        tvShuma = (TextView) view.findViewById(R.id.tv_shuma);
        llScan = (LinearLayout) view.findViewById(R.id.ll_scan);
        ivScan = (ImageView) view.findViewById(R.id.iv_scan);
        tvScan = (TextView) view.findViewById(R.id.tv_scan);
        llBusiness = (LinearLayout) view.findViewById(R.id.ll_business);
        ivBusiness = (ImageView) view.findViewById(R.id.iv_business);
        tvBusiness = (TextView) view.findViewById(R.id.tv_business);
        tvMainTitle.setText(getResources().getString(R.string.Package_Management));

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        // Pull-to-refresh calls onRefresh on this fragment.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mLlActivityCloudmanager = (LinearLayout) view.findViewById(R.id.ll_activity_cloudmanager);
        ivActivityCloudManager = (ImageView) view.findViewById(R.id.iv_activity_cloudmanager);
        tvActivityCloudManager = (TextView) view.findViewById(R.id.tv_activity_cloudmanager);
        llPingjia = (LinearLayout) view.findViewById(R.id.ll_pingjia);
        ivPingjia = (ImageView) view.findViewById(R.id.iv_pingjia);
        tvPingjia = (TextView) view.findViewById(R.id.tv_pingjia);
        mLlActivityGroupType = (LinearLayout) view.findViewById(R.id.ll_activity_group_type);
        ivActivityGroupType = (ImageView) view.findViewById(R.id.iv_activity_group_type);
        tvActivityGroupType = (TextView) view.findViewById(R.id.tv_activity_group_type);
        mLlActivityLayoutCloudmanager = (LinearLayout) view.findViewById(R.id.ll_activity_layout_cloudmanager);

        // Every tile shares one listener, onClick, which first applies the group-shop gate and
        // then dispatches on the tile's view id.
        mLlActivityCloudmanager.setOnClickListener(this);
        mLlActivityGroupType.setOnClickListener(this);
        llQualifications.setOnClickListener(this);
        llScan.setOnClickListener(this);
        llShuma.setOnClickListener(this);
        llPingjia.setOnClickListener(this);
        llBusiness.setOnClickListener(this);
        llOrderManager.setOnClickListener(this);
        llGroupShopBanner.setOnClickListener(this);

    }

    /**
     * 检查店铺是否是团购商户,决定是否显示申请提示
     */
    private void checkIsGroupShop() {
        // The server is only asked when the remind flag is "1"; otherwise isGroupShop keeps its
        // value, which does not matter because onClick checks the same flag before using it.
        if ("1".equals(SharePreferenceMethodUtils.getHasGroupShopApplyRemind())) {
            ApiManagementActions.getShopInfo(shopId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("店铺的基本信息", responseInfo.result);
                    Gson gson = new Gson();
                    ShopDecorationBean bean = gson.fromJson(responseInfo.result, ShopDecorationBean.class);
                    // A status of 1 is taken as success; a null body, any other status, missing
                    // info or a null state leaves isGroupShop untouched, as does onFailure, which
                    // does nothing.
                    if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                        Integer state = bean.getInfo().getShopCategoryApplyState();
                        if (state != null) {
                            isGroupShop = state;
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }


    /**
     * 申请团购商户
     */
    private void requestApplyGroupShop() {
        // Sends the customer string from resources as the request's argument; the shop is not
        // named explicitly in this call.
        String sysCustomer = getResources().getString(R.string.sysCustomer);
        ApiMineActions.applyGroupShop(sysCustomer, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply can arrive after the fragment has left its activity; getString and
                // getActivity need an attached fragment, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                LogUtils.eTag("申请团购店铺", responseInfo.result);
                Gson gson = new Gson();
                ShopDecorationBean bean = gson.fromJson(responseInfo.result, ShopDecorationBean.class);
                if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                    Integer state = bean.getInfo().getShopCategoryApplyState();
                    if (state != null) {
                        // Storing the new state changes the click gate at once: for example a
                        // reply of 10 lets later clicks reach their tiles, while 1 keeps showing
                        // the review notice. States other than -10, 1 and 10 are stored without
                        // showing a popup.
                        isGroupShop = state;
                        switch (state) {
                            case -10: //申请失败
                                DialogFactory.showTipsPopupWindow(getActivity(), getString(R.string.Apply_Rejected), view);
                                break;
                            case 1: //审核中
                                DialogFactory.showTipsPopupWindow(getActivity(), getString(R.string.Plz_Wait_Review), view);
                                break;
                            case 10: //审核通过
                                DialogFactory.showTipsPopupWindow(getActivity(), getString(R.string.Apply_Passed), view);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 提交申请
     */
    private void showApplyGroupShopWindow() {

        // Switching on the Integer unboxes it; onClick only calls this after checking isGroupShop
        // is not null. Values without a case, for example 5, show nothing, so the click does
        // nothing at all.
        switch (isGroupShop) {
            case -10: //申请失败
                // A rejected shop gets the same apply prompt as a shop that never applied, so it
                // can submit again.
                DialogFactory.showConfirmPopupWindow(getActivity(), getString(R.string.Apply_Group_Shop), getString(R.string.Whether_Become_Group_Shop), view, getString(R.string.Apply), new DialogFactory.ConfirmDialogCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                        // Confirming sends the application; cancelling only closes the prompt and
                        // leaves isGroupShop unchanged.
                        requestApplyGroupShop();
                    }
                });
                break;
            case 0://初始值
                DialogFactory.showConfirmPopupWindow(getActivity(), getString(R.string.Apply_Group_Shop), getString(R.string.Whether_Become_Group_Shop), view, getString(R.string.Apply), new DialogFactory.ConfirmDialogCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                        requestApplyGroupShop();
                    }
                });
                break;
            case 1: //审核中
                // While under review no new application can be sent from here; the user only sees
                // a notice.
                DialogFactory.showTipsPopupWindow(getActivity(), getString(R.string.Plz_Wait_Review), view);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Gate for all tiles: with the remind flag "1" and a state other than 10, for example 0,
        // -10 or 1, the click goes to the application flow and the tile's own action is skipped.
        if ("1".equals(SharePreferenceMethodUtils.getHasGroupShopApplyRemind()) && isGroupShop != null && isGroupShop != 10) {
            showApplyGroupShopWindow();
            return;
        }

        // The parameter view shadows the field of the same name; here it is the clicked tile,
        // whose id picks the action.
        switch (view.getId()) {
            //扫码核销
            case R.id.ll_scan:
                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The scanner receives the app's language setting under the key "language".
                intent.putExtra("language", sysSameLanguage);
                //获取收货码，跳回原页面
                startActivityForResult(intent, REQUEST_CODE);
                break;
            //手动输码
            case R.id.ll_shuma:
                // The "group" argument selects the popup's mode for group-buy codes; typing a code
                // is the alternative to scanning it.
                PopPassword popPassword = new PopPassword(getActivity(), "group");
                popPassword.popSOS();
                break;
            //订单管理
            case R.id.ll_order_manager:
                Intent intent3 = new Intent(getActivity(), GroupBuyOrderActivity.class);
                startActivity(intent3);
                break;
            //套餐管理
            case R.id.ll_activity_group_type:
                GoodsUtils.gotoGroupPackageManage(getActivity());
                break;
            //历史订单
            case R.id.ll_qualifications:
                // Opens the same activity as order management, but with type "history" so it shows
                // past orders.
                Intent intent2 = new Intent(getActivity(), GroupBuyOrderActivity.class);
                intent2.putExtra("type", "history");
                startActivity(intent2);
                break;
            //评价
            case R.id.ll_pingjia:
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                // The web page gets the access token, the API base host and the language as query
                // parameters, and the "my comment" string as its title.
                WebViewUtils.openNetWebView(getActivity(),
                        "https://o2o.shop.example/h5/comment_shop//index.html?token="
                                + SharePreferenceMethodUtils.getAccessToken() + "&u=" + ApiConstants.base_host + "&yuyan=" + language,
                        getResources().getString(R.string.my_comment));
                break;
            //店铺状态
            case R.id.ll_business:
                Intent intent1 = new Intent(getActivity(), GroupBusinessActivity.class);
                startActivity(intent1);
                break;
            //开通云观看功能
            case R.id.ll_activity_cloudmanager:
                // Passes 1 as the mode to the cloud manager helper; the tile only exists when
                // hasCloudManager is "1".
                CloudManagerUtil.gotoCloudManager(getContext(), 1);
                break;
            //广告推荐
            case R.id.ll_group_shop_banner:
                startActivity(new Intent(getActivity(), GroupShopBannerActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a scan that returns no data intent are ignored.
        if (REQUEST_CODE == requestCode && data != null) {
            String result = data.getStringExtra("result");
            // Only a non-empty scanned string is sent; an empty result shows nothing.
            if (result != null && !TextUtils.isEmpty(result)) {
                // The progress dialog opened here is closed in both callbacks, on success after
                // the outcome is shown and on failure before the toast.
                sysCommon.showProgressDialog(getActivity());
                ApiNewOrderActions.getGroupOrderSure(result, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        final OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                        // Status 1 means the code was accepted: a CommonEvent with key 20 goes out
                        // to other subscribers, then a dialog offers to open the order.
                        if (1 == bean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(20));
                            com.jalvavik.bdsh.factory.DialogFactory.showMessageDialog(getContext(),
                                    getResources().getString(R.string.GoTo),
                                    getResources().getString(R.string.SignBusiness_Ok),
                                    getResources().getString(R.string.notifyTitle),
                                    getResources().getString(R.string.Pickup_successful),
                                    new com.jalvavik.bdsh.factory.DialogFactory.MessageDialogListener() {
                                        @Override
                                        public void onClickOk(Dialog dialog) {
                                            dialog.dismiss();
                                            // The order page opens only when the reply carries
                                            // info; without it the OK button just closes the
                                            // dialog.
                                            if (bean.getInfo() != null) {
                                                OrderUtils.gotoGroupOrder(getActivity(), bean.getInfo().getOrderNo());
                                            }

                                        }

                                        @Override
                                        public void onClickCancle(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            // On any other status the server's error text is shown as a toast and
                            // no event is posted.
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        // Network failures show a generic connection error, separate from the
                        // server error text above.
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
            }
        }

    }

    //初始化icon信息
    private void initIcon() {
        // Requests the icon list with argument 12; on failure the callback does nothing, so the
        // tiles keep the icons from the layout.
        IconUtil.getIconList(getActivity(), 12, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                loadIconData(dataBeans);
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {

            }
        });
    }


    /**
     * 加载图标数据
     */
    private void loadIconData(List<IconBean.DataBean> dataBeans) {
        // Only a list accepted by ValidateUtil is processed; otherwise no tile changes.
        if (ValidateUtil.isAbsList(dataBeans)) {
            for (IconBean.DataBean dataBean : dataBeans) {
                // iconNo is an Integer and the switch unboxes it, so entries with a null number
                // are skipped first.
                if (dataBean != null && dataBean.getIconNo() != null) {
                    // Each iconNo styles one tile; for example iconNo 3 sets the text and image of
                    // the package tile, and numbers outside 0 to 8 are ignored.
                    switch (dataBean.getIconNo()) {
                        case 0: //扫码核销
                            // The image view's current measured size is passed as the target size;
                            // before the first layout pass both values are 0.
                            IconUtil.setUpIcon(getActivity(), dataBean, tvScan, ivScan, ivScan.getWidth(), ivScan.getHeight());
                            break;
                        case 1: //手动输码
                            IconUtil.setUpIcon(getActivity(), dataBean, tvShuma, ivShuma, ivShuma.getWidth(), ivShuma.getHeight());
                            break;
                        case 2: //订单管理
                            IconUtil.setUpIcon(getActivity(), dataBean, tvOrderManager, ivOrderManager, ivOrderManager.getWidth(), ivOrderManager.getHeight());
                            break;
                        case 3: //套餐管理
                            IconUtil.setUpIcon(getActivity(), dataBean, tvActivityGroupType, ivActivityGroupType, ivActivityGroupType.getWidth(), ivActivityGroupType.getHeight());
                            break;
                        case 4: //资质审核
                            IconUtil.setUpIcon(getActivity(), dataBean, tvQualifications, ivQualifications, ivQualifications.getWidth(), ivQualifications.getHeight());
                            break;
                        case 5: //评价管理
                            IconUtil.setUpIcon(getActivity(), dataBean, tvPingjia, ivPingjia, ivPingjia.getWidth(), ivPingjia.getHeight());
                            break;
                        case 6: //店铺信息
                            IconUtil.setUpIcon(getActivity(), dataBean, tvBusiness, ivBusiness, ivBusiness.getWidth(), ivBusiness.getHeight());
                            break;
                        case 7: //云观看
                            IconUtil.setUpIcon(getActivity(), dataBean, tvActivityCloudManager, ivActivityCloudManager, ivActivityCloudManager.getWidth(), ivActivityCloudManager.getHeight());
                            break;
                        case 8: //横幅管理
                            IconUtil.setUpIcon(getActivity(), dataBean, tvGroupShopBanner, ivGroupShopBanner, ivGroupShopBanner.getWidth(), ivGroupShopBanner.getHeight());
                            break;
                    }
                }
            }
        }
    }


    /**
     * EventBus calls this on the main thread for every posted CommonEvent; keys without a case are
     * ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 94:
                // Key 94 reruns initData only: icons, preference flags, tile removal and the
                // server state check.
                initData();
                break;
            case 55:
            case 200:
            case 210:
                // Keys 55, 200 and 210 first look up every view again and reattach listeners, then
                // run initData, keeping the order initData depends on.
                initView();
                initData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView so the bus stops delivering events to this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // Re-queries the application state asynchronously; the spinner is stopped right away
        // instead of waiting for the server's reply.
        checkIsGroupShop();
        if( mSwipeLayout!=null)
        {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
