// Stand-in for XBanner (com.stx.xhb.xbanner), not served by Maven Central. Shows its pages one at a
// time, turns to the next one every few seconds while attached, follows horizontal flings, lets the
// adapter fill each page and reports page clicks. Written from the app's calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 5000L;

    private final List<Object> models = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            showPage(current + 1, 1);
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };
    private final GestureDetector flingDetector;
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;
    private Transformer transformer = Transformer.Default;
    private int current;

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores XBanner's own layout attributes, such as the auto-play switch, auto-play
     * time and indicator settings, which the library reads. Only FrameLayout's attributes apply
     * here, and auto-play always runs every 5 seconds while there are two or more pages and the
     * view is attached.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a finished, mostly horizontal fling turns the page here, and pages never follow the
        // finger. In XBanner, pages sit in a ViewPager and drag along with the touch.
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY) || pages.size() < 2) {
                    return false;
                }
                int direction = velocityX < 0 ? 1 : -1;
                showPage(current + direction, direction);
                restartAutoPlay();
                return true;
            }
        });
    }

    public void setBannerData(List<? extends BaseBannerInfo> data) {
        setBannerData(0, data);
    }

    /**
     * Unlike XBanner, this stub draws no page indicator and no title from getXBannerTitle; it
     * shows only the pages themselves.
     */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> data) {
        removeAllViews();
        pages.clear();
        models.clear();
        if (data != null) {
            models.addAll(data);
        }
        for (int i = 0; i < models.size(); i++) {
            View page = layoutResId != 0
                    ? LayoutInflater.from(getContext()).inflate(layoutResId, this, false)
                    : new ImageView(getContext());
            final int position = i;
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(this, models.get(position), v, position);
                }
            });
            page.setVisibility(GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        fillPages();
        current = 0;
        showPage(0, 0);
        restartAutoPlay();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        fillPages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setPageTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    private void fillPages() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            adapter.loadBanner(this, models.get(i), pages.get(i), i);
        }
    }

    private void showPage(int index, int direction) {
        if (pages.isEmpty()) {
            return;
        }
        int next = ((index % pages.size()) + pages.size()) % pages.size();
        View old = pages.get(current);
        View shown = pages.get(next);
        if (old != shown) {
            old.setVisibility(GONE);
        }
        shown.setVisibility(VISIBLE);
        if (transformer == Transformer.Default && direction != 0 && getWidth() > 0 && old != shown) {
            shown.setTranslationX(direction * getWidth());
            shown.animate().translationX(0).setDuration(300).start();
        }
        current = next;
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlay);
        if (pages.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flingDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
