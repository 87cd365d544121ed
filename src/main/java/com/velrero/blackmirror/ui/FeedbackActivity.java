/*
 * Feedback screen with two text inputs and up to three image slots, each slot with its own delete
 * button. getViewBinding inflates the layout and checks each required child view in turn.
 * initWidget sends all seven clickable views to FeedbackClickListener, each with its own index,
 * and then draws the image slots from imagePaths. onActivityResult turns a picked image into a
 * file path, stores it in the 1-based slot given by selectedImageIndex, and redraws the slots.
 * Each change to imagePaths is followed by updateImageViews, so the slots always match the list.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.FeedbackBinding;
import com.velrero.base.PhotoUtils;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.HeaderView;

import java.util.ArrayList;
import androidx.viewbinding.ViewBindings;

// 用户反馈页面
public class FeedbackActivity extends BaseActivity<FeedbackBinding> {

    /**
     * Base for the listener indices: 0 is submit, 1 to 3 are the image slots and 4 to 6 are their
     * delete buttons.
     */
    public static final int NO_INDEX = 0;
    /**
     * Absolute image paths in slot order, read as Strings; created in initWidget, so it is null
     * before that runs.
     */
    public ArrayList imagePaths;
    /**
     * 1-based slot that the next picked image fills: a value from 1 to imagePaths.size() replaces
     * that entry, and a larger value appends.
     */
    public int selectedImageIndex = 1;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // Inflated with no parent and not attached; the root view is then cast to LinearLayout for
        // the binding.
        View view = LayoutInflater.from(this).inflate(2131558455, null, false);
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that is absent.
        int missingId = 2131362032;
        TextView tvSubmit = (TextView) ViewBindings.findChildViewById(view, 2131362032);
        if (tvSubmit != null) {
            missingId = 2131362329;
            EditText etInput1 = (EditText) ViewBindings.findChildViewById(view, 2131362329);
            if (etInput1 != null) {
                missingId = 2131362330;
                EditText etInput2 = (EditText) ViewBindings.findChildViewById(view, 2131362330);
                if (etInput2 != null) {
                    missingId = 2131362454;
                    // The header view only has to exist; it is not passed into the binding.
                    if ((HeaderView) ViewBindings.findChildViewById(view, 2131362454) != null) {
                        missingId = 2131362535;
                        ImageView ivImage1 = (ImageView) ViewBindings.findChildViewById(view, 2131362535);
                        if (ivImage1 != null) {
                            missingId = 2131362536;
                            ImageView ivImage2 = (ImageView) ViewBindings.findChildViewById(view, 2131362536);
                            if (ivImage2 != null) {
                                missingId = 2131362537;
                                ImageView ivImage3 = (ImageView) ViewBindings.findChildViewById(view, 2131362537);
                                if (ivImage3 != null) {
                                    missingId = 2131362566;
                                    ImageButton ibDelete1 = (ImageButton) ViewBindings.findChildViewById(view, 2131362566);
                                    if (ibDelete1 != null) {
                                        missingId = 2131362567;
                                        ImageButton ibDelete2 = (ImageButton) ViewBindings.findChildViewById(view, 2131362567);
                                        if (ibDelete2 != null) {
                                            missingId = 2131362568;
                                            ImageButton ibDelete3 = (ImageButton) ViewBindings.findChildViewById(view, 2131362568);
                                            if (ibDelete3 != null) {
                                                missingId = 2131363727;
                                                // This TextView is also only checked for presence
                                                // and is not stored in the binding.
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363727) != null) {
                                                    return new FeedbackBinding((LinearLayout) view, tvSubmit, etInput1,
                                                            etInput2, ivImage1, ivImage2, ivImage3, ibDelete1,
                                                            ibDelete2, ibDelete3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's ID, which is
        // turned into its resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        // A new empty list each time, so any paths picked before are dropped.
        imagePaths = new ArrayList();

        // One listener class handles every click; the index tells it which view was tapped, with 0
        // for submit.
        viewBinding.tvSubmit.setOnClickListener(new FeedbackClickListener(this, NO_INDEX));
        viewBinding.ivImage1.setOnClickListener(new FeedbackClickListener(this, NO_INDEX + 1));
        viewBinding.ivImage2.setOnClickListener(new FeedbackClickListener(this, NO_INDEX + 2));
        viewBinding.ivImage3.setOnClickListener(new FeedbackClickListener(this, NO_INDEX + 3));
        // Indices 4, 5 and 6 are the delete buttons for slots 1, 2 and 3.
        viewBinding.ibDelete1.setOnClickListener(new FeedbackClickListener(this, NO_INDEX + 4));
        viewBinding.ibDelete2.setOnClickListener(new FeedbackClickListener(this, NO_INDEX + 5));
        viewBinding.ibDelete3.setOnClickListener(new FeedbackClickListener(this, NO_INDEX + 6));

        // With an empty list, only slot 1 is visible, showing the placeholder and no delete
        // button.
        updateImageViews();
    }

    /**
     * Hides every slot and shows only the first, then uses the path count to show each filled slot
     * with its delete button and the next empty slot. Example: with two paths, slots 1 and 2 show
     * their images and delete buttons, and slot 3 is visible with the placeholder and no delete
     * button.
     */
    public final void updateImageViews() {
        viewBinding.ivImage1.setVisibility(View.VISIBLE);
        viewBinding.ibDelete1.setVisibility(View.INVISIBLE);
        viewBinding.ivImage2.setVisibility(View.INVISIBLE);
        viewBinding.ibDelete2.setVisibility(View.INVISIBLE);
        viewBinding.ivImage3.setVisibility(View.INVISIBLE);
        viewBinding.ibDelete3.setVisibility(View.INVISIBLE);

        // The placeholder is set first so that a slot whose path was removed does not keep showing
        // its old image.
        viewBinding.ivImage1.setImageResource(2131231053);
        viewBinding.ivImage2.setImageResource(2131231053);
        viewBinding.ivImage3.setImageResource(2131231053);

        // The checks use >=, so each block builds on the one before it: with three paths, all
        // three blocks run.
        if (imagePaths.size() >= 1) {
            viewBinding.ivImage1.setVisibility(View.VISIBLE);
            viewBinding.ibDelete1.setVisibility(View.VISIBLE);
            viewBinding.ivImage2.setVisibility(View.VISIBLE);

            ImageLoader.loadRoundCornerImage(viewBinding.ivImage1, (String) imagePaths.get(0));
        }

        if (imagePaths.size() >= 2) {
            viewBinding.ivImage2.setVisibility(View.VISIBLE);
            viewBinding.ibDelete2.setVisibility(View.VISIBLE);
            viewBinding.ivImage3.setVisibility(View.VISIBLE);

            ImageLoader.loadRoundCornerImage(viewBinding.ivImage2, (String) imagePaths.get(1));
        }

        // The third slot has no next slot to reveal, so only its own image and delete button are
        // shown.
        if (imagePaths.size() == 3) {
            viewBinding.ivImage3.setVisibility(View.VISIBLE);
            viewBinding.ibDelete3.setVisibility(View.VISIBLE);

            ImageLoader.loadRoundCornerImage(viewBinding.ivImage3, (String) imagePaths.get(2));
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled here; any other code gets only the superclass
        // handling.
        if (requestCode == 1002) {
            if (data != null) {
                // The content Uri from the result is converted into an absolute file path by
                // PhotoUtils.
                String imagePath = PhotoUtils.getImageAbsolutePath(this, data.getData());
                // Example: with two stored paths, index 1 replaces entry 0, and index 3 appends to
                // make three paths.
                if (selectedImageIndex <= imagePaths.size()) {
                    imagePaths.set(selectedImageIndex - 1, imagePath);
                } else {
                    imagePaths.add(imagePath);
                }

                updateImageViews();
            } else {
                // With a null Intent the list is left as it was and the case is only logged.
                LogUtils.loge("", "返回数据为空, 未选择图片");
            }
        }

    }

}
