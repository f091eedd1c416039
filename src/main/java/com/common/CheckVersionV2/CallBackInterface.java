/*
 * Declares three hooks for success, failure and one extra action.
 */
package com.common.CheckVersionV2;

public interface CallBackInterface {
    void onSuccess();

    void onFail();

    void doSome();
}
