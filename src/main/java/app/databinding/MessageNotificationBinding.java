/*
 * Keeps the messages screen's views in public fields, with the root private behind getRoot. There
 * is no bind method: the constructor only assigns its sixteen arguments, in the order the fields
 * are declared, and accepts nulls without complaint.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The messages screen: back button, the three notice entries with their counts, the reply list, and the reply bar. */
public final class MessageNotificationBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final EditText etReply;
    public final ImageView ivSend;
    public final RecyclerView rvMessages;
    public final QRefreshLayout refreshLayout;
    public final LinearLayout llReplyBar;
    public final LinearLayout llInteraction;
    public final LinearLayout llFollow;
    public final LinearLayout llAnalog;
    public final TextView tvInteractionCount;
    public final TextView tvEmpty;
    public final TextView tvNoMore;
    public final TextView tvFollowCount;
    public final TextView tvReplyTo;
    public final TextView tvAnalogCount;

    /**
     * Argument order is the only guard. llReplyBar, llInteraction, llFollow and llAnalog are four
     * adjacent LinearLayouts, and the last six parameters are all TextView. Swapping, say,
     * tvFollowCount and tvReplyTo therefore compiles and leaves each field pointing at the other
     * view.
     */
    public MessageNotificationBinding(LinearLayout rootView, ImageView ivBack, EditText etReply, ImageView ivSend, RecyclerView rvMessages, QRefreshLayout refreshLayout, LinearLayout llReplyBar, LinearLayout llInteraction, LinearLayout llFollow, LinearLayout llAnalog, TextView tvInteractionCount, TextView tvEmpty, TextView tvNoMore, TextView tvFollowCount, TextView tvReplyTo, TextView tvAnalogCount) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etReply = etReply;
        this.ivSend = ivSend;
        this.rvMessages = rvMessages;
        this.refreshLayout = refreshLayout;
        this.llReplyBar = llReplyBar;
        this.llInteraction = llInteraction;
        this.llFollow = llFollow;
        this.llAnalog = llAnalog;
        this.tvInteractionCount = tvInteractionCount;
        this.tvEmpty = tvEmpty;
        this.tvNoMore = tvNoMore;
        this.tvFollowCount = tvFollowCount;
        this.tvReplyTo = tvReplyTo;
        this.tvAnalogCount = tvAnalogCount;
    }

    /**
     * Narrows the return type to LinearLayout, so callers can use it without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
