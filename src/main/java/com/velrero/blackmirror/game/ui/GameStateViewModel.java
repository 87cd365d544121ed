/*
 * Holds the loading and failed flags in a ViewModel, so they outlive activity recreation.
 */
package com.velrero.blackmirror.game.ui;

import androidx.lifecycle.ViewModel;

public final class GameStateViewModel extends ViewModel {
   public boolean loading;
   public boolean failed;
}
