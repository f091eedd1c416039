// Stand-in for Android-PickerView's WheelView (com.contrarywind.view), not served: a plain NumberPicker that shows
// the items of an ArrayWheelAdapter and reports the index it turns to.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public final void setAdapter(ArrayWheelAdapter adapter) {
        String[] values = new String[adapter.getItemsCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public final void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public final void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker calls this for each value the wheel passes while it scrolls,
                // whereas the library's WheelView reports an index once the wheel has settled.
                listener.onItemSelected(newVal);
            }
        });
    }
}
