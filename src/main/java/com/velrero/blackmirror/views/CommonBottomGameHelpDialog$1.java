package com.velrero.blackmirror.views;

import android.view.View;

import com.velrero.blackmirror.game.data.GameTicketRewardAttempt;

/**
 * A view click listener whose constructor takes a GameTicketRewardAttempt, alongside a field of
 * that type.
 */
class CommonBottomGameHelpDialog$1 implements View.OnClickListener {
    private GameTicketRewardAttempt gameTicketRewardAttempt;

    public CommonBottomGameHelpDialog$1(GameTicketRewardAttempt gameTicketRewardAttempt) {
    }

    @Override
    public void onClick(View param1View) {
        throw null;
    }
}
