/*
 * Shows registration as two swipeable tabs, phone first and email second, by filling a
 * MyFragmentPagerAdapter. The tab titles come from string resources. The index-aligned title and
 * fragment lists give each tab its name and page.
 */
package com.velrero.blackmirror.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.MyFragmentPagerAdapter;
import com.velrero.blackmirror.databinding.ActivityRegisterBinding;
import com.velrero.blackmirror.fragment.user.EmailRegisterFragment;
import com.velrero.blackmirror.fragment.user.PhoneRegisterFragment;
import com.velrero.blackmirror.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    private MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The two lists are index-aligned: position 0 is phone registration and position 1 is email
     * registration.
     */
    private List<String> pageTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 跳转到注册页
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private void initFragments() {
        // Clearing first keeps the list at exactly two fragments, even if this method runs again.
        fragments.clear();
        fragments.add(PhoneRegisterFragment.newInstance());
        fragments.add(EmailRegisterFragment.newInstance());
    }

    @Override
    public ViewBinding getViewBinding() {
        return ActivityRegisterBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initWidget() {
        super.initWidget();

        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions beyond the titles list fall back to the superclass title.
                if (pageTitles != null && position < pageTitles.size()) return pageTitles.get(position);
                return super.getPageTitle(position);
            }
        };

        // getPageTitle reads pageTitles when it is called, and setupWithViewPager runs last, after
        // the titles and fragments are filled in. That order lets the tabs take their names and
        // count from a populated adapter.
        viewBinding.viewPager.setAdapter(fragmentPagerAdapter);
        pageTitles.add(getString(R.string.phone_registion));
        pageTitles.add(getString(R.string.email_registion));
        initFragments();
        fragmentPagerAdapter.setFragments(fragments);
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager);

    }
}
