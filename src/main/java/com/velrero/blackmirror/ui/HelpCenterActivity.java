/*
 * Help centre screen with a FAQ list container and a contact row. initData requests the FAQ list
 * for the app's current language using the user's token. HelpCenterActivity$1 handles the reply
 * and fills faqListLayout with clickable rows. initWidget connects only the contact row, with
 * listener index 0.
 */
package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import databinding.HelpCenterBinding;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;
import androidx.viewbinding.ViewBindings;

public class HelpCenterActivity extends BaseActivity< HelpCenterBinding> {


    /**
     * Listener index for the contact row; the FAQ rows added by HelpCenterActivity$1 use 1.
     */
    public static final int NO_INDEX = 0;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558460, null, false);
        int missingId = 2131362789;
        LinearLayout faqListLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362789);
        if (faqListLayout != null) {
            missingId = 2131362829;
            LinearLayout contactLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362829);
            if (contactLayout != null) {
                return new HelpCenterBinding((LinearLayout) view, faqListLayout, contactLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        super.initData();
        String url = ServerUrl.User.GetFaqList;
        // 创建参数
        HashMap<String, Object> params = new HashMap<>();
        String preLanguage = Utils.getAppLanguageCode();
        // The app language code is sent as the "language" request parameter.
        params.put("language", preLanguage);
        // This activity is both the callback's context and its owner, so the callback can add rows
        // to this screen's binding.
        RequestHelper.get(url, params, Utils.getToken(), new HelpCenterActivity$1(this, this));
    }

    @Override
    public final void initWidget() {
        viewBinding.contactLayout.setOnClickListener(new HelpCenterClickListener(this,NO_INDEX));
    }
}
