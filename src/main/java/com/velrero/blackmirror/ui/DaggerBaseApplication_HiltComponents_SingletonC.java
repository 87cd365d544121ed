/*
 * Builds the Hilt component tree for the application. The outer builder requires an
 * ApplicationContextModule and yields SingletonCImpl. Its builders make the activity-retained
 * component, which builds activity components, and those build fragment, view and view model
 * components, each child keeping references to its ancestors. The only state shared across the
 * tree is the lazily built bean-warehouse graph in SingletonCImpl; every injection point and view
 * model provider reaches it through beanWarehouseRepository(), so within one root component they
 * all receive the same repository. View models follow two steps: the activity component reports
 * which classes Hilt may build, then the view model component supplies a provider for each class.
 */
package com.velrero.blackmirror.ui;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity;
import com.velrero.blackmirror.fragment.CoffeeBeanFragment;
import com.velrero.blackmirror.fragment.MineFragment;
import com.velrero.blackmirror.ui.brew.BeanSelectActivity;
import com.velrero.blackmirror.ui.brew.BrewingActivity;
import com.velrero.blackmirror.ui.share.CurveFullscreenActivity;
import com.velrero.blackmirror.ui.share.ShareActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The Dagger component of the application, written by hand in the shape Dagger's processor gives
 * it: a builder taking the application context module, and one implementation of each
 * BaseApplication_HiltComponents$* component, each child built by its parent's builder.
 *
 * Objects the modules provide: the application context (ApplicationContextModule), the retained
 * lifecycle of an activity (ActivityRetainedComponentManager.LifecycleModule), and the view models
 * of Hilt's view model map (the *_HiltModules classes). The bean-warehouse part adds its module
 * (BeanWarehouseModule) in SingletonCImpl and its view models in ViewModelCImpl / ActivityCImpl,
 * at the places marked "BeanWarehouseModule".
 */
public final class DaggerBaseApplication_HiltComponents_SingletonC {
    /**
     * Never instantiated; the class only holds builder() and the nested component types.
     */
    private DaggerBaseApplication_HiltComponents_SingletonC() {
    }

    /**
     * Each call gives a new builder, and each build() on it creates an independent root component
     * with its own bean-warehouse cache, so the app should build exactly one.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until applicationContextModule(...) is called, and build() checks for that.
         */
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // Rejects null here with a NullPointerException, so build() can only find the field
            // unset, never set to null.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public BaseApplication_HiltComponents$SingletonC build() {
            // Throws IllegalStateException when the module was never supplied; otherwise every
            // call constructs a fresh SingletonCImpl that shares nothing with earlier ones.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Root of the tree; every child component reaches application-wide objects through the
     * reference to this instance that it is given.
     */
    private static final class SingletonCImpl extends BaseApplication_HiltComponents$SingletonC {
        private final ApplicationContextModule applicationContextModule;

        // BeanWarehouseModule: the singleton objects of the bean-warehouse module go here.
        // ---- bean warehouse (BeanWarehouseModule) ----
        private com.squareup.moshi.Moshi beanMoshi;
        /**
         * The bean-warehouse fields stay null until the first beanWarehouseRepository() call and
         * are written only inside that synchronized method.
         */
        private okhttp3.OkHttpClient beanOkHttpClient;
        private com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi beanWarehouseApi;
        private com.velrero.blackmirror.bean_warehouse.data.local.BeanDatabase beanDatabase;
        private com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository beanWarehouseRepository;

        /**
         * Builds the whole bean-warehouse graph on first use, under this object's lock, so
         * concurrent callers such as activity injection and view model providers cannot build two
         * repositories. Later calls skip the block and return the cached instance. If any provide
         * call or the constructor throws, the repository field stays null, so the next call starts
         * again from the beginning and overwrites the fields already assigned.
         */
        synchronized com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository beanWarehouseRepository() {
            if (beanWarehouseRepository == null) {
                com.velrero.blackmirror.bean_warehouse.di.BeanWarehouseModule m = com.velrero.blackmirror.bean_warehouse.di.BeanWarehouseModule.INSTANCE;
                // The same application context serves both the database and the repository.
                android.content.Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
                // The order matters: Retrofit is built from the client and Moshi created just
                // before it, and the same two objects are later handed to BeanMediaUploader, so
                // network and JSON settings are shared.
                beanMoshi = m.provideMoshi();
                beanOkHttpClient = m.provideOkHttpClient();
                beanWarehouseApi = m.provideBeanWarehouseApi(m.provideRetrofit(beanOkHttpClient, beanMoshi));
                // One database instance backs both DAOs and is also passed directly to the
                // repository, so all three work on the same database.
                beanDatabase = m.provideBeanDatabase(context);
                // Assigned last, so a non-null repository means every dependency before it was
                // created successfully.
                beanWarehouseRepository = new com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository(
                        context, beanWarehouseApi, m.provideBeanDao(beanDatabase),
                        new com.velrero.blackmirror.bean_warehouse.data.remote.BeanMediaUploader(beanMoshi, beanOkHttpClient),
                        m.providePresetCacheDao(beanDatabase), beanDatabase, beanMoshi);
            }
            return beanWarehouseRepository;
        }
        // ---- end bean warehouse ----

