// Stand-in for QRefreshLayout (com.zhangxq.refreshlayout), not served by Maven Central: the base of
// the header/footer views QRefreshLayout drives while the user pulls.
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class LoadView extends RelativeLayout {
    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pulled, but not far enough to trigger. */
    public abstract void setPullToRefresh();

    /** Pulled far enough: letting go triggers. */
    public abstract void setReleaseToRefresh();

    /** Refreshing / loading runs. */
    public abstract void setRefresh();

    /** Pulled distance, the trigger distance and the held height. */
    public abstract void setHeight(float dragHeight, float triggerHeight, float holdHeight);
}
