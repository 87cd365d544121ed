package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.ServerRegionAdapter;
import com.velrero.blackmirror.common.ServerRegionRepository;
import com.velrero.blackmirror.common.Utils;

import java.util.ArrayList;

/**
 * Server region picker. Extra selected_region_code marks the current region; a tap returns
 * selected_region_code and selected_region_name as the result (CallbackDispatcher.onRegionSelect).
 */
public class ServerRegionSelectionActivity extends BaseActivity<ViewBinding> {

    public static int initMarker;

    /** True when names show in Chinese; China is then pinned on top. */
    public boolean displayLanguage;

    @Override
    public ViewBinding getViewBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_server_region_selection, null, false);
        return () -> root;
    }

    @Override
    public void initWidget() {
        displayLanguage = Utils.isChineseAppLanguage();
        RecyclerView list = viewBinding.getRoot().findViewById(R.id.rv_server_regions);
        list.setLayoutManager(new LinearLayoutManager(this));
        ServerRegionAdapter adapter = new ServerRegionAdapter(this, displayLanguage, getIntent().getStringExtra("selected_region_code"));
        adapter.regionSelectListener = new CallbackDispatcher(this, 0);
        adapter.setRegions(new ArrayList<>(ServerRegionRepository.loadAll(this)), displayLanguage);
        list.setAdapter(adapter);
    }
}
