/*
 * Item-click handler for a popup list. It writes the chosen text into the coffee bean's icon field
 * and shows the same text in the process-method text view, keeping model and label in step.
 */
package com.velrero.blackmirror.views;

import android.widget.TextView;

import com.velrero.blackmirror.common.LeftPopupHelper;

class CommonBottomCoffeeBeanDialog$1 implements LeftPopupHelper.OnItemClickListener {
        final CoffeeBean val$coffeeBean;
        final TextView val$processMethodText;

        public CommonBottomCoffeeBeanDialog$1(CoffeeBeanDialog dialog, CoffeeBean coffeeBean, TextView processMethodText) {
            this.val$coffeeBean = coffeeBean;
            this.val$processMethodText = processMethodText;
        }

        @Override
        public void onItemClick(int position, String text) {
            this.val$coffeeBean.icon = text;
            this.val$processMethodText.setText(text);
        }
    }
