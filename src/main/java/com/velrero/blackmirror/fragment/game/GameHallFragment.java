/*
 * Builds the game hall screen: a language-dependent banner, a device card showing the scale's
 * connection and battery, an entry area enabled only while connected, and a masters leaderboard
 * split into a three-place podium and a list. initView wires the listeners and adapters and sets
 * the first connection state. onViewReady fires the banner and ranking GET requests, whose
 * callbacks fill bannerItems and rankList. Main-thread EventBus messages then keep the device card
 * current. The connected flag always ends up as updateDeviceState computes it.
 */
package com.velrero.blackmirror.fragment.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.adapter.FeedAdapter;
import com.velrero.blackmirror.ble.BatteryInfoBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.GameRankItemBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.BatteryView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.velrero.qrcode.R;

import databinding.FragmentGameHallBinding;
import support.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;

public class GameHallFragment extends BaseFragment<FragmentGameHallBinding> {

    /**
     * Cleared and refilled by the banner callback, which passes it to XBanner.setBannerData; only
     * that callback adds to it.
     */
    public final ArrayList<BannerBean.BannerItemsBean> bannerItems = new ArrayList<>();
    /**
     * Raw list handed to the DataCardAdapter built in initView.
     */
    public final ArrayList adapterItems = new ArrayList<>();
    /**
     * Holds entries ranked 4 or higher, refilled by the ranking callback. FeedAdapter is given
     * this same list, so each refill must be followed by notifyDataSetChanged.
     */
    public final ArrayList<GameRankItemBean> rankList = new ArrayList<>();

    /**
     * Null until initView runs; the ranking callback calls it directly.
     */
    public FeedAdapter rankAdapter;

    /**
     * True only when updateDeviceState last saw both its bConnected argument and
     * CommonUtils.isScaleConnected as true.
     */
    public boolean connected;

    public GameHallFragment()
    {
    }

    /**
     * Returns a fragment with an empty argument Bundle, which handleArguments accepts without
     * reading anything.
     */
    public static GameHallFragment newInstance() {
        Bundle bundle = new Bundle();
        GameHallFragment myFragment = new GameHallFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_game_hall2, null, false);

        // every required child view is looked up in turn; the first one missing is reported
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw below, with id
        // still holding the view just looked up. For example, if the battery view is missing, id
        // keeps the first value and the exception names that resource.
        missingId: {
            id = 2131361934;
            BatteryView battery = (BatteryView) ViewBindings.findChildViewById(rootView, id);
            if (battery == null) break missingId;

            id = 2131362004;
            TextView tvConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) break missingId;

