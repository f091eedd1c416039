// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// a location element of a message, with its description.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {

    private String desc;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Location;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
