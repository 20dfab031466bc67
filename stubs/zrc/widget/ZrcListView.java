/*
 * Stand-in for the pull-to-refresh list library, which no registry serves: a ListView whose header
 * shows while it refreshes (on refresh() or a drag down at the top) and whose footer shows while
 * more rows load, once the last row is reached after startLoadMore().
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Keeps the header and footer as plain visible-or-gone views driven by flags: refresh() and a drag
 * of more than 60 dp that starts and ends at the top set refreshing and call the refresh listener,
 * while onScroll, once startLoadMore() has been called, sets loadingMore and calls the load-more
 * listener when the last row comes into view with no refresh running. Each end call clears its
 * flag; a finished refresh hides the header a second later unless another has begun.
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnStartListener {
        void onStart();
    }

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener onRefreshStart;
    private OnStartListener onLoadMoreStart;
    private int topInAnim;
    private int bottomInAnim;
    private boolean refreshing;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private float downY = -1;
    private int shownFirst;
    private int shownEnd;

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
        addHeaderView(header, null, false);
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
        addFooterView(footer, null, false);
    }

    public void setItemAnimForTopIn(int anim) {
        topInAnim = anim;
    }

    public void setItemAnimForBottomIn(int anim) {
        bottomInAnim = anim;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        onRefreshStart = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        onLoadMoreStart = listener;
    }

    /** Shows the header and starts a refresh, unless one runs already. */
    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        show(header, "正在刷新…");
        if (onRefreshStart != null) {
            onRefreshStart.onStart();
        }
    }

    public void setRefreshSuccess(String text) {
        endRefresh(text);
    }

    public void setRefreshFail(String text) {
        endRefresh(text);
    }

    private void endRefresh(String text) {
        refreshing = false;
        show(header, text);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && header != null) {
                    header.setVisibility(GONE);
                }
            }
        }, 1000);
    }

    public void startLoadMore() {
        loadMoreEnabled = true;
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
        setLoadMoreSuccess();
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private static void show(SimpleHeader view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = atTop() ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_UP:
            float pull = 60 * getResources().getDisplayMetrics().density;
            if (downY >= 0 && event.getY() - downY > pull && atTop()) {
                refresh();
            }
            downY = -1;
            break;
        }
        return super.onTouchEvent(event);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Rows that came into view above or below the ones shown before play their animation.
        for (int i = 0; i < visible; i++) {
            int position = first + i;
            int anim = position < shownFirst ? topInAnim : position >= shownEnd ? bottomInAnim : 0;
            View child = getChildAt(i);
            if (anim != 0 && child != null && child != header && child != footer) {
                child.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
            }
        }
        shownFirst = first;
        shownEnd = first + visible;
        int rows = total - getHeaderViewsCount() - getFooterViewsCount();
        if (loadMoreEnabled && !loadingMore && !refreshing && rows > 0 && first + visible >= total - getFooterViewsCount()) {
            loadingMore = true;
            show(footer, "加载中…");
            if (onLoadMoreStart != null) {
                onLoadMoreStart.onStart();
            }
        }
    }
}
