/*
 * Turns horizontal drags on the rows of a SwipeCollectionFolderRecyclerView into a swipe-to-reveal
 * action. GestureDetector's onDown records the touched row's foreground view, holder and down X,
 * and whether that row is already open. onInterceptTouchEvent claims the gesture once movement
 * passes 100 px in the state-changing direction: left to open, right to close. It skips the last
 * item and touches inside the delete button's hit rect. onTouchEvent then drags the foreground and
 * settles it on up or cancel. openItem and closeItem also update the adapter's openedPosition and
 * openedHolder, which keeps a single row open.
 */
package com.velrero.blackmirror.views.sideswip_collection;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class SwipeCollectionFolderItemTouchListener implements RecyclerView.OnItemTouchListener {


    public final SwipeCollectionFolderRecyclerView recyclerView;
    public final GestureDetector gestureDetector;
    /**
     * This is set in onDown and cleared on up or cancel. While it is null, onTouchEvent ignores
     * events and neither openItem nor closeItem does anything.
     */
    public View swipedView;
    public SwipeViewHolder swipeHolder;
    public float downX;
    /**
     * This is taken at touch-down from a negative translation of the foreground, then flipped by
     * openItem and closeItem.
     */
    public boolean isOpen = false;
    /**
     * This becomes true only when the intercept threshold is crossed. The up handler uses it to
     * decide whether to settle the row at all.
     */
    public boolean isSwiping;

    public SwipeCollectionFolderItemTouchListener(Context context,
            final SwipeCollectionFolderRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (childView != null) {
                    final RecyclerView.ViewHolder childHolder = recyclerView.getChildViewHolder(childView);
                    if (childHolder instanceof SwipeViewHolder) {
                        swipedView = ((SwipeViewHolder) childHolder).foregroundView;
                        swipeHolder = (SwipeViewHolder) childHolder;
                        downX = event.getX();
                        if (swipedView != null) {
                            isOpen = swipedView.getTranslationX() < 0;
                        }
                    }
                }
                // Both callers ignore the detector's result, so this callback only records state.
                return false;
            }


            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                boolean resolved = false;
                View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (childView != null) {
                    // Only a tap on the open row's visible body closes it; the exposed delete
                    // area is left to the delete button, which needs the row still open.
                    if (swipedView != null && isOpen && event.getX() < childView.getLeft() + swipedView.getRight() + swipedView.getTranslationX()) {
                        closeItem();

                        resolved = true;
                    }
                }
                return resolved;

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
        boolean hasIntercepted = false;
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The adapter must be set, since it is dereferenced directly. The add tile is the item at
        // count-1.
        int adapterCount = rv.getAdapter().getItemCount();
        int position = rv.getChildAdapterPosition(childView);
        // 如果是最后一个“添加界面”，直接分发
        if (position == adapterCount - 1) {
            return hasIntercepted;
        }

        // The detector is fed before the delete-button check, so onDown records the row even for
        // touches that land on its button.
        gestureDetector.onTouchEvent(e);
        // 如果是“删除按钮”的点击，不进行处理
        if (childView != null) {
            RecyclerView.ViewHolder childHolder = rv.getChildViewHolder(childView);
            if (childHolder instanceof SwipeViewHolder) {
                // 为子元素查找其“删除按钮”
                final SwipeViewHolder delHolder = (SwipeViewHolder) childHolder;
                View button = delHolder.delBtn;

                Rect rect = new Rect();
                button.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // 点中了位于“前景区域”的“删除按钮”，直接分发事件
                    hasIntercepted = false;
                    return hasIntercepted;
                }
            }
        }

        // Example: down at 500 on a closed row, then a move to 380, gives dx=-120, which is past
        // -100, so the gesture is claimed. On an open row, a dx of +120 is needed instead.
        if (e.getAction() == MotionEvent.ACTION_MOVE && swipedView != null) {
            float dx = e.getX() - downX;
            if (isOpen) {
                if (dx > 100) {
                    isSwiping = true;
                    hasIntercepted = true;
                    return hasIntercepted;
                }
            } else if (dx < -100) {
                isSwiping = true;
                hasIntercepted = true;
                return hasIntercepted;
            }

        }
        return hasIntercepted;
    }

    @Override
    public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
        if (swipedView == null) return;


        gestureDetector.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An open row closes once the final offset exceeds 100 px in either direction. A
                // closed row opens on the same condition. Example: a closed row dragged from 500
                // to 450 (dx -50) snaps back closed.
                if (isSwiping) {
                    float dx = e.getX() - downX;
                    float adx = Math.abs(dx);

                    if (isOpen) {
                        // 展开状态：滑动超过阈值则关闭，否则保持展开
                        if (dx > 100 || adx > 100) {
                            closeItem();
                        } else {
                            openItem();
                        }
                    } else {
                        if (Math.abs(dx) > 100 || adx > 100) {
                            openItem();
                        } else {
                            closeItem();
                        }
                    }
                }
                // Clearing the view ends the gesture whether or not a swipe happened, so the next
                // touch needs a fresh onDown.
                swipedView = null;
                isSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (isSwiping) {
                    // An open row tracks rightward drag starting from -0.3 of its width, and a
                    // closed row follows a leftward drag one to one. Example: width 1000, open, dx
                    // 100 gives a translation of -200.
                    if (isOpen && dx > 0) {
                        swipedView.setTranslationX(dx - swipedView.getWidth() * 0.3f);
                    } else if (!isOpen && dx < 0) {
                        swipedView.setTranslationX(dx);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
    }

    /**
     * Closes whichever row the adapter has open first, then records this row's position and
     * holder. It then animates the foreground to -0.3 of its width over 200 ms. Example: width
     * 1000 gives -300.
     */
    public void openItem() {
        if (swipedView == null) return;

        SwipeCollectionAdapter adapter = (SwipeCollectionAdapter) recyclerView.getAdapter();
        if (swipeHolder instanceof SwipeViewHolder) {
            int openedPosition = recyclerView.getChildAdapterPosition(swipeHolder.itemView);
            adapter.closeOpenedItem();
            adapter.openedPosition = openedPosition;
            adapter.openedHolder = new WeakReference<>(swipeHolder);
        }
        swipedView.animate().translationX((int) (-swipedView.getWidth() * 0.3f)).setDuration(200).start();
        isOpen = true;
    }

    /**
     * The adapter's open state is cleared only if this row was open, so that closing an idle row
     * does not reset another row's position.
     */
    public void closeItem() {
        if (swipedView == null) return;

        if (recyclerView.getAdapter() instanceof SwipeCollectionAdapter) {
            SwipeCollectionAdapter adapter = (SwipeCollectionAdapter) recyclerView.getAdapter();
            if (isOpen) {
                adapter.closeOpenedItem();
            }
        }
        swipedView.animate().translationX(0).setDuration(200).start();
        isOpen = false;
    }
}
