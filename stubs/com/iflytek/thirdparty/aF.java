// Stand-in for iFlytek's speech SDK (com.iflytek.thirdparty.aF, one of its obfuscated classes), not served:
// the owner aI forwards its callbacks to; it only keeps the last text and value.
package com.iflytek.thirdparty;

class aF {
    String lastText;
    int lastValue;

    static void access$12300(aF owner, String text, int value) {
        owner.lastText = text;
        owner.lastValue = value;
    }
}
