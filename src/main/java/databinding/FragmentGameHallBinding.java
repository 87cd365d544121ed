/*
 * Stores a game hall page's views inside a NestedScrollView: a device card with battery, scale
 * image, name and connection state, a top-three ranking with avatar, name and score per place, a
 * ranking RecyclerView, an entry layout and a banner. The constructor assigns its 22 arguments
 * unchecked, and getRoot returns the scroll view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.views.BatteryView;

import de.hdodenhof.circleimageview.CircleImageView;

/** View binding of the older game hall (layout fragment_game_hall2); GameHallFragment builds it. */
public final class FragmentGameHallBinding implements androidx.viewbinding.ViewBinding {
    public final NestedScrollView rootView;
    /**
     * The BatteryView and tvBattery are distinct views, so a battery change has to reach each one
     * separately.
     */
    public final BatteryView battery;
    /**
     * tvConnect, tvConnected and viewConnected are three separate views despite their similar
     * names.
     */
    public final TextView tvConnect;
    public final ImageView ivScale;
    /**
     * Places one to three each take three fields, an avatar, a name and a score (ivAvatarSecond,
     * tvNameSecond, tvScoreSecond for second place); they are not arrays, so per-place code must
     * name each field.
     */
    public final CircleImageView ivAvatarFirst;
    public final CircleImageView ivAvatarSecond;
    public final CircleImageView ivAvatarThird;
    public final LinearLayout layoutEnter;
    public final ConstraintLayout layoutDevice;
    /**
     * The ranking list sits alongside the three fixed places; nothing in this class links the two.
     */
    public final RecyclerView rvRanking;
    public final TextView tvBattery;
    public final TextView tvDeviceName;
    public final TextView tvConnected;
    public final TextView tvNameFirst;
    public final TextView tvScoreFirst;
    public final TextView tvNameSecond;
    public final TextView tvScoreSecond;
    public final TextView tvNameThird;
    public final TextView tvScoreThird;
    public final TextView tvRankingName;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    public final View viewConnected;
    public final XBanner banner;

    /**
     * Nine consecutive TextView arguments alternate name and score per place; swapping two
     * compiles but shows a name as a score or a score as a name.
     */
    public FragmentGameHallBinding(NestedScrollView rootView, BatteryView battery, TextView tvConnect, ImageView ivScale,
                                   CircleImageView ivAvatarFirst, CircleImageView ivAvatarSecond,
                                   CircleImageView ivAvatarThird, LinearLayout layoutEnter, ConstraintLayout layoutDevice,
                                   RecyclerView rvRanking, TextView tvBattery, TextView tvDeviceName, TextView tvConnected,
                                   TextView tvNameFirst, TextView tvScoreFirst, TextView tvNameSecond,
                                   TextView tvScoreSecond, TextView tvNameThird, TextView tvScoreThird,
                                   TextView tvRankingName, View viewConnected, XBanner banner) {
        this.rootView = rootView;
        this.battery = battery;
        this.tvConnect = tvConnect;
        this.ivScale = ivScale;
        this.ivAvatarFirst = ivAvatarFirst;
        this.ivAvatarSecond = ivAvatarSecond;
        this.ivAvatarThird = ivAvatarThird;
        this.layoutEnter = layoutEnter;
        this.layoutDevice = layoutDevice;
        this.rvRanking = rvRanking;
        this.tvBattery = tvBattery;
        this.tvDeviceName = tvDeviceName;
        this.tvConnected = tvConnected;
        this.tvNameFirst = tvNameFirst;
        this.tvScoreFirst = tvScoreFirst;
        this.tvNameSecond = tvNameSecond;
        this.tvScoreSecond = tvScoreSecond;
        this.tvNameThird = tvNameThird;
        this.tvScoreThird = tvScoreThird;
        this.tvRankingName = tvRankingName;
        this.viewConnected = viewConnected;
        this.banner = banner;
    }

    /**
     * Returns rootView typed as View; the NestedScrollView type stays reachable through the public
     * field.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
