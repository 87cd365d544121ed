/*
 * Stores a language picker's views as given, without lookups. Each choice (Chinese, English,
 * follow system) has a row layout and a check image as separate fields, so showing the mark on
 * exactly one choice is left to the caller.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.velrero.blackmirror.views.HeaderView;

/** Language settings: header and one row (with its check mark) per choice. */
public final class LanguageSettingsBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final HeaderView headerView;
    /**
     * Check images are declared in English, follow-system, Chinese order, while the row layouts
     * below use Chinese, English, follow-system order.
     */
    public final ImageView englishCheck;
    public final ImageView followSystemCheck;
    public final ImageView chineseCheck;
    public final LinearLayout chineseLayout;
    public final LinearLayout englishLayout;
    public final LinearLayout followSystemLayout;

    /**
     * The mixed orders above are repeated in the parameters; all six share two types, so a swap
     * compiles and binds the wrong row or mark.
     */
    public LanguageSettingsBinding(LinearLayout rootView, HeaderView headerView, ImageView englishCheck, ImageView followSystemCheck, ImageView chineseCheck, LinearLayout chineseLayout, LinearLayout englishLayout, LinearLayout followSystemLayout) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.englishCheck = englishCheck;
        this.followSystemCheck = followSystemCheck;
        this.chineseCheck = chineseCheck;
        this.chineseLayout = chineseLayout;
        this.englishLayout = englishLayout;
        this.followSystemLayout = followSystemLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
