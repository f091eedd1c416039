// Stand-in for iFlytek's speech SDK (com.iflytek.thirdparty.aD, one of its obfuscated classes), not served:
// the callback that aI implements.
package com.iflytek.thirdparty;

interface aD {
    void a(String text, int value);
}
