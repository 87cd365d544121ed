/*
 * Shows data cards in a RecyclerView, or a single placeholder row when the list is null or empty;
 * item count and view type agree so that position 0 of an empty list uses the empty layout. Each
 * data row gets a cover with masked corners, user info, counts, a title and a date whose form
 * depends on showCreatedAtMode, plus a checkbox when selectable. Row taps go to a
 * ListItemClickListener given the item, position and checkbox. parseDate turns ISO-8601 variants
 * and a plain date-time string into a Date.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.qrcode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DataCardAdapter extends RecyclerView.Adapter {
    /**
     * When true the row shows a short created-at date, the alternate count view and the action
     * area; when false it shows the full date in tv_date and the plain count.
     */
    public boolean showCreatedAtMode;
    /**
     * Colour resource for the rounded cover mask; it is read on every bind, so a change shows
     * after the next rebind.
     */
    public int maskColorRes = R.color.card_area_bg;
    public BrewDataCardListAdapter$OnItemClickListener itemClickListener;
    public BrewDataCardListAdapter$OnItemCheckListener itemCheckListener;
    public boolean selectable;
    public final Context context;
    /**
     * May be null; null and empty both yield one placeholder row.
     */
    public List items;

    public DataCardAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BrewDataCardListAdapter$ViewHolder holder;
        // Type 0 comes only from an empty list; the empty layout is inflated with the parent's
        // context and data rows with the adapter's.
        if (viewType == 0) {
            // 空视图
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false);
            holder = new BrewDataCardListAdapter$ViewHolder(emptyView);
        } else {
            // 正常数据列表
            View dataView = LayoutInflater.from(this.context).inflate(R.layout.list_item_brew_data, parent, false);
            holder = new BrewDataCardListAdapter$ViewHolder(dataView);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrewDataCardListAdapter$ViewHolder myholder = (BrewDataCardListAdapter$ViewHolder) holder;
        List dataList = this.items;
        // With no data the only row is the placeholder, so nothing is bound and a log line is
        // written.
        if (dataList != null && !dataList.isEmpty()) {
            BrewDataBean dataItem = (BrewDataBean)this.items.get(position);
            if (dataItem != null) {
                // Rows whose layout has no avatar view are skipped with a log line.
                if (myholder != null && myholder.itemView.findViewById(R.id.iv_user_avatar) != null) {

                    CheckBox selectted = myholder.itemView.findViewById(R.id.cb_select);

                    ImageView avatar = myholder.itemView.findViewById(R.id.iv_user_avatar);
                    TextView name = myholder.itemView.findViewById(R.id.tv_user_name);
                    TextView analog_count = myholder.itemView.findViewById(R.id.tv_analog_count);
                    TextView like_count = myholder.itemView.findViewById(R.id.tv_like_count);
                    TextView act_local_analog_count = myholder.itemView.findViewById(R.id.tv_act_local_analog_count);
                    View constraintlayout_act_btn = myholder.itemView.findViewById(R.id.constraintlayout_act_btn);

                    TextView title = myholder.itemView.findViewById(R.id.tv_title);
                    TextView date = myholder.itemView.findViewById(R.id.tv_date);

                    TextView simple_date = myholder.itemView.findViewById(R.id.tv_act_simple_date);

                    ImageView cover = myholder.itemView.findViewById(R.id.iv_bg);
                    ImageView iv_mask = myholder.itemView.findViewById(R.id.iv_mask);

                    Context context = this.context;
                    // The corner radius comes in pixels from a dimen resource, and the colour from
                    // maskColorRes.
                    UIUtils.setRoundMask(context.getResources(),
                            iv_mask,
                            (int)context.getResources().getDimension(R.dimen.radius_block_outside),
                            context.getResources().getColor(this.maskColorRes));

                    ImageLoader.loadRoundCornerImage(cover, dataItem.getImage_url(), R.drawable.ic_placeholder_group);

                    BrewUserBean user = dataItem.getUser();
                    if (user != null) {
                        ImageLoader.loadCircleImage(avatar, user.getAvatar_url(), R.drawable.pic_default_avatar);

                        String userName = user.getName();
                        if (!TextUtils.isEmpty(userName)) {
                            name.setText(userName);
                        } else {
                            name.setText("");
                        }

                        // A mode 1 router holding the user handles avatar taps for this card's
                        // author.
                        AdapterClickRouter adapterClickRouter3 = new AdapterClickRouter(1, this, user);
                        avatar.setOnClickListener(adapterClickRouter3);

                    } else {
                        // Without a user, the avatar, name and click listener are cleared so a
                        // recycled row keeps neither another card's author nor its tap target.
                        ImageLoader.loadCircleImage(avatar, null, R.drawable.pic_default_avatar);
                        name.setText("");
                        avatar.setOnClickListener(null);
                    }
                    // Both count views get the same formatted analog count; showCreatedAtMode
                    // below chooses which one is visible.
                    analog_count.setText(Utils.formatCount(dataItem.getAnalog_count()));

                    int countactliv = dataItem.getAnalog_count();
                    String temp = Utils.formatCount(countactliv);
                    act_local_analog_count.setText(temp);

                    int like_countint = dataItem.getLike_users_count();
                    String tempstr = Utils.formatCount(like_countint);
                    like_count.setText(tempstr);


                    String dataTitle = dataItem.getName();
                    if (!TextUtils.isEmpty(dataTitle)) {
                        title.setText(dataTitle);
                    } else {
                        title.setText("");
                    }

                    // An empty created-at string hides the short date; a non-empty one is parsed
                    // and shown in short form.
                    if (this.showCreatedAtMode) {
                        if (!TextUtils.isEmpty(dataItem.getCreated_at()))
                        {
                            simple_date.setText(DateUtils.dateToSimpleHumanString(DataCardAdapter.parseDate(dataItem.getCreated_at())));
                            simple_date.setVisibility(View.VISIBLE);
                        } else {
                            simple_date.setVisibility(View.GONE);
                        }

                        analog_count.setVisibility(View.GONE);

                        act_local_analog_count.setVisibility(View.VISIBLE);

                        constraintlayout_act_btn.setVisibility(View.VISIBLE);


                    } else {
                        simple_date.setVisibility(View.GONE);

                        analog_count.setVisibility(View.VISIBLE);

                        act_local_analog_count.setVisibility(View.GONE);
                        constraintlayout_act_btn.setVisibility(View.GONE);

                        // tv_date gets the full human date when parsing succeeds and is cleared
                        // otherwise; date is null if the row has no tv_date view.
                        Date createDate = DataCardAdapter.parseDate(dataItem.getCreated_at());
                        if(!(createDate != null)) {
                            if (date != null) {
                                date.setText("");
                            }
                            title.setText(dataItem.getName());
                        } else {
                            if (date != null) {
                                date.setText(DateUtils.dateToHumanString2(createDate));
                            }

                            title.setText(dataItem.getName());
                        }

                    }

                    if(this.selectable) selectted.setVisibility(View.VISIBLE);
                    else  selectted.setVisibility(View.GONE);

                    // The checkbox is not clickable, so taps on it reach the row listener, which
                    // is handed the checkbox.
                    selectted.setClickable(false);

                    ListItemClickListener listItemClickListener7 = new ListItemClickListener(this, dataItem, position, selectted);
                    myholder.itemView.setOnClickListener(listItemClickListener7);


                    // Checked state is set from the bean on every bind because a recycled checkbox
                    // keeps its last state.
                    if(dataItem.isSelected()) selectted.setChecked(true);
                    else selectted.setChecked(false);

                } else {
                    LogUtils.logi("BrewDataCardListAdapter", "iv_user_avatar is null");
                }

            }

        } else {
            LogUtils.logi("BrewDataCardListAdapter", "data list is empty");
        }

    }

    @Override
    public final int getItemCount() {
        List items = this.items;
        // Returns 1 for null or empty so that the placeholder row exists.
        return items != null && !items.isEmpty() ? this.items.size() : 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, an empty list gives type 0 at position 0, and a non-empty list gives type 1
        // at every position.
        int type = position != 0 || this.items != null && !this.items.isEmpty() ? 1 : 0;
        return type;
    }

    /**
     * Returns null for empty input or when no pattern matches. The string is first normalized into
     * forms that SimpleDateFormat's Z letter accepts, then three patterns are tried in order.
     */
    public static Date parseDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        str = str.trim();
        // A UTC "Z" suffix becomes "+0000" because the Z pattern letter expects a numeric offset.
        if (str.endsWith("Z")) {
            str = str.substring(0, str.length() - 1) + "+0000";
        }
        // Drops the colon in a trailing offset, so "+08:00" becomes "+0800".
        str = str.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");

        // Normalize the fractional seconds to exactly three digits
        int dotIndex = str.indexOf('.');
        // The offset sign is the last '+' or '-'; without an offset, the last '-' is in the date
        // part before the dot, so the fraction step is skipped.
        int plusIndex = Math.max(str.lastIndexOf('+'), str.lastIndexOf('-'));
        if (dotIndex >= 0 && plusIndex > dotIndex) {
            // For example, ".5+0800" becomes ".500+0800" and ".123456+0000" becomes ".123+0000";
            // without this, SSS would read 123456 as milliseconds, about two minutes off. Empty or
            // non-digit fractions are left as they are.
            String fraction = str.substring(dotIndex + 1, plusIndex);
            if (!TextUtils.isEmpty(fraction) && TextUtils.isDigitsOnly(fraction)) {
                if (fraction.length() > 3) {
                    fraction = fraction.substring(0, 3);
                }
                while (fraction.length() < 3) {
                    fraction = fraction + "0";
                }
                str = str.substring(0, dotIndex + 1) + fraction + str.substring(plusIndex);
            }
        }

        // Tries fractional seconds first, then whole seconds, both with an explicit offset.
        Date date = parseDateWithPattern(str, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", null);
        if (date != null) {
            return date;
        }
        date = parseDateWithPattern(str, "yyyy-MM-dd'T'HH:mm:ssZ", null);
        if (date != null) {
            return date;
        }
        // The last fallback is a space-separated date-time with no offset, read in the
        // Asia/Shanghai zone.
        return parseDateWithPattern(str, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * Returns null on any failure so parseDate can try the next pattern; a null timeZone leaves
     * the formatter in the device's default zone.
     */
    public static Date parseDateWithPattern(String str, String pattern, TimeZone timeZone) {
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US
            // fixes parsing rules regardless of the device locale.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (timeZone != null) {
                format.setTimeZone(timeZone);
            }
            // parse reads from the start and may leave trailing characters unread, so a string
            // whose beginning matches the pattern still parses.
            return format.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

}
