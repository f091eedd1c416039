// Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind.listener), not served:
// told the index that a WheelView now shows.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
