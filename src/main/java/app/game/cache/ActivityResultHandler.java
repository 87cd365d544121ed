package app.game.cache;

import android.app.Activity;

/** The screen an upgrade entry reports to: its status line and the activity it runs in. */
public interface ActivityResultHandler {
    /** name is the text to show; status is true once the image is written. */
    void showStatus(String name, boolean status);

    Activity getActivity();
}