        private SingletonCImpl(ApplicationContextModule applicationContextModule) {
            // Kept so the application context can be read again later; ViewModelCImpl uses it when
            // constructing BeanEditViewModel.
            this.applicationContextModule = applicationContextModule;
        }

        @Override
        public void injectBaseApplication(BaseApplication baseApplication) {
            // BaseApplication has no injected members.
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // An empty set means no module contributes this flag.
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder tied to this root, and each retained component built
            // from it gets its own lifecycle object.
            return new ActivityRetainedCBuilder(this);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // The service builder receives the root but does not keep it, because services get no
            // bindings here.
            return new ServiceCBuilder(this);
        }
    }

    private static final class ActivityRetainedCBuilder implements BaseApplication_HiltComponents$ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;
        /**
         * Required; build() fails while this is unset.
         */
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder fails here with a NullPointerException instead of in build().
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException if savedStateHandleHolder(...) was never called.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }
    }

    /**
     * Outlives individual activity instances (for example across recreation) and hands itself to
     * every activity component it builds.
     */
    private static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents$ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;
        private final SavedStateHandleHolder savedStateHandleHolder;
        // Scoped to this component: one lifecycle for all activities of one retained scope.
        private final ActivityRetainedLifecycle activityRetainedLifecycle =
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonCImpl = singletonCImpl;
            this.savedStateHandleHolder = savedStateHandleHolder;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity component built here shares this retained component, and therefore its
            // lifecycle object.
            return new ActivityCBuilder(singletonCImpl, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the instance created with this component, so every caller sees the same
            // lifecycle until the component is discarded.
            return activityRetainedLifecycle;
        }
    }

    private static final class ActivityCBuilder implements BaseApplication_HiltComponents$ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Must be set before build(); it is stored but no binding in this class reads it.
         */
        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException when no activity was supplied.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Performs member injection for activities and is the source of view model factories for its
     * fragments.
     */
    private static final class ActivityCImpl extends BaseApplication_HiltComponents$ActivityC {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final Activity activity;

        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the key set with a builder for view model components. A requested class found
            // in the keys is built through a new ViewModelCImpl and the matching provider in
            // getHiltViewModelMap. Adding a Hilt view model therefore needs an entry both here and
            // in that map.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * The view model classes that Hilt builds (the *_HiltModules$KeyModule classes).
         */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Built fresh on every call. Each value is true, and only the presence of a class
            // matters to the factory.
            Map<Class<?>, Boolean> keys = new HashMap<>();
            // BeanWarehouseModule: keys.put(<view model class>, true) for each @HiltViewModel.
            keys.put(com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel.class, true);
            keys.put(com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditViewModel.class, true);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // A new builder per call; nothing is cached between view model components.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragment components get this activity component, so the fragments share its view
            // model keys.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // The view builder keeps ancestor references, but the component it builds carries no
            // bindings.
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, this);
        }

        /**
         * No fields are injected into HomeActivity.
         */
        @Override
        public void injectHomeActivity(HomeActivity activity) {
        }

        @Override
        public void injectAccountDeleteAccountActivity(AccountDeleteAccountActivity activity) {
            // Writes the shared singleton repository into the activity's field; the first call
            // anywhere in the app pays the cost of building the whole bean-warehouse graph.
            activity.repository = singletonCImpl.beanWarehouseRepository();
        }

        /**
         * No fields are injected into BeanEditActivity; its view model gets the repository through
         * getHiltViewModelMap instead.
         */
        @Override
        public void injectBeanEditActivity(BeanEditActivity activity) {
        }

        /**
         * No fields are injected into BeanSelectActivity.
         */
        @Override
        public void injectBeanSelectActivity(BeanSelectActivity activity) {
        }

        @Override
        public void injectBrewingActivity(BrewingActivity activity) {
            // Same singleton repository as every other injection point.
            activity.beanRepository = singletonCImpl.beanWarehouseRepository();
        }

        @Override
        public void injectCurveFullscreenActivity(CurveFullscreenActivity activity) {
        }

        /**
         * No fields are injected into HistoryInventoryActivity.
         */
        @Override
        public void injectHistoryInventoryActivity(HistoryInventoryActivity activity) {
        }

        /**
         * Shares the repository instance with BrewingActivity and the bean-warehouse view models.
         */
        @Override
        public void injectShareActivity(ShareActivity activity) {
            // BeanWarehouseModule: the singleton BeanWarehouseRepository.
            activity.beanRepository = singletonCImpl.beanWarehouseRepository();
        }
    }

    /**
     * Builder for fragment components; it requires the fragment itself before build().
     */
    private static final class FragmentCBuilder implements BaseApplication_HiltComponents$FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // A null fragment fails here with a NullPointerException.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException if fragment(...) was never called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Holds its ancestors so that the fragment's view components can be built from it.
     */
    private static final class FragmentCImpl extends BaseApplication_HiltComponents$FragmentC {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private final Fragment fragment;

        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragment) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the owning activity, so a fragment resolves the same view model classes
            // as its activity, but each call gets a new factory object.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes all ancestors along, though the resulting component has no bindings.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, this);
        }

        @Override
        public void injectCoffeeBeanFragment(CoffeeBeanFragment fragment) {
        }

        @Override
        public void injectMineFragment(MineFragment fragment) {
        }
    }

    /**
     * Builder for view components; its only requirement is a non-null view.
     */
    private static final class ViewCBuilder implements BaseApplication_HiltComponents$ViewC.Builder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewComponent build() {
            // Throws IllegalStateException without a view. The returned component is empty, so the
            // ancestor references held here are not passed on.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl();
        }
    }

    /**
     * Carries no bindings.
     */
    private static final class ViewCImpl extends BaseApplication_HiltComponents$ViewC {
    }

    /**
     * Builder for views inside fragments; the constructor accepts ancestors but stores none of
     * them.
     */
    private static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents$ViewWithFragmentC.Builder {
        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
            // Requires view(...) to have been called, then returns a component with no bindings.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl();
        }
    }

    private static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents$ViewWithFragmentC {
    }

    /**
     * Builder for view model components, used through the factory from
     * getHiltInternalFactoryFactory.
     */
    private static final class ViewModelCBuilder implements BaseApplication_HiltComponents$ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Both the saved-state handle and the lifecycle must be set or build() throws
            // IllegalStateException; only the handle and the root reach the component.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, savedStateHandle);
        }
    }

    /**
     * Supplies view model providers; each component is built for a single view model creation.
     */
    private static final class ViewModelCImpl extends BaseApplication_HiltComponents$ViewModelC {
        private final SingletonCImpl singletonCImpl;
        private final SavedStateHandle savedStateHandle;

        private ViewModelCImpl(SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandle) {
            this.singletonCImpl = singletonCImpl;
            this.savedStateHandle = savedStateHandle;
        }

        /**
         * Providers of the view models Hilt builds (the *_HiltModules$BindsModule classes).
         */
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // A fresh map on every call. Providers run only when invoked, so the repository graph
            // is built at the first view model creation, not here.
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            // BeanWarehouseModule: map.put(<view model class>, () -> new <view model>(...)).
            map.put(com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel.class,
                    () -> new com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel(singletonCImpl.beanWarehouseRepository()));
            // Each invocation creates a new BeanEditViewModel that shares the singleton repository
            // and receives the application context rather than an activity.
            map.put(com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditViewModel.class,
                    () -> new com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditViewModel(singletonCImpl.beanWarehouseRepository(),
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
            // Its keys must match those in ActivityCImpl.getViewModelKeys.
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty, so no view model here is created through assisted injection.
            return Collections.emptyMap();
        }
    }

    /**
     * Builder for service components; it checks only that a service was given.
     */
    private static final class ServiceCBuilder implements BaseApplication_HiltComponents$ServiceC.Builder {
        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // A null service fails here with a NullPointerException.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            // Throws IllegalStateException when service(...) was never called.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl();
        }
    }

    /**
     * Carries no bindings.
     */
    private static final class ServiceCImpl extends BaseApplication_HiltComponents$ServiceC {
    }
}
