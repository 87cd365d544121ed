/*
 * Shows one tab as a name text with an indicator beneath or beside it. Construction inflates the
 * layout and binds both views, throwing if either is absent. updateViews then applies a
 * TabIconBean's name and selection state.
 */
package com.velrero.blackmirror.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.TabIconBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.bean.TabIconBean;

public class TabIconView extends LinearLayout {

    private TabIconBinding viewBinding;

    public TabIconView(Context context) {
        this(context, null);
    }

    public TabIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public TabIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Looks up the indicator and then the name text. id holds whichever lookup failed, for the
     * exception message. The layout root must be a LinearLayout for the cast to succeed.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(2131558725, this, false);
        int id = 2131363245;
        View indicator = ViewBindings.findChildViewById(view, id);
        if (indicator != null) {
            id = 2131363697;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                LinearLayout rootLayout = (LinearLayout) view;
                viewBinding = new TabIconBinding(rootLayout, indicator, nameText);
                addView(rootLayout);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null bean is ignored and leaves the previous state. The selection flag drives three
     * things: the text's selected state, the indicator's visibility, and which of two colour
     * resources the text uses.
     */
    public void updateViews(TabIconBean tabIconData) {
        if (null == tabIconData) {
            return;
        }
        viewBinding.nameText.setText(tabIconData.getName());
        viewBinding.nameText.setSelected(tabIconData.isSelected());
        // INVISIBLE keeps the indicator's space, so tabs do not change size when selection moves.
        viewBinding.indicator.setVisibility(tabIconData.isSelected() ? View.VISIBLE : View.INVISIBLE);
        viewBinding.nameText.setTextColor(tabIconData.isSelected() ? getContext().getResources().getColor(2131099715) : getContext().getResources().getColor(2131100507));
    }

}
