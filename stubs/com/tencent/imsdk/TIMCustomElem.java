// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// a custom-data element of a message, with its description.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private String desc;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
