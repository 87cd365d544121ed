/*
 * Launches and unregisters an activity-result request by its string key through a shared
 * ActivityResultRegistry. Launch first looks the key up in the registry's keyToRc map, and only a
 * mapped key proceeds to onLaunch with the stored contract and the caller's input. The key is
 * added to the registry's launchedKeys around that call and taken out again if the call throws, so
 * registration has to happen before launch is used.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.Map;

public final class j_2 extends ActivityResultLauncher {
    /**
     * Contract handed to onLaunch together with each input, and also named in the error message
     * for an unmapped key.
     */
    public final ActivityResultContract d;
    /**
     * Registry key, used both for the keyToRc lookup and as the entry added to or removed from
     * launchedKeys.
     */
    public final String c;
    public final ActivityResultRegistry b;
    // registration variant; both variants launch and unregister the same way
    public final int a;

    public j_2(ActivityResultRegistry activityResultRegistry, String str, ActivityResultContract activityResultContract, int mode) {
        super();
        this.a = mode;
        this.b = activityResultRegistry;
        this.c = str;
        this.d = activityResultContract;
    }

    @Override
    public final void launch(Object input) {
        switch (a) {
            case 0:
                ActivityResultRegistry activityResultRegistry = this.b;
                String str = this.c;
                Map map = activityResultRegistry.keyToRc;
                // A null result means keyToRc holds no request code for this key; that case goes
                // to the IllegalStateException below instead of launching.
                Integer num = (Integer) map.get(str);
                ActivityResultContract activityResultContract = this.d;
                if (num != null) {
                    int intValue = num.intValue();
                    // The key is added before onLaunch runs, so it is already present in
                    // launchedKeys for the whole call.
                    activityResultRegistry.launchedKeys.add(str);
                    try {
                        activityResultRegistry.onLaunch(intValue, activityResultContract, input, null);
                        return;
                    } catch (Exception e) {
                        // Drops the key again so a launch that failed does not stay recorded as
                        // launched, then rethrows the same exception to the caller.
                        activityResultRegistry.launchedKeys.remove(str);
                        throw e;
                    }
                } else {
                    // The message includes the contract and the input so the caller can tell which
                    // launcher was used before registration.
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + activityResultContract
                            + " and input " + input
                            + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
            default:
                ActivityResultRegistry activityResultRegistry2 = this.b;
                String str2 = this.c;
                Map map2 = activityResultRegistry2.keyToRc;
                Integer num2 = (Integer) map2.get(str2);
                ActivityResultContract activityResultContract2 = this.d;
                if (num2 != null) {
                    int intValue2 = num2.intValue();
                    activityResultRegistry2.launchedKeys.add(str2);
                    try {
                        activityResultRegistry2.onLaunch(intValue2, activityResultContract2, input, null);
                        return;
                    } catch (Exception e2) {
                        activityResultRegistry2.launchedKeys.remove(str2);
                        throw e2;
                    }
                } else {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + activityResultContract2
                            + " and input " + input
                            + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
        }
    }

    @Override
    public final void unregister() {
        switch (a) {
            case 0:
                // Only the key is passed on; the contract and the mode play no part in
                // unregistering.
                this.b.unregister$activity_release(this.c);
                return;
            default:
                this.b.unregister$activity_release(this.c);
        }
    }
}
