/*
 * Stand-in for the support library's android.support.v7.widget.GridLayout (gridlayout-v7 is not
 * served on Maven Central): it hands on to the platform's android.widget.GridLayout, which does the
 * same work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This reads the platform's android: attributes, not the app: ones the library reads.
 */
public class GridLayout extends android.widget.GridLayout {
    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
