/*
 * Two click actions of CommonSelectActivity, picked by branch. Branch 0 confirms the selection. It
 * joins the selectedItems values in key order with commas, stores the text in selectName, and
 * returns it as the selectName extra with RESULT_OK before finishing. Any other branch opens an
 * input dialog titled after the current select type, with a text chosen per type. The dialog's
 * result goes to a CommonSelectResultListener on its adding branch, which appends and selects the
 * entered name.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;


import com.velrero.blackmirror.common.UIUtils;

import java.util.TreeMap;

/**
 * 对 button 的 {@link View.OnClickListener} 在 {@link CommonSelectActivity} 里的实现
 */
public final class CommonSelectClickListener implements View.OnClickListener {

    public final int branch;
    public final CommonSelectActivity activity;

    public CommonSelectClickListener(CommonSelectActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommonSelectActivity activity = this.activity;
        switch (branch) {
            case 0:
                String joined = "";
                StringBuilder sb = new StringBuilder();
                // TreeMap iterates in ascending key order, so keys 3 to B and 0 to A join as
                // "A,B," whatever order they were selected in.
                TreeMap<Integer, String> treeMap = activity.selectedItems;
                if (treeMap.size() > 0) {
                    for (String str : treeMap.values()) {
                        sb.append(str);
                        sb.append(",");
                    }
                    joined = sb.toString();
                }
                // Only a non-empty string ending with a comma loses that comma. Otherwise the
                // joined string is kept as is, so an empty selection gives an empty selectName.
                activity.selectName = (!TextUtils.isEmpty(joined) && joined.endsWith(",")) ? joined.substring(0, joined.length() - 1) : joined;
                Intent intent = new Intent();
                intent.putExtra("selectName", activity.selectName);
                // -1 is Activity.RESULT_OK, and the caller reads the joined names from the
                // selectName extra.
                activity.setResult(-1, intent);
                activity.finish();
                break;
            default:
                String typeTitle = CommonSelectActivity.getTypeTitle(activity.selectType);
                // A title starting with "+" has its first two characters removed, for example "+
                // Origin" becomes "Origin".
                if (typeTitle.startsWith("+"))
                    typeTitle = typeTitle.substring(2);
                int i2 = 0;
                // Select types 0 to 13 each map to their own string resource. Any other type
                // leaves i2 at 0, which becomes an empty string below.
                switch (activity.selectType) {
                    case 0:
                        i2 = 2131952748;
                        break;
                    case 1:
                        i2 = 2131952758;
                        break;
                    case 2:
                        i2 = 2131952762;
                        break;
                    case 3:
                        i2 = 2131952756;
                        break;
                    case 4:
                        i2 = 2131952757;
                        break;
                    case 5:
                        i2 = 2131952771;
                        break;
                    case 6:
                        i2 = 2131952751;
                        break;
                    case 7:
                        i2 = 2131952746;
                        break;
                    case 8:
                        i2 = 2131952750;
                        break;
                    case 9:
                        i2 = 2131952749;
                        break;
                    case 10:
                        i2 = 2131952764;
                        break;
                    case 11:
                        i2 = 2131952775;
                        break;
                    case 12:
                        i2 = 2131952772;
                        break;
                    case 13:
                        i2 = 2131952773;
                        break;
                    default:
                        break;
                }
                // The second argument is always empty. The third is the looked-up string, or empty
                // when no resource matched.
                activity.showInputBoxDialog(typeTitle, "", i2 == 0 ? "" : UIUtils.getString(i2), new CommonSelectResultListener(activity, 1));
                break;
        }
    }
}
