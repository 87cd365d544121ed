/*
 * Static UI helpers: once init stores the application, they resolve strings through a locale-aware
 * context, convert dp, style text spans, tag labels, follow buttons and refresh layouts, and paint
 * rounded-corner mask backgrounds into bitmaps. The largest part drives the four curves of a
 * DarkDynamicLineChartView. bindCurveToggleButtons picks which toggle buttons and curves appear
 * for the display mode and seeds each curve from stored preferences or all-on. It then wires each
 * button so a click flips its curve through a getter/setter pair, optionally persists it, repaints
 * the button and runs a callback. getBrewDisplayMode and getSpeedCurveDisplayConfig map scale
 * type, stage mode and brew type onto the DISPLAY_MODE codes, and the shared static application
 * and locale context mean init must run before helpers that read them.
 */
package com.velrero.blackmirror.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewOtherUserBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.views.QLoadingView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;
import com.zhangxq.refreshlayout.QRefreshLayout;
import androidx.core.content.ContextCompat;

public class UIUtils {
    /**
     * Display-mode codes; getBrewDisplayMode returns them as raw numbers and
     * bindCurveToggleButtons tests displayMode against the literal 2, so those literals must stay
     * in step with these constants.
     */
    public static final int DISPLAY_MODE_DOUBLE = 3;
    public static final int DISPLAY_MODE_SINGLE_POWDER_LIQUID_RATIO = 1;
    public static final int DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO = 0;
    public static final int DISPLAY_MODE_SINGLE_STANDARD = 2;
    /**
     * Set once by init; getDrawable, getColor and getString dereference it, so calling them before
     * init throws NullPointerException.
     */
    private static BaseApplication app;

    /**
     * Preference keys passed to SPUtils holding whether each curve was last shown; written only
     * when bindCurveToggleButtons runs with rememberState, read back as the initial state, and
     * deleted by clearBrewCurveToggleMemory.
     */
    private static final String KEY_BREW_CURVE_WATER_WEIGHT_VISIBLE = "brew_curve_water_weight_visible";
    private static final String KEY_BREW_CURVE_EXTRACTION_WEIGHT_VISIBLE = "brew_curve_extraction_weight_visible";
    private static final String KEY_BREW_CURVE_WATER_SPEED_VISIBLE = "brew_curve_water_speed_visible";
    private static final String KEY_BREW_CURVE_EXTRACTION_SPEED_VISIBLE = "brew_curve_extraction_speed_visible";

    /**
     * Context carrying the app's chosen locale, rebuilt by refreshLocaleContext; volatile so a
     * rebuild on one thread is seen by getString on another, and null until init runs, in which
     * case getString falls back to app.
     */
    private static volatile Context localeContext;

    /**
     * Reads one curve's visibility flag so the shared toggle logic can serve any of the four
     * curves; bindCurveToggleButtons passes chart method references such as
     * chartView::isShowWaterWeight.
     */
    public interface BooleanGetter {
        boolean get();
    }

    /**
     * Writes one curve's visibility flag; always paired with a BooleanGetter for the same curve.
     */
    public interface BooleanSetter {
        void set(boolean value);
    }

    /**
     * Result of getSpeedCurveDisplayConfig: whether the speed curve and its edit button appear and
     * which display-mode code to render with. showDoubleCurves is not set by the constructor, so
     * it stays false unless a caller assigns it.
     */
    public static class SpeedCurveDisplayConfig {
        public boolean showCurve;
        public boolean showEditButton;
        public int displayMode;
        public boolean showDoubleCurves;

        public SpeedCurveDisplayConfig(boolean showCurve, boolean showEditButton, int displayMode) {
            this.showCurve = showCurve;
            this.showEditButton = showEditButton;
            this.displayMode = displayMode;
        }

        /**
         * Numbers are shown exactly when the curve is shown; there is no separate flag behind
         * this.
         */
        public boolean isShowNumbers() {
            return showCurve;
        }

        @Override
        public String toString() {
            return "SpeedCurveDisplayConfig{" +
                    "showCurve=" + showCurve +
                    ", showEditButton=" + showEditButton +
                    ", showDoubleCurves=" + showDoubleCurves +
                    '}';
        }
    }

    /**
     * Must run once at startup before the other helpers; it stores the application and immediately
     * builds the locale context so getString returns localized text from its first call.
     */
    public static void init(BaseApplication application) {
        app = application;
        refreshLocaleContext();
    }

