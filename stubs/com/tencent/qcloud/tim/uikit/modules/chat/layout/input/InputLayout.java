// Stand-in for Tencent's TUIKit (com.tencent.qcloud.tim.uikit), not served: the chat's input row, a text
// field and a send button (ChatLayout sends what is typed).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    private EditText inputText;
    private Button sendButton;

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputText = new EditText(getContext());
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getContext());
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This input row offers text only, no file sending, so there is no file action to take away.
     */
    public void disableSendFileAction(boolean disable) {
    }

    public EditText getInputText() {
        return inputText;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
