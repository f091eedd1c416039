// Stand-in for android.support.v7.widget.GridLayout (gridlayout-v7), not served: the platform GridLayout
// under the support name, so that layouts naming it inflate.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {

    /**
     * Only the inflating constructor; grid settings come from android: attributes, unlike the
     * support class, which reads app: ones.
     */
    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
