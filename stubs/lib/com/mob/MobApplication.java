// Stand-in for the Mob SDK's MobApplication (com.mob): the SDK is not served by Maven Central and
// its services can't be had here, so this is a plain Application base that starts nothing.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
