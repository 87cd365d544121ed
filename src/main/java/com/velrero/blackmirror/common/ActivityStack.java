package com.velrero.blackmirror.common;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The app's open activities, newest on top.
 */
public class ActivityStack extends ObjectStack<Activity> {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every tracked activity and empties the stack.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(stack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        clear();
    }

    /**
     * Finishes the activities above the newest one of the given class, which stays open. When no
     * such activity is tracked, nothing is finished.
     */
    public void finishUtil(Class<? extends Activity> cls) {
        int index = -1;
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).getClass() == cls) {
                index = i;
                break;
            }
        }
        for (int i = 0; i < index; i++) {
            Activity activity = stack.removeFirst();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
