/*
 * Reads values from the app's own manifest meta-data, fetched through PackageManager with
 * GET_META_DATA for the context's package name. getMetaData and getMetaDataInt return null when
 * the context is null, when the key fails ValidateUtil.isNull, or when the lookup throws
 * NameNotFoundException. getSysVersion builds on getMetaDataInt with the VERSION key and falls
 * back to 0.
 */
package com.common.sys;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.utils.ValidateUtil;

public class SysMetaDataUtils {

	/**
	 * 获取 APP MetaData
	 *
	 * @param context
	 *            环境变量
	 * @param key
	 *            对应的key
	 * @return 返回值
	 */
	public static String getMetaData(Context context, String key) {
		String result = null;
		if (context != null && !ValidateUtil.isNull(key)) {
			try {
				// Bundle.getString gives null for a key that is absent, so a missing entry and a
				// failed lookup both come back as null.
				result = context
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString(key);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * 获取 APP MetaData
	 *
	 * @param context
	 *            环境变量
	 * @param key
	 *            对应的key
	 * @return 返回值
	 */
	public static Integer getMetaDataInt(Context context, String key) {
		Integer result = null;
		if (context != null && !ValidateUtil.isNull(key)) {
			try {
				// Bundle.getInt gives 0 for a key that is absent, so once the lookup succeeds the
				// result is 0 rather than null.
				result = context
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getInt(key);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取系统版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getSysVersion(Context context) {
		int result = 0;
		if (context != null) {
			Integer version = getMetaDataInt(context, META_DATA_CODE.VERSION);
			// The value is unboxed only when it passes the ValidateUtil.isNull check; otherwise
			// the default 0 is returned, as it is for a null context.
			if (!ValidateUtil.isNull(version)) {
				result = version;
			}
		}
		return result;
	}

}
