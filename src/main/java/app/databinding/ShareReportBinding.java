package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.velrero.blackmirror.views.RadarView;
import com.velrero.blackmirror.views.RatingBarView;
import com.velrero.blackmirror.views.ShareBrewDataCardView;
import com.velrero.blackmirror.views.ShareOtherDataCardView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;

/**
 * Holder for every view of the share report layout. All fields are final and set once in the
 * constructor with no null checks, so a null passed in stays null for good.
 */
public final class ShareReportBinding implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout rootView;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final ImageView imageView1;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final Button button;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final View view1;
    public final ImageView imageView2;
    public final LinearLayout linearLayout7;
    public final LinearLayout linearLayout8;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final FlexboxLayout flexboxLayout1;
    public final RatingBarView ratingBarView;
    public final EditText editText1;
    public final LinearLayout linearLayout9;
    public final RadarView radarView;
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final LinearLayout linearLayout10;
    public final ImageView imageView5;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final LinearLayout linearLayout11;
    public final TextView textView11;
    public final TextView textView12;
    public final LinearLayout linearLayout12;
    public final LinearLayout linearLayout13;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final ImageView imageView9;
    public final ImageView imageView10;
    public final TextView textView13;
    public final ImageView imageView11;
    public final ImageView imageView12;
    public final ImageView imageView13;
    public final ImageView imageView14;
    public final DarkDynamicLineChartView lineChartView;
    public final LinearLayout linearLayout14;
    public final LinearLayout linearLayout15;
    public final RelativeLayout relativeLayout;
    public final LinearLayout linearLayout16;
    public final TextView textView14;
    public final EditText editText2;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final LinearLayout linearLayout17;
    public final TextView textView19;
    public final LinearLayout linearLayout18;
    public final RecyclerView recyclerView;
    public final ObservableNestedScrollView scrollView;
    public final View view2;
    public final LinearLayout linearLayout19;
    public final ShareBrewDataCardView brewDataCardView;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;
    public final TextView textView24;
    public final TextView textView25;
    public final ConstraintLayout constraintLayout3;
    public final ImageView imageView15;
    public final FlexboxLayout flexboxLayout2;
    public final LinearLayout linearLayout20;
    public final ImageView imageView16;
    public final ShareOtherDataCardView otherDataCardView;
    public final LinearLayout linearLayout21;
    public final LinearLayout linearLayout22;
    public final LinearLayout linearLayout23;
    public final LinearLayout linearLayout24;
    public final View view3;
    public final View view4;
    public final LinearLayout linearLayout25;
    public final LinearLayout linearLayout26;
    public final View view5;
    public final View view6;
    public final TextView textView26;
    public final TextView textView27;
    public final TextView textView28;
    public final TextView textView29;
    public final TextView textView30;
    public final TextView textView31;
    public final TextView textView32;
    public final TextView textView33;
    public final TextView textView34;
    public final TextView textView35;
    public final TextView textView36;
    public final TextView textView37;
    public final TextView textView38;
    public final TextView textView39;
    public final TextView textView40;
    public final TextView textView41;
    public final TextView textView42;
    public final TextView textView43;
    public final TextView textView44;
    public final TextView textView45;
    public final TextView textView46;
    public final TextView textView47;

    /**
     * Parameters follow the field declaration order one for one. Many share a type: there are
     * forty-seven TextViews and twenty-six LinearLayouts. Swapping two of them still compiles and
     * only shows up at runtime as data in the wrong view, so keep the order when adding or
     * removing a view.
     */
    public ShareReportBinding(CoordinatorLayout rootView, LinearLayout linearLayout1, LinearLayout linearLayout2,
            ImageView imageView1, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5,
            LinearLayout linearLayout6, Button button, TextView textView1, TextView textView2, TextView textView3,
            TextView textView4, View view1, ImageView imageView2, LinearLayout linearLayout7,
            LinearLayout linearLayout8, ImageView imageView3, ImageView imageView4, FlexboxLayout flexboxLayout1,
            RatingBarView ratingBarView, EditText editText1, LinearLayout linearLayout9, RadarView radarView,
            ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, TextView textView5,
            TextView textView6, TextView textView7, LinearLayout linearLayout10, ImageView imageView5,
            TextView textView8, TextView textView9, TextView textView10, LinearLayout linearLayout11,
            TextView textView11, TextView textView12, LinearLayout linearLayout12, LinearLayout linearLayout13,
            ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9,
            ImageView imageView10, TextView textView13, ImageView imageView11, ImageView imageView12,
            ImageView imageView13, ImageView imageView14, DarkDynamicLineChartView lineChartView,
            LinearLayout linearLayout14, LinearLayout linearLayout15, RelativeLayout relativeLayout,
            LinearLayout linearLayout16, TextView textView14, EditText editText2, TextView textView15,
            TextView textView16, TextView textView17, TextView textView18, LinearLayout linearLayout17,
            TextView textView19, LinearLayout linearLayout18, RecyclerView recyclerView,
            ObservableNestedScrollView scrollView, View view2, LinearLayout linearLayout19,
            ShareBrewDataCardView brewDataCardView, TextView textView20, TextView textView21, TextView textView22,
            TextView textView23, TextView textView24, TextView textView25, ConstraintLayout constraintLayout3,
            ImageView imageView15, FlexboxLayout flexboxLayout2, LinearLayout linearLayout20, ImageView imageView16,
            ShareOtherDataCardView otherDataCardView, LinearLayout linearLayout21, LinearLayout linearLayout22,
            LinearLayout linearLayout23, LinearLayout linearLayout24, View view3, View view4,
            LinearLayout linearLayout25, LinearLayout linearLayout26, View view5, View view6, TextView textView26,
            TextView textView27, TextView textView28, TextView textView29, TextView textView30, TextView textView31,
            TextView textView32, TextView textView33, TextView textView34, TextView textView35, TextView textView36,
            TextView textView37, TextView textView38, TextView textView39, TextView textView40, TextView textView41,
            TextView textView42, TextView textView43, TextView textView44, TextView textView45, TextView textView46,
            TextView textView47) {
        // The numbered suffixes count each type in declaration order. A new view needs a field, a
        // parameter and an assignment at matching positions.
        this.rootView = rootView;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.imageView1 = imageView1;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.button = button;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.view1 = view1;
        this.imageView2 = imageView2;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.flexboxLayout1 = flexboxLayout1;
        this.ratingBarView = ratingBarView;
        this.editText1 = editText1;
        this.linearLayout9 = linearLayout9;
        this.radarView = radarView;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.linearLayout10 = linearLayout10;
        this.imageView5 = imageView5;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.linearLayout11 = linearLayout11;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.textView13 = textView13;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.lineChartView = lineChartView;
        this.linearLayout14 = linearLayout14;
        this.linearLayout15 = linearLayout15;
        this.relativeLayout = relativeLayout;
        this.linearLayout16 = linearLayout16;
        this.textView14 = textView14;
        this.editText2 = editText2;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.linearLayout17 = linearLayout17;
        this.textView19 = textView19;
        this.linearLayout18 = linearLayout18;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.view2 = view2;
        this.linearLayout19 = linearLayout19;
        this.brewDataCardView = brewDataCardView;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.constraintLayout3 = constraintLayout3;
        this.imageView15 = imageView15;
        this.flexboxLayout2 = flexboxLayout2;
        this.linearLayout20 = linearLayout20;
        this.imageView16 = imageView16;
        this.otherDataCardView = otherDataCardView;
        this.linearLayout21 = linearLayout21;
        this.linearLayout22 = linearLayout22;
        this.linearLayout23 = linearLayout23;
        this.linearLayout24 = linearLayout24;
        this.view3 = view3;
        this.view4 = view4;
        this.linearLayout25 = linearLayout25;
        this.linearLayout26 = linearLayout26;
        this.view5 = view5;
        this.view6 = view6;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.textView35 = textView35;
        this.textView36 = textView36;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.textView39 = textView39;
        this.textView40 = textView40;
        this.textView41 = textView41;
        this.textView42 = textView42;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.textView45 = textView45;
        this.textView46 = textView46;
        this.textView47 = textView47;
    }

    /**
     * Returns the CoordinatorLayout passed first; no other field is consulted.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
