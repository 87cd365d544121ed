/*
 * Adds a right-side action area to an editable text field. Plain fields show a clear icon while
 * they are focused and hold text. Password fields show a visibility toggle whenever text exists,
 * plus a clear icon while focused. Text, focus and error changes go through refreshPasswordIcons
 * or setClearIconVisible and then through refreshFieldVisualState, which recolors the text and
 * mirrors state onto the parent view. onTouch hit-tests against the same widths used to build the
 * icons, so layout and touch math must change together. The view registers itself as its own
 * touch, focus and text listener and passes events on to any external listeners.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.UIUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 带清空文本和显密切换功能的输入框。
 * <pre>
 * 普通输入框：输入时显示清空按钮。
 * 密码输入框：输入时根据是否焦点显示清空和显密按钮。
 * 密码输入框：未输入时不显示图标，有输入时展示显密图标，仅在获取焦点时额外展示清空按钮。
 * 错误态：使用错误色并切换为错误图标。
 * </pre>
 */
public class ClearEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher {

    /**
     * Icon height in dp. Clear icons are square at this size; password icons keep their aspect
     * ratio at this height.
     */
    private static final int ICON_SIZE_DP = 16;
    /**
     * Gap between the visibility and clear icons when both show; onTouch subtracts it to locate
     * the visibility icon.
     */
    private static final int PASSWORD_ICONS_GAP_DP = 8;
    /**
     * Right inset after the visibility icon when it shows alone; onTouch shifts that icon's hit
     * area left by the same amount.
     */
    private static final int PASSWORD_ICON_RIGHT_INSET_DP = 6;

    /** 清空文本监听器。 */
    public interface OnTextClearListener {
        /** 清空按钮被点击，输入框文本已清空。 */
        void onTextClear();
    }

    /** 输入文本变化监听器。 */
    public interface OnTextChangedListener {
        /** 输入文本变化。 */
        void onTextChanged(String text);
    }

    /** 密码输入框标记。 */
    private boolean isPassword;
    /** 当前是否密文显示，仅在密码输入框中使用。 */
    private boolean isPasswordHidden = true;
    /** 当前是否错误态。 */
    private boolean isErrorState;
    /**
     * Hint colors captured before any change, restored on leaving error state because error state
     * overwrites the hint color.
     */
    private ColorStateList originalHintTextColors;
    /**
     * Text color for unfocused or empty fields; activeTextColor applies only when focused with
     * content, and errorTextColor overrides both.
     */
    private int defaultTextColor;
    private int activeTextColor;
    private int errorTextColor;
    /** 原始字体，显密切换后需要恢复，避免输入文本时字体样式被修改。 */
    private Typeface originalTypeface;
    /** 密码隐藏状态。 */
    private Drawable passwordHideIcon;
    /** 密码显示状态。 */
    private Drawable passwordShowIcon;
    /** 密码隐藏错误状态。 */
    private Drawable passwordHideErrorIcon;
    /** 密码显示错误状态。 */
    private Drawable passwordShowErrorIcon;
    /**
     * The error variant may be null, in which case getCurrentClearDrawable falls back to the
     * normal clear icon.
     */
    private Drawable clearTextIcon;
    private Drawable clearTextErrorIcon;
    /** 清空按钮实际宽度，供布局和触摸区域复用。 */
    private int clearIconWidthPx;
    /** 密码输入时展示清空和显密按钮之间的间距。 */
    private int passwordIconsGapPx;
    /** 仅显示显密按钮时预留给右侧 padding 的间距。 */
    private int passwordIconRightInsetPx;
    /** 密码输入框是否展示清空按钮，由焦点状态驱动。 */
    private boolean showPasswordClearIcon;

    /**
     * The focus and touch listeners are stored here because their setters are overridden; the view
     * itself stays the registered listener and forwards to these.
     */
    private OnTextClearListener onTextClearListener;
    private OnTextChangedListener onTextChangedListener;
    private View.OnFocusChangeListener onFocusChangeListener;
    private View.OnTouchListener onTouchListener;

