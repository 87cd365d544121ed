package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhangxq.refreshlayout.QRefreshLayout;

/** View binding of the following brew data grid (layout brew_data_card_grid); BrewDataCardGridFragment looks the views up. */
public final class BrewDataCardGridBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;
    /** Shown when the first page is empty. */
    public final TextView nouse;
    public final RecyclerView cardGridList;
    public final QRefreshLayout loadListcardgrid;

    public BrewDataCardGridBinding(RelativeLayout rootView, TextView nouse, RecyclerView cardGridList,
                                   QRefreshLayout loadListcardgrid) {
        this.rootView = rootView;
        this.nouse = nouse;
        this.cardGridList = cardGridList;
        this.loadListcardgrid = loadListcardgrid;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
