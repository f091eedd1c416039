/*
 * Static helpers for an Android app: one shared progress dialog, confirm dialogs, dp/px
 * conversion, process and service checks, string and file tests, settings-backed flags, and a
 * repeating alert-sound scheduler. Sound playback happens in two steps. playSound and
 * playRefundSound only raise a pending flag. After startAutoSoundThread, the runnable r checks
 * those flags every second on mHandler and calls the real play methods. Both play methods share
 * one MediaPlayer, so a new sound starts only once the previous one has stopped, and lastSound
 * makes the two sounds alternate when both are pending.
 */
package com.common.sys;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiangshop.R;
import com.jalvavik.bdsh.appConfig.MyApplication;
import com.jalvavik.bdsh.utils.SharePreferenceUtils;
import com.jalvavik.shop.utils.SharePreferenceMethodUtils;

import java.io.File;
import java.util.List;

// 系统工具类
@SuppressWarnings("deprecation")
public class sysCommon {

	/**
	 * Only one progress dialog is tracked, so showing another first hides this one.
	 */
	private static ProgressDialog dialog = null;

	/**
	 * Set by playSound and cleared by playSoundReal only after start succeeds, so a failed attempt
	 * is retried on the next tick.
	 */
	private static boolean needPlayNewOrder = false;//是否需要播放新订单提示音

	/**
	 * Set by playRefundSound and cleared by playRefundSoundReal only after start succeeds.
	 */
	private static boolean needPlayRefundOrder = false;//是否需要播放退单提示音

	/**
	 * Shared by the new-order, refund and silent players; each one releases it when it is not
	 * playing, before creating a new one.
	 */
	private static MediaPlayer mediaPlayer;

