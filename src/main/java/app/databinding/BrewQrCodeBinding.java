package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The record's QR code screen: the code image, the area saved as a picture and the save button. */
public final class BrewQrCodeBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final ImageView qrCodeImage;
    public final LinearLayout qrCodeContainer;
    public final Button saveButton;

    public BrewQrCodeBinding(LinearLayout rootView, ImageView qrCodeImage, LinearLayout qrCodeContainer, Button saveButton) {
        this.rootView = rootView;
        this.qrCodeImage = qrCodeImage;
        this.qrCodeContainer = qrCodeContainer;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
