/*
 * Shows one web page in a WebView under a native title bar, and lets that page drive native
 * screens through a JavaScript bridge. onCreate reads intent extras to set up the header and build
 * the URL, and initWebView then loads it. Bridge calls open more instances of this activity, map,
 * chat, house or picture screens, or a QQ share, and close pages. Pages talk to each other by
 * posting CommonEvent keys on EventBus, which onEventMainThread in each registered instance turns
 * into injected JavaScript or a reload. The fields oldUrl, backType, str and type2 carry state
 * from bridge calls to those later events, and onActivityResult routes file-chooser and photo
 * results by request code.
 */
package com.common.webView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.chat.ChatActivity;
import com.common.mulitiPic.SelectPicActivity3;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.activity.MapMarkerActivity;
import com.jalvavik.bdsh.activity.management.ReleaseHouseActivity;
import com.jalvavik.bdsh.api.ApiConstants;
import com.jalvavik.bdsh.base.BaseWebViewClient;
import com.jalvavik.bdsh.bean.SiteBean;
import com.jalvavik.bdsh.utils.CommonEvent;
import com.jalvavik.bdsh.utils.CompressImage;
import com.jalvavik.bdsh.utils.DebugUtils;
import com.jalvavik.bdsh.utils.ImagePathUtils;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.bdsh.utils.Util;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;
import com.jalvavik.shop.utils.SystemBarTintManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WebViewActivity extends Activity {
    private WebView webView;
    /**
     * onCreate always replaces this value, whichever branch of the isNet check runs, so this asset
     * path only lasts until then.
     */
    private String url = "file:///android_asset/order/index.html";
    private TextView tv_title, tv_right;
    private ImageView img_left;
    private RelativeLayout rl_head;
    private LinearLayout system_bar_tint;
    private SharePreferenceUtils sharePreferenceUtils;
    private Handler handler = null;
    /**
     * Set only by the seven-argument openNewPage. Events 51 and 52 compare against it, so only the
     * opener whose child was launched with a matching btype runs the callback script.
     */
    private String backType = "";
    /**
     * Starts from the "oldUrl" extra and is replaced with the current url whenever this page opens
     * a child page. Event 83 reloads it.
     */
    private String oldUrl = "";

    /**
     * 上传照片相关
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Static, so it is computed once when the class loads. Gallery picks are copied into this
     * directory under a time-based name.
     */
    private static String createPhotoFile = ImagePathUtils.createPhotoFile();
    private static String imageName;
    /**
     * Comes from the "type" extra and stays null when that extra is missing or empty. It picks the
     * header's right button and decides which event-34 values refresh this page.
     */
    private String type;
    /**
     * Set to "current" by the UploadImage bridge call. While it is non-empty, event 86 leaves this
     * instance open.
     */
    private String type2;
    /**
     * Text passed in by the UploadImage bridge call. Event 49 appends it to the uploadImage
     * argument, and event 51 runs it as script.
     */
    private String str;

    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        SystemBarTintManager.setTranslucentStatus(WebViewActivity.this);
        // Only a non-empty extra is copied, so an empty string never overwrites a null type.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // Registered here and unregistered in onDestroy, so this instance gets events only between
        // those two calls.
        EventBus.getDefault().register(this);
        webView = (WebView) findViewById(R.id.wv_ad);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_left = (ImageView) findViewById(R.id.img_left);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        system_bar_tint = (LinearLayout)findViewById(R.id.system_bar_tint);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);

        // "gongren" shows a large "+" and "gamegoods" shows a text button. Any other type hides
        // the button, and its click handler then does nothing.
        if ("gongren".equals(type)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("+");
            tv_right.setTextSize(30);
        } else if ("gamegoods".equals(type)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("添加活动商品");
        } else {
            tv_right.setVisibility(View.GONE);
        }

        // headView 1 removes the whole header, including the back arrow and title. Any other value
        // keeps it.
        if (1 == getIntent().getIntExtra("headView", 0)) {
            rl_head.setVisibility(View.GONE);
        }
        sharePreferenceUtils = new SharePreferenceUtils(WebViewActivity.this);

        // 新web路径
        int isNet = 1;
        try {
            isNet = getIntent().getIntExtra("isNet", 1);
        } catch (Exception e) {
        }
        if (1 == isNet) {
            url = getIntent().getStringExtra("url");
        } else {
            url = "file:///android_asset/" + getIntent().getStringExtra("url");
        }

        oldUrl = getIntent().getStringExtra("oldUrl");
        try {
            // Any value other than 1 hides the back arrow. INVISIBLE keeps its space, so the title
            // does not shift.
            int isShowBack = getIntent().getIntExtra("isShowBack", 1);
            if (1 != isShowBack) {
                img_left.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        // Created on the main thread, so refresh posts its reload there.
        handler = new Handler();

        // 添加javascript接口, 供web页面调用android接口
        initWebView();
        // Called after initWebView has loaded the page. Only the header views need to exist by
        // this point.
        initListener();
    }

    private void initListener() {
        img_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the standard back handling, which this class does not override, so
                // WebView history is not walked first.
                WebViewActivity.this.onBackPressed();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again from the intent on every click; it falls back to "0" when
                // the extra is missing or empty.
                type = "0";
                if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    type = getIntent().getStringExtra("type");
                }
                if ("gongren".equals(type)) {
                    // Remembers this page so that a child closing with "refresh" (event 83)
                    // reloads it here.
                    oldUrl = url;

                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    String shopId = SharePreferenceMethodUtils.getShareShopID();
                    SharePreferenceMethodUtils.getAccessToken();

                    // Relative asset path, opened with isNet 0 so the child prepends the asset
                    // root.
                    intent.putExtra("url", "haoguanjia_shop/editworkers.html?shopId=" + shopId);
                    intent.putExtra("title", "新增工人");
                    intent.putExtra("isNet", 0);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    startActivity(intent);
                } else if ("gamegoods".equals(type)) {
                    oldUrl = url;

                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    String shopId = SharePreferenceMethodUtils.getShareShopID();
                    // The "data" extra this page was opened with is passed to the child as
                    // groupActiveId.
                    String id = getIntent().getStringExtra("data");

                    intent.putExtra("url", "meigengShop/addGameGood.html?token=" + token + "&groupActiveId=" + id + "&shopId=" + shopId);
                    intent.putExtra("title", "添加活动商品");
                    intent.putExtra("isNet", 0);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    startActivity(intent);
                }
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            //拍照
            UploadImage.takePhoto(system_bar_tint,WebViewActivity.this);
        }
    };
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The dialog stays up until onPageFinished hides it.
        sysCommon.showProgressDialog(WebViewActivity.this);
        WebSettings webSetting = webView.getSettings();
        // The zoom flags set here are overridden by the later calls that turn zoom and zoom
        // controls off; the last call wins.
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);

        // Cache, database and geolocation stores go in private app directories from getDir with
        // mode 0.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓存大小
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());// 设置缓存路径
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());// 地理定位数据库路径
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The page sees this object as window.JYJSInterface. Only methods marked
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // On API 21 and up, http resources are not loaded into https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置Web视图
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        webView.loadUrl(url);
    }

    private WebViewClient mWebViewClient = new BaseWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https stay inside the WebView. Any other scheme is handed to whatever
            // app handles ACTION_VIEW, and returning true stops the WebView from loading it.
            boolean b = false;
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // 非http链接交给外部应用打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                WebViewActivity.this.startActivity(intent);
                b = true;
            }
            return b;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for each finished page load and closes the dialog opened in initWebView.
            sysCommon.hideProgressDialog();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * Older WebViews fill this single-Uri callback, and newer ones fill the array callback below.
     * Each is cleared once a result has been delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * All chooser variants share this request code, so onActivityResult can tell a file pick apart
     * from the photo codes 1 to 3.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (url == null) {
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true takes on the duty of calling filePathCallback later, which
            // onActivityResultAboveL does even when the pick is cancelled.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

    };

    private void openImageChooserActivity() {
        // Whichever chooser the page asked for, only images are offered, and one at a time.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Without a pending callback there is no one to answer, so the chooser result is
            // dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancel or a missing intent gives null, which tells the page nothing was picked and
            // lets it open the chooser again.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // When the array callback is set it takes precedence, and the single-Uri callback is
            // left untouched.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        // Runs for every OK result, including code 10000, which falls to the default case. mHeight
        // is 85% of the screen height with the fraction cut off; for example, 1920 becomes 1632.
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85));

            DebugUtils.print(UploadImage.photoPath);

            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO: // 当选择拍照时调用
                    // The camera file is compressed in place and then cropped. Its path lives in
                    // UploadImage.photoPath, which the crop result below reads back.
                    CompressImage.saveHeadPhoto(UploadImage.photoPath, UploadImage.photoPath);// 照片路径
                    UploadImage.startPhotoZoom(Uri.fromFile(new File(UploadImage.photoPath)), mHeight);
                    break;
                case PHOTO_REQUEST_GALLERY: // 当选择从本地获取图片时
                    // 做非空判断
                    if (data != null) {
                        // The picked image is compressed into a new time-named file under
                        // createPhotoFile, and that copy is cropped, so the original is left
                        // untouched.
                        String absolutePath = ImagePathUtils.getImageAbsolutePath(WebViewActivity.this, data.getData());
                        imageName = UploadImage.getNowTime() + ".jpg";
                        UploadImage.photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(absolutePath, UploadImage.photoPath);// 相册照片路径
                        UploadImage.startPhotoZoom(Uri.fromFile(new File(UploadImage.photoPath)), mHeight);
                    }
                    break;
                case PHOTO_REQUEST_CUT: // 返回的结果
                    // The crop writes back to photoPath, and that file is what gets uploaded.
                    UploadImage.uploadImage(new File(UploadImage.photoPath));
                    break;
                default:
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // The same guard as in onActivityResult. It also keeps a stale array callback from being
        // answered for another request code.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Each ClipData item fills one slot. If a data string is also present, the
                    // next step replaces the whole array with that single Uri; for example, three
                    // clip items plus a data string give an array of length 1.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is invoked even with null on cancel, since the WebView will not open a new
        // chooser until the pending one is answered. It is then cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 非常重要的一个类，Js和安卓方法的交互均由此而来
     */
    public class JYJSInterface {

        /**
         * js 调用 android 的方法
         */
        @JavascriptInterface
        public void sayHello(String str) {
            // Uses the application context, so the toast does not hold onto this activity.
            Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
        }

        /**
         * 选中地址确定
         *
         * @param jsonData {
         *                 address: 地址,
         *                 lat: 纬度,
         *                 lng: 经度,
         *                 city: 城市
         *                 }
         */
        @JavascriptInterface
        public void choosePlace(String jsonData) {
            // A missing key makes getString return null, which is stored as is. Lat and lng are
            // parsed only when both are non-empty, and a non-numeric value makes parseDouble
            // throw.
            JSONObject jsonObject = JSON.parseObject(jsonData);
            SharePreferenceMethodUtils.putUserSelectCity(jsonObject.getString("city"));
            SharePreferenceMethodUtils.putUserSelectedLat(jsonObject.getString("lat"));
            SharePreferenceMethodUtils.putUserSelectedLng(jsonObject.getString("lng"));
            SharePreferenceMethodUtils.putUserSelectedAddress(jsonObject.getString("address"));

            SiteBean siteBean =  new SiteBean();
            siteBean.setAdress(jsonObject.getString("address"));
            siteBean.setName(jsonObject.getString("address"));
            siteBean.setCity(jsonObject.getString("city"));
            if (!TextUtils.isEmpty(jsonObject.getString("lat")) && !TextUtils.isEmpty(jsonObject.getString("lng"))) {
                siteBean.setLat(Double.parseDouble(jsonObject.getString("lat")));
                siteBean.setLng(Double.parseDouble(jsonObject.getString("lng")));
            }
            // 发送事件
            EventBus.getDefault().post(new CommonEvent(50, siteBean.getLat() + "", siteBean.getLng() + ""));
            finish();
        }

        /**
         * 打开新页面
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String nurl, int needLocation, String data) {
            // oldUrl records this page so a later event 83 can reload it. The child gets the raw
            // nurl and applies its own isNet rule.
            oldUrl = url;

            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("url", nurl);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBack);
            intent.putExtra("needLocation", needLocation);
            intent.putExtra("data", data);
            startActivity(intent);
        }

        /**
         * 打开新页面
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String nurl, int needLocation, String data, String btype) {
            // Besides opening the child, this records btype so that events 51 and 52 run callbacks
            // only in this opener. The child also receives btype as its own type.
            backType = btype;
            oldUrl = url;

            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("url", nurl);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBack);
            intent.putExtra("needLocation", needLocation);
            intent.putExtra("data", data);
            intent.putExtra("type", btype);
            startActivity(intent);
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closePage(String str) {
            // "refresh" closes the page and posts 83. Each receiver reloads its own oldUrl and
            // ignores the posted value. "shuaxin" reloads this page without closing it. Anything
            // else closes the page and posts 34 with "1", which refreshes pages opened with type
            // "1".
            if (!TextUtils.isEmpty(str) && "refresh".equalsIgnoreCase(str)) {
                finish();
                EventBus.getDefault().post(new CommonEvent(83, oldUrl));
            } else if (!TextUtils.isEmpty(str) && "shuaxin".equalsIgnoreCase(str)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                });
            } else {
                finish();
                // 刷新首页
                EventBus.getDefault().post(new CommonEvent(34, "1"));
            }
        }

        @JavascriptInterface
        public void closePage(int type, String str, int hasBackFun) {
            finish();
            // The key-52 event carries str as its value and type as its op. A receiver whose
            // backType equals that number as text runs str as script; for example, type 6 reaches
            // an opener that used btype "6".
            if (1 == hasBackFun) {
                EventBus.getDefault().post(new CommonEvent(52, str, type));
            }
        }

        @JavascriptInterface
        public void closePage(int type, String str) {
            // Type 5 sends str to receivers, which pass it to insertLeixing. Type 8 posts 86,
            // which closes every other instance whose type2 is empty, and opens the
            // shop-application page. Type 9 just closes. Any other type does nothing.
            if (5 == type) {//添加商品成功，修改商品信息成功
                finish();
                EventBus.getDefault().post(new CommonEvent(48, str));
            } else if (8 == type) {//开店审核完成
                finish();
                EventBus.getDefault().post(new CommonEvent(86, str));

                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getAccessToken();
                getString(R.string.action_name);

                intent.putExtra("url", "ferryLive/index.html?token=" + token
                        + "&shopId=-1&__page=shenhe&u=" + ApiConstants.base_host);
                intent.putExtra("title", "开店申请");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                intent.putExtra("type2", "1");
                startActivity(intent);
            } else if (9 == type) {
                finish();
            }
        }

        @JavascriptInterface
        public void UploadImage(int type, String strs) {

            // Only type 1 does anything. Setting type2 keeps this instance open through event 86,
            // and strs is stored for events 49 and 51.
            if (1 == type) {
                str = strs;
                type2 = "current";

                Intent intent = new Intent(WebViewActivity.this, SelectPicActivity3.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void hideLeftBackButton() {
            // Bridge methods run on the WebView's JavaScript thread rather than the UI thread, so
            // view changes are posted with runOnUiThread.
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The title view is hidden here (INVISIBLE keeps its space). changeTitle makes
                    // it visible again.
                    tv_title.setVisibility(View.INVISIBLE);
                }
            });
        }

        /*
        * 打开私聊页面
        * */
        @JavascriptInterface
        public void openChatPage(String toHxUsername, String toUsername, String toName, String toId) {
            // Only toHxUsername and toName are passed on. The other two arguments are ignored.
            Intent intentMessage = new Intent(WebViewActivity.this, ChatActivity.class);
            intentMessage.putExtra("userId", toHxUsername);
            intentMessage.putExtra("hxUserNickName", toName);
            startActivity(intentMessage);
        }

        /*
        * 打开新的原生页面
        * */
        @JavascriptInterface
        public void openNewNativePage(String type, String title, String data) {
            // Only "1" opens the house-release screen. Other values fall through and do nothing.
            switch (type) {
                case "1": {//发布房源
                    Intent intent = new Intent(WebViewActivity.this, ReleaseHouseActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("data", data);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

            }
        }

        @JavascriptInterface
        public void openNewNativePage(int type, String title, String data) {
            // 0 shares data as a link to QQ, 10 opens the map picker, and 17 opens the merchant
            // agreement page. Other values do nothing.
            switch (type) {
                case 0: {//分享
                    shareToQQ(data);
                }
                break;
                case 10: {//地图地址选择
                    Intent intent = new Intent(WebViewActivity.this, MapMarkerActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("data", data);
                    // The int type is passed, so the extra arrives as an int, unlike the String
                    // overload above.
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
                case 17: {//商户诚信协议
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "shopService/shopService.html");
                    intent.putExtra("title", "商户诚信协议");
                    intent.putExtra("isNet", 0);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * The reload runs 200 ms later on the main handler. It is skipped when there is no WebView or
     * the url is empty.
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

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // The result of each QQ share is only reported as a toast. The page gets no callback.
            Util.toastMessage(WebViewActivity.this, "取消");
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage(WebViewActivity.this, "成功");
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(WebViewActivity.this, "onError: " + e.errorMessage, "e");
        }
    };

    private Bundle params;

    private void shareToQQ(String data) {
        String nickName;
        // The share title uses the stored share name, or the user name when that is empty.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareName())) {
            nickName = SharePreferenceMethodUtils.getShareName();
        } else {
            nickName = SharePreferenceMethodUtils.getShareUserName();
        }
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", WebViewActivity.this);

        params = new Bundle();

        params.putInt("req_type", 1);

        params.putString("title",
                nickName
                        + "分享一个现金红包给你，马上行动起来吧！");

        params.putString("summary",
                "供享同城，您的掌上管家!");

        // The link the page passed in as data becomes the share target.
        params.putString("targetUrl", data);
        // 你的图片地址
        params.putString("imageUrl", "http://assets.example/pics/logo.png");
        params.putString("cflag", "其它附加功能");

        mTencent.shareToQQ(WebViewActivity.this, params, qqShareListener);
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
        // This balances the register in onCreate. Without it, EventBus would keep the destroyed
        // activity and keep calling it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the WebView
     * can be touched directly here.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 34://完成某些操作页面关闭刷新
                String ty = commonEvent.getValue();
                if (type == null) {
                    break;
                }
                // Type "0" reacts only to value "0", and type "1" only to value "1". Instances
                // with any other type ignore key 34. The default closePage posts "1", so only
                // type-"1" pages call refreshHomeData.
                switch (type) {
                    case "0":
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
            case 49: {
                String imagePath = commonEvent.getValue();
                String imageUrl = commonEvent.getOtherValue();

                if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)) {
                    // 转义后作为JS字符串传入
                    String imageArg = new Gson().toJson(imagePath + "," + imageUrl + "," + str);
                    webView.loadUrl("javascript:uploadImage(" + imageArg + ");");
                }
                break;
            }
            case 50: {
                //地图地址选择
                String lat = commonEvent.getValue();
                String lng = commonEvent.getOtherValue();
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    // The values are joined into one quoted argument, as in
                    // addLatLng('30.5,114.3').
                    webView.loadUrl("javascript:addLatLng('" + lat + "," + lng + "');");
                }
                break;
            }
            case 48: {//商品信息
                String data = commonEvent.getValue();
                if (!TextUtils.isEmpty(data)) {
                    String goodsInfoJson = new Gson().toJson(data);
                    webView.loadUrl("javascript:insertLeixing(" + goodsInfoJson + ");");
                }
                break;
            }
            case 51: {//执行保存的回调脚本
                // The stored str runs as script only when this page opened a child with btype "6".
                if ("6".equals(backType)) {
                    webView.loadUrl("javascript:" + str);
                }
                break;
            }
            case 52: {//页面关闭后执行回调脚本
                // The int op turned into text is never empty, so the match depends only on
                // backType.
                String value = "" + commonEvent.getOp();
                if (!TextUtils.isEmpty(backType) && !TextUtils.isEmpty(value)
                        && backType.equalsIgnoreCase(value)) {
                    webView.loadUrl("javascript:" + commonEvent.getValue());
                }
                break;
            }
            case 83: {//完成某些操作页面关闭刷新之前的页面数据
                // Each receiver reloads its own oldUrl, which is the page it was on when it last
                // opened a child.
                if (!TextUtils.isEmpty(oldUrl)) {
                    webView.loadUrl(oldUrl);
                }
                break;
            }
            case 86: {//开店审核完成后关闭页面
                // Instances marked by the UploadImage bridge call stay open. All others finish.
                if (TextUtils.isEmpty(type2)) {
                    finish();
                }
                break;
            }
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // The bitmap is written as PNG, so the quality argument has no effect. With needRecycle it
        // is recycled only after compress has read it. Closing a ByteArrayOutputStream does
        // nothing, and the bytes are taken before that.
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
}
