/*
 * Reacts to LiveData changes for two fragments, and type decides both how the value is cast and
 * which fragment is updated. Types 0 to 2 drive CoffeeBeanFragment's loaded flag, bean list and
 * refresh indicators. Any other type picks BrewHomeFragment's selected bean out of a fresh list.
 * Each branch writes straight into the target's public fields and then calls its refresh methods.
 */
package com.velrero.blackmirror.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.CoffeeBeanBinding;

import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.common.UIUtils;

import java.util.ArrayList;

/** CoffeeBeanFragment 与 BrewHomeFragment 共用的 LiveData 观察者，按 type 分派。 */
public final class CoffeeBeanObserver implements Observer {

    /**
     * Selects the branch in onChanged; the target must be of the class that branch casts to, or
     * onChanged throws ClassCastException.
     */
    public final int type;
    public final BaseFragment target;

    public CoffeeBeanObserver(BaseFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        BaseFragment target = this.target;
        switch (type) {
            case 0:
                {
                    Boolean loaded = (Boolean) o;
                    CoffeeBeanFragment cf = (CoffeeBeanFragment) target;
                    // A null value counts as not loaded.
                    boolean nowLoaded = Boolean.TRUE.equals(loaded);
                    if (cf.initialLoadDone != nowLoaded) {
                        cf.initialLoadDone = nowLoaded;
                        // The page state is redrawn only when the flag really changed and the
                        // fragment is in its offline mode.
                        if (cf.wasOffline) {
                            cf.updatePageState(false);
                        }
                    }
                    return;
                }
            case 1:
                {
                    java.util.List<CoffeeBeanItem> list = (java.util.List<CoffeeBeanItem>) o;
                    CoffeeBeanFragment cf = (CoffeeBeanFragment) target;
                    // The list is copied into a new ArrayList before it is kept and handed to the
                    // adapter.
                    cf.beanList = new ArrayList<>(list);
                    cf.updateRaiseDays();
                    cf.adapter.setBeans(cf.beanList);
                    int size = cf.beanList != null ? cf.beanList.size() : 0;
                    ((CoffeeBeanBinding) cf.binding).endTextView
                            .setText(String.format(UIUtils.getString(2131951970), size));
                    // A non-empty list also marks the first load as done, even before the loaded
                    // flag arrives; an empty list leaves the flag as it was.
                    if (size > 0) {
                        cf.initialLoadDone = true;
                    }
                    cf.viewModel.refreshLocalCacheAvailability();
                    // The offline view is left once data arrives, but only if that view is still
                    // on screen.
                    if (cf.wasOffline && ((CoffeeBeanBinding) cf.binding).offlineView.offlineContainer.getVisibility() == View.VISIBLE) {
                        cf.updatePageState(false);
                    }
                    return;
                }
            case 2:
                {
                    Boolean loading = (Boolean) o;
                    CoffeeBeanFragment cf = (CoffeeBeanFragment) target;
                    // Only the end of loading is acted on: both pull-to-refresh and load-more
                    // indicators are stopped, while true leaves them alone.
                    if (!loading) {
                        ((CoffeeBeanBinding) cf.binding).refreshLayout.setRefreshing(false);
                        ((CoffeeBeanBinding) cf.binding).refreshLayout.setLoading(false);
                    }
                    return;
                }
            default:
                {
                    java.util.List<CoffeeBeanItem> value = (java.util.List<CoffeeBeanItem>) o;
                    BrewHomeFragment cf = (BrewHomeFragment) target;
                    // A beanTotal of zero or below means no bean is selected, so the list is
                    // ignored and the card is left untouched.
                    if (cf.beanTotal <= 0) {
                        return;
                    }
                    // The first item whose id equals beanTotal becomes the selected bean and its
                    // remaining weight is cached; e.g. beanTotal 7 picks the item with id 7.
                    for (CoffeeBeanItem item : value) {
                        if (item.getId() == cf.beanTotal) {
                            cf.coffeeBean = item;
                            cf.beanRemainingWeight = item.getRemainWeight();
                            cf.updateCoffeeBeanCard();
                            return;
                        }
                    }
                    // Reached only when no item matched, so the selected bean is cleared.
                    cf.clearCoffeeBean();
                    return;
                }
        }
    }
}
