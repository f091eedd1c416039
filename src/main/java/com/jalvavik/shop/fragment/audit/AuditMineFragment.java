/*
 * Drives a shop account screen. It shows whether the user is logged in, the user and shop details,
 * the cache size and a list of setting rows, and it routes each row tap to an activity, a dialog
 * or a web view. Network callbacks fill shared fields after they return: dataBeanList feeds the
 * customer-service and About rows, and shopQRCodeImg with shopName feed the QR-code dialog and the
 * saved file name. onCreateView registers with EventBus, binds the views in initView, and only
 * then runs initDate, because initDate writes to those views; onDestroy unregisters.
 */
package com.jalvavik.shop.fragment.audit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.chat.TXMessageActivity;
import com.jalvavik.bdsh.activity.mine.AboutActivity;
import com.jalvavik.bdsh.activity.mine.FeedBackActivity;
import com.jalvavik.bdsh.activity.mine.MeActivity;
import com.jalvavik.bdsh.activity.mine.MyMessageActivity;
import com.jalvavik.bdsh.activity.mine.SysSettingActivity;
import com.jalvavik.bdsh.activity.mine.SysSettingPrintV2Activity;
import com.jalvavik.bdsh.activity.start.RegisterActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.bean.AboutAsBean;
import com.jalvavik.bdsh.bean.LoginBean;
import com.jalvavik.bdsh.factory.DialogFactory;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.DialogItemUtils;
import com.jalvavik.bdsh.utils.LanguageUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.jalvavik.bdsh.views.CircleImageView;
import com.jalvavik.shop.bean.RichTextBean;
import com.jalvavik.shop.bean.ShopQrCodeBean;
import com.jalvavik.shop.common.LoginUtils;
import com.jalvavik.shop.utils.BCToolsUtil;
import com.jalvavik.shop.utils.MeSettingUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class AuditMineFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView. Every findViewById in initView depends on it being set
     * first.
     */
    private View view;
    private TextView tv_main_title;
    private RelativeLayout rl_setting, rl_order_setting, rl_feedback, rl_about, rl_comment,
            rl_customer, rl_setting_print, rl_hx_chart, rl_language, rl_protocol, rl_policy,rl_message,
            rl_clear_cache,rl_top,rl_withdraw_password,rl_WxShopCode;

    private CircleImageView iv_head;
    private TextView tv_name, tv_phone, tv_exit, tv_cache_size;
    private TextView tv_shopname;
    private SharePreferenceUtils sharePreferenceUtils;
    private AlertDialog dialog;
    /**
     * Stays empty until the about-us response arrives. Until then the customer dialog keeps its
     * layout's default number, and About opens with no extra.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Holds the content of the most recent rich-text request. Each protocol or policy tap
     * overwrites it.
     */
    private String richText = "";
    /**
     * Empty until getShopQRCode succeeds. While it is empty, tapping the QR row does nothing.
     */
    private String shopQRCodeImg = "";
    /**
     * Set in the user-info callback and reused later for the shop label, the QR dialog and the PNG
     * file name. It keeps its old value across later initDate runs.
     */
    private String shopName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_mine_audit, container, false);
        // onCreateView can run again on the same instance when the view is recreated, and EventBus
        // throws if one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initDate();
        getPrintSetting();

        return view;
    }

    private void initView() {

        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.Tab_Mine));

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_cache_size = (TextView) view.findViewById(R.id.tv_cache_size);

        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
        rl_customer = (RelativeLayout) view.findViewById(R.id.rl_customer);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_setting_print = (RelativeLayout) view.findViewById(R.id.rl_setting_print);
        rl_order_setting = (RelativeLayout) view.findViewById(R.id.rl_order_setting);
        rl_protocol = (RelativeLayout) view.findViewById(R.id.rl_protocol);
        rl_policy = (RelativeLayout) view.findViewById(R.id.rl_policy);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        rl_hx_chart = (RelativeLayout) view.findViewById(R.id.rl_hx_chart);
        rl_language = (RelativeLayout) view.findViewById(R.id.rl_language);
        rl_clear_cache = (RelativeLayout) view.findViewById(R.id.rl_clear_cache);
        rl_withdraw_password = (RelativeLayout) view.findViewById(R.id.rl_withdraw_password);
        rl_WxShopCode = (RelativeLayout) view.findViewById(R.id.rl_wxShopCode);

        // The QR row is visible when either stored flag equals "1". For example, flags "0" and "1"
        // show it, while null or any other value in both hides it.
        String hasWXShopQRCode = SharePreferenceMethodUtils.getHasWXShopQRCode();
        String shopHasUserJumpShopDetailsCode = SharePreferenceMethodUtils.getShopHasUserJumpShopDetailsCode();
        if ((ValidateUtil.isNotNull(hasWXShopQRCode) && hasWXShopQRCode.equals("1"))|| (ValidateUtil.isNotNull(shopHasUserJumpShopDetailsCode) && shopHasUserJumpShopDetailsCode.equals("1"))) {
            rl_WxShopCode.setVisibility(View.VISIBLE);
        } else {
            rl_WxShopCode.setVisibility(View.GONE);
        }


        // All rows share this fragment as their listener, and onClick routes by view id. rl_top is
        // left out here because initDate assigns its listener based on login state.
        tv_exit.setOnClickListener(this);

        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_setting_print.setOnClickListener(this);
        rl_order_setting.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        rl_hx_chart.setOnClickListener(this);
        rl_language.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        rl_policy.setOnClickListener(this);
        rl_withdraw_password.setOnClickListener(this);
        rl_WxShopCode.setOnClickListener(this);

    }

    /**
     * EventBus delivers each posted CommonEvent here on the main thread. Only key 12 is handled:
     * it reruns initDate to refresh the whole screen, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {

            case 12:
                initDate();
                break;
        }
    }
    /**
     * Refreshes the cache size, branches on the stored access token, shows optional rows and
     * refetches the QR code.
     */
    private void initDate() {

        tv_cache_size.setText(BCToolsUtil.getCacheSize(getActivity()));
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        // Only an empty token counts as logged out. A null token does not equal "" and takes the
        // logged-in branch.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            tv_exit.setVisibility(View.GONE);
            rl_top.setOnClickListener(this);
            tv_name.setText("尚未登录");

            // A view holds one OnClickListener, so this replaces the one set just above. Tapping
            // the header clears the token and password, opens login and finishes the host
            // activity.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    LoginUtils.gotoLogin(getActivity());

                    getActivity().finish();

                }
            });

        } else {
            // The request is asynchronous, so the name, phone, shop label and avatar fill in only
            // when the response arrives.
            ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("用户信息",responseInfo.result);
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                    // Success means status 1 with a non-null info object. Any other reply shows
                    // the server error, but only while the fragment is attached, because
                    // getActivity is null after detach.
                    if (1 == bean.getStatus() && bean.getInfo() != null) {

                        tv_name.setText(bean.getInfo().getName());
                        tv_phone.setText(bean.getInfo().getUsername());
                        if (ValidateUtil.isAbsList(bean.getInfo().getShop()) && bean.getInfo().getShop().get(0) != null) {
                            // For a set language other than "cn", the name comes from the first
                            // shop's language JSON through LanguageUtils. If that leaves shopName
                            // null by ValidateUtil's check, the plain shop name is used instead.
                            String  language= SharePreferenceMethodUtils.getSysSameLanguage();
                            if (ValidateUtil.isNotNull(language) && !language.equals("cn")){
                                String shopNameLang = bean.getInfo().getShop().get(0).getShopNameLang();
                                shopName = LanguageUtils.getGsonString(shopNameLang);

                            }
                            if (ValidateUtil.isNull(shopName)){
                                shopName = bean.getInfo().getShop().get(0).getShopName();
                            }

                            // Shown in parentheses, so "Cafe" becomes "(Cafe)". An empty name
                            // leaves the label unchanged.
                            if (!TextUtils.isEmpty(shopName))
                                tv_shopname.setText("(" + shopName + ")");
                        }

                        // The response can arrive after the activity is gone, so a failure from
                        // Glide is printed instead of crashing the callback.
                        try {
                            Glide.with(getActivity()).load(bean.getInfo().getSignPhoto()).error(com.amap.api.navi.R.layout.ae_navigation_footer_portrait).into(iv_head);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (isAdded()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failure can arrive after detach, and getResources on a detached fragment
                    // throws, so the callback returns early.
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                }
            });
            rl_top.setOnClickListener(this);

            // When logged in, the header opens MeActivity. This replaces the fragment listener set
            // just above.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MeActivity.class);
                    startActivity(intent);

                }
            });
        }
        // These optional rows are only ever made visible here, never hidden. Once shown, they stay
        // visible through later initDate runs on the same view.
        if ("1".equals(SharePreferenceMethodUtils.getHasHXChart())) {
            rl_hx_chart.setVisibility(View.VISIBLE);
        }
        // The language row appears for "1" or "2", compared ignoring case.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational()) || "2".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            rl_language.setVisibility(View.VISIBLE);
        }
        if ("1".equals(SharePreferenceMethodUtils.getIsVerifyPassword())) {
            rl_withdraw_password.setVisibility(View.VISIBLE);
        }
        // Runs on every initDate, so a key-12 event also refreshes the QR image URL.
        getShopQRCode();
    }
    /**
     * Fetches the about-us list once per view creation. Failures are ignored, which leaves
     * dataBeanList as it was.
     */
    private void getPrintSetting() {
        ApiMineActions.getAboutUs(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();

                AboutAsBean bean = gson.fromJson(responseInfo.result, AboutAsBean.class);

                // The expression 1 - status == 0 means status equals 1. getData may still return
                // null, and both readers of the list check for that.
                if (bean != null && 1 - bean.getStatus() == 0) {
                    dataBeanList = bean.getData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The protocol and policy rows pass their type codes to getRichText, which opens the
            // content once the response arrives.
            case R.id.rl_protocol:
                getRichText(15);
                break;
            case R.id.rl_policy:
                getRichText(14);
                break;
            case R.id.rl_setting:
                Intent intent1 = new Intent(getActivity(), SysSettingActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.rl_setting_print:
                Intent intent2 = new Intent(getActivity(), SysSettingPrintV2Activity.class);
                getActivity().startActivity(intent2);
                break;

            case R.id.rl_order_setting:    //订单设置
                MeSettingUtils.gotoOrderSetting(getActivity());
                break;
            case R.id.rl_customer:
                // setContentView on the window comes after show(), because showing an AlertDialog
                // installs its own content and would replace a layout set earlier.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                dialog.setCanceledOnTouchOutside(true);
                // The number comes from the first about-us entry. If that list has not loaded, the
                // text view keeps its layout value.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    String phone = dataBeanList.get(0).getServiceTel();
                    ((TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone)).setText(phone);
                }
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dials whatever the view shows, trimmed, so " 123 " becomes "tel:123".
                        // ACTION_DIAL only opens the dialer and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + ((TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone)).getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_feedback:
                Intent intent3 = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_about:
                Intent intent4 = new Intent(getActivity(), AboutActivity.class);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // Only the first entry is passed, under the key "appData".
                    intent4.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent4);
                break;

            // Logout clears the token and the stored clothing value, opens login and finishes the
            // activity, then posts event 8 so other subscribers can react.
            case R.id.tv_exit:
                SharePreferenceMethodUtils.putAccessToken("");
                SharePreferenceMethodUtils.putShopClothing("");
                LoginUtils.gotoLogin(getActivity());
                getActivity().finish();

                EventBus.getDefault().post(new CommonEvent(8));
                break;

            case R.id.rl_comment:
                //我的评论
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                // The URL carries the token, the API base host and the language as query values. A
                // null language is concatenated as the text "null".
                WebViewUtils.openNetWebView(getActivity(), "https://comments.example/h5/comment_shop//index.html?token=" + SharePreferenceMethodUtils.getAccessToken() + "&u=" + ApiConstants.base_host+"&yuyan="+language, getResources().getString(R.string.my_comment));

                break;

            case R.id.rl_language:
                //语言切换
                MeSettingUtils.gotoLanguage(getActivity());

                break;

            case R.id.rl_withdraw_password:
                // Reuses RegisterActivity, with the "type" extra set to "withdrawal".
                Intent intent5 = new Intent(getActivity(), RegisterActivity.class);
                intent5.putExtra("type", "withdrawal");
                startActivity(intent5);
                break;

            case R.id.rl_hx_chart:
                Intent intent8 = new Intent(getActivity(), TXMessageActivity.class);
                getActivity().startActivity(intent8);
                break;
            case R.id.rl_message:
                Intent intent7 = new Intent(getActivity(), MyMessageActivity.class);
                getActivity().startActivity(intent7);
                break;
            case R.id.rl_wxShopCode:
                // Taps are ignored until getShopQRCode has stored an image URL.
                if (!TextUtils.isEmpty(shopQRCodeImg)) showQRCodeDialog();
                break;

            case R.id.rl_clear_cache:
                doClear();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the QR dialog. On download, the dialog's view is rendered to a bitmap and saved as a
     * PNG in the app's external downloads folder, under the manifest meta-data FILE_PATH, then
     * "ShopQRCode", then the shop name plus ".png". It is then inserted into the media store and a
     * media scan is broadcast.
     */
    private void showQRCodeDialog() {
        DialogFactory.createsShopShopQRCode(getContext(), shopQRCodeImg, shopName, new DialogFactory.OnQrCodeOperaListener() {
            @Override
            public void onDownload(Dialog dialog, View view) {

                try {
                    String filepath = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("FILE_PATH");

                    Bitmap bitmap = ImageUtils.view2Bitmap(view);

                    // Example: FILE_PATH "shop" and shop name "A" give
                    // <downloads>/shop/ShopQRCode/A.png. A missing meta-data key makes the first
                    // segment "null".
                    File shopQRCodeFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filepath + "/ShopQRCode/" + shopName + ".png");
                    if (!shopQRCodeFile.exists() || !shopQRCodeFile.isDirectory())
                        shopQRCodeFile.mkdirs();

                    boolean saved = ImageUtils.save(bitmap, shopQRCodeFile.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                            BitmapFactory.decodeFile(shopQRCodeFile.getAbsolutePath()), shopQRCodeFile.getName(), null);
                    // 最后通知图库更新
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(shopQRCodeFile);
                    intent2.setData(uri);
                    getContext().sendBroadcast(intent2);

                    // The toast reports only the result of ImageUtils.save, not the media-store
                    // insert or the scan.
                    ToastUtils.showShort(saved ? R.string.Saved_successfully : R.string.Save_failed);

                } catch (PackageManager.NameNotFoundException e) {
                    // Only a missing package name is caught here. Any other exception from the
                    // save steps propagates out of onDownload.
                    e.printStackTrace();
                }

            }

            @Override
            public void onClose(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void getShopQRCode() {

        // With no share shop id stored, no request is made and shopQRCodeImg keeps its current
        // value.
        String shareShopID = SharePreferenceMethodUtils.getShareShopID();
        if (!TextUtils.isEmpty(shareShopID)) {
            ApiMineActions.getShopQRCode(shareShopID, new RequestCallBack<String>() {

                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("店铺二维码", responseInfo.result);
                    Gson gson = new Gson();
                    ShopQrCodeBean bean = gson.fromJson(responseInfo.result, ShopQrCodeBean.class);

                    // The status is boxed, so a reply without a status is skipped rather than
                    // unboxed to null. Otherwise it must equal 1.
                    if (bean.getStatus() != null && 1 - bean.getStatus() == 0) {
                        shopQRCodeImg = bean.getInfo();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.eTag("店铺二维码", msg);
                }
            });
        }
    }
    /**
     * Clears the cache only when the user confirms, since the negative button has no handler. The
     * label is then set straight to "0K" rather than measured again.
     */
    private void doClear() {
        DialogItemUtils.showDialog(getActivity(), com.common.zxing.R.color.colorPrimary,
                getResources().getString(R.string.notifyTitle),
                getResources().getString(R.string.sure_clear_cache), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BCToolsUtil.clearAllCache(getActivity());
                        tv_cache_size.setText("0K");
                    }
                }, null);
    }

    /**
     * Sends the type as a string along with a localized customer value. On success, the first
     * entry's content is kept in richText and opened with its title in a local web view. Failures
     * are silent.
     */
    private void getRichText(int type) {
        ApiMineActions.getRichText("" + type, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
                if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())
                        && bean.getData().get(0) != null) {
                    richText = bean.getData().get(0).getDetailContent();
                    WebViewUtils.openLocalWebView(getActivity(), richText, bean.getData().get(0).getTitle(), "richText");

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreateView, and the check avoids unregistering a
        // subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
