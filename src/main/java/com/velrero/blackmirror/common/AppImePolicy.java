/*
 * Keeps soft keyboards from going fullscreen and clears editor focus once the keyboard is
 * dismissed. install tags a root view with a Binding. While attached, the Binding sets the
 * no-fullscreen IME option on every text editor in the tree and on each newly focused view. On
 * each pre-draw it feeds IME insets into a VisibilityState. Once the keyboard has been shown and
 * then stays hidden long enough for the same focused view, it runs any registered clearer and
 * moves focus off the editor.
 */
package com.velrero.blackmirror.common;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velrero.blackmirror.R;

public final class AppImePolicy {

    /**
     * Debounces keyboard dismissal per focus owner. For example, visible at t=1000 and hidden from
     * t=1100 gives hiddenSince 1100 and remainingDelay 300. An update at 1400 sees 0, resets, and
     * returns true once. A reappearance or an owner change before then starts the count over.
     */
    public static final class VisibilityState {
        static final long HIDDEN_CONFIRM_DELAY_MS = 300L;

        private boolean wasVisible;
        private Object focusOwner;
        private long hiddenSince = -1L;

        public boolean update(boolean visible, Object owner, long now) {
            if (focusOwner != owner) {
                reset();
                focusOwner = owner;
            }
            if (visible) {
                wasVisible = true;
                hiddenSince = -1L;
                return false;
            }
            if (!wasVisible) {
                return false;
            }
            if (hiddenSince < 0L) {
                hiddenSince = now;
            }
            if (remainingDelay(now) == 0L) {
                reset();
                return true;
            }
            return false;
        }

        /**
         * -1 means no hide is being timed, which tells the caller not to schedule a recheck.
         */
        public long remainingDelay(long now) {
            if (hiddenSince < 0L) {
                return -1L;
            }
            long elapsed = now - hiddenSince;
            return Math.max(0L, HIDDEN_CONFIRM_DELAY_MS - elapsed);
        }

        public void reset() {
            wasVisible = false;
            focusOwner = null;
            hiddenSince = -1L;
        }
    }

    public static final class Binding
            implements View.OnAttachStateChangeListener,
            ViewTreeObserver.OnGlobalFocusChangeListener,
            ViewTreeObserver.OnPreDrawListener,
            ViewTreeObserver.OnWindowFocusChangeListener {

        private final View root;
        private final VisibilityState visibility = new VisibilityState();
        private final Runnable confirmHidden = this::checkVisibility;
        private ViewTreeObserver observer;
        private Runnable focusClearer;

        public Binding(View root) {
            this.root = root;
        }

        /**
         * Any pending recheck is dropped first, so at most one is queued. Tracking resets instead
         * of counting a hide in three cases: without window focus, without a focused text editor
         * or registered clearer, or without insets.
         */
        private void checkVisibility() {
            root.removeCallbacks(confirmHidden);
            if (!root.hasWindowFocus()) {
                visibility.reset();
                return;
            }
            View focused = root.findFocus();
            boolean managed = focusClearer != null
                    || (focused instanceof TextView && focused.onCheckIsTextEditor());
            if (!managed) {
                visibility.reset();
                return;
            }
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
            if (insets == null) {
                visibility.reset();
                return;
            }
            long now = SystemClock.uptimeMillis();
            boolean dismissed = visibility.update(
                    insets.isVisible(WindowInsetsCompat.Type.ime()), focused, now);
            // Focus is cleared only while it is still inside this root. After a true result the
            // state has been reset, so remainingDelay is -1 and nothing is reposted.
            if (dismissed && root.hasFocus()) {
                if (focusClearer != null) {
                    focusClearer.run();
                }
                clearFocusedEditor();
            }
            long delay = visibility.remainingDelay(now);
            if (delay >= 0L) {
                root.postDelayed(confirmHidden, delay);
            }
        }

        /**
         * Requesting focus on the root while descendants are blocked moves focus onto the root
         * itself, away from the editor. The old descendant focusability is restored afterwards,
         * but focusableInTouchMode stays true. If the editor still holds focus, clearFocus is the
         * fallback.
         */
        private void clearFocusedEditor() {
            View focused = root.findFocus();
            if (!(focused instanceof TextView) || !focused.onCheckIsTextEditor()) {
                return;
            }
            if (root instanceof ViewGroup && root != focused) {
                ViewGroup group = (ViewGroup) root;
                int previous = group.getDescendantFocusability();
                group.setFocusableInTouchMode(true);
                group.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                group.requestFocus();
                group.setDescendantFocusability(previous);
            }
            if (focused.isFocused()) {
                focused.clearFocus();
            }
        }

        private void resetVisibility() {
            root.removeCallbacks(confirmHidden);
            visibility.reset();
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // A focus move cancels any timed hide, since the owner changes, and gives the newly
            // focused editor the no-fullscreen flag.
            resetVisibility();
            applyToEditorView(newFocus);
        }

        @Override
        public boolean onPreDraw() {
            checkVisibility();
            // Returning true lets the frame draw.
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            observer = view.getViewTreeObserver();
            observer.addOnGlobalFocusChangeListener(this);
            observer.addOnWindowFocusChangeListener(this);
            observer.addOnPreDrawListener(this);
            applyToViewTree(view);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // The saved observer can be dead by detach time, and removing listeners from a dead
            // observer throws, so it is checked first.
            if (observer != null && observer.isAlive()) {
                observer.removeOnGlobalFocusChangeListener(this);
                observer.removeOnWindowFocusChangeListener(this);
                observer.removeOnPreDrawListener(this);
            }
            observer = null;
            resetVisibility();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            if (!hasFocus) {
                resetVisibility();
            }
        }
    }

