/*
 * Checks a server for a newer version code and, if one is found, downloads and installs the APK.
 * getNewVersion stores the caller's callback and posts a runnable. The runnable registers
 * CompleteReceiver and sends the version request. The parsed reply goes to doBack, which either
 * shows a confirm dialog or starts DownloadTask directly. DownloadTask streams the URL into a file
 * under the app's external downloads folder, then calls installAPK. The download path is rebuilt
 * from filePath, fileName, fileNameTime and fileType in each place it is needed, so those fields
 * must not change between download and install.
 */
package com.common.CheckVersionV2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.api.ApiMineActions;
import com.jalvavik.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.maning.updatelibrary.MNUpdateApkFileProvider;
import com.maning.updatelibrary.utils.MNUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;

/**
 * 检测是否有新版本
 */
public class CheckVersion {

    /**
     * Log tag used when installAPK fails.
     */
    private static final String TAG = "CheckVersion";
    /**
     * Activity that hosts the dialogs, supplies resources and system services, and owns the
     * receiver registration.
     */
    protected Activity context;
    /**
     * Kept in a field so DownloadTask.onProgressUpdate can push progress into the dialog that
     * started the download.
     */
    private PopWindowCheck popWindow;

    /**
     * Registered in getNewVerionAPP and unregistered on the paths that end without a download, on
     * cancel, and after a matching completion broadcast.
     */
    private CompleteReceiver completeReceiver;

    /**
     * Set only in doBack, once an update with a non-empty URL is found.
     */
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;

    private String filePath = "";  //APK文件存放的文件夹
    private String fileName = "";  //APK文件的名字
    private String fileNameTime = "";  //加上时间变成全程唯一的文件名字

    private String fileType = ".apk"; //APK的扩展名
    private String appName = "";  //当前APP的名字

    /**
     * Read once at construction; the update decision compares version codes, not this name.
     */
    private String versionname;  //当前版本的版本号

    private VersionCallBackInterface callBackInterface; //最近一次的回调方法

    /**
     * Leaves isShowAlter at its default of true, so a dialog is shown unless the server reply says
     * otherwise.
     */
    public CheckVersion(Activity context) {
        super();
        this.context = context;
        versionname = PackageUtils.getAppVersionName(context);

        initConfig();
    }

    /**
     * The caller's isShowAlter choice is overwritten by the server's isShow flag whenever an
     * update is detected.
     */
    public CheckVersion(Activity context, boolean isShowAlter) {
        super();
        this.context = context;
        this.isShowAlter = isShowAlter;
        versionname = PackageUtils.getAppVersionName(context);

        initConfig();

    }

    /**
     * 初始化一些配置
     */
    private void initConfig() {
        //从配置文件里读取参数
        try {
            // The single FILE_PATH meta-data value serves as both the folder name under the
            // external downloads directory and the APK name prefix, e.g. "shop" gives
            // ".../shop/shop123.apk" when the timestamp is 123.
            String filepath = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("FILE_PATH");
            filePath = filepath;
            fileName = filepath;
            appName = getApplicationName(context);
            // Fixed once per instance, so DownloadTask, onPostExecute and CompleteReceiver all
            // rebuild the identical file path.
            fileNameTime = "" + System.currentTimeMillis();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("----------------------软件更新配置不正确");
        }
    }

    /**
     * 返回应用名字
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // Uses the application context's PackageManager and returns the label the system shows
            // for this package.
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    private Timestamp now = new Timestamp(System.currentTimeMillis());

    /**
     * true shows a confirm dialog before downloading; false downloads at once. It is reassigned
     * from the server's isShow only when an update is found.
     */
    private boolean isShowAlter = true;

