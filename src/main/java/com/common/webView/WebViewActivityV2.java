/*
 * Shows a web page in a WebView under a native title bar and connects that page to the app. The
 * launching intent sets the page source, which is a network URL, a bundled asset or a raw HTML
 * body. It also sets the title, the right-hand button and whether the back arrow shows. Pages call
 * Java through the JYJSInterface object to open more instances of this activity, close themselves,
 * pick images or open native screens, and closing usually posts a CommonEvent. Every live instance
 * is registered on the EventBus from onCreate until onDestroy, so onEventMainThread lets a child
 * page reload or run JavaScript in its parent, matched through the shared type, type2, backType
 * and oldUrl fields. File inputs in the page go through a system image chooser whose result
 * returns in onActivityResult.
 */
package com.common.webView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.mulitiPic.SelectPicActivity3;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.MapMarkerActivity;
import com.jalvavik.bdsh.activity.management.ReleaseHouseActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.base.BaseWebViewClient;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.Util;
import com.jalvavik.shop.utils.AndroidBug5497Workaround;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.jalvavik.shop.utils.WebViewUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WebViewActivityV2 extends Activity {
    private WebView webView;
    private TextView tv_right, tv_title;
    private ImageView img_left;
    private RelativeLayout rl_head;
    /**
     * Default asset page. onCreate assigns url in every branch, so this value only lasts until
     * onCreate runs.
     */
    private String url = "file:///android_asset/order/index.html";
    /**
     * Request codes for the camera, gallery and crop steps that the switch in onActivityResult
     * handles.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Static, so the photo directory path is computed once when the class loads and is shared by
     * all instances.
     */
    private static String createPhotoFile = ImagePathUtils.createPhotoFile();
    private static String imageName;
    /**
     * type picks the right-button mode and gates key 34 refreshes. type2 becomes non-null once an
     * image pick starts, so key 86 no longer finishes this page. str holds the argument or script
     * that keys 49 and 51 send back into the page.
     */
    private String type, type2, str;
    private LinearLayout system_bar_tint;
    /**
     * Only one of these is filled per chooser request: uploadMessage by the legacy openFileChooser
     * variants and uploadMessageAboveL by onShowFileChooser. Each is nulled after it delivers its
     * result.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private SharePreferenceUtils sharePreferenceUtils;
    private Handler handler = null;
    /**
     * backType is the btype this page gave when it opened a child, matched against the op of key
     * 52 events (and against "6" for key 51). oldUrl is this page's URL at the moment it opened
     * another page and is reloaded on key 83.
     */
    private String backType = "";
    private String oldUrl = "";
    /**
     * Label for the right button on the two page codes that show it, also reused as the title of
     * the page that button opens.
     */
    private String rightStr = "";
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            UploadImage.takePhoto(system_bar_tint, WebViewActivityV2.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AndroidBug5497Workaround.assistActivity(this);// 解决键盘弹出问题
        SystemBarTintManager.setTranslucentStatus(this);
        // Read before the title bar is configured because the right button depends on it; an empty
        // extra leaves type null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // Registered before any view work. Until onDestroy unregisters it, this instance receives
        // every CommonEvent posted by any page.
        EventBus.getDefault().register(this);
        webView = (WebView) findViewById(R.id.wv_ad);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_left = (ImageView) findViewById(R.id.img_left);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        system_bar_tint = (LinearLayout) findViewById(R.id.system_bar_tint);
        String title = getIntent().getStringExtra(EXTRA_CODE.S_TITLE);
        rightStr = getIntent().getStringExtra(EXTRA_CODE.S_RIGHT);
        tv_title.setText(title);
        // "gongren" shows a large "+" button and "gamegoods" shows the add-goods label; any other
        // type hides the button.
        if (S_TYPE_CODE.GONG_REN.equals(type)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("+");
            tv_right.setTextSize(30);
        } else if (S_TYPE_CODE.GAME_GOODS.equals(type)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(getResources().getString(R.string.Add_event_goods));
        } else {
            tv_right.setVisibility(View.GONE);
        }
        // These two page codes show the right button whatever the type, labelled with the S_RIGHT
        // extra when that is non-null.
        if (S_PAGE_CODE_CODE.ORDER_RETURN_SETTING.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))
                || S_PAGE_CODE_CODE.MERCHANTCouponSETTINGS.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
            tv_right.setVisibility(View.VISIBLE);
            if(ValidateUtil.isNotNull(rightStr)){
                tv_right.setText(rightStr);
            }
        }
        //是否隐藏标题栏
        if (getIntent().getIntExtra("headView", 0) == 1) {
            rl_head.setVisibility(View.GONE);
        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //0代表使用assets文件下index.html,1代表使用网络地址
        int isNet = 1;
        // Defaults to 1 (network) when the extra is absent.
        try {
            isNet = getIntent().getIntExtra(EXTRA_CODE.I_IS_NET, 1);
        } catch (Exception e) {

        }
        if (1 == isNet) {
            url = getIntent().getStringExtra(EXTRA_CODE.S_URL);
        } else {
            if (S_PAGE_CODE_CODE.RICH_TEXT.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
                url = getIntent().getStringExtra(EXTRA_CODE.S_URL);
            } else {
                url = "file:///android_asset/" + getIntent().getStringExtra(EXTRA_CODE.S_URL);
            }
        }
        // Takes oldUrl from the launcher when given; when absent it is null, which key 83 treats
        // as empty and so skips.
        oldUrl = getIntent().getStringExtra("oldUrl");
        try {
            // Any value other than 1 hides the back arrow but keeps its space; the default 1 shows
            // it.
            int isShowBack = getIntent().getIntExtra(EXTRA_CODE.I_IS_SHOW_BACK, 1);
            if (1 != isShowBack) {
                img_left.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }
        // Created here on the main thread so refresh() can post delayed reloads. initWebView must
        // come after the views and url are set because it loads url at once.
        handler = new Handler();
        initWebView();
        initListener();
    }

    /**
     * Wires the back arrow to onBackPressed and the right button to a target chosen by type or
     * page code; the title click does nothing.
     */
    private void initListener() {
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // S_TYPE is the same "type" key onCreate read, so type keeps its value unless the
                // extra is empty. In that case it becomes "0", and from then on key 34 events with
                // value "0" refresh this page.
                type = "0";
                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                    type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
                }
                if (S_TYPE_CODE.GONG_REN.equals(type)) {
                    // Records this page's URL so a key 83 event from the opened page reloads it.
                    oldUrl = url;
                    String shopId = SharePreferenceMethodUtils.getShareShopID();
                    String Url = "haoguanjia_shop/editworkers.html?shopId=" + shopId;
                    WebViewUtils.openLocalWebView(WebViewActivityV2.this, Url, "新增工人");
                } else if (S_TYPE_CODE.GAME_GOODS.equals(type)) {
                    oldUrl = url;
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    String shopId = SharePreferenceMethodUtils.getShareShopID();
                    String id = getIntent().getStringExtra(EXTRA_CODE.S_DATA);
                    String Url = "meigengShop/addGameGood.html?token=" + token + "&groupActiveId=" + id + "&shopId=" + shopId;
                    WebViewUtils.openLocalWebView(WebViewActivityV2.this, Url, getResources().getString(R.string.Add_event_goods));
                } else if (S_PAGE_CODE_CODE.ORDER_RETURN_SETTING.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
                    //满单返现
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    // This local url shadows the field, so this page's url and oldUrl stay
                    // unchanged in these two branches. Apart from the title, the two links differ
                    // only in packetType, 9 here and 2 below.
                    String url = "https://o2o.example/h5/shopActivityH5/#/activityEdit?sysAppKey="
                            + getResources().getString(R.string.sysCustomer) + "&token=" + token + "&lang=" + language + "&u=" + ApiConstants.base_host + "&packetType=9";
                    WebViewUtils.openNetWebView(WebViewActivityV2.this, url, rightStr);
                } else if (S_PAGE_CODE_CODE.MERCHANTCouponSETTINGS.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
                    //商家优惠券
                    String token = SharePreferenceMethodUtils.getAccessToken();;
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    String url = "https://o2o.example/h5/shopActivityH5/#/activityEdit?sysAppKey="
                            + getResources().getString(R.string.sysCustomer) + "&token="+token+"&lang=" + language+"&u=" +ApiConstants.base_host + "&packetType=2";
                    WebViewUtils.openNetWebView(WebViewActivityV2.this, url, rightStr);
                }
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        // DOM storage and the cache and database paths under the app's private directories let
        // page scripts keep data between launches.
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Exposes JYJSInterface to page scripts as window.JYJSInterface; on API 17 and later only
        // its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP subresources are blocked inside HTTPS pages.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // For richText the url field holds an HTML body, not an address. It is wrapped by
        // getHtmlData and loaded with a null base URL instead of being fetched.
        if (S_PAGE_CODE_CODE.RICH_TEXT.equals(getIntent().getStringExtra(EXTRA_CODE.S_PAGE_CODE))) {
            String htmlData = getHtmlData(url);
            webView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Wraps a body fragment in a full document, e.g. "<p>hi</p>" becomes
     * "<html><head>…</head><body><p>hi</p></body></html>". The head fixes the viewport to device
     * width and scales images down to the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Keeps http and https navigation inside this WebView and hands every other scheme to the
     * system.
     */
    private WebViewClient mWebViewClient = new BaseWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean flag = false;
            // A link such as "tel:123" is sent out as an ACTION_VIEW intent, and returning true
            // stops the WebView from loading it itself.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                flag = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the progress dialog held by sysCommon each time a page finishes loading.
            sysCommon.hideProgressDialog();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // file upload callback (hidden method)
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Older WebView versions call these unannotated methods by name, so they carry no
            // @Override. All three store the single-Uri callback and open the same image chooser.
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // file upload callback (hidden method)
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // file upload callback (hidden method)
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // file upload callback (public method)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true takes ownership of filePathCallback, which must then be answered
            // once. onActivityResultAboveL does this, with null on cancel.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    };

    private void openImageChooserActivity() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened as streams. The
        // result returns under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Ignores a chooser result when no callback is waiting.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // result is null when the user cancels or no intent comes back; the legacy callback
            // takes null as "no file".
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Lollipop callback is checked first and builds its own Uri array from the intent.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        // Runs for every OK result, the chooser's included. Request code 10000 matches no case
        // below, so for it this block only computes mHeight.
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The crop height is 85% of the display height, e.g. 1920 px gives 1632.0, which
            // becomes "1632.0", is parsed and is truncated to 1632.
            final int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85));
            DebugUtils.print(UploadImage.photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照后裁剪
                    // Compresses the camera photo in place and then starts cropping.
                    // UploadImage.photoPath carries the file between the camera, crop and upload
                    // steps.
                    CompressImage.saveHeadPhoto(UploadImage.photoPath, UploadImage.photoPath);
                    UploadImage.startPhotoZoom(Uri.fromFile(new File(UploadImage.photoPath)), mHeight);
                    break;
                case PHOTO_REQUEST_GALLERY:// 从相册选择后裁剪
                    if (data != null) {
                        // Saves a compressed copy of the chosen image as a new timestamp-named
                        // .jpg in the photo directory and points photoPath at it, so cropping and
                        // upload work on the copy.
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(WebViewActivityV2.this, data.getData());
                        imageName = UploadImage.getNowTime() + ".jpg";
                        UploadImage.photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(absolutePath, UploadImage.photoPath);
                        UploadImage.startPhotoZoom(Uri.fromFile(new File(UploadImage.photoPath)), mHeight);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // After cropping, uploads whatever file photoPath names at that moment.
                    UploadImage.uploadImage(new File(UploadImage.photoPath));
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Returns early unless this is a chooser result with a waiting callback, so the callback
        // is never called twice.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null on cancel or when no intent comes back.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select fills one slot per ClipData item, e.g. three picked images give a
                // three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces the ClipData array, so an intent carrying
                // both yields a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Delivers the result and clears the callback so the next chooser starts fresh; a null
        // array reports that nothing was chosen.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Toasts the outcome of a share started by shareToQQ: cancelled, succeeded, or failed with the
     * SDK's error message.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Util.toastMessage(WebViewActivityV2.this, "取消");
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage(WebViewActivityV2.this, "成功");
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(WebViewActivityV2.this, "onError: " + e.errorMessage, "e");
        }
    };
    private Bundle params;

    /**
     * Builds a default share (req_type 1) whose link is the data passed from the page. The title
     * starts with the stored share name, or with the user name when the share name is empty.
     */
    private void shareToQQ(String data) {
        String name = "";
        if(!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareName())){
            name = SharePreferenceMethodUtils.getShareName();
        }else{
            name = SharePreferenceMethodUtils.getShareUserName();
        }
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", name + "分享一个现金红包给你，马上行动起来吧！");
        params.putString("summary", "供享同城，您的掌上管家!");
        params.putString("targetUrl", data);
        params.putString("imageUrl", "http://cdn.example/pics/lxbb/lxbb_log.png");
        params.putString("cflag", "其它附加功能");
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and holding on to, this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受发送过来的消息
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        String ty = "";
        switch (commonEvent.getKey()) {
            case 34:
                if (!TextUtils.isEmpty(commonEvent.getValue())) {
                    ty = commonEvent.getValue();
                }
                // A switch on a null String throws, so a null type is mapped to "", which matches
                // no case.
                switch (type == null ? "" : type) {
                    case "0":
                        // Key 34 refreshes only when the event value equals this page's type.
                        // closePage with any string but "refresh" or "shuaxin" posts "1", so only
                        // pages whose type is "1" reload their home data.
                        if ("0".equals(ty)) {
                            webView.loadUrl("javascript:refreshHomeData();");
                        }
                        break;
                    case "1":
                        if ("1".equals(ty)) {
                            webView.loadUrl("javascript:refreshHomeData();");
                        }
                        break;
                }
                break;
            case 50:
                String lat = commonEvent.getValue();
                String lng = commonEvent.getOtherValue();
                // Both coordinates must be non-empty, e.g. lat "31.2" and lng "121.5" run
                // addLatLng('31.2,121.5').
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    webView.loadUrl("javascript:addLatLng('" + lat + "," + lng + "');");
                }
                break;
            case 49:
                //选完图片后,获得的是图片地址
                String imagePath = commonEvent.getValue();
                //选完图片后,获得的是图片id
                String imageUrl = commonEvent.getOtherValue();
                if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)) {
                    // Joins path, id and the str saved by UploadImage into one quoted argument,
                    // e.g. uploadImage('a.jpg,77,avatar') when str is "avatar". If no pick was
                    // started here, str is null and appears as "null".
                    webView.loadUrl("javascript:uploadImage('" + imagePath + "," + imageUrl + "," + str + "');");
                }
                break;
            //找零类型
            case 48:
                //找零类型
                ty = commonEvent.getValue();
                if (!TextUtils.isEmpty(ty)) {
                    Gson gson = new Gson();
                    // Gson turns the String into a JSON string literal with quotes and escapes,
                    // e.g. cash becomes "cash", so insertLeixing receives a string argument.
                    String person = gson.toJson(ty);
                    webView.loadUrl("javascript:insertLeixing(" + person + ");");
                }
                break;

            //所有关闭页面统一走这个回调
            case 51:
                // Runs str as script only on a page whose backType is "6".
                if ("6".equals(backType)) {
                    webView.loadUrl("javascript:" + str);
                }
                break;
            case 52:
                // This local type shadows the field. Example: a parent opened its child with btype
                // "3", and the child calls closePage(3, "reload()", 1). The op is 3, "3" matches
                // backType, and the parent runs javascript:reload().
                String type = commonEvent.getOp() + "";
                if (!TextUtils.isEmpty(backType) && !TextUtils.isEmpty(type) && backType.equalsIgnoreCase(type)) {
                    webView.loadUrl("javascript:" + commonEvent.getValue());
                }
                break;
            case 83:
                // Reloads this page's own oldUrl, not the event value, so every page that has
                // opened another page goes back to the URL it had then.
                if (!TextUtils.isEmpty(oldUrl)) {
                    webView.loadUrl(oldUrl);
                }
                break;
            case 86:
                // Closes every page that has not started an image pick; pages where UploadImage
                // has set type2 stay open.
                if (TextUtils.isEmpty(type2)) {
                    finish();
                }
                break;
            case 101:
                // Calls a named page function with one quoted string, e.g. function "onPick" and
                // content "abc" give javascript:onPick('abc');.
                webView.loadUrl("javascript:" + commonEvent.getValue() + "('" + commonEvent.getOtherValue() + "');");
                break;
        }
    }

    /**
     * Reloads url 200 ms later through handler. handler is only set in onCreate, so this must be
     * called after onCreate.
     */
    public void refresh() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            }, 200);
        }
    }

    /**
     * Appends the current millisecond time to type, e.g. "img" plus the millis digits; a null type
     * yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes as PNG, which ignores the quality 100 because PNG is lossless. With needRecycle true
     * the bitmap is recycled after encoding, and the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Intent extra keys shared by this activity and its launchers. S_TYPE equals the literal
     * "type" key onCreate reads, so one extra feeds both.
     */
    public class EXTRA_CODE {
        public final static String S_TITLE = "title";
        public final static String S_RIGHT = "right";
        public final static String S_TYPE = "type";
        public final static String S_URL = "url";
        public final static String S_DATA = "data";
        public final static String I_IS_SHOW_BACK = "isShowBack";
        public final static String I_NEED_LOCATION = "needLocation";
        public final static String I_IS_NET = "isNet";
        public final static String S_PAGE_CODE = "pageCode";
    }

    /**
     * Values of the type extra that show the right button in onCreate and pick its target in
     * initListener.
     */
    public class S_TYPE_CODE {
        //供人
        public final static String GONG_REN = "gongren";
        //活动商品
        public final static String GAME_GOODS = "gamegoods";
    }

    /**
     * Values of the pageCode extra. RICH_TEXT makes url an HTML body, and the other two show the
     * right button leading to an activity-edit web page.
     */
    public class S_PAGE_CODE_CODE {
        // 富文本: url
        public final static String RICH_TEXT = "richText";
        // 满单返现
        public final static String ORDER_RETURN_SETTING = "orderReturnSetting";
        //商家优惠券
        public final static String MERCHANTCouponSETTINGS = "MerchantCouponSettings";
    }

    /**
     * The WebView calls these methods on its own background thread, not the UI thread, so view
     * changes are posted through runOnUiThread.
     */
    public class JYJSInterface {
        @JavascriptInterface
        public void sayHello(String str) {
            // Shows the page's string as a long toast using the application context.
            Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String nurl, int needLocation, String data) {
            // isNet 0 = local html, 1 = network
            oldUrl = url;
            // Opens a fresh instance of this activity; oldUrl keeps this page's URL for a later
            // key 83 reload. No type or pageCode is passed, so the child shows no right button and
            // its type stays null.
            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(EXTRA_CODE.S_URL, nurl);
            intent.putExtra(EXTRA_CODE.S_TITLE, title);
            intent.putExtra(EXTRA_CODE.I_IS_NET, isNet);
            intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, isShowBack);
            intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, needLocation);
            intent.putExtra(EXTRA_CODE.S_DATA, data);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String nurl, int needLocation, String data, String btype) {
            // isNet 0 = local html, 1 = network
            backType = btype;
            // backType lets this page receive the child's key 52 events (and key 51 events for
            // "6"). btype is also passed as the child's type, which gates the child's key 34
            // refreshes.
            oldUrl = url;
            Intent intent = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
            intent.putExtra(EXTRA_CODE.S_URL, nurl);
            intent.putExtra(EXTRA_CODE.S_TITLE, title);
            intent.putExtra(EXTRA_CODE.I_IS_NET, isNet);
            intent.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, isShowBack);
            intent.putExtra(EXTRA_CODE.I_NEED_LOCATION, needLocation);
            intent.putExtra(EXTRA_CODE.S_DATA, data);
            intent.putExtra(EXTRA_CODE.S_TYPE, btype);
            startActivity(intent);
        }

        @JavascriptInterface
        public void closePage(String str) {
            // "refresh" (any case) finishes this page and asks the others to reload their oldUrl,
            // "shuaxin" reloads this page in place, and anything else, including null, finishes
            // and posts key 34 with "1".
            if (!TextUtils.isEmpty(str) && "refresh".equalsIgnoreCase(str)) {
                finish();
                EventBus.getDefault().post(new CommonEvent(83, oldUrl));
            } else if (!TextUtils.isEmpty(str) && "shuaxin".equalsIgnoreCase(str)) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            } else {
                finish();
                EventBus.getDefault().post(new CommonEvent(34, "1"));
            }
        }

        @JavascriptInterface
        public void closePage(int type, String str, int hasBackFun) {
            // Finishes in every case; with hasBackFun 1 it sends str as script for the parent
            // whose backType equals type.
            finish();
            //带数据回传到js并刷新
            if (1 == hasBackFun) {
                EventBus.getDefault().post(new CommonEvent(52, str, type));
            }
        }

        @JavascriptInterface
        public void closePage(int type, String str) {
            // Type 5 hands str to the parent through key 48, which calls insertLeixing. Other
            // types not listed below do nothing.
            if (5 == type) {
                finish();
                EventBus.getDefault().post(new CommonEvent(48, str));
            } else if (8 == type) {
                //店铺审核
                finish();
                //通知其他页面关闭
                EventBus.getDefault().post(new CommonEvent(86, str));
                // After posting key 86, which finishes every registered page whose type2 is empty,
                // opens the shop review page with shopId -1 and the base host.
                String token = SharePreferenceMethodUtils.getAccessToken();
                ;
                getString(R.string.action_name);
                String Url = "ferryLive/index.html?token=" + token + "&shopId=-1&__page=shenhe&u=" + ApiConstants.base_host;
                WebViewUtils.openLocalWebView(WebViewActivityV2.this, Url, getResources().getString(R.string.Open_shop_application));
            } else if (9 == type) {
                finish();
            } else if (11 == type) {
                // Types 11 and 12 post key 86 without finishing directly. This page still closes
                // through its own key 86 handler unless its type2 is set, and a non-null str also
                // goes out as key 99 or 991.
                EventBus.getDefault().post(new CommonEvent(86, str));
                if(ValidateUtil.isNotNull(str)){
                    EventBus.getDefault().post(new CommonEvent(99, str));
                }
            } else if (12 == type) {
                EventBus.getDefault().post(new CommonEvent(86, str));
                if(ValidateUtil.isNotNull(str)){
                    EventBus.getDefault().post(new CommonEvent(991, str));
                }
            }
        }

        /**
         * 需要选择图片的时候调用此函数:
         * type 为 1 时打开选图页面
         */
        @JavascriptInterface
        public void UploadImage(int type, String strs) {
            // str is kept for the key 49 reply, and type2 is set so a key 86 close event leaves
            // this page open while the picker runs. type2 stays set afterwards.
            if (1 == type) {
                str = strs;
                type2 = "current";
                Intent intent = new Intent(WebViewActivityV2.this, SelectPicActivity3.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void hideLeftBackButton() {
            // Posted to the UI thread because this bridge call arrives on a background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_left.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void showLeftBackButton() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    img_left.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void changeTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void showTitle() {
            // Sets the title INVISIBLE, keeping its space; changeTitle makes it visible again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void passThrough(String function, String content) {
            // Broadcasts through key 101, so every registered page runs function('content'), this
            // one included. An empty function name posts nothing.
            if(!TextUtils.isEmpty(function)) {
                EventBus.getDefault().post(new CommonEvent(101, function, content));
            }
        }

        /**
         * type = 1 发布房源
         */
        @JavascriptInterface
        public void openNewNativePage(String type, String title, String data) {
            // Only "1" is handled, opening the house release screen with the title, data and type;
            // other values do nothing.
            switch (type) {
                case "1":
                    Intent intent = new Intent(WebViewActivityV2.this, ReleaseHouseActivity.class);
                    intent.putExtra(EXTRA_CODE.S_TITLE, title);
                    intent.putExtra(EXTRA_CODE.S_DATA, data);
                    intent.putExtra(EXTRA_CODE.S_TYPE, type);
                    startActivity(intent);
                    break;
            }
        }

        /**
         * type = 0 分享到QQ, 10 地图, 17 商户诚信协议
         */
        @JavascriptInterface
        public void openNewNativePage(int type, String title, String data) {
            // 0 shares data to QQ, 10 opens a map and 17 opens the bundled agreement page; other
            // values do nothing.
            switch (type) {
                case 0:
                    shareToQQ(data);
                    break;
                case 10:
                    String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
                    // A stored flag of "1" opens the web map, and any other value opens the native
                    // map activity.
                    if ("1".equals(isShowInternational)) {
                        WebViewUtils.openH5Map(WebViewActivityV2.this);
                    } else {
                        Intent intent = new Intent(WebViewActivityV2.this, MapMarkerActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 17:
                    //商户诚信协议
                    Intent intent4 = new Intent(WebViewActivityV2.this, WebViewActivityV2.class);
                    intent4.putExtra(EXTRA_CODE.S_URL, "shopService/shopService.html");
                    intent4.putExtra(EXTRA_CODE.S_TITLE, "商户诚信协议");
                    intent4.putExtra(EXTRA_CODE.I_IS_NET, 0);
                    intent4.putExtra(EXTRA_CODE.I_IS_SHOW_BACK, 1);
                    intent4.putExtra(EXTRA_CODE.I_NEED_LOCATION, 0);
                    startActivity(intent4);
                    break;
            }
        }
    }
}
