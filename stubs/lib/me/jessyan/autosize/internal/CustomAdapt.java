// Stand-in for AutoSize (me.jessyan.autosize), not served by Maven Central: a page that sets its own
// design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    /** Design size in dp along the chosen side; 0 or less takes the configured design size. */
    float getSizeInDp();
}
