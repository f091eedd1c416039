// Stand-in for GridPasswordView (com.jungly.gridpasswordview), not served: a LinearLayout holding one numeric
// password EditText limited to the password length; it reports every change and the moment the length is reached.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {

        /** Called on every change of the typed password. */
        void onTextChanged(String psw);

        /** Called when the typed password reaches the full length. */
        void onInputFinish(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;

    private final EditText mInputView;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length is fixed at six here, whereas the library takes it from the gpvPasswordLength
        // attribute, which defaults to six.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.setGravity(Gravity.CENTER);
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) {
                    return;
                }
                String psw = s.toString();
                mListener.onTextChanged(psw);
                if (psw.length() == PASSWORD_LENGTH) {
                    mListener.onInputFinish(psw);
                }
            }
        });
        addView(mInputView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mInputView.requestFocus();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }
}
