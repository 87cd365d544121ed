/*
 * Holds typed references to the camera screen's root and fifteen child views; the root stays
 * private and getRoot returns it as a ConstraintLayout.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.CameraGridView;

/** The brew photo camera screen: preview container and grid, preview tools, capture and result buttons. */
public final class CameraActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivPreviewButton;
    public final ImageView ivFlash;
    public final LinearLayout llPreviewActions;
    public final LinearLayout llPreviewTools;
    public final FrameLayout cameraContainer;
    /**
     * Typed as CameraGridView, the only custom view here, so its own methods are callable without
     * a cast.
     */
    public final CameraGridView cameraGrid;
    public final ImageView ivCaptured;
    public final RelativeLayout rlPermissionCover;
    /**
     * Three Buttons, btnTakePhoto, btnNo and btnYes, sit alongside the separate TextViews tvNo and
     * tvYes; the constructor interleaves the last four as Button, TextView pairs.
     */
    public final Button btnTakePhoto;
    public final Button btnNo;
    public final TextView tvNo;
    public final Button btnYes;
    public final TextView tvYes;
    public final TextView tvPreviewHint;
    public final TextView tvFlash;

    /**
     * Arguments follow the field order; ivPreviewButton and ivFlash, llPreviewActions and
     * llPreviewTools, btnTakePhoto and btnNo, and tvYes, tvPreviewHint and tvFlash are adjacent
     * same-typed runs where a swap compiles, so callers must match this signature exactly.
     */
    public CameraActivityBinding(ConstraintLayout rootView, ImageView ivPreviewButton, ImageView ivFlash,
            LinearLayout llPreviewActions, LinearLayout llPreviewTools, FrameLayout cameraContainer,
            CameraGridView cameraGrid, ImageView ivCaptured, RelativeLayout rlPermissionCover, Button btnTakePhoto,
            Button btnNo, TextView tvNo, Button btnYes, TextView tvYes, TextView tvPreviewHint, TextView tvFlash) {
        this.rootView = rootView;
        this.ivPreviewButton = ivPreviewButton;
        this.ivFlash = ivFlash;
        this.llPreviewActions = llPreviewActions;
        this.llPreviewTools = llPreviewTools;
        this.cameraContainer = cameraContainer;
        this.cameraGrid = cameraGrid;
        this.ivCaptured = ivCaptured;
        this.rlPermissionCover = rlPermissionCover;
        this.btnTakePhoto = btnTakePhoto;
        this.btnNo = btnNo;
        this.tvNo = tvNo;
        this.btnYes = btnYes;
        this.tvYes = tvYes;
        this.tvPreviewHint = tvPreviewHint;
        this.tvFlash = tvFlash;
    }

    /**
     * Covariant return gives the ConstraintLayout root directly.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
