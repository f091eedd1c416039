// Stand-in for Tencent IM SDK (com.tencent.imsdk), which needs its native library and Tencent's servers:
// a text element of a message.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {

    private String text;

    public TIMTextElem() {
    }

    public TIMTextElem(String text) {
        this.text = text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
