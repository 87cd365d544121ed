// Stand-in for QRefreshLayout (com.zhangxq.refreshlayout), not served by Maven Central. Wraps one
// content view: pulling down at its top shows the header and calls the refresh listener, pushing up
// at its bottom (or, with auto load, scrolling to the bottom) shows the load view and calls the load
// listener. Written from the app's calls.
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private LoadView header;
    private LoadView loadView;
    private final FrameLayout footer;
    private final TextView noMoreView;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean autoLoad;
    private int pullToRefreshHeight;
    private int refreshHeight;
    private int loadToRefreshHeight;
    private int loadHeight;
    private final int touchSlop;
    private float downY;
    private int dragMode; // 0 none, 1 pull down, -1 push up
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkAutoLoad;

    public QRefreshLayout(Context context) {
        this(context, null);
    }

    public QRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        pullToRefreshHeight = refreshHeight = loadToRefreshHeight = loadHeight = h;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new SimpleLoadView(context);
        loadView = new SimpleLoadView(context);
        footer = new FrameLayout(context);
        noMoreView = new TextView(context);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setVisibility(GONE);
        footer.addView(loadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footer.addView(noMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setLoadView(LoadView view) {
        footer.removeView(loadView);
        loadView = view;
        footer.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoadMoreViewText(String text) {
        noMoreView.setText(text);
    }

    public void setRefreshEnable(boolean enable, boolean showHeader) {
        refreshEnable = enable;
        header.setVisibility(showHeader ? VISIBLE : INVISIBLE);
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
    }

    public void enableAutoLoadMore() {
        autoLoad = true;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** Ends a running refresh or load and settles the content back in place. */
    public void finishRefresh() {
        setRefreshing(false);
        setLoading(false);
    }

    public void setPullToRefreshHeight(int height) {
        pullToRefreshHeight = height;
    }

    public void setRefreshHeight(int height) {
        refreshHeight = height;
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    public void setLoadToRefreshHeight(int height) {
        loadToRefreshHeight = height;
    }

    public void setLoadHeight(int height) {
        loadHeight = height;
        footer.getLayoutParams().height = height;
        footer.requestLayout();
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            noMoreView.setTextColor(getResources().getColor(colorResIds[0], null));
        }
    }

    public void setProgressBackgroundColorSchemeResource(int colorResId) {
        setProgressBackgroundColorSchemeColor(getResources().getColor(colorResId, null));
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        header.setBackgroundColor(color);
        footer.setBackgroundColor(color);
    }

    public void setRefreshViewCoverColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            header.setRefresh();
            applyOffset(refreshHeight);
        } else if (!loading) {
            applyOffset(0);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            noMoreView.setVisibility(GONE);
            loadView.setVisibility(VISIBLE);
            loadView.setRefresh();
            applyOffset(-loadHeight);
        } else if (!refreshing) {
            applyOffset(0);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void applyOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        int headerHeight = header.getLayoutParams() != null ? header.getLayoutParams().height : refreshHeight;
        int footerHeight = footer.getLayoutParams() != null ? footer.getLayoutParams().height : loadHeight;
        header.setTranslationY(offset - headerHeight);
        footer.setTranslationY(offset + footerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && refreshEnable && !content.canScrollVertically(-1)) {
                    dragMode = 1;
                } else if (dy < -touchSlop && !content.canScrollVertically(1)
                        && (loadEnable || noMoreView.getText().length() > 0)) {
                    dragMode = -1;
                }
                return dragMode != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragMode == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = (ev.getY() - downY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    float offset = Math.max(0, dy);
                    applyOffset(offset);
                    header.setHeight(offset, pullToRefreshHeight, refreshHeight);
                    if (offset >= pullToRefreshHeight) {
                        header.setReleaseToRefresh();
                    } else {
                        header.setPullToRefresh();
                    }
                } else {
                    float offset = Math.min(0, dy);
                    applyOffset(offset);
                    boolean noMore = !loadEnable;
                    noMoreView.setVisibility(noMore ? VISIBLE : GONE);
                    loadView.setVisibility(noMore ? GONE : VISIBLE);
                    if (!noMore) {
                        loadView.setHeight(-offset, loadToRefreshHeight, loadHeight);
                        if (-offset >= loadToRefreshHeight) {
                            loadView.setReleaseToRefresh();
                        } else {
                            loadView.setPullToRefresh();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = 0;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && mode == 1 && dy >= pullToRefreshHeight) {
                    startRefresh();
                } else if (up && mode == -1 && loadEnable && -dy >= loadToRefreshHeight) {
                    startLoad();
                } else {
                    applyOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoad() {
        setLoading(true);
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    private void checkAutoLoad() {
        View content = content();
        if (autoLoad && loadEnable && !loading && !refreshing && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoad();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /** Default header and load view: a spinner while running, an arrow-like text otherwise. */
    private static final class SimpleLoadView extends LoadView {
        private final ProgressBar progress;
        private final TextView text;

        SimpleLoadView(Context context) {
            super(context);
            progress = new ProgressBar(context);
            text = new TextView(context);
            text.setTextColor(Color.GRAY);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(progress, lp);
            LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tp.addRule(CENTER_IN_PARENT);
            addView(text, tp);
            setPullToRefresh();
        }

        @Override
        public void setPullToRefresh() {
            progress.setVisibility(GONE);
            text.setVisibility(VISIBLE);
            text.setText("\u2193");
        }

        @Override
        public void setReleaseToRefresh() {
            progress.setVisibility(GONE);
            text.setVisibility(VISIBLE);
            text.setText("\u2191");
        }

        @Override
        public void setRefresh() {
            text.setVisibility(GONE);
            progress.setVisibility(VISIBLE);
        }

        @Override
        public void setHeight(float dragHeight, float triggerHeight, float holdHeight) {
        }
    }
}
