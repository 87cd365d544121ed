/*
 * Abstract ActivityResultLauncher subtype that adds no members of its own.
 */
package androidx.activity.result;

public abstract class d extends ActivityResultLauncher {
}
