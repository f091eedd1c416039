package com.common.utils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类
 * 
 */
@SuppressWarnings("unused")
public class ValidateUtil {

	/**
	 * 判断 手机号 是否不正确；不正确:true
	 * 
	 * @param username
	 * @return
	 */
	public static boolean isNotMobile(String username) {
		if (username == null || username.equals(""))
			return true;
		boolean tag = true;
		try {
			Pattern pattern = Pattern.compile("^(((1[3-8]))\\d{9})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
			Matcher matcher = pattern.matcher(username);
			if (matcher.matches()) {
				tag = false;
			}
		} catch (Exception e) {
		}
		return tag;
	}

	/**
	 * 判断 邮箱 是否正确
	 * 
	 * @param useremail
	 * @return
	 */
	public static boolean checkEmail(String useremail) {
		// Needs a letter or digit at both ends of the local part and a final domain label of at
		// least two letters.
		if (useremail == null || useremail.equals(""))
			return false;
		boolean tag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]++(-[a-z0-9A-Z]++)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(useremail);
			if (matcher.matches()) {
				tag = true;
			}
		} catch (Exception e) {
		}
		return tag;
	}

	/**
	 * 判断 密码 是否正确；不正确:true
	 * 
	 * @param userpassword
	 * @return
	 */
	public static boolean isNotPassword(String userpassword) {
		// Accepts lengths 4 to 19 inclusive, with no check on the characters used.
		if (userpassword == null || userpassword.equals("") || userpassword.length() < 4
				|| userpassword.length() > 19) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串！非空
	 * 
	 * @param strs
	 * @return
	 */
	public static boolean isNotNull(String strs) {
		// Unlike isNull(String), the literal text "null" counts as empty here.
		if (strs == null || strs.equals("") || strs.equals("null")) {
			return false;
		} else
			return true;
	}

	/**
	 * 判断字符为空
	 * @param strs
	 * @return
	 */
	public static boolean isNull(String strs){
		if ( strs == null || strs.equals("")) {
			return  true;
		} else
			return  false;
	}

	/**
	 * 判断多个变量是否全部为空
	 * 
	 * @param strs
	 * @return
	 */
	public static boolean isAllNull(String... strs) {
		boolean tag = true;
		if (strs.length > 0) {
			for (int i = 0; i < strs.length; i++) {
				if (strs[i] != null && !strs[i].equals("")) {
					tag = false;
					break;
				}
			}
		}
		return tag;
	}

	/**
	 * 判断id大于0
	 *
	 * @param id
	 * @return
	 */
	public static boolean isID(Long id) {
		if (id == null || id <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断id小于等于0
	 *
	 * @param id
	 * @return
	 */
	public static boolean isNotID(Long id) {
		return !isID(id);
	}

	/**
	 * 判断长整数大于0
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isAbsLong(Long num) {
		if (num == null || num <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断长整数小于等于0
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isNotAbsLong(Long num) {
		return !isAbsLong(num);
	}

	/**
	 * 判断int大于等于0
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isAbsInteger(Integer num) {
		if (num == null || num < 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断int小于0
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isNotAbsInteger(Integer num) {
		return !isAbsInteger(num);
	}



	/**
	 * 判断double大于0
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isAbsDouble(Double num) {
		if (num == null || num <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断double小于等于0
	 * 
	 * @param num
	 * @return
	 */
	public static boolean isNotAbsDouble(Double num) {
		return !isAbsDouble(num);
	}


	/**
	 * 判断对象是否为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断列表非空
	 * 
	 * @param list
	 * @return
	 */
	public static boolean isAbsList(List<?> list) {
		if (list == null || list.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断Map非空
	 * 
	 * @param map
	 * @return
	 */
	public static boolean isAbsMap(Map<?, ?> map) {
		if (map == null || map.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 判断字符串是否为网络地址
	 * @param url
	 * @return
	 */
	public static boolean isNetUrl(String url) {
		boolean isNet = false;
		try{
			if ( isNotNull(url) && url.length()>4 && "http".equalsIgnoreCase(url.substring(0, 4))) {
				isNet = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return isNet;
	}
	
	/**
	 * 非空且不是网络地址时返回true
	 * @param url
	 * @return	
	 */
	public static boolean isNotNetUrl(String url){
		// True only for a non-empty string that does not start with http.
		if(ValidateUtil.isNull(url) || isNetUrl(url)){
			return false;
		}
		return true;
	}

	/**
	 * 判断经纬度正确性
	 * @param Lat
	 * @param Lng
	 * @return
	 */
	public static boolean isLatLng(Double Lat,Double Lng){
		// Zero in either coordinate is treated as unset and rejected.
		if (Lat==null || Lng==null || 0 == Lat || 0 == Lng)
			return false;
		return true;
	}

	public static boolean isNotLatLng(Double Lat,Double Lng){
		return !isLatLng(Lat, Lng);
	}

}
