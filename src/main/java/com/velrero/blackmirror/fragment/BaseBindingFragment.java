/*
 * Gives view-binding fragments Hilt field injection and a lazy first load. A component manager is
 * created on first use. getContext and the layout inflater hand out a Hilt context wrapper built
 * from the framework context. onAttach builds that wrapper and then injects once, casting the
 * component to one of two injector interfaces chosen by variant. Subclasses get their first load
 * on the first resume, register for event-bus messages in beforeLazyLoad and unregister in
 * releaseResources.
 */
package com.velrero.blackmirror.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseBindingFragment<T extends androidx.viewbinding.ViewBinding>
extends BaseFragment<T>
implements GeneratedComponentManagerHolder {
    /**
     * Created once from the framework context and then returned by getContext in place of that
     * context.
     */
    public ContextWrapper contextWrapper;
    public boolean fragmentGetContextFixDisabled;
    /**
     * volatile so that the double-checked creation in lazyComponentManager hands other threads a
     * fully built manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    // 0 injects a CoffeeBeanFragment, any other value a MineFragment
    public final int variant;
    public final Object componentLock = new Object();
    /**
     * Set before the injector call, so any later inject call is a no-op; both onAttach overloads
     * call inject, and only the first one injects.
     */
    public boolean injected = false;

    public BaseBindingFragment(int variant) {
        this.variant = variant;
    }

    private FragmentComponentManager lazyComponentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked recheck stops two threads from each creating one.
        if (this.fragmentComponentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager;
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.getFragmentComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return this.getFragmentComponentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null, unless ensureContextWrapper has recorded that the
        // context fix is disabled. Otherwise the wrapper is created if needed and returned instead
        // of the raw context.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        if (this.variant == 0) {
            this.ensureContextWrapper();
        } else {
            this.ensureMineContextWrapper();
        }
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's fragment factory so that view models obtained from
        // this fragment can be injected.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a context that wraps the inflater's context with
        // this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getFragmentComponentManager() {
        return this.lazyComponentManager();
    }

    public void ensureContextWrapper() {
        // Only the first call builds the wrapper. Later calls keep it, which is what lets
        // onAttach(Activity) detect re-attachment to a different activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void ensureMineContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment attached again to another activity would still hold a wrapper around the old
        // one, so that case fails the state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.variant == 0) {
            this.ensureContextWrapper();
        } else {
            this.ensureMineContextWrapper();
        }
        // The wrapper must exist before injection, because generatedComponent goes through the
        // component manager built for this fragment.
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.variant == 0) {
            this.ensureContextWrapper();
        } else {
            this.ensureMineContextWrapper();
        }
        this.inject();
    }

    private void inject() {
        if (!this.injected) {
            this.injected = true;
            // The cast must match the subclass: variant 0 expects the component to implement
            // CoffeeBeanFragmentInjector, and any other value expects MineFragmentEntryPoint.
            if (this.variant == 0) {
                ((CoffeeBeanFragmentInjector)this.generatedComponent()).injectCoffeeBeanFragment(UnsafeCasts.unsafeCast(this));
            } else {
                ((MineFragmentEntryPoint)this.generatedComponent()).injectMineFragment(UnsafeCasts.unsafeCast(this));
            }
        }
    }

    // Set once onLazyLoad has run, so the first load happens on the first resume only.
    public boolean lazyLoaded = false;

    /**
     * Called by a subclass's onLazyLoad before its first load: the fragment starts receiving its
     * event-bus messages.
     */
    public void beforeLazyLoad() {
        // registerEventBus checks registration first, so calling this on every lazy load cannot
        // register twice.
        registerEventBus();
    }

    /** The first load, run on the first resume while the fragment is added. */
    public void onLazyLoad() {
    }

    public void releaseResources() {
        // Counterpart of beforeLazyLoad; unregisters only when registered, so a second call does
        // nothing.
        unregisterEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is being removed skips the load and leaves lazyLoaded false, so the load
        // still runs on a later resume while it is added.
        if (!lazyLoaded && isAdded() && !isRemoving()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }
}