    private AppImePolicy() {
    }

    private static void applyToEditor(View view) {
        if (!(view instanceof TextView) || !view.onCheckIsTextEditor()) {
            return;
        }
        TextView editor = (TextView) view;
        // IME_FLAG_NO_FULLSCREEN
        int options = editor.getImeOptions() | 33554432;
        if (options != editor.getImeOptions()) {
            editor.setImeOptions(options);
        }
    }

    private static void applyToTree(View view) {
        applyToEditor(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToTree(group.getChildAt(i));
            }
        }
    }

    public static void install(View root) {
        if (root == null) {
            return;
        }
        // The tag keeps one Binding per root. If the root is already attached, the attach callback
        // runs now and flags the tree itself. Otherwise the tree is flagged here and again on
        // attach.
        if (root.getTag(R.id.app_ime_policy_binding) == null) {
            Binding binding = new Binding(root);
            root.setTag(R.id.app_ime_policy_binding, binding);
            root.addOnAttachStateChangeListener(binding);
            if (root.isAttachedToWindow()) {
                binding.onViewAttachedToWindow(root);
                return;
            }
        }
        applyToTree(root);
    }

    public static void applyToViewTree(View view) {
        applyToTree(view);
    }

    /**
     * Sets the focus clearer that runs when the IME is dismissed under the given root.
     *
     * @return A callback that removes this clearer if it is still the registered one.
     */
    public static Runnable registerFocusClearer(View directTarget, Runnable clearer) {
        // directTarget must be non-null. A binding holds one clearer, so a later registration
        // replaces an earlier one. The returned remover compares by identity and leaves a newer
        // clearer in place.
        install(directTarget);
        Binding binding = (Binding) directTarget.getTag(R.id.app_ime_policy_binding);
        binding.focusClearer = clearer;
        return () -> clearFocusClearerIfSame(binding, clearer);
    }

    private static void clearFocusClearerIfSame(Binding binding, Runnable clearer) {
        if (binding.focusClearer == clearer) {
            binding.focusClearer = null;
        }
    }

    public static void applyToEditorView(View view) {
        applyToEditor(view);
    }
}
