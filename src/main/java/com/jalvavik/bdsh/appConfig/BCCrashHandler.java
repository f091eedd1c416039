/*
 * Installs itself as the default handler for uncaught exceptions and, on a crash, builds a report
 * with the time, app version name, device brand and model, Android release and SDK level, thread
 * name and stack trace. The report goes to the log and to a new file in a crash folder under the
 * app's files directory, then the exception is passed on to the handler that was in place before
 * init. init must run before crashes can be caught, and it is where the earlier handler is kept
 * for that hand-off.
 */
package com.jalvavik.bdsh.appConfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息（时间、版本、设备、堆栈）写到 应用文件目录/crash/ 下，再交给原来的处理器
 */
public class BCCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "BCCrashHandler";

    private static BCCrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private BCCrashHandler() {
    }

    public static synchronized BCCrashHandler getInstance() {
        if (instance == null) {
            instance = new BCCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept when present, so the singleton does not hold on to an
        // activity; the given context is only a fallback.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // The previous handler is captured before being replaced, so crashes still reach it
        // afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving, including I/O errors, is logged and swallowed so that the
        // hand-off to the previous handler still runs.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "save crash info failed", e);
        }
        // With no previous handler, the method just returns after saving the report.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append("time: ").append(time).append('\n');
        try {
            // A missing package entry only drops the version line; the rest of the report is still
            // built and written.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("versionName: ").append(info.versionName).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package info", e);
        }
        sb.append("brand: ").append(Build.BRAND).append('\n');
        sb.append("model: ").append(Build.MODEL).append('\n');
        sb.append("android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("thread: ").append(thread.getName()).append('\n');
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        ex.printStackTrace(printWriter);
        // Closing the PrintWriter flushes the trace into the StringWriter before its text is read.
        printWriter.close();
        sb.append(stackTrace.toString());
        Log.e(TAG, sb.toString());

        File dir = new File(mContext.getFilesDir(), "crash");
        if (!dir.exists()) {
            // If the folder cannot be created, the FileWriter below throws, and uncaughtException
            // logs that failure.
            dir.mkdirs();
        }
        // The name adds the millisecond part of the current time, 0 to 999 without padding (for
        // example crash-yyyyMMdd-HHmmss-7.log), which makes it less likely that two crashes in the
        // same second overwrite one file.
        String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date())
                + "-" + System.currentTimeMillis() % 1000 + ".log";
        FileWriter writer = new FileWriter(new File(dir, fileName));
        // close runs in finally, so the file is released even when the write fails.
        try {
            writer.write(sb.toString());
        } finally {
            writer.close();
        }
    }
}
