/*
 * Turns drags and scrolls on its one child into refresh and load-more calls. The refreshing and
 * loading flags each block both kinds of request until stopRefresh or stopLoadMore clears them, so
 * the app must call the matching stop after every load, or the listener is never asked again.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in of the XRefreshView library (stubs/, README), with only the members the app calls: a
 * container around one list, or around a scrolling view that holds it. Pulling the content down at
 * its top asks the listener to refresh; reaching its end (with auto load more) or pulling it up
 * there asks for more.
 */
public class XRefreshView extends LinearLayout {
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1))
                        loadMore(true);
                }
            });
        } else if (content != null) {
            content.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (autoLoadMore && scrollY > oldScrollY && !v.canScrollVertically(1))
                    loadMore(true);
            });
        }
    }

    private void refresh() {
        if (pullRefreshEnable && !refreshing && !loading && listener != null) {
            refreshing = true;
            listener.onRefresh(true);
        }
    }

    private void loadMore(boolean isSilence) {
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            listener.onLoadMore(isSilence);
        }
    }

    private boolean contentCanScroll(int direction) {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !contentCanScroll(-1) || dy < -touchSlop && !contentCanScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop)
                refresh();
            else if (dy < -touchSlop)
                loadMore(false);
        }
        return true;
    }
}
