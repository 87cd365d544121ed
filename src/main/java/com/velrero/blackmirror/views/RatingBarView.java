/*
 * Draws a row of star drawables and lets a tap or drag set a whole-number rating. init reads the
 * star count, rating, drawables, spacing and read-only flag from the RatingBarView styleable, and
 * sizes each star from the filled drawable. onMeasure fits the row from count, size and spacing.
 * onTouchEvent passes the touch x to updateRating, which redraws and notifies the listener only
 * when the value changes. setRating clamps its argument and does not notify.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velrero.blackmirror.R;

import androidx.core.content.ContextCompat;

/**
 * 自定义星级评分控件
 */
public class RatingBarView extends View {

    private int mStarNum = 5; // 星星的个数
    private float mRating = 5.0f; // 当前评分
    private Drawable mStarEmptyDrawable; // 未选中的星星
    private Drawable mStarFilledDrawable; // 选中的星星
    private int mStarSpacing = 10; // 星星之间的间距
    /**
     * This default survives only when no filled drawable is available.
     */
    private int mStarSize = 50; // 星星的大小
    private OnRatingChangeListener mListener; // 评分改变的监听器
    private boolean mIsIndicator = false; // 是否禁止触摸修改评分

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        mStarNum = ta.getInt(R.styleable.RatingBarView_starCount, 5);
        mRating = ta.getFloat(R.styleable.RatingBarView_rating, 5.0f);
        mStarEmptyDrawable = ta.getDrawable(R.styleable.RatingBarView_starEmpty);
        mStarFilledDrawable = ta.getDrawable(R.styleable.RatingBarView_starFilled);
        // The default spacing of 10 is raw pixels.
        mStarSpacing = ta.getDimensionPixelSize(R.styleable.RatingBarView_starSpacing, 10);
        mIsIndicator = ta.getBoolean(R.styleable.RatingBarView_ratingIndicator, false);
        ta.recycle();
        
        // 如果没有设置自定义drawable，使用默认的
        if (mStarEmptyDrawable == null) {
            mStarEmptyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_add_star);
        }
        if (mStarFilledDrawable == null) {
            mStarFilledDrawable = ContextCompat.getDrawable(context, R.drawable.complete_rating);
        }
        
        // 确保drawable不为null
        if (mStarFilledDrawable != null) {
            // Stars use a square cell sized by the larger intrinsic dimension; a 48×40 drawable
            // gives 48.
            mStarSize = Math.max(mStarFilledDrawable.getIntrinsicWidth(), mStarFilledDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        for (int i = 0; i < mStarNum; i++) {
            // Fractions round up: a rating of 3.5 fills indices 0 to 3, four stars, since 3 < 3.5.
            Drawable drawable = (i < mRating) ? mStarFilledDrawable : mStarEmptyDrawable;
            
            // With size 48 and spacing 10, star 2 starts at x = 116.
            int left = i * (mStarSize + mStarSpacing);
            drawable.setBounds(left, 0, left + mStarSize, mStarSize);
            drawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars of 48 with 10 spacing need 240 + 40 = 280 px. resolveSize then applies the
        // parent's constraints.
        int width = mStarNum * mStarSize + (mStarNum - 1) * mStarSpacing;
        int height = mStarSize;
        
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read-only mode leaves touches to the default View handling.
        if (mIsIndicator) {
            return super.onTouchEvent(event);
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateRating(event.getX());
                // Returning true on ACTION_DOWN keeps the following MOVE events coming to this
                // view. UP and other actions do not change the rating.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateRating(float x) {
        // 计算新的评分值
        float newRating = 0;
        // Dragging left of the view clears the rating to 0.
        if (x < 0) {
            newRating = 0;
        } else {
            // Each cell counts the star plus its spacing. With a 58 px cell, x = 130 gives
            // position 2 and a rating of 3. The clamp makes any x past the last star give
            // mStarNum.
            int position = (int)(x / (mStarSize + mStarSpacing));
            if (position >= mStarNum) {
                position = mStarNum - 1;
            }
            newRating = position + 1;
        }
        
        // 只在评分真正改变时更新
        if (newRating != mRating) {
            mRating = newRating;
            invalidate();
            if (mListener != null) {
                mListener.onRatingChange(mRating);
            }
        }
    }

    /**
     * 设置评分改变监听器
     */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置当前评分
     */
    public void setRating(float rating) {
        // Clamps to [0, mStarNum]. Unlike touch input this keeps fractions and never calls the
        // listener.
        if (rating < 0) {
            rating = 0;
        }
        if (rating > mStarNum) {
            rating = mStarNum;
        }

        if (this.mRating != rating) {
            this.mRating = rating;
            invalidate();
        }
    }
    
    /**
     * 获取当前评分
     */
    public float getRating() {
        return mRating;
    }

    public void setIsIndicator(boolean isIndicator) {
        // Read by onTouchEvent, so the change applies from the next touch event.
        this.mIsIndicator = isIndicator;
    }
}
