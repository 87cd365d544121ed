/*
 * Lets rows of a SwipeRecyclerView slide left to reveal their action buttons and slide back right
 * to hide them. A GestureDetector's onDown records the touched holder's foreground view, the start
 * point and whether that view is already shifted. onInterceptTouchEvent claims the gesture once
 * the finger has moved far enough sideways, and onTouchEvent then drags the view and snaps it open
 * or shut on release. Opening and closing also go to the adapter through SwipeableAdapter, so the
 * open row survives rebinding. swipingView and swiping are cleared when an intercepted gesture
 * ends.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

public final class SwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final SwipeRecyclerView recyclerView;

    /**
     * Touch start, taken in onDown; every delta is measured from it.
     */
    public float downX;

    public float downY;
    /**
     * True when the foreground began the gesture shifted left; read from the view on each down
     * rather than carried between gestures.
     */
    public boolean opened = false;
    /**
     * Set once this listener intercepts; it gates dragging and the snap on release.
     */
    public boolean swiping;
    public View swipingView;
    public RecyclerView.ViewHolder swipingHolder;
    /**
     * Horizontal movement must exceed vertical movement times this factor before a swipe starts;
     * SwipeRecyclerView keeps it at least 1.
     */
    public float swipeRatio = 1.0f;


    /**
     * Asks the adapter to close its recorded row only if this row was open, then animates the
     * touched view back to 0 over 200 ms.
     */
    public void closeActions() {
        if (this.swipingView != null) {
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter instanceof SwipeableAdapter && this.opened) {
                ((SwipeableAdapter)adapter).closeOpenedItem();
            }

            this.swipingView.animate().translationX(0.0F).setDuration(200L).start();
            this.opened = false;
        }
    }

    /**
     * Left empty, so a child's request leaves the recorded gesture state untouched.
     */
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Records the row in the adapter first, which closes any other open row. It then slides this
     * view to minus half its width (for example -300 for 600 px), the same offset onBindViewHolder
     * restores.
     */
    public void openActions() {
        if (this.swipingView != null) {
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter instanceof SwipeableAdapter) {
                if (this.swipingHolder != null) {
                    SwipeableAdapter swipeable = (SwipeableAdapter)adapter;
                    int position = this.recyclerView.getChildAdapterPosition(this.swipingHolder.itemView);
                    swipeable.openItem(this.swipingHolder, position);
                }
            }

            float translation = -(this.swipingView.getWidth() * 0.5f);
            this.swipingView.animate().translationX((int)translation).setDuration(200L).start();
            this.opened = true;
        }
    }

    /**
     * Returns true only to take over a horizontal drag; taps and vertical scrolls stay with the
     * list and the row's children.
     */
    public boolean onInterceptTouchEvent(RecyclerView r, MotionEvent e) {
        RecyclerView.Adapter adapter = r.getAdapter();
        if (adapter == null) {
            return false;
        } else {
            View childView = r.findChildViewUnder(e.getX(), e.getY());
            if (childView == null) {
                return false;
            } else {
                int position = r.getChildAdapterPosition(childView);
                // Rows the adapter marks unswipeable, such as the trailing add row, never reach
                // the gesture detector.
                if (adapter instanceof SwipeableAdapter && !((SwipeableAdapter)adapter).isSwipeable(position)) {
                    return false;
                } else {
                    // Fed before the button check below, so onDown records the gesture start even
                    // when a button is then pressed.
                    this.gestureDetector.onTouchEvent(e);
                    RecyclerView.ViewHolder holder = r.getChildViewHolder(childView);
                    // While the row is open, a touch inside an action button's hit rectangle is
                    // left to the button, so its click fires; null buttons are skipped.
                    if (this.opened && holder instanceof SwipeActionHolder) {
                        List actionButtons = ((SwipeActionHolder)holder).getActionButtons();
                        if (actionButtons != null) {
                            Rect hitRect = new Rect();
                            Iterator buttonIterator = actionButtons.iterator();

                            while(true) {
                                View button;
                                do {
                                    if (!buttonIterator.hasNext()) {
                                        // Once no button was hit, the same swipe test used below
                                        // for closed rows applies.
                                        if (e.getAction() == 2 && this.swipingView != null) {
                                            float deltaX = e.getX() - this.downX;
                                            float deltaY = e.getY() - this.downY;
                                            if (!(Math.abs(deltaX) > Math.abs(deltaY) * this.swipeRatio)) {
                                                return false;
                                            }

                                            if (this.opened && deltaX > 100.0F) {
                                                this.swiping = true;
                                                return true;
                                            }

                                            if (!this.opened && deltaX < -100.0F) {
                                                this.swiping = true;
                                                return true;
                                            }
                                        }

                                        return false;
                                    }

                                    button = (View)buttonIterator.next();
                                } while(button == null);

                                button.getHitRect(hitRect);
                                if (hitRect.contains((int)e.getX(), (int)e.getY())) {
                                    return false;
                                }
                            }
                        }
                    }

                    // Action 2 is ACTION_MOVE. The gesture is intercepted when the drag is mainly
                    // horizontal and has gone past 100 px toward the other state. With ratio 1, dx
                    // -150 and dy 40 on a closed row starts a swipe, while dx -80 does not; on an
                    // open row only a rightward drag counts.
                    if (e.getAction() == 2 && this.swipingView != null) {
                        float deltaX = e.getX() - this.downX;
                        float deltaY = e.getY() - this.downY;
                        if (!(Math.abs(deltaX) > Math.abs(deltaY) * this.swipeRatio)) {
                            return false;
                        }

                        if (this.opened && deltaX > 100.0F) {
                            this.swiping = true;
                            return true;
                        }

                        if (!this.opened && deltaX < -100.0F) {
                            this.swiping = true;
                            return true;
                        }
                    }

                    return false;
                }
            }
        }
    }

    // Touch handling once this listener has intercepted the gesture.
    public void onTouchEvent(RecyclerView r, MotionEvent e) {
        if (this.swipingView != null) {
            this.gestureDetector.onTouchEvent(e);
            int action = e.getAction();
            switch(action) {
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. An open row closes if the
                // finger ended more than 100 px from the start in either direction, and otherwise
                // springs back open. A closed row opens past 100 px and otherwise springs back
                // shut: released at dx -130 it opens, at dx -60 it closes.
                case 1:
                case 3:
                    if (this.swiping) {
                        float deltaX = e.getX() - this.downX;
                        float adelta = Math.abs(deltaX);
                        if (this.opened) {
                            if (deltaX > 100.0F || adelta > 100.0F) {
                                this.closeActions();
                            } else {
                                this.openActions();
                            }
                        } else if (Math.abs(deltaX) <= 100.0F && adelta <= 100.0F) {
                            this.closeActions();
                        } else {
                            this.openActions();
                        }
                    }

                    // Clearing these ends the gesture, so later events do nothing until the next
                    // down records a view.
                    this.swipingView = null;
                    this.swiping = false;
                    break;
                // On move, the view follows the finger only toward the other state. For an open
                // 600 px row, dx 120 gives -180; a closed row moves by dx itself. Drags the other
                // way fall through and leave the offset unchanged.
                case 2:
                    float deltaX = e.getX() - this.downX;
                    if (!this.swiping) {
                        return;
                    }

                    if (this.opened && deltaX > 0.0F) {
                        this.swipingView.setTranslationX(deltaX - this.swipingView.getWidth() * 0.5f);
                        return;
                    }

                    if (!this.opened && deltaX < 0.0F) {
                        this.swipingView.setTranslationX(deltaX);
                        return;
                    }
                case 0:
            }

        }
    }

    public SwipeItemTouchListener(Context context, SwipeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Records which row the gesture began on; a negative translation marks that row as
            // already open.
            public boolean onDown(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                    if (holder instanceof SwipeActionHolder) {
                        swipingView = ((SwipeActionHolder)holder).getForegroundView();
                        swipingHolder = holder;
                        downX = e.getX();
                        downY = e.getY();
                        if (swipingView != null) {
                            opened = swipingView.getTranslationX() < 0.0F;
                        }
                    }
                }

                return false;
            }

            // Closes only while a swipe is marked in progress and the tap lands on a row.
            // onTouchEvent feeds the detector before clearing swiping, so this still sees the flag
            // on the up event.
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    if (swipingView != null && swiping) {
                        closeActions();
                        return true;
                    }
                }

                return false;
            }
        });
    }
}
