/*
 * Keeps references to a feedback form's views, handed in already found; the constructor stores
 * them without checks. The root is private and getRoot returns it typed as LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Feedback: the two inputs, three photo slots with delete buttons, and the submit button. */
public final class FeedbackBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSubmit;
    public final EditText feedbackInput;
    public final EditText emailInput;
    /**
     * Image slots and delete buttons share a number suffix (ivImage2 with ibDelete2); they are
     * separate fields, not an array, so code touching all three must name each one.
     */
    public final ImageView ivImage1;
    public final ImageView ivImage2;
    public final ImageView ivImage3;
    public final ImageButton ibDelete1;
    public final ImageButton ibDelete2;
    public final ImageButton ibDelete3;

    /**
     * Stores ten arguments in declaration order; the two EditText and three ImageView arguments
     * can be swapped without a compile error.
     */
    public FeedbackBinding(LinearLayout rootView, TextView tvSubmit, EditText feedbackInput, EditText emailInput, ImageView ivImage1, ImageView ivImage2, ImageView ivImage3, ImageButton ibDelete1, ImageButton ibDelete2, ImageButton ibDelete3) {
        this.rootView = rootView;
        this.tvSubmit = tvSubmit;
        this.feedbackInput = feedbackInput;
        this.emailInput = emailInput;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.ivImage3 = ivImage3;
        this.ibDelete1 = ibDelete1;
        this.ibDelete2 = ibDelete2;
        this.ibDelete3 = ibDelete3;
    }

    /**
     * The narrowed return type lets callers use the root as a LinearLayout without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
