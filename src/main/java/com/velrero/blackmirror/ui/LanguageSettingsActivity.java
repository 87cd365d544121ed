/*
 * Language settings screen with three choices (follow system, Chinese, English) and a save text in
 * the header. initWidget loads the stored choice and uses it as both the saved and the selected
 * value. It then draws the check marks and the save state and connects the listeners. The save
 * text is enabled only while selectedLanguage differs from savedLanguage. Whatever changes
 * selectedLanguage must call updateCheckMarks and updateSaveButton again to keep the screen in
 * step.
 */
package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.LanguageSettingsBinding;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.views.HeaderView;
import androidx.viewbinding.ViewBindings;

public class LanguageSettingsActivity extends BaseActivity< LanguageSettingsBinding>  {

    public static final int NO_INDEX = 0;
    /**
     * The choice currently checked on screen; only "follow_system", "zh-CN" and "en" produce a
     * visible check mark.
     */
    public String selectedLanguage;
    /**
     * The baseline that selectedLanguage is compared with to decide whether there is anything to
     * save.
     */
    public String savedLanguage; // 保存正确的语言数据

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558464, null, false);
        int missingId = 2131362456;
        HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(view, 2131362456);
        if (headerView != null) {
            missingId = 2131362553;
            ImageView englishCheck = (ImageView) ViewBindings.findChildViewById(view, 2131362553);
            if (englishCheck != null) {
                missingId = 2131362554;
                ImageView followSystemCheck = (ImageView) ViewBindings.findChildViewById(view, 2131362554);
                if (followSystemCheck != null) {
                    missingId = 2131362555;
                    ImageView chineseCheck = (ImageView) ViewBindings.findChildViewById(view, 2131362555);
                    if (chineseCheck != null) {
                        missingId = 2131362786;
                        LinearLayout chineseLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362786);
                        if (chineseLayout != null) {
                            missingId = 2131362792;
                            LinearLayout englishLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362792);
                            if (englishLayout != null) {
                                missingId = 2131362820;
                                LinearLayout followSystemLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362820);
                                if (followSystemLayout != null) {
                                    return new LanguageSettingsBinding((LinearLayout) view, headerView, englishCheck,
                                            followSystemCheck, chineseCheck, chineseLayout, englishLayout,
                                            followSystemLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        // 从存储中读取用户设置的语言
        savedLanguage = SPUtils.getString("user_language");
        // An empty stored value means no choice has been saved yet, so it is treated as following
        // the system.
        if (savedLanguage.isEmpty()) {
            savedLanguage = "follow_system";
        }

        // 初始化选择状态为保存的语言
        selectedLanguage = savedLanguage;

        //此处的语言选择项指的是英文/中文/跟随系统
        // 根据保存的语言设置初始状态
        updateCheckMarks();
        // At this point selected and saved are equal, so the save text always starts disabled.
        updateSaveButton();

        // English
        viewBinding.englishLayout.setOnClickListener(new LanguageSettingsClickListener(this, NO_INDEX + 2));
        // Follow System
        viewBinding.followSystemLayout.setOnClickListener(new LanguageSettingsClickListener(this, NO_INDEX));
        // Chinese
        viewBinding.chineseLayout.setOnClickListener(new LanguageSettingsClickListener(this, NO_INDEX + 1));
        // Index 3 is the header's right-hand save text; 0 to 2 are follow system, Chinese and
        // English.
        viewBinding.headerView.setTvRight(2131952987,new LanguageSettingsClickListener(this, NO_INDEX + 3));



    }
    /**
     * 更新选中状态的显示
     */
    public final void updateCheckMarks() {
        // Each check is visible only on an exact string match and GONE otherwise, so at most one
        // shows; any other value shows none.
        viewBinding.followSystemCheck.setVisibility("follow_system".equals(selectedLanguage) ? View.VISIBLE : View.GONE);
        viewBinding.chineseCheck.setVisibility("zh-CN".equals(selectedLanguage) ? View.VISIBLE : View.GONE);
        viewBinding.englishCheck.setVisibility("en".equals(selectedLanguage) ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新保存按钮的显示状态
     */
    public final void updateSaveButton() {
        // If the header has no right-hand text, the method changes nothing.
        TextView tvRight = viewBinding.headerView.getTvRight();
        if (tvRight != null) {
            // Example: saved "en" and selected "zh-CN" enable the text with the first colour;
            // choosing "en" again disables it with the second colour.
            boolean hasChanges = !selectedLanguage.equals(savedLanguage);
            tvRight.setEnabled(hasChanges);

            if(hasChanges){
                tvRight.setTextColor(androidx.core.content.ContextCompat.getColor(this, 2131099715));
            }else{
                tvRight.setTextColor(androidx.core.content.ContextCompat.getColor(this, 2131100508));

            }

        }
    }
}
