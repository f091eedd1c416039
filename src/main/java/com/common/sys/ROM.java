/*
 * Detects the vendor build of Android and its version by reading vendor system properties through
 * the getprop command, falling back to Build fields. check() computes the result once and caches
 * it in two static fields, which both getName and getVersion read.
 */
package com.common.sys;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 识别手机厂商系统（MIUI、EMUI、Flyme、ColorOS、Funtouch 等）及其版本
 */
public class ROM {

    private static final String UNKNOWN = "unknown";

    /**
     * Properties are tried in this order, and the first one with a non-empty value decides the
     * name.
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";

    /**
     * Both fields stay null until check() runs; after it runs, every branch has left both
     * non-null.
     */
    private static String sName;
    private static String sVersion;

    /**
     * 系统名，识别不出时为厂商名
     */
    public static String getName() {
        // The first call runs check(), which fills both cached fields, so a later getVersion does
        // not run it again.
        if (sName == null) {
            check();
        }
        return sName;
    }

    /**
     * 系统版本，识别不出时为 "unknown"
     */
    public static String getVersion() {
        if (sVersion == null) {
            check();
        }
        return sVersion;
    }

    private static void check() {
        // Each test assigns sVersion as a side effect, so a failed probe leaves it null or empty
        // until a later branch overwrites it.
        if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_MIUI))) {
            sName = "MIUI";
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_EMUI))) {
            sName = "EMUI";
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_OPPO))) {
            sName = "OPPO";
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_VIVO))) {
            sName = "VIVO";
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_SMARTISAN))) {
            sName = "SMARTISAN";
        } else if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.US).contains("FLYME")) {
            sName = "FLYME";
            sVersion = Build.DISPLAY;
        } else {
            // Last resort: the upper-cased manufacturer, or a fixed name when that is empty, with
            // the version "unknown".
            sName = TextUtils.isEmpty(Build.MANUFACTURER) ? "ANDROID" : Build.MANUFACTURER.toUpperCase(Locale.US);
            sVersion = UNKNOWN;
        }
    }

    /**
     * 读系统属性（getprop），读不到返回 null
     */
    private static String getProp(String name) {
        BufferedReader reader = null;
        try {
            // Starts a separate process for each property, so the first detection can start up to
            // five processes.
            Process process = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is used; an empty line counts as not found in check().
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