    /**
     * 初始化代码设置 context
     *
     * @param context
     */
    public ClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 布局文件中需要实现带有两个参数的构造方法
     *
     * @param context
     * @param attrs
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 有style时调用
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only password fields change input type; plain fields keep whatever input type they were
     * given.
     */
    private void applyPasswordInputType() {
        if (!isPassword) {
            return;
        }
        // 密码输入框统一维护 isPasswordHidden，切换密显时同步刷新输入类型。
        if (isPasswordHidden) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // setInputType switches to a monospace typeface for password variations, so the saved
        // typeface is restored and the app font reapplied to keep the same look in both states.
        setTypeface(originalTypeface);
        AppFontManager.refresh(this);
        CharSequence text = getText();
        if (text != null) {
            // Puts the cursor after the last character so a visibility toggle leaves it at the
            // end.
            setSelection(text.length());
        }
    }

    /**
     * May return null only when the normal clear icon itself is null.
     */
    private Drawable getCurrentClearDrawable() {
        // 错误态优先使用错误清空图标。
        if (isErrorState && clearTextErrorIcon != null) {
            return clearTextErrorIcon;
        }
        return clearTextIcon;
    }

    /**
     * Chooses by both error state and isPasswordHidden; a missing error variant falls back to the
     * normal icon for the same hidden or shown state.
     */
    private Drawable getCurrentVisibilityDrawable() {
        // 错误态优先使用错误显密图标。
        if (isErrorState) {
            Drawable drawable = isPasswordHidden ? passwordHideErrorIcon : passwordShowErrorIcon;
            if (drawable != null) {
                return drawable;
            }
        }
        return isPasswordHidden ? passwordHideIcon : passwordShowIcon;
    }

    /**
     * Prefers the set bounds. When bounds are empty it falls back to intrinsic size clamped to at
     * least 1, so a drawable reporting -1 counts as 1 pixel. Null gives 0, which drops it from
     * layout and hit-test sums.
     */
    private int getDrawableHeight(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        int boundsHeight = drawable.getBounds().height();
        return boundsHeight > 0 ? boundsHeight :
                Math.max(1, drawable.getIntrinsicHeight());
    }

    /**
     * Width counterpart of getDrawableHeight, with the same bounds-first fallback and null-as-zero
     * rule.
     */
    private int getDrawableWidth(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        int boundsWidth = drawable.getBounds().width();
        return boundsWidth > 0 ? boundsWidth :
                Math.max(1, drawable.getIntrinsicWidth());
    }

    private void init(Context context, AttributeSet attrs) {
        // Captured before applyPasswordInputType can replace the typeface, so it can be restored
        // after every input-type change.
        originalTypeface = getTypeface();
        originalHintTextColors = getHintTextColors();
        defaultTextColor = ContextCompat.getColor(context, 2131100452);
        activeTextColor = ContextCompat.getColor(context, 2131100451);
        errorTextColor = ContextCompat.getColor(context, 2131100454);

        // The password flag is read from the first attribute of the ClearEditText styleable;
        // recycling in finally releases the array even if reading throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        try {
            // XML 中只区分输入文本和密码输入文本，两类输入框共用同一套逻辑。
            isPassword = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }

        clearTextIcon = ContextCompat.getDrawable(context, 2131231197);
        // Tinted once with the hint color current at construction; the error clear icon is left
        // untinted.
        DrawableCompat.setTint(clearTextIcon, getCurrentHintTextColor());
        clearTextIcon.setBounds(0, 0, UIUtils.dp2px(ICON_SIZE_DP), UIUtils.dp2px(ICON_SIZE_DP));
        clearTextErrorIcon = ContextCompat.getDrawable(context, 2131231198);
        if (clearTextErrorIcon != null) {
            clearTextErrorIcon.setBounds(0, 0, UIUtils.dp2px(ICON_SIZE_DP), UIUtils.dp2px(ICON_SIZE_DP));
        }
        // Reserves the wider of the two clear variants, so layout and hit areas stay the same when
        // error state toggles.
        clearIconWidthPx = Math.max(clearTextIcon.getBounds().width(),
                clearTextErrorIcon != null ? clearTextErrorIcon.getBounds().width() : 0);
        passwordIconsGapPx = UIUtils.dp2px(PASSWORD_ICONS_GAP_DP);
        passwordIconRightInsetPx = UIUtils.dp2px(PASSWORD_ICON_RIGHT_INSET_DP);