    /**
     * 接口回调
     *
     * @param callBackInterface
     */
    public void getNewVersion(VersionCallBackInterface callBackInterface) {
        // Each call replaces the stored callback, so every later outcome goes to the most recent
        // caller.
        this.callBackInterface = callBackInterface;
        // Zero delay still defers the check until the handler's looper processes the message,
        // after the current code returns.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs CheckVersion;
     * that thread must have a Looper.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewVerionAPP();
        }
    };


    /**
     * The receiver is registered before the request is sent so a later download-complete broadcast
     * can be matched. Any exception here is swallowed and no callback fires.
     */
    private void getNewVerionAPP() {
        try {
            completeReceiver = new CompleteReceiver();
            context.registerReceiver(completeReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // The request runs asynchronously; the reply arrives in onSuccess or onFailure below.
            ApiMineActions.getNewVersion(new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    System.out.println("获取更新返回结果："+result);
                    Gson gson = new Gson();
                    try {
                        // Any exception from here on, including a parse error, is caught by the
                        // empty catch below, so no callback fires in that case.
                        VersionBean model = gson.fromJson(responseInfo.result, VersionBean.class);

                        // Only status exactly 1 counts as a valid reply; anything else, or a null
                        // model, ends in onFail.
                        if (model != null && model.getStatus() != null && 1 == model.getStatus()) {
                            if (model.getInfo() != null) {  //如果info有值才做判断
                                String versionCode = model.getInfo().getCurrVersionCode();
                                boolean isUpdate = false;  //是否更新标记
                                // An empty version code leaves isUpdate false, so doBack reports
                                // plain onSuccess.
                                if (!TextUtils.isEmpty(versionCode)) {
                                    int appVersion = PackageUtils.getAppVersionCode(context);

                                    // A non-numeric code throws here and is swallowed by the outer
                                    // catch, leaving the caller without a callback.
                                    int vCode = Integer.parseInt(versionCode);

                                    // Example: installed code 12, server "13" gives -1, so an
                                    // update is flagged; equal or lower server codes are ignored.
                                    if (appVersion - vCode < 0) {
                                        isUpdate = true;

                                        if (isUpdate) {
                                            // 1 means true and any other value false. When there
                                            // is no update, the values from construction or a
                                            // previous check remain.
                                            isShowAlter = 1 == model.getInfo().getIsShow();
                                            //是否强制更新
                                            isForce = 1 == model.getInfo().getIsForce();
                                        }
                                    }
                                }

                                // doBack picks the next step from the update flag and the URL.
                                doBack(isUpdate, model.getInfo().getUpdateUrl());
                            } else {
                                // A valid reply without info counts as no update.
                                callBackInterface.onSuccess();
                                //注销广播
                                try {
                                    // Wrapped because unregistering a receiver that is not
                                    // registered throws IllegalArgumentException.
                                    context.unregisterReceiver(completeReceiver);
                                } catch (Exception e) {
                                }

                            }

                        } else {
                            //注销广播
                            try {
                                context.unregisterReceiver(completeReceiver);
                            } catch (Exception e) {
                            }

                            // A non-1 status counts as a failed check.
                            callBackInterface.onFail();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failure only reports onFail; the receiver stays registered until
                    // unregisterReceiver() is called.
                    callBackInterface.onFail();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * CompleteReceiver acts only on a broadcast whose download id equals this value; it starts at
     * 0.
     */
    private long downloadId = 0;  //最新下载任务的id

    /**
     * Default true; reassigned from the server's isForce only when an update is detected.
     */
    private boolean isForce = true; //是否强制更新

    /**
     * 检测完回调
     *
     * @param isUpdate
     * @param url
     */
    private void doBack(boolean isUpdate, String url) {
        // The branches are: update with URL (dialog or silent download), update without URL, and
        // no update. The last two report onSuccess and drop the receiver.
        if (isUpdate) {
            if (url != null && !"".equalsIgnoreCase(url)) {

                // 获取downloadManager
                downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                // Kept in a field alongside downloadManager.
                downloadManagerPro = new DownloadManagerPro(downloadManager);

                String fullName = fileName + fileNameTime + fileType;
                // The folder must exist before DownloadTask opens its FileOutputStream, which does
                // not create missing parent directories.
                File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filePath);
                if (!folder.exists() || !folder.isDirectory()) {
                    folder.mkdirs();
                }
                try {
                    if (isShowAlter) {
                        //显示对话框
                        popWindow = new PopWindowCheck(context);
                        // Skips the dialog when the activity is finishing, since a window cannot
                        // be shown on a dying activity.
                        if (!context.isFinishing()) {
                            // The two dialogs differ only in their message: the no-wifi text
                            // versus the normal one. The fifth argument is the negation of
                            // isForce.
                            if (VersionCommon.isNotWifi(context)) {
                                //显示无wifi时的下载弹窗
                                popWindow.show(context.getResources().getString(R.string.version_upgrade), context.getResources().getString(R.string.Foun_version_update_no_wifi), false, true, isForce ? false : true, new VersionCallBackInterface() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFail() {
                                    }

                                    // Confirming warns if the system download provider is
                                    // disabled, but still starts DownloadTask, which downloads
                                    // with HttpURLConnection.
                                    @Override
                                    public void doSure() {
                                        callBackInterface.doSure();
                                        try {
                                            if (!isDownloadManagerAvailable(context)) {
                                                ToastUtil.showToast(context, context.getResources().getString(R.string.Your_download_manager_disabled));
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            // A fresh AsyncTask is needed for each start because
                                            // an AsyncTask can execute only once. The toast
                                            // appears as soon as the task is queued.
                                            DownloadTask downloadTask = new DownloadTask(context);
                                            downloadTask.execute(url);
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.Updating_please_wait));
                                        } catch (Exception e) {
                                            // Only errors raised while starting the task land
                                            // here; errors during the download are reported by
                                            // onPostExecute.
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.Update_failed));
                                        }

                                    }

                                    @Override
                                    public void doCancel() {
                                        // Cancelling forwards to the caller and drops the
                                        // receiver, since no download will follow.
                                        callBackInterface.doCancel();
                                        try {
                                            //注销广播
                                            context.unregisterReceiver(completeReceiver);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                //显示已连接wifi时的下载弹窗
                                if (context.isFinishing()) return;
                                popWindow.show(context.getResources().getString(R.string.version_upgrade), context.getResources().getString(R.string.Foun_version_update), false, true, isForce ? false : true, new VersionCallBackInterface() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFail() {
                                    }

                                    @Override
                                    public void doSure() {
                                        callBackInterface.doSure();
                                        try {
                                            if (!isDownloadManagerAvailable(context)) {
                                                ToastUtil.showToast(context, context.getResources().getString(R.string.Your_download_manager_disabled));
                                            }
                                        } catch (Exception e) {
                                        }
                                        try {
                                            DownloadTask downloadTask = new DownloadTask(context);
                                            downloadTask.execute(url);
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.Updating_please_wait));
                                        } catch (Exception e) {
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.Update_failed));
                                        }

                                    }

                                    @Override
                                    public void doCancel() {
                                        callBackInterface.doCancel();
                                        try {
                                            //注销广播
                                            context.unregisterReceiver(completeReceiver);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                            // Without a forced update, the caller gets onSuccess and doCancel
                            // right after the dialog appears, without waiting for the user's
                            // choice. With a forced update, nothing is reported until the user
                            // acts.
                            if (!isForce) {
                                callBackInterface.onSuccess();
                                callBackInterface.doCancel();
                            }
                        }
                    } else {
                        // No-dialog mode: the caller gets doSure at once and the download starts
                        // without confirmation.
                        try {
                            callBackInterface.doSure();
                            try {
                                if (!isDownloadManagerAvailable(context)) {
                                    ToastUtil.showToast(context, context.getResources().getString(R.string.Your_download_manager_disabled));
                                }
                            } catch (Exception e) {
                            }
                            DownloadTask downloadTask = new DownloadTask(context);
                            downloadTask.execute(url);
                            ToastUtil.showToast(context, context.getResources().getString(R.string.Updating_please_wait));
                        } catch (Exception e) {
                            ToastUtil.showToast(context, context.getResources().getString(R.string.Update_failed));
                        }
                        // Reported even if starting the download failed.
                        callBackInterface.onSuccess();
                    }
                } catch (Exception e) {
                    // A failure while building the dialog shows the "updating" toast and sends no
                    // callback.
                    ToastUtil.showToast(context, context.getResources().getString(R.string.Updating_please_wait));
                    e.printStackTrace();
                }
            } else {
                // An update without a URL is reported as success because there is nothing to
                // download.
                callBackInterface.onSuccess();
                //注销广播
                context.unregisterReceiver(completeReceiver);

            }
        } else {
            //注销广播
            try {
                // Null checks avoid a NullPointerException; the catch covers a receiver that is
                // already unregistered.
                if (context != null && completeReceiver != null) {
                    context.unregisterReceiver(completeReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callBackInterface.onSuccess();

        }
    }


    /**
     * 安装一个APK文件
     */
    public static void installAPK(Context context, String filePath) {
        // Any failure, such as a missing file or no installer activity, is only logged, and the
        // method returns normally.
        try {
            //更改APK文件的权限为可读
            MNUtils.changeApkFileMode(new File(filePath));

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            File apkFile = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = context.getPackageName() + ".updateFileProvider";
                uri = MNUpdateApkFileProvider.getUriForFile(context, authority, apkFile);
            } else {
                // Before Android 7.0, a plain file URI is accepted.
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "installAPK: "+e);
        }

    }

    /**
     * 下载完成广播接收
     */
    class CompleteReceiver extends BroadcastReceiver {
        /**
         * Completions from other downloads are ignored by comparing ids; a missing extra yields
         * -1, which never matches the initial 0.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * if the completed download is ours and its file is available, install it
             **/
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (completeDownloadId == downloadId) {
                DownloadManager dManager = (DownloadManager) context.getSystemService(
                        Context.DOWNLOAD_SERVICE);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // Installs only when DownloadManager reports a file for the id. The path passed to
                // installAPK is rebuilt from the fields, not taken from this URI.
                Uri downloadFileUri = dManager.getUriForDownloadedFile(downloadId);
                if (downloadFileUri != null) {
                    String finalFileName = fileName + fileNameTime + fileType;
                    String url = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + "/" + filePath + "/" + finalFileName;

                    installAPK(context, url);

                    Log.d(TAG, "onReceive: " + url);
                }

                // The receiver removes itself after the first matching broadcast, so later
                // completions go unobserved.
                context.unregisterReceiver(completeReceiver);
            }
        }
    }


    /**
     * Exceptions, for example when the receiver is already unregistered, are swallowed, so this
     * can be called more than once without throwing.
     */
    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(completeReceiver);
        } catch (Exception e) {
        }
    }


    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * 通过 URLConnection 实现下载
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * The task is a non-static inner class, so it reads the outer class's file-name fields and
         * popWindow.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the screen is off. It is held from
            // here until onPostExecute and needs the WAKE_LOCK permission.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // A non-200 response returns a message string instead of null; onPostExecute shows
                // it in the error toast.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }

                // This is -1 when the server sends no length; progress is then never published.
                int fileLength = connection.getContentLength();

                input = connection.getInputStream();

                String finalFileName = fileName + fileNameTime + fileType;

                // Same path that onPostExecute and CompleteReceiver rebuild for installation.
                String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + filePath + "/" + finalFileName;
                output = new FileOutputStream(path);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((count = input.read(data)) != -1) {
                    // Checked for each chunk. After a cancel, AsyncTask calls onCancelled instead
                    // of onPostExecute, so no install is attempted.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;

                    // total is a long, so total*100 cannot overflow int; e.g. 2048 of 8192 bytes
                    // gives 25.
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Exception text becomes the result, which is shown to the user as a download
                // error.
                return e.toString();
            } finally {
                // Streams are closed even on early return; errors while closing are ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // null signals success to onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // No dialog exists in no-dialog mode, so progress is then dropped.
            if (popWindow != null)
                popWindow.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Released first, so the lock is held only for the duration of the download.
            mWakeLock.release();
            if (result != null)
                Toast.makeText(context, context.getResources().getString(R.string.Download_error) + result, Toast.LENGTH_LONG).show();
            else

                Toast.makeText(context, context.getResources().getString(R.string.Download_completed), Toast.LENGTH_SHORT).show();

            //安装
            String finalFileName = fileName + fileNameTime + fileType;
            // Rebuilt exactly as in doInBackground; installAPK runs whether or not result reported
            // an error.
            String url = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + filePath + "/" + finalFileName;

            installAPK(context, url);
        }
    }

    /**
     * 安装应用
     */
    private static boolean install(Context context,String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(filePath);
        boolean result = false;
            // Starts the installer only for an existing, non-empty regular file, and returns
            // whether it did so.
            if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
                intent.setDataAndType(
                        Uri.parse("file://" + filePath),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                result = true;
            }
        return result;

    }

    /**
     * 是否能够使用下载器(有些手机可能关闭)
     *
     * @param ctx
     * @return
     */
    public static boolean isDownloadManagerAvailable(Context ctx) {
        try {
            // Releases before Gingerbread always return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

                // This is the system Download provider package. If it is absent, the call throws
                // and the catch below returns false.
                int state = ctx.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                // The DEFAULT and ENABLED states both count as available; only the three disabled
                // states count as unavailable.
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }
}
