/*
 * Shows a three-page first-run guide in a ViewPager with three indicator images. initWidget fills
 * the guides list and installs GuidePagerAdapter and a page listener, and initData then highlights
 * the indicator for currentPage. After that, UserGuideActivity$1 updates currentPage and the
 * indicators on each page change. A page's buttons end the guide by clearing the first-run flag
 * that SplashActivity checks, opening the home screen and finishing.
 */
package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import app.databinding.UserGuideActivityBinding;

import com.velrero.blackmirror.bean.UserGuideBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.Utils;
import com.velrero.qrcode.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity<UserGuideActivityBinding> {
    /**
     * The adapter is given this same list, so clearing or refilling it here changes what the
     * adapter reads.
     */
    public final ArrayList<UserGuideBean> guides = new ArrayList<>();
    /**
     * Starts at 0, so the first indicator is selected before any page change.
     */
    public int currentPage = 0;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View inflate =
                LayoutInflater.from(this).inflate(R.layout.user_guide_activity, null, false);
        // Each lookup stores its ID in id, so on failure the exception below names the first
        // required view that was missing.
        int id = R.id.indicator_1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            id = R.id.indicator_2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (imageView2 != null) {
                id = R.id.indicator_3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                if (imageView3 != null) {
                    id = R.id.guide_view_pager;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate, id);
                    if (viewPager != null) {
                        UserGuideActivityBinding binding =
                                new UserGuideActivityBinding((RelativeLayout) inflate, imageView, imageView2, imageView3, viewPager);
                        return binding;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        super.initData();
        updateIndicators(currentPage);
    }

    @Override
    public final void initWidget() {
        // Clearing first stops a repeated call from appending a second set of pages.
        guides.clear();

        // Each bean holds a title, a subtitle and one image for each language case; the adapter
        // chooses the image when it builds the page.
        guides.add(new UserGuideBean(R.string.first_guide_title,
                R.string.first_guide_subtitle,
                R.drawable.guide1,
                R.drawable.guide_en_1));
        guides.add(new UserGuideBean(R.string.second_guide_title,
                R.string.second_guide_subtitle,
                R.drawable.guide2,
                R.drawable.guide_en_2));

        guides.add(new UserGuideBean(R.string.third_guide_title,
                R.string.third_guide_subtitle,
                R.drawable.guide3,
                R.drawable.guide_en_3));

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(guides);
        viewBinding.guideViewPager.setAdapter(pagerAdapter);

        // Listen to page changes
        viewBinding.guideViewPager.addOnPageChangeListener(new UserGuideActivity$1(this));
    }

    /**
     * Exactly one indicator is selected for positions 0 to 2; any other position leaves all three
     * unselected.
     */
    public final void updateIndicators(int position) {
        viewBinding.indicator1.setSelected(position == 0);
        viewBinding.indicator2.setSelected(position == 1);
        viewBinding.indicator3.setSelected(position == 2);
    }

    // Adapter for ViewPager
    public class GuidePagerAdapter extends PagerAdapter {
        private List<UserGuideBean> guideBeans;

        public GuidePagerAdapter(List<UserGuideBean> guideBeans) {
            this.guideBeans = guideBeans;
        }

        /**
         * Static forwarders that reach the two private click handlers from outside the adapter.
         */
        public static void dispatchFirstGuideClick(GuidePagerAdapter adapter, View view) {
            adapter.handleFirstGuideClick(view);
        }

        public static void dispatchSecondGuideClick(GuidePagerAdapter adapter, View view) {
            adapter.handleSecondGuideClick(view);
        }

        @Override
        public int getCount() {
            return guideBeans.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            // attachToRoot is false because the view is added to the container explicitly further
            // down.
            View view = LayoutInflater.from(UserGuideActivity.this).inflate(R.layout.user_guide_item, container, false);
            UserGuideBean bean = guideBeans.get(index);

            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            TextView subTitleTv = (TextView) view.findViewById(R.id.tv_sub_title);
            ImageView iconImg = (ImageView) view.findViewById(R.id.ic_icon);
            TextView nextBtn = (TextView) view.findViewById(R.id.btn_next);
            TextView nextBtn2 = (TextView) view.findViewById(R.id.btn_next_2);

            titleTv.setText(bean.getTitle());
            subTitleTv.setText(bean.getSubTitle());
            // The Chinese-language check decides which of the bean's two images is shown.
            if(Utils.isChineseAppLanguage()){
                iconImg.setImageResource(bean.getIcon());
            }else{
                iconImg.setImageResource(bean.getIcon_en());
            }
            // Index 2 is the last of the three pages, where btn_next shows and btn_next_2 hides;
            // earlier pages do the reverse. INVISIBLE rather than GONE keeps the hidden button's
            // space, so the layout stays the same between pages.
            if (index == 2) {
                nextBtn.setVisibility(View.VISIBLE);
                nextBtn2.setVisibility(View.INVISIBLE);
            } else {
                nextBtn.setVisibility(View.INVISIBLE);
                nextBtn2.setVisibility(View.VISIBLE);
            }
            // Both buttons get a listener even when hidden, since an invisible view receives no
            // taps.
            nextBtn.setOnClickListener(new GuidePagerClickListener(this, 0));
            nextBtn2.setOnClickListener(new GuidePagerClickListener(this, 1));

            container.addView(view);
            // Fonts are applied once the page is in the container.
            AppFontManager.install(view);
            return view;
        }

        private void handleFirstGuideClick(View view) {
            // Set first run to false and navigate to HomeActivity
            Utils.setFirstRun(false);
            HomeActivity.start2(UserGuideActivity.this);
            finish();
        }

        private void handleSecondGuideClick(View view) {
            // Set first run to false and navigate to HomeActivity
            Utils.setFirstRun(false);
            HomeActivity.start2(UserGuideActivity.this);
            finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            // Removes the same view object that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