        // Password icons load only for password fields; plain fields keep them null.
        if (isPassword) {
            passwordHideIcon = ContextCompat.getDrawable(context, 2131231295);
            passwordShowIcon = ContextCompat.getDrawable(context, 2131231297);
            passwordHideErrorIcon = ContextCompat.getDrawable(context, 2131231296);
            passwordShowErrorIcon = ContextCompat.getDrawable(context, 2131231298);
            if (passwordHideIcon != null) {
                setDrawableBoundsWithAspect(passwordHideIcon, ICON_SIZE_DP);
            }
            if (passwordShowIcon != null) {
                setDrawableBoundsWithAspect(passwordShowIcon, ICON_SIZE_DP);
            }
            if (passwordHideErrorIcon != null) {
                setDrawableBoundsWithAspect(passwordHideErrorIcon, ICON_SIZE_DP);
            }
            if (passwordShowErrorIcon != null) {
                setDrawableBoundsWithAspect(passwordShowErrorIcon, ICON_SIZE_DP);
            }
            // The input type is applied before icons are built. refreshPasswordIcons then shows
            // icons only if text was already supplied, for example from XML.
            applyPasswordInputType();
            refreshPasswordIcons();
        } else {
            // Plain fields start without a clear icon; it appears only on focus with content.
            setClearIconVisible(false);
        }
        // Goes through super because this class overrides these setters to store external
        // listeners only.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        refreshFieldVisualState();
    }

    /**
     * Error state wins: text and hint take the error color and the parent is marked activated.
     * Otherwise the text uses the active color only when focused and non-empty, and the hint
     * returns to its original colors.
     */
    private void refreshFieldVisualState() {
        CharSequence text = getText();
        boolean hasContent = text != null && text.length() > 0;
        boolean focused = isFocused();
        if (isErrorState) {
            setTextColor(errorTextColor);
            setHintTextColor(errorTextColor);
            updateContainerState(hasContent, focused, true);
            return;
        }
        if (hasContent && focused) {
            setTextColor(activeTextColor);
        } else {
            setTextColor(defaultTextColor);
        }
        // Without captured hint colors, the hint keeps whatever color it currently has.
        if (originalHintTextColors != null) {
            setHintTextColor(originalHintTextColors);
        }
        updateContainerState(hasContent, focused, false);
    }

    /**
     * Example of the paired layout: with a 16px visibility icon, 8px gap and 16px clear icon, the
     * layer is 40px wide. The eye has 24px inset on its right and the clear icon 24px inset on its
     * left, which puts the clear icon at the far right.
     */
    private void refreshPasswordIcons() {
        if (!isPassword) {
            return;
        }

        CharSequence text = getText();
        if (text == null || text.length() <= 0) {
            // 密码输入框空文本时不展示密码和清空按钮。
            showPasswordClearIcon = false;
            setRightIcon(null);
            return;
        }

        // 密码输入框有文本后始终展示显密按钮，清空按钮只在获取焦点时展示。
        showPasswordClearIcon = isFocused();
        Drawable visibilityDrawable = getCurrentVisibilityDrawable();
        Drawable clearDrawable = getCurrentClearDrawable();
        int visibilityDrawableWidth = getDrawableWidth(visibilityDrawable);
        int visibilityDrawableHeight = getDrawableHeight(visibilityDrawable);
        // Both drawables are needed for the pair; a missing clear icon falls through to the single
        // visibility-icon layout.
        if (showPasswordClearIcon && visibilityDrawable != null && clearDrawable != null) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                    visibilityDrawable, clearDrawable
            });
            layerDrawable.setLayerInset(0, 0, 0,
                    clearIconWidthPx + passwordIconsGapPx, 0);
            layerDrawable.setLayerInset(1, visibilityDrawableWidth + passwordIconsGapPx,
                    0, 0, 0);
            layerDrawable.setBounds(0, 0,
                    visibilityDrawableWidth + passwordIconsGapPx + clearIconWidthPx,
                    Math.max(visibilityDrawableHeight, clearDrawable.getBounds().height()));
            setRightIcon(layerDrawable);
            return;
        }

        if (visibilityDrawable == null) {
            setRightIcon(null);
            return;
        }
        // Shown alone, the icon is wrapped with a right inset. onTouch subtracts the same inset
        // when hit-testing, so the tap area matches the drawn position.
        InsetDrawable insetDrawable = new InsetDrawable(visibilityDrawable, 0, 0,
                passwordIconRightInsetPx, 0);
        insetDrawable.setBounds(0, 0,
                visibilityDrawableWidth + passwordIconRightInsetPx,
                visibilityDrawableHeight);
        setRightIcon(insetDrawable);
    }

    /**
     * Passing false, or having no clear drawable, removes the right icon.
     */
    private void setClearIconVisible(boolean isVisible) {
        Drawable drawable = isVisible ? getCurrentClearDrawable() : null;
        setRightIcon(drawable);
    }

    /**
     * Keeps the aspect ratio at a fixed height. For example, if dp2px gives 48px, a 24x12
     * intrinsic icon gets round(2 * 48) = 96px width. Intrinsic sizes and the result are clamped
     * to at least 1.
     */
    private void setDrawableBoundsWithAspect(Drawable drawable, int targetHeightDp) {
        int heightPx = UIUtils.dp2px(targetHeightDp);
        int intrinsicWidth = Math.max(1, drawable.getIntrinsicWidth());
        int intrinsicHeight = Math.max(1, drawable.getIntrinsicHeight());
        int widthPx;
        widthPx = Math.max(1, Math.round((float) intrinsicWidth / intrinsicHeight * heightPx));
        drawable.setBounds(0, 0, widthPx, heightPx);
    }

    /**
     * Replaces only the right compound drawable and keeps the other three. setCompoundDrawables
     * uses each drawable's existing bounds, which is why every icon gets bounds before it is
     * shown.
     */
    private void setRightIcon(Drawable drawable) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                drawable, compoundDrawables[3]);
    }

    /**
     * Mirrors field state onto the parent for its state-based backgrounds: selected means it has
     * content, pressed means focused, activated means error. Does nothing when the parent is not a
     * View.
     */
    private void updateContainerState(boolean selected, boolean focused, boolean activated) {
        if (!(getParent() instanceof View)) {
            return;
        }
        View container = (View) getParent();
        container.setActivated(activated);
        container.setPressed(focused);
        container.setSelected(selected);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Final, so subclasses cannot skip the icon and color refresh. Plain fields change the clear
     * icon only while focused, so setText on an unfocused field leaves it hidden.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isPassword) {
            // 密码输入框仅在焦点状态下展示清空按钮。
            refreshPasswordIcons();
        } else {
            // 获取焦点时，有内容才显示清空按钮。
            if (isFocused()) {
                setClearIconVisible(s != null && s.length() > 0);
            }
        }
        refreshFieldVisualState();
    }

    /**
     * The external listener receives the full text after every edit, including the empty text set
     * by the clear action.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(s.toString());
        }
    }

    /**
     * 是否处于错误状态，错误状态下会切换对应颜色和图标。
     *
     * @return true=错误状态，false=正常状态
     */
    public boolean isErrorState() {
        return isErrorState;
    }

    /**
     * 输入框获取焦点时：
     * 1）普通输入框：有内容则显示清空按钮。
     * 2）密码输入框：有内容时展示显密按钮和清空按钮。
     * 输入框失去焦点时：
     * 1）普通输入框：隐藏清空按钮。
     * 2）密码输入框：保留显密按钮，隐藏清空按钮。
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (isPassword) {
            // 密码输入框：有内容可展示显密按钮；焦点下额外展示清空按钮。
            refreshPasswordIcons();
        } else {
            if (hasFocus) {
                CharSequence text = getText();
                // 获取焦点时，有内容则显示
                setClearIconVisible(text != null && text.length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
        refreshFieldVisualState();
        // Runs after internal handling, so the external listener sees icons and colors already
        // updated.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 当触摸了控件，如果在图标区域，且输入框里有内容，则：
     * 1）普通输入框：清空输入框内容。
     * 2）密码输入框：点击显密图标时切换密显，点击清空图标时清空输入框。
     *
     * @param view
     * @param motionEvent
     * @return false=继续向外传递；true=截断事件向外传递
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Password fields hit-test from the inner right edge, which is the width minus right
        // padding. Touches inside an icon span consume every event but act only on ACTION_UP. All
        // other touches go to the external listener, or return false when there is none.
        int x = (int) motionEvent.getX();
        if (isPassword) {
            CharSequence text = getText();
            if (text == null || text.length() <= 0) {
                // 密码输入框没有文本时不展示图标，避免空状态触发密显或清空。
                return onTouchListener != null && onTouchListener.onTouch(view, motionEvent);
            }
            int iconRight = getWidth() - getPaddingRight();
            int visibilityDrawableWidth =
                    getDrawableWidth(getCurrentVisibilityDrawable());
            if (showPasswordClearIcon) {
                // Example: width 400, right padding 20, clear width 48 and gap 24 give iconRight
                // 380. The clear span is then 332 to 380, and the eye span ends at 308.
                int clearIconLeft = iconRight - clearIconWidthPx;
                if (x >= clearIconLeft && x <= iconRight) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Clears any error message before emptying the text; the resulting
                        // onTextChanged finds empty text and removes the password icons.
                        setError(null);
                        setText("");
                        if (onTextClearListener != null) {
                            onTextClearListener.onTextClear();
                        }
                    }
                    return true;
                }
                int eyeIconRight = clearIconLeft - passwordIconsGapPx;
                if (x >= eyeIconRight - visibilityDrawableWidth && x <= eyeIconRight) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Flips the hidden flag, reapplies the input type, and rebuilds the icons
                        // so the drawn image matches the new state.
                        isPasswordHidden = !isPasswordHidden;
                        applyPasswordInputType();
                        refreshPasswordIcons();
                    }
                    return true;
                }
            } else if (x >= iconRight - passwordIconRightInsetPx - visibilityDrawableWidth
                    && x <= iconRight - passwordIconRightInsetPx) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isPasswordHidden = !isPasswordHidden;
                    applyPasswordInputType();
                    refreshPasswordIcons();
                }
                return true;
            }
            return onTouchListener != null && onTouchListener.onTouch(view, motionEvent);
        }

        // Reached by plain fields only. A touch right of
        // the right drawable's intrinsic width, measured from the inner edge, clears the text.
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null) {
            // Uses intrinsic width rather than bounds, and counts everything right of that line up
            // to the view's edge.
            if (x > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Clears the error message and text the same way as the password clear icon,
                    // then notifies the clear listener.
                    setError(null);
                    setText("");
                    if (onTextClearListener != null) {
                        onTextClearListener.onTextClear();
                    }
                }
                return true;
            }
        }
        return onTouchListener != null && onTouchListener.onTouch(view, motionEvent);
    }

    /**
     * 设置/取消错误态，错误态下会切换文字色和错误图标。
     *
     * @param errorState true=错误状态，false=正常状态
     */
    public void setErrorState(boolean errorState) {
        // Plain fields refresh the icon only while focused, so toggling error never reveals a
        // clear icon on an unfocused field; colors are refreshed in every case.
        isErrorState = errorState;
        if (isPassword) {
            refreshPasswordIcons();
        } else if (isFocused()) {
            CharSequence currentText = getText();
            setClearIconVisible(currentText != null && currentText.length() > 0);
        }
        refreshFieldVisualState();
    }

    /**
     * 设置焦点改变监听器
     * 注意：此方法保存外部监听器，实际监听器由内部统一管理
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Stored only; onFocusChange calls it after its own icon and color updates.
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * 设置触摸监听器
     * 注意：此方法保存外部监听器，实际监听器由内部统一管理
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // Stored only; onTouch consults it for touches outside the icon areas.
        this.onTouchListener = onTouchListener;
    }

    /**
     * 设置输入文字内容改变的监听器
     *
     * @param onTextChangedListener
     */
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * 设置清空文字内容的监听器
     *
     * @param onTextClearListener
     */
    public void setOnTextClearListener(OnTextClearListener onTextClearListener) {
        this.onTextClearListener = onTextClearListener;
    }

}
