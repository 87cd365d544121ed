/*
 * Result callbacks for CommonSelectActivity, picked by branch. Branch 0 ignores its argument and
 * persists the current names list for the select type. Any other branch takes the argument as a
 * newly entered name, then adds and selects it.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.common.OnResultListener;

import java.util.TreeMap;

/**
 * 对回调 {@link com.velrero.blackmirror.common.OnResultListener} 在 {@link CommonSelectActivity} 内部的实现
 */
public final class CommonSelectResultListener implements OnResultListener {

    public final int branch;
    public final CommonSelectActivity activity;

    public CommonSelectResultListener(CommonSelectActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object arg) {
        CommonSelectActivity activity = this.activity;
        switch (branch) {
            case 0:
                CommonSelectActivity.saveNameList(activity.selectType, activity.names);
                break;
            default:
                String str2 = (String) arg;
                // A duplicate name is ignored entirely and the selection stays unchanged. A new
                // name is appended and selected under its list index. In single-select mode,
                // earlier selections are cleared first, so names [A,B] plus C leave only key 2
                // mapped to C.
                if (!activity.names.contains(str2)) {
                    activity.names.add(str2);
                    boolean z = activity.multiSelect;
                    TreeMap<Integer, String> treeMap = activity.selectedItems;
                    if (!z) {
                        treeMap.clear();
                    }
                    treeMap.put(activity.names.size() - 1, str2);
                    activity.refreshLabels();
                }
                break;
        }
    }
}
