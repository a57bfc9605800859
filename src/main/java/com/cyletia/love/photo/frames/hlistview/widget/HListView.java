package com.cyletia.love.photo.frames.hlistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal list of the adapter's views, laid side by side in a scrolling row. Every change of the
 * adapter's data rebuilds the row, so each item view is bound again with its current position.
 */
public class HListView extends HorizontalScrollView {
    private final LinearLayout mRow;
    private BaseAdapter mAdapter;
    private boolean mHeaderDividersEnabled;
    private boolean mFooterDividersEnabled;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        mHeaderDividersEnabled = enabled;
    }

    public void setFooterDividersEnabled(boolean enabled) {
        mFooterDividersEnabled = enabled;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    /**
     * Scrolls so that the item at position shows at the row's end; a position past the last item
     * scrolls to the end of the row.
     */
    public void smoothScrollToPosition(int position) {
        post(() -> {
            View child = mRow.getChildAt(Math.min(position, mRow.getChildCount() - 1));
            if (child != null) {
                smoothScrollTo(Math.max(0, child.getRight() - getWidth()), 0);
            }
        });
    }

    private void fillRow() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mRow.addView(mAdapter.getView(i, null, mRow));
        }
    }
}
