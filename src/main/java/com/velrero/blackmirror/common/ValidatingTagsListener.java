package com.velrero.blackmirror.common;

import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog;

import java.util.List;

/**
 * Serves either as a {@link DeviceRepository.UpdateCondition} that checks whether a token is
 * still current, or as a {@link CommonBottomTagsSelectorDialog.OnTagsSelectedListener} that
 * forwards the chosen tags to a wrapped listener, depending on what {@code target} holds.
 */
public final class ValidatingTagsListener
        implements DeviceRepository.UpdateCondition,
        CommonBottomTagsSelectorDialog.OnTagsSelectedListener {

    /**
     * One instance serves one role: a String token for isStillValid, or an OnTagsSelectedListener
     * for onTagsSelected. Calling the other method throws ClassCastException.
     */
    public final Object target;

    public ValidatingTagsListener(Object target) {
        this.target = target;
    }

    // ---- UpdateCondition leg ----

    @Override
    public boolean isStillValid() {
        return SessionInvalidationManager.isCurrentToken((String) target);
    }

    // ---- OnTagsSelectedListener leg ----

    @Override
    public void onTagsSelected(List selectedTags, List unselectedTags) {
        Utils.notifyTagsSelected((CommonBottomTagsSelectorDialog.OnTagsSelectedListener) target, selectedTags, unselectedTags);
    }
}
