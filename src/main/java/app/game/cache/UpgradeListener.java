package app.game.cache;

import android.os.Bundle;

/**
 * Callbacks for one upgrade entry, including its state and active flag.
 */
public interface UpgradeListener {
	/*
	 * Sends a message for an entry
	 */
	void onMessage(Bundle statusMsg, String customName);

	/*
	 * Called when the upgrade of an entry is complete
	 */
	void onComplete();

	/*
	 * Sets the upgrade state of an entry
	 */
	void setState(int value);

	/*
	 * Sets whether the upgrade is active for an entry
	 */
	void setActive(boolean value);

}