            id = 2131362254;
            ImageView ivScale = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivScale == null) break missingId;

            id = 2131362543;
            CircleImageView ivAvatarFirst = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarFirst == null) break missingId;

            id = 2131362544;
            CircleImageView ivAvatarSecond = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarSecond == null) break missingId;

            id = 2131362545;
            CircleImageView ivAvatarThird = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarThird == null) break missingId;

            id = 2131362764;
            LinearLayout layoutEnter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEnter == null) break missingId;

            // This layout, and the text view checked further down, must exist but are not passed
            // to the binding.
            id = 2131362816;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;

            id = 2131363171;
            ConstraintLayout layoutDevice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDevice == null) break missingId;

            id = 2131363198;
            RecyclerView rvRanking = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRanking == null) break missingId;

            id = 2131363494;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;

            id = 2131363581;
            TextView tvBattery = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) break missingId;

            id = 2131363585;
            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) break missingId;

            id = 2131363586;
            TextView tvConnected = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnected == null) break missingId;

            id = 2131363732;
            TextView tvNameFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameFirst == null) break missingId;

            id = 2131363733;
            TextView tvScoreFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScoreFirst == null) break missingId;

            id = 2131363734;
            TextView tvNameSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameSecond == null) break missingId;

            id = 2131363735;
            TextView tvScoreSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScoreSecond == null) break missingId;

            id = 2131363736;
            TextView tvNameThird = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameThird == null) break missingId;

            id = 2131363737;
            TextView tvScoreThird = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScoreThird == null) break missingId;

            id = 2131363765;
            TextView tvRankingName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRankingName == null) break missingId;

            id = 2131363905;
            View viewConnected = ViewBindings.findChildViewById(rootView, id);
            if (viewConnected == null) break missingId;

            id = 2131363959;
            XBanner banner = (XBanner) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) break missingId;

            // The root is cast to NestedScrollView, so the layout's top element has to be one or
            // this throws ClassCastException.
            return new FragmentGameHallBinding((NestedScrollView) rootView, battery,
                    tvConnect, ivScale, ivAvatarFirst, ivAvatarSecond, ivAvatarThird,
                    layoutEnter, layoutDevice, rvRanking, tvBattery, tvDeviceName,
                    tvConnected, tvNameFirst, tvScoreFirst, tvNameSecond, tvScoreSecond,
                    tvNameThird, tvScoreThird, tvRankingName, viewConnected, banner);
        }
        // getResourceName turns the failing id back into a readable name for the message; it
        // throws Resources.NotFoundException for an unknown id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Always accepts, whatever the saved state holds.
     */
    @Override
    public final boolean handleArguments(Bundle savedInstanceState) {
        return true;
    }

    /**
     * Both requests run asynchronously. Their callbacks later write into binding, bannerItems,
     * rankList and rankAdapter, so the views and adapter from initView must exist by the time a
     * reply arrives.
     */
    @Override
    public final void onViewReady() {
        // 获取游戏主界面的banner列表
        HashMap<String,Object> params = new HashMap<>();
        // Each request sends an empty parameter map and reads the stored token afresh from
        // SPUtils.
        RequestHelper.get(ServerUrl.Data.GetGameBannerList, params, SPUtils.getString("token"), new GameHallFragment$2(this, getHostActivity(), false));

        // 获取大师排行榜数据
        HashMap<String,Object> params2 = new HashMap<>();
        RequestHelper.get(ServerUrl.Data.MastersRanking, params2, SPUtils.getString("token"), new GameHallFragment$3(this, getHostActivity(), false));

        super.onViewReady();
    }

    /**
     * Fills one podium slot from a ranking entry: the avatar from its URL or the default male
     * icon, the user name or an empty string, and the score as the entry gives it. It is static so
     * the ranking callback can call it once per rank.
     */
    public static void bindRankItem(CircleImageView ivIcon, TextView tvName, TextView tvScore, GameRankItemBean value) {
        boolean bDefaultImage = true;

        String iconUrl = value.getAvatar_url();
        // With a URL, the default icon serves only as ImageLoader's placeholder. With a null or
        // empty URL the default is set directly, so a slot without a URL does not keep the
        // previous entry's avatar.
        if(!TextUtils.isEmpty(iconUrl)) {
            bDefaultImage = false;

            ImageLoader.loadCircleImage(ivIcon, iconUrl, R.drawable.img_default_male_user_icon);
        }

        if(bDefaultImage) {
            ivIcon.setImageResource(R.drawable.img_default_male_user_icon);
        }

        // A null or empty name clears the text instead of leaving the last one shown.
        String userName = value.getUser_name();
        if(!TextUtils.isEmpty(userName)) {
            tvName.setText(userName);
        } else {
            tvName.setText("");
        }

        tvScore.setText(value.getScore());
    }

    /**
     * Sets up the banner, the card adapter, the device card with its listeners, and the ranking
     * list. The connection is checked once here against the saved scale; later changes arrive
     * through onMessageEvent.
     */
    @Override
    public final void initView() {
        // Separate GameHallBannerAdapter instances, each given this fragment, serve banner image
        // loading, banner clicks and card clicks.
        binding.banner.loadImage(new GameHallBannerAdapter(this));
        binding.banner.setOnItemClickListener(new GameHallBannerAdapter(this));

        DataCardAdapter adapter = new DataCardAdapter(getContext(),
                adapterItems);
        adapter.maskColorRes = R.color.main_theme_color;
        adapter.itemClickListener = new GameHallBannerAdapter(this);

        DeviceBean deviceBean = Utils.getScaleDevice();

        // The saved device counts only if one is stored and CommonUtils reports its address as
        // connected. updateDeviceState then checks isScaleConnected again, so connected can still
        // end up false.
        if(deviceBean != null && CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress()))
        {
            connected = true;

            updateDeviceState(deviceBean.getDeviceName(), true);

            // Sent only on the connected path, after the card has been redrawn.
            BleCommands.sendCommand(5);
        }
        else
        {
            connected = false;

            updateDeviceState("", false);
        }

        // Each view gets its own listener instance, distinguished only by the integer passed in.
        binding.layoutDevice.setOnClickListener(new GameHallClickListener(this,1));
        binding.tvConnect.setOnClickListener(new GameHallClickListener(this,2));
        binding.layoutEnter.setOnClickListener(new GameHallClickListener(this,0));

        // 排行榜数据
        binding.rvRanking.setLayoutManager(new LinearLayoutManager(getContext()));
        // The ranking callback refills rankList and then notifies this adapter.
        rankAdapter = new FeedAdapter(getContext(), R.layout.item_feed, rankList, 0);
        binding.rvRanking.setAdapter(rankAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread so the views can be touched directly, and branches on the message's
     * action string; any other action is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean msg) {
        if(msg == null) return;

        String action = msg.getMessage();
        // A disconnect clears the flag and redraws the card in its not-connected state.
        if (action.equals("UPDATE_DISCONNECT_DEVICE")) {
            // 更新连接状态
            connected = false;
            updateDeviceState("", false);
        }
        else if(action.equals("UPDATE_CONNECT_DEVICE_BLE_CONNECT_ONLY") || action.equals("UPDATE_CONNECT_DEVICE")) {
            // 更新连接状态
            DeviceBean bean = Utils.getScaleDevice();
            String deviceName = "";
            if(bean != null) {
                deviceName = bean.getDeviceName();
            }
            // The outcome depends only on CommonUtils.isScaleConnected, since updateDeviceState
            // checks the same call again; the saved scale supplies the name, or an empty one when
            // none is stored.
            updateDeviceState(deviceName, CommonUtils.isScaleConnected());
        }
        else if(action.equals("更新电量信息")) {
            // 更新设备电量信息
            BatteryInfoBean batteryInfoBean = (BatteryInfoBean) msg.getData();
            binding.battery.setVisibility(View.VISIBLE);
            binding.battery.setPercent(batteryInfoBean.percent);
            binding.tvBattery.setText((int) batteryInfoBean.percent + "%");
        } else if(action.equals("更新蓝牙名称")) {
            // Refreshes only the name text from the saved device, leaving colours and connection
            // state as they are.
            DeviceBean bean = Utils.getScaleDevice();
            binding.tvDeviceName.setText(bean.getDeviceName());
        }
    }

    /**
     * The single place that decides the connected flag and draws the device card, and both
     * conditions must hold. For example, a call with (name, true) while the scale is reported
     * disconnected draws the disconnected card and ignores the name.
     */
    public final void updateDeviceState(String deviceName, boolean bConnected) {
        if(bConnected && CommonUtils.isScaleConnected())
            connected = true;
        else
            connected = false;

        if(connected) {
            binding.tvDeviceName.setText(deviceName);

            binding.tvDeviceName.setTextColor(getContext().getResources().getColor(R.color.connected));

            binding.tvConnect.setVisibility(View.INVISIBLE);
            binding.tvConnected.setVisibility(View.VISIBLE);
            binding.viewConnected.setVisibility(View.VISIBLE);

            binding.layoutDevice.setBackgroundResource(R.drawable.card_area_bg_connected);

            // The battery label is cleared here; a percentage reappears only with the next battery
            // message.
            binding.tvBattery.setText("");
            binding.ivScale.setImageResource(R.drawable.icon_home_scale_connected);

            // The entry area accepts clicks only in the connected state.
            binding.layoutEnter.setEnabled(true);
        }
        else {
            // In this branch deviceName is unused; the name line shows a prompt string and the
            // battery label a hint string instead.
            binding.tvDeviceName.setText(getString(R.string.connect_a_scale_to_start));

            binding.tvDeviceName.setTextColor(getContext().getResources().getColor(R.color.text6));
            binding.tvConnected.setVisibility(View.INVISIBLE);
            binding.tvBattery.setText(getString(R.string.press_the_cts_button_on_the_scale));
            binding.tvConnect.setVisibility(View.VISIBLE);
            binding.viewConnected.setVisibility(View.INVISIBLE);
            // The battery icon is hidden with GONE, while the other connected-only views are
            // INVISIBLE and keep their space.
            binding.battery.setVisibility(View.GONE);

            binding.layoutDevice.setBackgroundResource(R.drawable.card_area_bg);

            binding.ivScale.setImageResource(R.drawable.icon_home_scale_disconnect);
            binding.layoutEnter.setEnabled(false);
        }
    }
}
