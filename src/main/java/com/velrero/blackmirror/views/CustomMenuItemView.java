/*
 * Compound menu row that inflates a fixed layout of icon, title, value text, arrow and divider,
 * then styles it from XML attributes at construction. initViews must find all six child views
 * before anything else happens. The binding it builds is the only path the setters and getters use
 * to reach those views. Title and value can be replaced later through setMenuName and
 * setMenuValue, while icon, arrow, divider and padding are applied once.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import databinding.CustomMenuItemBinding;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.UIUtils;

public class CustomMenuItemView extends LinearLayout {
   /**
    * These values are read once from the CustomMenuItemView styleable; changing the fields later
    * does not redraw anything.
    */
   private boolean isArrowShow;
   private boolean isDividerShow;
   private Drawable menuIconDrawable;
   private String menuName;
   private String menuValue;
   private int paddingStart;
   /**
    * Set once in initViews when every required child is found; every accessor and setter goes
    * through it.
    */
   private CustomMenuItemBinding viewBinding;

   public CustomMenuItemView(Context context) {
      this(context, (AttributeSet)null);
   }

   public CustomMenuItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews(context, attrs);
   }

   private void initViews(Context context, AttributeSet attrs) {
      LayoutInflater inflater = LayoutInflater.from(context);
      // Inflated without attaching, so the root can be checked before addView puts it under this
      // layout.
      View root = inflater.inflate(R.layout.custom_menu_item, this, false);
      // viewId always holds the id most recently looked up, so when a lookup returns null the
      // exception below names exactly that id.
      int viewId = R.id.custom_menu_layout;
      LinearLayout menuLayout = (LinearLayout)ViewBindings.findChildViewById(root, viewId);
      if (menuLayout != null) {
         viewId = R.id.custom_menu_line;
         View menuLine = ViewBindings.findChildViewById(root, viewId);
         if (menuLine != null) {
            viewId = R.id.custom_menu_next;
            ImageView menuNext = (ImageView)ViewBindings.findChildViewById(root, viewId);
            if (menuNext != null) {
               viewId = R.id.custom_menu_picture;
               ImageView menuPicture = (ImageView)ViewBindings.findChildViewById(root, viewId);
               if (menuPicture != null) {
                  viewId = R.id.custom_menu_title;
                  TextView menuTitle = (TextView)ViewBindings.findChildViewById(root, viewId);
                  if (menuTitle != null) {
                     viewId = R.id.custom_menu_value;
                     TextView menuValueView = (TextView)ViewBindings.findChildViewById(root, viewId);
                     if (menuValueView != null) {
                        this.viewBinding = new CustomMenuItemBinding((LinearLayout)root, menuLayout, menuLine, menuNext, menuPicture, menuTitle, menuValueView);
                        this.addView((View)root);
                        // Attribute indices used: 2 for the icon, 3 for the title, 4 for the
                        // value, 0 for the arrow flag, 1 for the divider flag and 5 for the start
                        // padding.
                        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomMenuItemView);
                        this.menuIconDrawable = attributes.getDrawable(2);
                        this.menuName = attributes.getString(3);
                        this.menuValue = attributes.getString(4);
                        // Arrow and divider default to shown when their attribute is absent, and
                        // padding defaults to UIUtils.dp2px(16).
                        this.isArrowShow = attributes.getBoolean(0, true);
                        this.isDividerShow = attributes.getBoolean(1, true);
                        this.paddingStart = attributes.getDimensionPixelSize(5, UIUtils.dp2px(16.0F));
                        // Every value is copied out before recycle, because the TypedArray must
                        // not be read afterwards.
                        attributes.recycle();
                        // With no drawable the icon view is set to GONE and takes no space.
                        if (this.menuIconDrawable != null) {
                           this.viewBinding.customMenuPicture.setVisibility(View.VISIBLE);
                           this.viewBinding.customMenuPicture.setImageDrawable(this.menuIconDrawable);
                        } else {
                           this.viewBinding.customMenuPicture.setVisibility(View.GONE);
                        }

                        this.viewBinding.customMenuTitle.setText(this.menuName);
                        // A null value leaves the layout's own text in place, but the value view
                        // is made visible either way.
                        if (this.menuValue != null) {
                           this.viewBinding.customMenuValue.setText(this.menuValue);
                        }
                        this.viewBinding.customMenuValue.setVisibility(View.VISIBLE);
                        ImageView arrowView = this.viewBinding.customMenuNext;
                        byte arrowVisibility;
                        // A hidden arrow is INVISIBLE and still reserves its width, whereas a
                        // hidden divider below is GONE and takes no height.
                        if (this.isArrowShow) {
                           arrowVisibility = View.VISIBLE;
                        } else {
                           arrowVisibility = View.INVISIBLE;
                        }

                        arrowView.setVisibility(arrowVisibility);
                        View dividerView = this.viewBinding.customMenuLine;
                        byte dividerVisibility;
                        if (this.isDividerShow) {
                           dividerVisibility = View.VISIBLE;
                        } else {
                           dividerVisibility = View.GONE;
                        }

                        dividerView.setVisibility(dividerVisibility);
                        LinearLayout contentLayout = this.viewBinding.customMenuLayout;
                        // Only the left padding is replaced; top, right and bottom keep the values
                        // the layout declared.
                        contentLayout.setPadding(this.paddingStart, contentLayout.getPaddingTop(), this.viewBinding.customMenuLayout.getPaddingRight(), this.viewBinding.customMenuLayout.getPaddingBottom());
                        return;
                     }
                  }
               }
            }
         }
      }

      // Reached when any lookup returns null; getResourceName turns the failing id into its full
      // resource name for the message.
      String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(viewId));
      throw new NullPointerException(message);
   }

   public ImageView getArrowView() {
      return this.viewBinding.customMenuNext;
   }

   /**
    * Returns the inner content layout whose left padding initViews set.
    */
   public LinearLayout getContainer() {
      return this.viewBinding.customMenuLayout;
   }

   public String getMenuName() {
      return this.menuName;
   }

   /**
    * Updates both the stored name and the shown title, so getMenuName stays in step with the
    * screen.
    */
   public void setMenuName(String name) {
      this.menuName = name;
      this.viewBinding.customMenuTitle.setText(name);
   }

   public String getMenuValue() {
      // Returns the displayed text trimmed. When no value was set, this is the layout's empty text;
      // setMenuValue with null or empty shows the def_null placeholder.
      return this.viewBinding.customMenuValue.getText().toString().trim();
   }

   public TextView getMenuValueView() {
      return this.viewBinding.customMenuValue;
   }

   /**
    * Null or empty input shows the def_null string instead of a blank. The menuValue field read
    * from XML is left unchanged.
    */
   public void setMenuValue(String value) {
      if (TextUtils.isEmpty(value)) {
         this.viewBinding.customMenuValue.setText(UIUtils.getString(R.string.def_null));
      } else {
         this.viewBinding.customMenuValue.setText(value);
      }
   }
}
