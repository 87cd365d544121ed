/*
 * Turns a flat region list into a sectioned list. An optional pinned CN entry comes first, then
 * one header row per group key in sorted order, each followed by its regions. sectionIndex maps
 * each key to its header position, and getSectionAt gives the section of any row. localized
 * chooses both the group key and the shown name. The region whose code equals selectedCode is
 * highlighted.
 */
package com.velrero.blackmirror.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.bean.ServerRegionBean;
import com.velrero.blackmirror.ui.CallbackDispatcher;
import com.velrero.blackmirror.ui.ServerRegionSelectionActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ServerRegionAdapter extends RecyclerView.Adapter {
    public CallbackDispatcher regionSelectListener;
    public final ServerRegionSelectionActivity activity;
    public final boolean localized;
    public final ArrayList<ServerRegionAdapter$Row> rows;
    public final LinkedHashMap<String, Integer> sectionIndex;
    public final String selectedCode;

    public ServerRegionAdapter(ServerRegionSelectionActivity activity, boolean localized, String selectedCode) {
        this.rows = new ArrayList<>();
        this.sectionIndex = new LinkedHashMap<>();
        this.activity = activity;
        this.localized = localized;
        // Null becomes empty, which onBindViewHolder treats as no selection, so no row is
        // highlighted.
        this.selectedCode = selectedCode == null ? "" : selectedCode;
    }

    /**
     * Rebuilds rows and sectionIndex from scratch. Example with pinChina, given CN, US (key U) and
     * DE (key D): rows become [CN, header D, DE, header U, US] and sectionIndex is {D=1, U=3}.
     */
    public void setRegions(ArrayList<ServerRegionBean> all, boolean pinChina) {
        this.rows.clear();
        this.sectionIndex.clear();
        ServerRegionBean pinned = null;
        // Only the first region coded CN is pinned; without pinChina or any CN entry, nothing is
        // pinned and CN is grouped like the rest.
        if (pinChina) {
            Iterator<ServerRegionBean> pinIt = all.iterator();
            while (true) {
                if (!pinIt.hasNext()) {
                    break;
                }
                ServerRegionBean b = pinIt.next();
                if ("CN".equals(b.getCode())) { pinned = b;
					                    break;
				}
            }
        }
        if (pinned != null) {
            this.rows.add(new ServerRegionAdapter$Row(null, pinned));
        }
        // TreeMap orders keys by plain string comparison, so uppercase sorts before lowercase, not
        // by locale; regions inside a group keep their input order.
        TreeMap<String, ArrayList<ServerRegionBean>> groups = new TreeMap<>();
        Iterator<ServerRegionBean> it = all.iterator();
        while (it.hasNext()) {
            ServerRegionBean b2 = it.next();
            // Identity check, so only the pinned object itself is skipped, and a second CN entry
            // is still grouped.
            if (b2 != pinned) {
                String key = b2.getGroupKey(this.localized);
                ArrayList<ServerRegionBean> list = groups.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    groups.put(key, list);
                }
                list.add(b2);
            }
        }
        for (Map.Entry<String, ArrayList<ServerRegionBean>> entry : groups.entrySet()) {
            String key2 = entry.getKey();
            // The header's index is recorded before the header is added, so it equals the header's
            // own position.
            this.sectionIndex.put(key2, Integer.valueOf(this.rows.size()));
            this.rows.add(new ServerRegionAdapter$Row(key2, null));
            Iterator<ServerRegionBean> it2 = entry.getValue().iterator();
            while (it2.hasNext()) {
                ServerRegionBean b3 = it2.next();
                this.rows.add(new ServerRegionAdapter$Row(key2, b3));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null, and so does the pinned row, whose section is null.
     */
    public String getSectionAt(int position) {
        if (position < 0 || position >= this.rows.size()) {
            return null;
        }
        return this.rows.get(position).section;
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a header and 1 a region row; onCreateViewHolder inflates by the same
        // numbers.
        return this.rows.get(position).region == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        if (viewType == 0) {
            View v = inflater.inflate(2131558625, parent, false);
            return new ServerRegionAdapter$SectionViewHolder(v);
        }
        View v2 = inflater.inflate(2131558624, parent, false);
        return new ServerRegionAdapter$RegionViewHolder(v2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        ServerRegionAdapter$Row row = this.rows.get(position);
        // Branches on the holder class; since holders are created by view type, a header row
        // always arrives with a SectionViewHolder.
        if (!(rawHolder instanceof ServerRegionAdapter$SectionViewHolder)) {
            ServerRegionAdapter$RegionViewHolder holder = (ServerRegionAdapter$RegionViewHolder) rawHolder;
            ServerRegionBean region = row.region;
            String selected = this.selectedCode;
            // An empty selectedCode matches nothing, not even a region whose code is empty.
            boolean isSelected = !TextUtils.isEmpty(selected) && selected.equals(region.getCode());
            holder.tvName.setText(region.getDisplayName(this.localized));
            holder.tvName.setTextColor(ContextCompat.getColor(this.activity, isSelected ? 2131099715 : 2131100511));
            // A background of 0 is transparent, which clears a highlight left on a recycled row.
            holder.itemView.setBackgroundColor(isSelected ? ContextCompat.getColor(this.activity, 2131100485) : 0);
            // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the check mark's space
            // in the layout.
            holder.ivCheck.setVisibility(isSelected ? 0 : 4);
            // A new listener is set on every bind, so a recycled row reports the region it now
            // shows.
            holder.itemView.setOnClickListener(new AdapterClickRouter(5, this, region));
            return;
        }
        ((ServerRegionAdapter$SectionViewHolder) rawHolder).tvSection.setText(row.section);
    }
}
