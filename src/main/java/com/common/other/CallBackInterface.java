package com.common.other;

/**
 * 自己的回调
 * onLoad（）-----子类加载完后调用的方法 一般用于父类调用（不会影响其他子类）
 * doSome()--------伪装成点击事件 一般用于其他类调用
 * onFail（）------当其他功能不能执行时
 */
public interface CallBackInterface {
	/**
	 * Callbacks take no arguments, so implementers keep any state they need themselves.
	 */
	public void onLoad();
    public void doSome();
	public void onFail();
}