    /**
     * Call again after the app language changes so later getString calls use the new locale;
     * before init it does nothing and localeContext keeps its current value.
     */
    public static void refreshLocaleContext() {
        if (app != null) {
            localeContext = BaseApplication.createLocaleContext(app);
        }
    }

    public static BaseApplication getApp() {
        return app;
    }

    /**
     * Delegates to ScreenUtils with the stored application as the context, so its display metrics
     * decide the result.
     */
    public static int dp2px(float dipValue) {
        return ScreenUtils.dp2px(app, dipValue);
    }

    /**
     * Resolves through the application's resources rather than localeContext, so it works only
     * after init.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        return app.getResources().getDrawable(id);
    }

    /**
     * Returns a packed ARGB int from the application's resources; like getDrawable it does not use
     * localeContext.
     */
    public static int getColor(@ColorRes int id) {
        return app.getResources().getColor(id);
    }

    /**
     * Reads localeContext into a local once so a concurrent refresh cannot swap it between the
     * null check and the lookup; falls back to the application when no locale context exists yet.
     */
    public static String getString(@StringRes int resId) {
        Context context = localeContext;
        if (context == null) {
            context = app;
        }
        return context.getResources().getString(resId);
    }

    /**
     * Same lookup as the single-argument overload, with formatArgs substituted into the resource's
     * format placeholders.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        Context context = localeContext;
        if (context == null) {
            context = app;
        }
        return context.getResources().getString(resId, formatArgs);
    }

    /**
     * Requests the keyboard for the focused view with SHOW_FORCED; any exception is swallowed
     * without logging.
     */
    public static void showSoftKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                    activity.getCurrentFocus(),
                    InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }
    }

    /**
     * When nothing has focus, getCurrentFocus returns null, the window-token lookup throws, and
     * the catch below logs it, so the keyboard is left as it was.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Span that styles a text range and forwards clicks to the given listener; it can also serve
     * directly as an OnClickListener, since both onClick paths reach the same listener.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Every Clickable draws its range in one fixed color resource and turns off the
            // default link underline.
            ds.setColor(ContextCompat.getColor(getApp(), 2131099726));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Colors the first occurrence of str1 and of str2 inside str, attaching each Clickable to its
     * range when not null. Both substrings must occur in str, because indexOf returns -1 otherwise
     * and setSpan rejects a negative start. Example: str "Agree to Terms and Privacy" with str1
     * "Terms" gives range 9 to 14. Clicks reach the spans only if the TextView has a movement
     * method such as LinkMovementMethod, which is not set here.
     */
    public static void setSpan(TextView textView, String str, String str1, String str2, int color, Clickable clickable1, Clickable clickable2) {
        SpannableString spannableString = new SpannableString(str);
        int i1 = str.indexOf(str1);
        int i2 = i1 + str1.length();
        spannableString.setSpan(new ForegroundColorSpan(color), i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickable1 != null) {
            spannableString.setSpan(clickable1, i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int t1 = str.indexOf(str2);
        int t2 = t1 + str2.length();
        spannableString.setSpan(new ForegroundColorSpan(color), t1, t2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickable2 != null) {
            spannableString.setSpan(clickable2, t1, t2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Posts the drawing so it runs later on the UI thread, when the view has normally been laid
     * out; drawRoundMask needs non-zero width and height because Bitmap.createBitmap throws for
     * zero.
     */
    public static void setRoundMask(Resources res, View view, int radius, int color) {
        view.post(() -> applyRoundMask(view, radius, color, res));
    }

    /**
     * Deferred with view.post for the same reason as setRoundMask.
     */
    public static void setRoundMaskGradient(final Resources res, View view, final int radius) {
        view.post(() -> applyRoundMaskGradient(view, radius, res));
    }

    /**
     * Treats null, empty, or text equal to either of two string resources as no value: it clears
     * the text and shows the second resource as a hint in the dialog-title color with one
     * text-size dimension; any other value is shown as-is in the title color with another
     * dimension.
     */
    public static void renderSingleTag(Context context, String str, TextView textView) {
        if (TextUtils.isEmpty(str) || str.equals(context.getString(2131952059)) || str.equals(context.getString(2131952660))) {
            textView.setText("");
            textView.setHint(2131952660);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.dialog_title_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166111));
        } else {
            textView.setText(str);
            textView.setHint("");
            textView.setPadding(0, 0, 0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.title_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166113));
        }
    }

    /**
     * Same no-value test as the three-argument overload, but the placeholder is set as real text
     * instead of a hint, and a real value gets str2 appended, so str "18" with str2 "g" shows
     * "18g". The hint is left untouched.
     */
    public static void renderSingleTag(Context context, String str, TextView textView, String str2) {
        if (TextUtils.isEmpty(str) || str.equals(context.getString(2131952059)) || str.equals(context.getString(2131952660))) {
            textView.setText(2131952660);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.dialog_title_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166111));
        } else {
            textView.setText(str + str2);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.title_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131166113));
        }
    }

    /**
     * Rebuilds the layout's children from a comma-separated string, discarding whatever it held;
     * null or empty input gets a single placeholder label instead of tag labels.
     */
    public static void renderTextLabels(Context context, String tags, ViewGroup layout) {
        String safeTags = (tags == null || tags.isEmpty()) ? "" : tags;
        if (!safeTags.isEmpty()) {
            String[] tagArray = safeTags.split(",");
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            // Only the first three entries produce views, and the third always shows "..." in
            // place of its tag: "a,b,c,d" and "a,b,c" both render a, b, .... String.split drops
            // trailing empty entries, so "a,b," yields two labels while "a,,b" yields an empty
            // middle label.
            for (int i = 0; i < Math.min(tagArray.length, 3); i++) {
                String tag = tagArray[i];
                TextView textView = new TextView(context);
                textView.setBackgroundResource(2131230963);
                if (i == 2) {
                    textView.setText("...");
                } else {
                    textView.setText(tag + "");
                }
                textView.setTextSize(13);
                int paddingH = dp2px(5);
                int paddingV = dp2px(3);
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                int margin = dp2px(10);
                // Each label gets a 10dp left margin and no right margin, so labels sit 10dp apart
                // and 10dp from the layout's start.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                params.rightMargin = 0;
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getColor(2131100512));
                AppFontManager.install(textView);
                layout.addView(textView);
            }
        } else {
            // This branch does not change the layout's visibility, so a layout hidden elsewhere
            // stays hidden, whereas the tag branch forces it visible.
            layout.removeAllViews();
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setText(2131952660);
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R.color.dialog_title_color));
            AppFontManager.install(textView);
            layout.addView(textView);
        }
    }

    /**
     * Estimates total content height without laying the list out: each item is created, bound and
     * measured off-screen, and only the first item of each grid row is added. With spanCount 3 and
     * 7 items, indices 0, 3 and 6 are summed, one per row, so a row's height comes from its first
     * item even if a sibling is taller. Returns 0 with no adapter, and creates a new ViewHolder
     * for every item on each call.
     */
    public static int calculateRecyclerViewContentHeight(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int itemCount = adapter.getItemCount();
        // Any layout manager other than GridLayoutManager counts as one item per row, so every
        // item's height is added.
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        int contentHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(viewHolder, i);
            // Width is one span's share of the RecyclerView's width, so it must already be laid
            // out; height is unconstrained so each item reports its natural height.
            viewHolder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth() / spanCount, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (i % spanCount == 0) {
                contentHeight += viewHolder.itemView.getMeasuredHeight();
            }
        }
        return contentHeight;
    }

    /**
     * Spins the image one full turn per second with no repeat limit; the linear interpolator keeps
     * speed constant so there is no slowdown at the 360-to-0 wrap.
     */
    public static void playRotationAnimation(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Switches between visible and masked password input for a non-null EditText, then places the
     * cursor after any existing text so typing continues at the end.
     */
    public static void setPasswordVisibility(EditText editText, boolean show) {
        if (editText != null) {
            if (show) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            String text = editText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length());
            }
        }
    }

    /**
     * Gives a QRefreshLayout the app's loading view and colors and sets all four pull and load
     * thresholds to one shared height.
     */
    public static void setRefreshLayoutUI(QRefreshLayout refreshLayout, Resources resources) {
        refreshLayout.setLoadView(new QLoadingView(getApp()));
        refreshLayout.setProgressBackgroundColorSchemeResource(2131100235);
        refreshLayout.setBackgroundColor(resources.getColor(2131100235));
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 64dp to pixels: 192px at density
        // 3.0.
        int height = (int) TypedValue.applyDimension(1, 64.0f, resources.getDisplayMetrics());
        refreshLayout.setPullToRefreshHeight(height);
        refreshLayout.setRefreshHeight(height);
        refreshLayout.setLoadToRefreshHeight(height);
        refreshLayout.setLoadHeight(height);
    }

    /**
     * Produces a background bitmap whose rounded-rectangle interior carries a vertical black
     * gradient and whose corners outside the radius are opaque black.
     */
    private static void drawRoundMaskGradient(View view, int radius, Resources res) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // First pass: opaque black everywhere, then the DST_OUT round rect erases the interior,
        // leaving black only in the corners.
        canvas.drawColor(0xFF000000);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        paint.reset();
        paint.setAntiAlias(true);
        int[] colors = new int[]{
                Color.argb(95, 0, 0, 0),
                Color.argb(15, 0, 0, 0),
                Color.argb(127, 0, 0, 0),
                Color.argb(255, 0, 0, 0)
        };
        // Gradient alpha runs 95 at the top, down to 15 at 20% of the height, up to 127 at 70% and
        // 255 at the bottom; with height 100px, y=20 has alpha 15 and y=45 about 71. CLAMP holds
        // the end colors beyond the range.
        float[] positions = new float[]{0f, 0.2f, 0.7f, 1f};
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        // SRC_IN keeps the source only where the destination has alpha; since the bitmap is fully
        // opaque at this point, the rounded rectangle takes the gradient's own alpha while the
        // corners outside it stay black.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawColor uses normal source-over blending, so this repaints the whole bitmap opaque
        // black before the gradient pass.
        canvas.drawColor(Color.argb(255, 0, 0, 0));
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        view.setBackground(new BitmapDrawable(res, bitmap));
    }

    /**
     * Draws immediately, unlike setRoundMaskGradient, so the view must already have non-zero width
     * and height.
     */
    public static void applyRoundMaskGradient(View view, int radius, Resources resources) {
        drawRoundMaskGradient(view, radius, resources);
    }

    /**
     * Draws immediately, unlike setRoundMask, so the view must already have non-zero width and
     * height.
     */
    public static void applyRoundMask(View view, int radius, int color, Resources resources) {
        drawRoundMask(view, radius, color, resources);
    }

    /**
     * Fills a bitmap with color, then DST_OUT erases the rounded rectangle, so as the view's
     * background color shows only outside the rounded corners and the interior is transparent.
     * DST_OUT removes in proportion to the paint's alpha, so with a translucent color the interior
     * is only partly erased: alpha 128 leaves alpha 64 inside.
     */
    private static void drawRoundMask(View view, int radius, int color, Resources res) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawColor(color);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, paint);
        view.setBackground(new BitmapDrawable(res, bitmap));
    }

    /**
     * Public entry used by each toggle button's click listener; every argument is forwarded
     * unchanged to the click logic.
     */
    public static void handleToggleClick(
            BooleanGetter getter,
            DarkDynamicLineChartView chartView,
            BooleanSetter setter,
            String prefsKey,
            TextView button,
            int colorRes,
            float alpha,
            Runnable onChanged,
            View clickedView) {
        performToggleClick(getter, chartView, setter, prefsKey, button, colorRes, alpha, onChanged, clickedView);
    }

    /**
     * Each of these four setters changes one curve flag on the chart; they serve both as the
     * BooleanSetter for a toggle and to seed initial state in bindCurveToggleButtons.
     */
    public static void setWaterWeightCurveShown(DarkDynamicLineChartView chartView, boolean shown) {
        applyShowWaterWeight(chartView, shown);
    }

    public static void setExtractionWeightCurveShown(DarkDynamicLineChartView chartView, boolean shown) {
        applyShowExtractionWeight(chartView, shown);
    }

    public static void setWaterSpeedCurveShown(DarkDynamicLineChartView chartView, boolean shown) {
        applyShowWaterSpeed(chartView, shown);
    }

    public static void setExtractionSpeedCurveShown(DarkDynamicLineChartView chartView, boolean shown) {
        applyShowExtractionSpeed(chartView, shown);
    }

    private static void applyShowWaterWeight(DarkDynamicLineChartView chartView, boolean shown) {
        chartView.setShowWaterWeight(shown);
    }

    private static void applyShowExtractionWeight(DarkDynamicLineChartView chartView, boolean shown) {
        chartView.setShowExtractionWeight(shown);
    }

    private static void applyShowWaterSpeed(DarkDynamicLineChartView chartView, boolean shown) {
        chartView.setShowWaterSpeed(shown);
    }

    private static void applyShowExtractionSpeed(DarkDynamicLineChartView chartView, boolean shown) {
        chartView.setShowExtractionSpeed(shown);
    }

    /**
     * colorRes here is a packed ARGB color, since callers pass values from ContextCompat.getColor;
     * only its red, green and blue are kept. Text and the 1dp stroke use alpha 255 times the
     * factor and the fill 128 times it, with factor 1 when shown: with alpha 0.35, an off button
     * gets stroke (int) 89.25 = 89 and fill (int) 44.8 = 44. An existing GradientDrawable
     * background is recolored in place, keeping its shape; otherwise a new 16dp rounded rectangle
     * replaces the background.
     */
    private static void applyToggleButtonState(TextView button, boolean shown, int colorRes, float alpha) {
        float baseAlpha = shown ? 1f : alpha;
        int strokeAlpha = (int) (255 * baseAlpha);
        int fillAlpha = (int) (128 * baseAlpha);
        int r = Color.red(colorRes);
        int g = Color.green(colorRes);
        int b = Color.blue(colorRes);
        int strokeColor = Color.argb(strokeAlpha, r, g, b);
        int fillColor = Color.argb(fillAlpha, r, g, b);
        button.setTextColor(strokeColor);
        Drawable background = button.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(fillColor);
            ((GradientDrawable) background).setStroke(dp2px(1), strokeColor);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(fillColor);
            drawable.setCornerRadius(dp2px(16));
            drawable.setStroke(dp2px(1), strokeColor);
            button.setBackground(drawable);
        }
    }

    /**
     * Flips one curve, but turning a curve off is ignored entirely while the chart shows at most
     * one curve: nothing is stored and the button keeps its look, while turning a curve on is
     * always allowed. Steps run chart flag first, then the preference when a key was given, then
     * the button's look, then the refresh action, so the action sees the new state.
     */
    private static void performToggleClick(
            BooleanGetter getter,
            DarkDynamicLineChartView chartView,
            BooleanSetter setter,
            String visibilityKey,
            TextView button,
            int colorRes,
            float alphaWhenOff,
            Runnable refreshAction,
            View view) {
        boolean shown = getter.get();
        boolean newShown = !shown;
        // Keep at least one curve visible
        if (shown && countVisibleCurves(chartView) <= 1) {
            return;
        }
        setter.set(newShown);
        if (visibilityKey != null) {
            SPUtils.setBoolean(chartView.getContext(), visibilityKey, newShown);
        }
        applyToggleButtonState(button, newShown, colorRes, alphaWhenOff);
        if (refreshAction != null) {
            refreshAction.run();
        }
    }

    /**
     * Null buttons are skipped, so callers may omit any of the four. The button is painted from
     * the chart's current flag before the listener is wired, so the chart flags must already hold
     * their initial values.
     */
    private static void setupToggleButton(
            DarkDynamicLineChartView chartView,
            TextView button,
            int colorRes,
            float alphaWhenOff,
            BooleanSetter setter,
            BooleanGetter getter,
            String visibilityKey,
            Runnable refreshAction) {
        if (button == null) {
            return;
        }
        applyToggleButtonState(button, getter.get(), colorRes, alphaWhenOff);
        button.setOnClickListener(
                v -> handleToggleClick(getter, chartView, setter, visibilityKey, button, colorRes, alphaWhenOff, refreshAction, v));
    }

    /**
     * Counts all four chart flags, including curves whose buttons are hidden;
     * bindCurveToggleButtons forces those off, so after it the count matches the visible curves
     * unless syncCurveToggleStates later turns them on.
     */
    private static int countVisibleCurves(DarkDynamicLineChartView chartView) {
        if (chartView == null) {
            return 0;
        }
        int count = 0;
        if (chartView.isShowWaterWeight()) {
            count++;
        }
        if (chartView.isShowExtractionWeight()) {
            count++;
        }
        if (chartView.isShowWaterSpeed()) {
            count++;
        }
        if (chartView.isShowExtractionSpeed()) {
            count++;
        }
        return count;
    }

    /**
     * Scale type 0 yields 3 (DISPLAY_MODE_DOUBLE) even with a null stage; otherwise a null stage
     * yields 2 (DISPLAY_MODE_SINGLE_STANDARD). For other scales, stage mode 1 or 2 maps to 0
     * (DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO), mode 3 to 1
     * (DISPLAY_MODE_SINGLE_POWDER_LIQUID_RATIO), and any other mode to 2.
     */
    public static int getBrewDisplayMode(BrewModeStageBean stageBean) {
        if (Utils.getScaleType() == 0 || stageBean == null) {
            if (Utils.getScaleType() == 0) {
                return 3;
            }
            return 2;
        }
        int mode = stageBean.mode;
        if (mode == 2) {
            return 0;
        }
        if (mode == 3) {
            return 1;
        }
        if (mode == 1) {
            return 0;
        }
        return 2;
    }

    /**
     * With rememberState false every curve starts visible; with it true the stored flag is used,
     * and a key never written or cleared by clearBrewCurveToggleMemory defaults to visible.
     */
    private static boolean getInitialCurveState(Context context, String key, boolean rememberState) {
        return !rememberState || SPUtils.getBoolean(context, key, true);
    }

    /**
     * Shorthand with rememberState false: curves start all on and clicks are not persisted.
     */
    public static void bindCurveToggleButtons(
            DarkDynamicLineChartView chartView,
            TextView btnWaterWeight,
            TextView btnExtractionWeight,
            TextView btnWaterSpeed,
            TextView btnExtractionSpeed,
            boolean isShowWaterWeight,
            int displayMode) {
        bindCurveToggleButtons(
                chartView,
                btnWaterWeight,
                btnExtractionWeight,
                btnWaterSpeed,
                btnExtractionSpeed,
                isShowWaterWeight,
                displayMode,
                false);
    }

    /**
     * Shorthand with no callback after a curve toggle.
     */
    public static void bindCurveToggleButtons(
            DarkDynamicLineChartView chartView,
            TextView btnWaterWeight,
            TextView btnExtractionWeight,
            TextView btnWaterSpeed,
            TextView btnExtractionSpeed,
            boolean isShowWaterWeight,
            int displayMode,
            boolean rememberState) {
        bindCurveToggleButtons(
                chartView,
                btnWaterWeight,
                btnExtractionWeight,
                btnWaterSpeed,
                btnExtractionSpeed,
                isShowWaterWeight,
                displayMode,
                rememberState,
                null);
    }

    /**
     * Does nothing for a null chart. Decides which buttons are visible and which curves start
     * shown, then wires each button; the chart flags are set before setupToggleButton so buttons
     * are painted from the initial state.
     */
    public static void bindCurveToggleButtons(
            DarkDynamicLineChartView chartView,
            TextView btnWaterWeight,
            TextView btnExtractionWeight,
            TextView btnWaterSpeed,
            TextView btnExtractionSpeed,
            boolean isShowWaterWeight,
            int displayMode,
            boolean rememberState,
            Runnable onCurveToggleChanged) {
        if (chartView == null) {
            return;
        }
        Context context = chartView.getContext();
        int colorWaterWeight = ContextCompat.getColor(context, R.color.water_weight_color);
        int colorExtractionWeight = ContextCompat.getColor(context, R.color.extraction_weight_color);
        int colorWaterSpeed = ContextCompat.getColor(context, R.color.water_speed_color);
        int colorExtractionSpeed = ContextCompat.getColor(context, R.color.extraction_speed_color);
        // Factor applied to a button's alpha while its curve is off; syncCurveToggleStates uses
        // the same value so both paths paint alike.
        float alphaOff = 0.35f;
        boolean waterWeightVisible = getInitialCurveState(context, KEY_BREW_CURVE_WATER_WEIGHT_VISIBLE, rememberState);
        boolean extractionWeightVisible = getInitialCurveState(context, KEY_BREW_CURVE_EXTRACTION_WEIGHT_VISIBLE, rememberState);
        boolean waterSpeedVisible = getInitialCurveState(context, KEY_BREW_CURVE_WATER_SPEED_VISIBLE, rememberState);
        boolean extractionSpeedVisible = getInitialCurveState(context, KEY_BREW_CURVE_EXTRACTION_SPEED_VISIBLE, rememberState);

        // isShowWaterWeight takes priority over displayMode and exposes all four buttons with
        // their initial states. Otherwise displayMode 2 keeps only the two extraction buttons and
        // any other mode keeps only the two water buttons; curves of the hidden pair are forced
        // off without touching their stored preference.
        if (isShowWaterWeight) {
            setViewVisible(btnWaterWeight, true);
            setViewVisible(btnExtractionWeight, true);
            setViewVisible(btnWaterSpeed, true);
            setViewVisible(btnExtractionSpeed, true);
            setWaterWeightCurveShown(chartView, waterWeightVisible);
            setExtractionWeightCurveShown(chartView, extractionWeightVisible);
            setWaterSpeedCurveShown(chartView, waterSpeedVisible);
            setExtractionSpeedCurveShown(chartView, extractionSpeedVisible);
        } else if (displayMode == 2) {
            setViewVisible(btnWaterWeight, false);
            setViewVisible(btnExtractionWeight, true);
            setViewVisible(btnWaterSpeed, false);
            setViewVisible(btnExtractionSpeed, true);
            setWaterWeightCurveShown(chartView, false);
            setExtractionWeightCurveShown(chartView, extractionWeightVisible);
            setWaterSpeedCurveShown(chartView, false);
            setExtractionSpeedCurveShown(chartView, extractionSpeedVisible);
        } else {
            setViewVisible(btnWaterWeight, true);
            setViewVisible(btnExtractionWeight, false);
            setViewVisible(btnWaterSpeed, true);
            setViewVisible(btnExtractionSpeed, false);
            setWaterWeightCurveShown(chartView, waterWeightVisible);
            setExtractionWeightCurveShown(chartView, false);
            setWaterSpeedCurveShown(chartView, waterSpeedVisible);
            setExtractionSpeedCurveShown(chartView, false);
        }

        // Hidden buttons are still wired, since only null buttons are skipped. Each button stores
        // its own key only when rememberState is true, because a null key makes performToggleClick
        // skip storage.
        setupToggleButton(chartView, btnWaterWeight, colorWaterWeight, alphaOff,
                shown -> setWaterWeightCurveShown(chartView, shown),
                chartView::isShowWaterWeight,
                rememberState ? KEY_BREW_CURVE_WATER_WEIGHT_VISIBLE : null,
                onCurveToggleChanged);
        setupToggleButton(chartView, btnExtractionWeight, colorExtractionWeight, alphaOff,
                shown -> setExtractionWeightCurveShown(chartView, shown),
                chartView::isShowExtractionWeight,
                rememberState ? KEY_BREW_CURVE_EXTRACTION_WEIGHT_VISIBLE : null,
                onCurveToggleChanged);
        setupToggleButton(chartView, btnWaterSpeed, colorWaterSpeed, alphaOff,
                shown -> setWaterSpeedCurveShown(chartView, shown),
                chartView::isShowWaterSpeed,
                rememberState ? KEY_BREW_CURVE_WATER_SPEED_VISIBLE : null,
                onCurveToggleChanged);
        setupToggleButton(chartView, btnExtractionSpeed, colorExtractionSpeed, alphaOff,
                shown -> setExtractionSpeedCurveShown(chartView, shown),
                chartView::isShowExtractionSpeed,
                rememberState ? KEY_BREW_CURVE_EXTRACTION_SPEED_VISIBLE : null,
                onCurveToggleChanged);
    }

    private static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Forces all four curve flags and repaints the buttons to match, without storing anything,
     * without the at-least-one rule, and without changing button visibility or listeners. Unlike
     * bindCurveToggleButtons, every button must be non-null, since applyToggleButtonState reads
     * its background; only a null chart returns early.
     */
    public static void syncCurveToggleStates(
            DarkDynamicLineChartView chartView,
            TextView btnWaterWeight,
            TextView btnExtractionWeight,
            TextView btnWaterSpeed,
            TextView btnExtractionSpeed,
            boolean waterWeightVisible,
            boolean extractionWeightVisible,
            boolean waterSpeedVisible,
            boolean extractionSpeedVisible) {
        if (chartView == null) {
            return;
        }
        Context context = chartView.getContext();
        chartView.setShowWaterWeight(waterWeightVisible);
        chartView.setShowExtractionWeight(extractionWeightVisible);
        chartView.setShowWaterSpeed(waterSpeedVisible);
        chartView.setShowExtractionSpeed(extractionSpeedVisible);

        int colorWaterWeight = ContextCompat.getColor(context, R.color.water_weight_color);
        int colorExtractionWeight = ContextCompat.getColor(context, R.color.extraction_weight_color);
        int colorWaterSpeed = ContextCompat.getColor(context, R.color.water_speed_color);
        int colorExtractionSpeed = ContextCompat.getColor(context, R.color.extraction_speed_color);
        float alphaOff = 0.35f;

        applyToggleButtonState(btnWaterWeight, waterWeightVisible, colorWaterWeight, alphaOff);
        applyToggleButtonState(btnExtractionWeight, extractionWeightVisible, colorExtractionWeight, alphaOff);
        applyToggleButtonState(btnWaterSpeed, waterSpeedVisible, colorWaterSpeed, alphaOff);
        applyToggleButtonState(btnExtractionSpeed, extractionSpeedVisible, colorExtractionSpeed, alphaOff);
    }

    /**
     * Deletes the four remembered flags, so the next remembered bind starts every curve visible
     * again.
     */
    public static void clearBrewCurveToggleMemory(Context context) {
        SPUtils.remove(context, KEY_BREW_CURVE_WATER_WEIGHT_VISIBLE);
        SPUtils.remove(context, KEY_BREW_CURVE_EXTRACTION_WEIGHT_VISIBLE);
        SPUtils.remove(context, KEY_BREW_CURVE_WATER_SPEED_VISIBLE);
        SPUtils.remove(context, KEY_BREW_CURVE_EXTRACTION_SPEED_VISIBLE);
    }

    /**
     * For a single brew type: modes 1 and 2 show the curve and edit button exactly when
     * scaleSupportsSpeed, with mode 0; mode 3 hides both and uses mode 1; any other value hides
     * both with mode 0. Otherwise the edit button never shows: mode 2 shows the curve with mode 0,
     * mode 3 shows it with mode 1, and mode 0, 1 or any other value hide it with mode 0.
     */
    public static SpeedCurveDisplayConfig getSpeedCurveDisplayConfig(int displayMode, boolean isSingleBrewType, boolean scaleSupportsSpeed) {
        if (isSingleBrewType) {
            if (displayMode == DISPLAY_MODE_SINGLE_POWDER_LIQUID_RATIO || displayMode == DISPLAY_MODE_SINGLE_STANDARD) {
                return new SpeedCurveDisplayConfig(scaleSupportsSpeed, scaleSupportsSpeed, DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO);
            }
            if (displayMode == DISPLAY_MODE_DOUBLE) {
                return new SpeedCurveDisplayConfig(false, false, DISPLAY_MODE_SINGLE_POWDER_LIQUID_RATIO);
            }
            return new SpeedCurveDisplayConfig(false, false, DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO);
        }

        if (displayMode == DISPLAY_MODE_SINGLE_POWDER_LIQUID_RATIO) {
            return new SpeedCurveDisplayConfig(false, false, DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO);
        }
        if (displayMode == DISPLAY_MODE_SINGLE_STANDARD) {
            return new SpeedCurveDisplayConfig(true, false, DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO);
        }
        if (displayMode == DISPLAY_MODE_DOUBLE) {
            return new SpeedCurveDisplayConfig(true, false, DISPLAY_MODE_SINGLE_POWDER_LIQUID_RATIO);
        }
        return new SpeedCurveDisplayConfig(false, false, DISPLAY_MODE_SINGLE_POWDER_WATER_RATIO);
    }

    /**
     * Mutual follow is checked first, then one-way follow, each giving the active background and
     * one of two text resources; otherwise the plain button with the unfollow string. The button
     * turns INVISIBLE, keeping its layout space, when the profile's id equals the logged-in user's
     * id, and stays visible with no logged-in user; getId is unboxed, so it must not be null.
     */
    public static void updateOtherHomeFollowState(BrewOtherUserBean brewUserBean, TextView followButton) {
        if (brewUserBean.isIs_each_follower()) {
            followButton.setBackgroundResource(R.drawable.bg_common_button_active);
            followButton.setTextColor(followButton.getContext().getResources().getColor(2131100507));
            followButton.setText(2131952160);
        } else if (brewUserBean.getFollower()) {
            followButton.setBackgroundResource(R.drawable.bg_common_button_active);
            followButton.setTextColor(followButton.getContext().getResources().getColor(2131100507));
            followButton.setText(2131952262);
        } else {
            followButton.setBackgroundResource(R.drawable.bg_common_button);
            followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.colorPrimary));
            followButton.setText(R.string.result_unfollow);
        }
        UserInfoBean userInfo = Utils.getUserInfoBean();
        if (userInfo != null && userInfo.getId() == brewUserBean.getId().intValue()) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same three-way styling as updateOtherHomeFollowState but driven by isIs_follower, and
     * visibility is left to the caller.
     */
    public static void updateFollowState(BrewUserBean brewUserBean, TextView followButton) {
        if (brewUserBean.isIs_each_follower()) {
            followButton.setBackgroundResource(R.drawable.bg_common_button_active);
            followButton.setTextColor(followButton.getContext().getResources().getColor(2131100507));
            followButton.setText(2131952160);
        } else if (brewUserBean.isIs_follower()) {
            followButton.setBackgroundResource(R.drawable.bg_common_button_active);
            followButton.setTextColor(followButton.getContext().getResources().getColor(2131100507));
            followButton.setText(2131952262);
        } else {
            followButton.setBackgroundResource(R.drawable.bg_common_button);
            followButton.setTextColor(followButton.getContext().getResources().getColor(R.color.colorPrimary));
            followButton.setText(R.string.result_unfollow);
        }
    }
}
