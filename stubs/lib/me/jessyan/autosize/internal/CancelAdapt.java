// Stand-in for AutoSize (me.jessyan.autosize), not served by Maven Central: marks a page left at the
// system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
