/*
 * Builds a horizontal list of BrewUserBean items under a clickable title row. The constructor
 * inflates the layout and checks that four required children exist, throwing with the resource
 * name of the first one not found. Only then does it wire the binding, layout manager, adapter and
 * title click. updateViews refills the list shared with the adapter. Title taps, direct or through
 * handleClick, go to the OnTitleLayoutClickListener.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BrewUserDataBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.adapter.BrewUserGridAdapter;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.qrcode.R;

import java.util.ArrayList;
import java.util.List;

public class BrewUserDataView extends LinearLayout  {
    /**
     * The same list instance is given to the adapter, and later refilled in place rather than
     * replaced.
     */
    private List<BrewUserBean> brewUserBeans = new ArrayList<>();
    private BrewUserGridAdapter brewUserGridAdapter;
    private OnTitleLayoutClickListener listener;
    BrewUserDataBinding viewBinding;

    public BrewUserDataView(Context context) {
        // Delegates so that views built in code are inflated and get their adapter as well.
        this(context, null);
    }

    public BrewUserDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrewUserDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so it is added to this layout only after every required
        // child is found.
        View root = LayoutInflater.from(context).inflate(2131558506, this, false);
        // Tracks the view id reported if a required child is missing.
        int missingId = 2131363143;
        // Each step sets missingId to the ID about to be looked up, so the exception names the
        // first child not found. If only the title row is absent, missingId still holds the title
        // row's ID when the chain falls through.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131363143);
        if (recyclerView != null) {
            missingId = 2131363452;
            LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131363452);
            if (titleLayout != null) {
                missingId = 2131363688;
                if ((TextView) ViewBindings.findChildViewById(root, 2131363688) != null) {
                    missingId = R.id.tv_title;
                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_title) != null) {
                        LinearLayout rootLayout = (LinearLayout) root;
                        // Only the list and the title row are kept in the binding; the two text
                        // views are only checked for presence.
                        viewBinding = new BrewUserDataBinding(rootLayout, recyclerView, titleLayout);
                        addView(rootLayout);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        viewBinding.recyclerView.setLayoutManager(linearLayoutManager);
                        brewUserGridAdapter =  new BrewUserGridAdapter(getContext(),brewUserBeans);
                        viewBinding.recyclerView.setAdapter(brewUserGridAdapter);
                        viewBinding.titleLayout.setOnClickListener(view -> {
                            notifyTitleLayoutClick(view);
                        });
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // Reached only when a lookup fails, and the constructor then never completes.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void updateViews(List<BrewUserBean> brews){
        // Null or empty input is ignored, so the items already shown stay in place.
        if(brews == null || brews.isEmpty()){
            return;
        }
        brewUserBeans.clear();
        brewUserBeans.addAll(brews);
        // Refreshes the whole list after its contents are replaced.
        brewUserGridAdapter.notifyDataSetChanged();

    }



    private void notifyTitleLayoutClick(View v){

        if(listener!= null){
            listener.onTitleLayoutClick(v);
        }
    }

    public void setOnTitleLayoutClickListener(OnTitleLayoutClickListener listener) {
        this.listener = listener;
    }




    public interface OnTitleLayoutClickListener{
        void onTitleLayoutClick(View view);
    }

    /** Entry for ActionClickListener action 2: a tap on the title row. */
    static void handleClick(BrewUserDataView view, View v) {
        // Takes the same path as a direct tap on the title row, and does nothing while no listener
        // is set.
        view.notifyTitleLayoutClick(v);
    }
}
