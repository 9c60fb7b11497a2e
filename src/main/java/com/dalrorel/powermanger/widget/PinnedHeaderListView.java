/*
 * Wraps the given listener so taps on a CityListAdapter list arrive as a section and an index
 * within that section; taps on title rows are dropped. For any other adapter, or a tap on a header
 * or footer view, the listener's plain onItemClick gets the raw position. Once header views are
 * added, the adapter is wrapped in a HeaderViewListAdapter, so it is unwrapped first.
 */
package com.dalrorel.powermanger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrorel.powermanger.uiadapter.CityListAdapter;

/**
 * ListView over a sectioned CityListAdapter. A tap on a city row is reported as
 * (section, position in section); section title rows are ignored.
 */
public class PinnedHeaderListView extends ListView {

    public interface OnPinnedItemClickListener extends AdapterView.OnItemClickListener {
        void onPinnedItemClick(AdapterView<?> parent, View view, int section, int position, long id);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(final OnPinnedItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                // List positions count header views first: with one header, position 5 is adapter
                // row 4.
                int row = position - getHeaderViewsCount();
                if (adapter instanceof CityListAdapter && row >= 0 && row < adapter.getCount()) {
                    CityListAdapter cities = (CityListAdapter) adapter;
                    int inSection = cities.getPositionInSection(row);
                    // A title row gives -1 and is skipped. Row 4, in a section whose title is at
                    // row 2, arrives as position 1 of that section.
                    if (inSection >= 0) {
                        listener.onPinnedItemClick(parent, view, cities.getSectionForPosition(row), inSection, id);
                    }
                    return;
                }
                listener.onItemClick(parent, view, position, id);
            }
        });
    }
}
