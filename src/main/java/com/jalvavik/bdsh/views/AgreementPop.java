/*
 * Shows a modal agreement dialog whose body is rich text rendered in a WebView, with confirm,
 * cancel, policy and service buttons that pass taps to listeners set by the caller. show builds
 * the view holder first and then calls getRichText(17). With no network, getRichText loads the
 * text at once from a stored copy; otherwise it requests the text from ApiMineActions and loads it
 * in the callback. Any text found goes through initWebView, which wraps it with getHtmlData and
 * reads holder.mWebView, so the holder must exist before getRichText runs. The richText field
 * carries the text between these steps.
 */
package com.jalvavik.bdsh.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.start.RichLocalUtils;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.base.BaseWebViewClient;
import com.jalvavik.shop.bean.RichTextBean;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 应用弹窗
 * 用户协议
 */
public class AgreementPop {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private ViewHolder holder;
    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;
    private OnPolicyClickListener onPolicyClickListener;
    private OnServiceClickListener onServiceClickListener;
    private Context context;
    /**
     * Starts empty. Each getRichText call overwrites it with the fetched, stored or local text
     * before initWebView reads it.
     */
    private String richText = "";

    public interface OnConfirmClickListener {
        void onClick();
    }
    public interface OnCancelClickListener {
        void onClick();
    }
    public interface OnPolicyClickListener {
        void onClick();
    }
    public interface OnServiceClickListener {
        void onClick();
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnPopCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnPolicyClickListener(OnPolicyClickListener onPolicyClickListener) {
        this.onPolicyClickListener = onPolicyClickListener;
    }

    public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    public AgreementPop(Context context) {
        this.context = context;
    }

    /**
     * Loads the agreement text, type 17, through getRichText.
     */
    private void initData() {
        getRichText(17);
    }

    public void show() {
        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, 4);
        View convertView = factory.inflate(R.layout.item_agreement, null);
        // The holder is filled before getRichText runs because the offline path calls initWebView
        // synchronously and needs mWebView.
        holder = new ViewHolder();
        holder.tv_sure = (TextView) convertView.findViewById(R.id.tv_sure);
        holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
        holder.mWebView = (WebView) convertView.findViewById(R.id.mWebView);
        holder.tv_service = (TextView) convertView.findViewById(R.id.tv_service);
        holder.tv_policy = (TextView) convertView.findViewById(R.id.tv_policy);

        getRichText(17);

        dialog = builder.create();
        // Taps outside the dialog do not close it. Only the buttons below, or the back key (not
        // blocked here), end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // Content is set after show() because AlertDialog installs its own layout when first shown
        // and would replace it. The empty ColorDrawable is transparent, so the layout's own
        // background shows through.
        window.setContentView(convertView);
        window.setBackgroundDrawable(new ColorDrawable());
        holder.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when a confirm listener is set; with none, the tap does
                // nothing.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                    dialog.dismiss();
                }
            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as confirm: with no cancel listener the dialog stays open.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick();
                    dialog.dismiss();
                }
            }
        });
        holder.tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Policy and service taps only notify their listeners and leave the dialog open.
                if (onPolicyClickListener != null) {
                    onPolicyClickListener.onClick();
                }
            }
        });
        holder.tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onServiceClickListener != null) {
                    onServiceClickListener.onClick();
                }
            }
        });
    }

    static class ViewHolder {
        private TextView tv_sure;
        private TextView tv_cancel;
        private WebView mWebView;
        private TextView tv_service;
        private TextView tv_policy;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Called only after richText holds non-empty text. It configures the WebView and then
        // loads that text.
        WebSettings webSetting = holder.mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport plus overview mode let the page honour the viewport meta tag from
        // getHtmlData and fit the screen width.
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        // Cache, database and geolocation data go to app-private directories created by getDir,
        // where mode 0 is Context.MODE_PRIVATE.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(context.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(context.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Remote debugging of the page is turned on only for debuggable builds. The call exists
        // from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Mixed content mode exists from API 21. It lets an https page load http resources such as
        // images.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        holder.mWebView.setWebViewClient(new BaseWebViewClient());
        String htmlData = getHtmlData(richText);
        // With a null base URL the page's origin is about:blank, so relative links in the text
        // have nothing to resolve against.
        holder.mWebView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
    }

    /**
     * 获取HTML大内容
     */
    private String getHtmlData(String bodyHTML) {
        // Wraps the body in a full page. The viewport tag fixes the width to the device and stops
        // zoom, and the img rule shrinks wide images to fit. For example, "<p>Hi</p>" becomes
        // <html><head>…</head><body><p>Hi</p></body></html>.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 获取富文本内容
     *
     * @param type 富文本内容的type
     */
    private void getRichText(int type) {
        boolean isNet = RichLocalUtils.isNetworkConnected(context);
        // With no network the request is skipped, and the text comes from preferences, falling
        // back to RichLocalUtils.getLocalRich.
        if (!isNet) {
            // Each of the four type codes reads its own stored copy; any other code leaves
            // richText as it was.
            switch (type) {
                case 17:
                    richText = SharePreferenceMethodUtils.getRichAgreement();
                    break;
                case 14:
                    richText = SharePreferenceMethodUtils.getRichYinsi();
                    break;
                case 15:
                    richText = SharePreferenceMethodUtils.getRichFuwu();
                    break;
                case 11:
                    richText = SharePreferenceMethodUtils.getRichRegister();
                    break;
                default:
                    break;
            }
            // Offline, both an empty value and the string "0" count as missing. The failure path
            // below checks only for empty.
            if (ValidateUtil.isNull(richText) || "0".equals(richText)) {
                richText = RichLocalUtils.getLocalRich(context, type);
            }
            // If no source yields text, the WebView is never loaded and stays blank.
            if (ValidateUtil.isNotNull(richText)) {
                initWebView();
            }
            return;
        }
        // The type is sent as a string (17 becomes "17"), together with the sysCustomer resource
        // string.
        ApiMineActions.getRichText("" + type, context.getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean richTextBean = gson.fromJson(responseInfo.result, RichTextBean.class);
                // Only status 1 with at least one data item loads content, taken from the first
                // item. Other responses leave the WebView unloaded and do not fall back to stored
                // text.
                if (1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        richText = richTextBean.getData().get(0).getDetailContent();

                        initWebView();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the same preference lookup and local fallback as the
                // offline path run.
                switch (type) {
                    case 17:
                        richText = SharePreferenceMethodUtils.getRichAgreement();
                        break;
                    case 14:
                        richText = SharePreferenceMethodUtils.getRichYinsi();
                        break;
                    case 15:
                        richText = SharePreferenceMethodUtils.getRichFuwu();
                        break;
                    case 11:
                        richText = SharePreferenceMethodUtils.getRichRegister();
                        break;
                    default:
                        break;
                }
                if (ValidateUtil.isNull(richText)) {
                    richText = RichLocalUtils.getLocalRich(context, type);
                }
                if (ValidateUtil.isNotNull(richText)) {
                    initWebView();
                }
            }
        });
    }
}
