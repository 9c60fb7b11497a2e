package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SuperRecyclerView (not served by any registry here). A pull down while
 * at the top asks for a refresh, scrolling to the last row asks for more; each request is made
 * once until it is completed. The adapter holds the data rows only.
 */
public class SuperRecyclerView extends RecyclerView {

    /** Refresh and load-more requests. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener listener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loading, noMore;
    private float downY;
    private View emptyView;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** No indicators are drawn; accepted for the callers. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Ends a refresh (and any load-more); more pages may follow again. */
    public void completeRefresh() {
        refreshing = loading = noMore = false;
    }

    public void completeLoadMore() {
        loading = false;
    }

    /** True: no further load-more requests until the next completed refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
    }

    /** Shown while the adapter has no rows, hidden otherwise. */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing && listener != null
                && e.getY() - downY > 60 * getResources().getDisplayMetrics().density && !canScrollVertically(-1)) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    /** Asks for more when the last row shows and not every row fits on screen. */
    private void checkLoadMore() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (listener == null || !loadMoreEnabled || noMore || loading || refreshing || getChildCount() == 0
                || count <= getChildCount() || getChildAdapterPosition(getChildAt(getChildCount() - 1)) != count - 1) {
            return;
        }
        loading = true;
        listener.onLoadMore();
    }
}
