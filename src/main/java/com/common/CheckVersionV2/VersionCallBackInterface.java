package com.common.CheckVersionV2;

/**
 * 检查更新的回调
 */
public interface VersionCallBackInterface {
    /** 检查完成（无需更新，或非强制更新已提示） */
    void onSuccess();

    /** 检查失败 */
    void onFail();

    /** 点了更新 */
    void doSure();

    /** 点了取消 */
    void doCancel();
}
