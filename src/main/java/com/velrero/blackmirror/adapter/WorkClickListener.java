/*
 * Opens the work referenced by a LikeFavoriteBean from a FeedAdapter row. It calls
 * requestBrewDataAndOpen with the adapter's inflateContext and the bean's workId. Kind 0, used for
 * the quote, passes true as the last argument; any other kind, used for the thumbnail, passes
 * false.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.LikeFavoriteBean;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

public final class WorkClickListener implements View.OnClickListener {
    public final int kind;

    public final FeedAdapter owner;

    public final LikeFavoriteBean bean;

    /**
     * FeedAdapter creates this only for a work that is not deleted and has a positive id, so
     * onClick does not recheck them.
     */
    public WorkClickListener(FeedAdapter owner, LikeFavoriteBean bean, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                FeedAdapter adapter = this.owner;
                LikeFavoriteBean item = this.bean;
                int workId = item.getWorkId();
                BrewDataShowNewActivity.requestBrewDataAndOpen(adapter.inflateContext, workId, 0, false, true);
                break;
            }
            default: {
                FeedAdapter adapter = this.owner;
                LikeFavoriteBean item = this.bean;
                int workId = item.getWorkId();
                BrewDataShowNewActivity.requestBrewDataAndOpen(adapter.inflateContext, workId, 0, false, false);
            }
        }
    }
}