	private static int lastSound = 0;//最后播放的铃声 1为新订单铃声 2为退单铃声

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, and r
	 * runs on that thread.
	 */
	private static Handler mHandler = new Handler();
	/**
	 * Once started, this runs for the life of the process, because every run reposts itself.
	 */
	private static Runnable r = new Runnable() {
		@Override
		public void run() {
			if(needPlayNewOrder && needPlayRefundOrder) {//两个都可播 交替播放
				// Alternation: lastSound 1 picks refund, while 2 or 0 picks new order. Example:
				// both are pending and lastSound is 1, so refund starts and sets lastSound to 2.
				// Its flag clears, and a later tick plays the new-order sound once the player is
				// idle.
				switch (lastSound) {
					case 1:
						playRefundSoundReal();
						break;
					case 2:
						playSoundReal();
						break;
					default:
						playSoundReal();
						break;
				}
			} else if(needPlayNewOrder){
				playSoundReal();
			} else if(needPlayRefundOrder) {
				playRefundSoundReal();
			} else {
				// Resetting to 0 makes the next pair of pending sounds start with the new-order
				// one.
				lastSound = 0;
			}

			// Reposts even when the player is still busy; the real play methods then do nothing
			// and the flag stays set, so the sound waits for a later tick.
			mHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * 显示提示框
	 *
	 * @param context
	 *            app环境对象
	 */
	public static void showProgressDialog(Context context) {
		// Uses an empty title and lets the back key close the dialog.
		showProgressDialog(context, "", true);
	}

	/**
	 * 显示提示框
	 *
	 * @param context
	 *            app环境对象
	 */
	public static void showProgressDialog(Context context, String title) {
		showProgressDialog(context, title, true);
	}

	/**
	 * 显示提示框
	 *
	 * @param context
	 *            app环境对象
	 * @param cancelable
	 *            是否允许返回键关闭
	 */
	public static void showProgressDialog(Context context, String title,
										  boolean cancelable) {
		// Hides any earlier dialog first, so its reference is not overwritten while it is still
		// visible.
		hideProgressDialog();
		if (context != null) {
			try {
				// Any exception leaves dialog null and shows nothing.
				dialog = ProgressDialog.show(context, title, context
								.getResources().getString(R.string.Please_wait),
						false, cancelable);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 隐藏提示框
	 *
	 */
	public static void hideProgressDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					dialog.hide();
				} catch (Exception e) {
				}
			}
		}
		// The reference is cleared even if the dialog was not showing or hide threw.
		dialog = null;
	}

	/**
	 * 选择确认框
	 *
	 * @param context
	 *            app环境对象
	 * @param title
	 *            标题
	 * @param msg
	 *            内容
	 * @param sysInterface
	 *            回调接口
	 */
	public static void showConfirm(Context context, String title, String msg,
								   final SysInterface sysInterface) {
		// Only the positive button calls sysInterface. The negative button has no listener and
		// just closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								sysInterface.doSomething();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding, e.g. 100px at density 3.0 gives 33.33 + 0.5, truncated to 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 查看当前APP是否显示在前台
	 *
	 * @param context
	 * @return
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		// Only a process whose name equals the package name counts, which is normally the main
		// process.
		String packageName = context.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null list means no foreground process could be found, so the result is false.
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 查看service 是否在运行
	 *
	 * @param mContext
	 * @param serviceName
	 *            类路径+类名
	 * @return
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are checked, and they are matched by full class
		// name.
		List<RunningServiceInfo> myList = myManager.getRunningServices(100);
		if (myList.size() > 0) {
			int size = myList.size();
			for (int i = 0; i < size; i++) {
				String mName = myList.get(i).service.getClassName().toString();
				if (mName.equals(serviceName)) {
					isWork = true;
					break;
				}
			}
			return isWork;
		} else {
			return false;
		}
	}

	/**
	 * 非Null
	 *
	 * @param strs
	 * @return
	 */
	public static boolean isNotNull(String strs) {
		// Whitespace counts as a value, e.g. " " returns true.
		return strs != null && !strs.equals("");
	}

	/**
	 * null
	 *
	 * @param strs
	 * @return
	 */
	public static boolean isNull(String strs) {
		return strs == null || strs.equals("");
	}

	/**
	 * 查看是否是网络url
	 *
	 * @param url
	 * @return
	 */
	public static boolean isNetUrl(String url) {
		boolean isNet = false;
		try {
			if (isNotNull(url)) {
				if (url.length() > 4) {
					String urlStr = url.substring(0, 4);
					if ("http".equalsIgnoreCase(urlStr)) {
						isNet = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNet;
	}

	/**
	 * 查看是否有值，并且不是网络url
	 *
	 * @param url
	 * @return
	 */
	public static boolean isNotNetUrl(String url) {
		// True for any non-empty string that does not start with http, such as a local file path.
		if (!isNull(url)) {
			if (!isNetUrl(url)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param fileName
	 * @return 指定文件是否存在
	 */
	public static boolean fileIsExists(String fileName) {
		boolean flag = false;
		try {
			// A null name makes the File constructor throw; the exception is caught and the method
			// returns false.
			File f = new File(fileName);
			if (f.exists()) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * Only marks the sound as pending; r plays it on a later tick once startAutoSoundThread has
	 * run.
	 */
	public static void playSound(Context context, boolean isHD) {
		needPlayNewOrder = true;
	}

	public static void playRefundSound(Context context, boolean isHD) {
		needPlayRefundOrder = true;
	}

	/**
	 * Returns false when the argument is null or reading the setting throws; the value itself is
	 * read through SharePreferenceMethodUtils.
	 */
	private static boolean isKeepAlarmHD(SharePreferenceUtils sharePreferenceUtils) {
		boolean ret = false;
		try {
			if(sharePreferenceUtils != null) {
				ret = SharePreferenceMethodUtils.getNewOrderAlarmHD();
			}
		} catch (Exception e) {
		}
		return ret;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void playSoundReal() {
		SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getContext());
		// An empty area code falls back to the package name, so the file becomes <package>.mp3.
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		if (ValidateUtil.isNull(area_code)) {// 地区码为空时使用包名
			area_code = MyApplication.getContext().getPackageName();
		}
		String soundPath = Environment.getExternalStorageDirectory() + "/o2oshop/" + area_code + ".mp3";
		// While a sound is playing, nothing happens and needPlayNewOrder stays true.
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			if (!TextUtils.isEmpty(soundPath) && fileIsExists(soundPath) && !TextUtils.isEmpty(area_code)) {
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(soundPath);
					// Synchronous prepare, so start can follow straight away; a missing or
					// unreadable file throws and falls back to the bundled sound.
					mediaPlayer.prepare();
					if(isKeepAlarmHD(sharePreferenceUtils)) {
						LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
						// The target gain is in millibels, so 5000 means +50 dB.
						loudnessEnhancer.setTargetGain(5000);
						loudnessEnhancer.setEnabled(true);
					}
					mediaPlayer.start();
					lastSound = 1;
					needPlayNewOrder = false;
				} catch (Exception e) {
					e.printStackTrace();
					try {
						// MediaPlayer.create returns null on failure. The exception that follows
						// is caught, and the flag stays set for a retry.
						mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.raw.amap_navi_mirro_image);
						if(isKeepAlarmHD(sharePreferenceUtils)) {
							LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
							loudnessEnhancer.setTargetGain(5000);
							loudnessEnhancer.setEnabled(true);
						}
						mediaPlayer.start();
						lastSound = 1;
						needPlayNewOrder = false;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} else {
				try {
					mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.raw.amap_navi_mirro_image);
					if(isKeepAlarmHD(sharePreferenceUtils)) {
						LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
						loudnessEnhancer.setTargetGain(5000);
						loudnessEnhancer.setEnabled(true);
					}
					mediaPlayer.start();
					lastSound = 1;
					needPlayNewOrder = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void playSilentSoundReal() {
		// Plays a bundled clip without touching lastSound or the flags. Because it uses the shared
		// player, pending alerts wait until it finishes.
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			try {
				mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.raw.amap_navi_preference_key_tts_pitch);
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void playRefundSoundReal() {
		SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getContext());
		String area_code = SharePreferenceMethodUtils.getShareAreaCode();
		if (ValidateUtil.isNull(area_code)) {// 地区码为空时使用包名
			area_code = MyApplication.getContext().getPackageName();
		}
		// Refund sounds live in a refund subfolder, named by the same area-code rule.
		String fileRoot = Environment.getExternalStorageDirectory()
				+ "/o2oshop/refund/";
		String soundPath = fileRoot + area_code + ".mp3";
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			if (!TextUtils.isEmpty(soundPath) && fileIsExists(soundPath) && !TextUtils.isEmpty(area_code)) {
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(soundPath);
					mediaPlayer.prepare();
					if(isKeepAlarmHD(sharePreferenceUtils)) {
						LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
						loudnessEnhancer.setTargetGain(5000);
						loudnessEnhancer.setEnabled(true);
					}
					mediaPlayer.start();
					lastSound = 2;
					needPlayRefundOrder = false;
				} catch (Exception e) {
					e.printStackTrace();
					try {
						// The refund fallback uses a different bundled resource from the new-order
						// fallback.
						mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.raw.amap_navi_preference_key_tts_volume);
						if(isKeepAlarmHD(sharePreferenceUtils)) {
							LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
							loudnessEnhancer.setTargetGain(5000);
							loudnessEnhancer.setEnabled(true);
						}
						mediaPlayer.start();
						lastSound = 2;
						needPlayRefundOrder = false;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} else {
				try {
					mediaPlayer = MediaPlayer.create(MyApplication.getContext(), com.amap.api.navi.R.raw.amap_navi_preference_key_tts_volume);
					if(isKeepAlarmHD(sharePreferenceUtils)) {
						LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer.getAudioSessionId());
						loudnessEnhancer.setTargetGain(5000);
						loudnessEnhancer.setEnabled(true);
					}
					mediaPlayer.start();
					lastSound = 2;
					needPlayRefundOrder = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The first tick comes after 500 ms, and r then reschedules itself every 1000 ms.
	 */
	public static void startAutoSoundThread() {
		mHandler.postDelayed(r, 500);
	}

	/**
	 * 获取当前设置中的钱的单位
	 */
	public static String getMoneyUnit(Context context) {
		// An empty saved unit falls back to the app's currency string resource.
		String moneyUnit = SharePreferenceMethodUtils.getCurrencyUnit();
		if (TextUtils.isEmpty(moneyUnit)) {
			return context.getResources().getString(R.string.currency);
		} else {
			return moneyUnit;
		}
	}

	/**
	 * 如果城市名称最后一个字是市，去掉市
	 */
	public static String convertSHI(String city) {
		if (!TextUtils.isEmpty(city)){
			// The difference is zero only when the last character is 市, e.g. "北京市" has index 2 and
			// length 3, so it gives "北京". Without 市 the index is -1, so nothing changes, and "市"
			// alone becomes "".
			if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
				city = city.substring(0, city.length() - 1);
			}
		}
		return city;
	}

	/**
	 * 如果省份名称最后一个字是省，去掉省
	 */
	public static String convertSHENG(String province) {
		if (!TextUtils.isEmpty(province)){
			// Same test for 省, e.g. "广东省" becomes "广东".
			if (province.lastIndexOf("省") - (province.length() - 1) == 0) {
				province = province.substring(0, province.length() - 1);
			}
		}
		return province;
	}

	/**
	 * 是否有图标管理
	 * @return
	 */
	public static boolean hasIconManager() {
		String value = SharePreferenceMethodUtils.getHasIconManager();
		// Only the exact string "1" enables this; null, empty or "0" give false.
		if (ValidateUtil.isNotNull(value) && "1".equals(value)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否打印单品价格
	 * @return
	 */
	public static boolean isPrintSingleGoodsPrice() {
		String isPrintSingleGoodsPrice = SharePreferenceMethodUtils.getShopIsPrintSingleGoodsPrice();
		// Only the exact value "1" means single-item prices are printed.
		if(ValidateUtil.isNotNull(isPrintSingleGoodsPrice) && isPrintSingleGoodsPrice.equals("1")) {
			return true;
		}
		return false;
	}
}
