// Stand-in for the horizontal list library (stubs/): the framework's Gallery, a horizontal
// AdapterView, does the work (adapter, scrolling, item clicks).
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
