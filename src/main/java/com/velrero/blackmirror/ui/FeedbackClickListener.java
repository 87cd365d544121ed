/*
 * Handles the feedback page's buttons by mode. One mode submits the text, email, device details
 * and picked images; others pick an image for one of three slots or remove the image in a slot.
 * Picking only records the slot in selectedImageIndex and starts the photo picker with request
 * code 1002, leaving that index for whatever handles the picker's result.
 */
package com.velrero.blackmirror.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import databinding.FeedbackBinding;
import com.velrero.base.PhotoUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ConfirmDialog2;

import java.util.HashMap;

public final class FeedbackClickListener implements View.OnClickListener {
    // 0: submit, 1-3: pick an image for that slot, 4-6: remove the image in that slot
    public final int mode;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activityVar, int modeVar) {
        mode = modeVar;
        activity = activityVar;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = activity;
        switch (mode) {
            case 0:
                int i = FeedbackActivity.NO_INDEX;
                FeedbackActivity feedbackActivity2 = (FeedbackActivity) activity;
                String feedback = ((FeedbackBinding) feedbackActivity2.viewBinding).feedbackInput.getText().toString();
                String string = ((FeedbackBinding) feedbackActivity2.viewBinding).emailInput.getText().toString();
                // Submission stops with a one-button dialog when the feedback is empty or the
                // email fails the platform email pattern. An empty email also fails the pattern.
                if (TextUtils.isEmpty(feedback) || !Patterns.EMAIL_ADDRESS.matcher(string).matches()) {
                    ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(feedbackActivity2, feedbackActivity2.getString(2131952661), feedbackActivity2.getString(2131952219), null, new FeedbackActivity$1(feedbackActivity2));
                    confirmDialog2.setOnlyButtonText(feedbackActivity2.getString(2131952024));
                    confirmDialog2.setCanceledOnTouchOutside(false);
                    confirmDialog2.show();
                    return;
                }
                String app_version = "2.7.1 (147)";
                // System details take the form "Android <release>; <manufacturer> <model>".
                String format = "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL;
                HashMap<String, Object> params = new HashMap<>();
                params.put("feedback", feedback);
                params.put("email", string);
                // Both values are cut to at most 50 code points
                if (app_version.codePointCount(0, app_version.length()) > 50) {
                    // offsetByCodePoints keeps surrogate pairs whole, so the cut never splits a
                    // character. A 60-code-point string keeps its first 50 code points, even when
                    // that is more than 50 chars.
                    app_version = app_version.substring(0, app_version.offsetByCodePoints(0, 50));
                }
                params.put("app_version", app_version);
                if (format.codePointCount(0, format.length()) > 50) {
                    format = format.substring(0, format.offsetByCodePoints(0, 50));
                }
                params.put("system_model", format);
                // The loading dialog is shown and then dismissed as soon as the upload call
                // returns. The upload result goes to the activity's own callback.
                feedbackActivity2.showLoadingDialog();
                // The images listed in imagePaths go up in the same request as the form fields and
                // the token.
                RequestHelper.upLoadFeedbackWithFiles(ServerUrl.User.PostUserFeedback, params, feedbackActivity2.imagePaths, feedbackActivity2.getToken(),
                    new FeedbackActivity$2(feedbackActivity2, feedbackActivity2));
                feedbackActivity2.dismissLoadingDialog();
                break;
            case 1:
                feedbackActivity.selectedImageIndex = 1;
                PhotoUtils.startFetchPhoto(feedbackActivity, 1002);
                break;
            case 2:
                feedbackActivity.selectedImageIndex = 2;
                PhotoUtils.startFetchPhoto(feedbackActivity, 1002);
                break;
            case 3:
                feedbackActivity.selectedImageIndex = 3;
                PhotoUtils.startFetchPhoto(feedbackActivity, 1002);
                break;
            case 4:
                // Removing by index shifts later images down, so removing the first slot moves the
                // second image into it. The slot must hold an image, or remove throws
                // IndexOutOfBoundsException; updateImageViews then redraws the slots.
                feedbackActivity.imagePaths.remove(0);
                feedbackActivity.updateImageViews();
                break;
            case 5:
                feedbackActivity.imagePaths.remove(1);
                feedbackActivity.updateImageViews();
                break;
            default:
                feedbackActivity.imagePaths.remove(2);
                feedbackActivity.updateImageViews();
                break;
        }
    }
}
