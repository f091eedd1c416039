/*
 * Tells whether Class.forName can load a named class; only ClassNotFoundException turns into
 * false, and a class that is found also gets initialized.
 */
package com.common.pullRefresh.support.utils;

public class Utils {

	public static final boolean isClassExists(final String pClassName) {
		boolean flag = false;
		try {
			Class.forName(pClassName);
			flag = true;
		} catch (ClassNotFoundException e) {
		}
		return flag;

	}
}
