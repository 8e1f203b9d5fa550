/*
 * Wires the app's dependency graph for dagger-android: the seeded ApplicationUtil receives
 * dispatching injectors that map HybridWebActivity, SSOLoginActivity, BadgesFragment and
 * PushNotificationService to per-type subcomponent builders. Control enters through builder(),
 * seedInstance and build(), then inject(ApplicationUtil). Later, each Android object that asks to
 * be injected is looked up by its class in the shared map, gets a fresh subcomponent builder, is
 * seeded, built and injected. The hybrid and badges subcomponents read the outer component's web
 * session factories and module, so those must be set before any subcomponent is created.
 */
package com.drasavel.app.dagger;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.drasavel.app.account.LoginManager;
import com.drasavel.app.dagger.webSession.WebSessionModule;
import com.drasavel.app.dagger.webSession.WebSessionModule_ProvidesBadgesWebSessionFactory;
import com.drasavel.app.dagger.webSession.WebSessionModule_ProvidesDebugWebSessionFactory;
import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.HybridWebActivity;
import com.drasavel.app.hybrid.HybridWebActivity_MembersInjector;
import com.drasavel.app.hybrid.dagger.HybridViewModule;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvideContextFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvideLayoutContainerFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesErrorTitleFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesHybridInteractorFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesHybridPresenterFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesHybridViewFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesHybridViewRendererFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesNavigationHandlerFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesSnackbarBackgroundColorFactory;
import com.drasavel.app.hybrid.dagger.HybridViewModule_ProvidesSnackbarTextColorFactory;
import com.drasavel.app.hybrid.dagger.HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.pushnotification.PushNotificationModule_ProvidePushNotificationHandlerFactory;
import com.drasavel.app.pushnotification.PushNotificationService;
import com.drasavel.app.pushnotification.PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release;
import com.drasavel.app.pushnotification.PushNotificationService_MembersInjector;
import com.drasavel.app.ui.login.appsso.SSOLoginActivity;
import com.drasavel.app.ui.login.appsso.SSOLoginActivity_MembersInjector;
import com.drasavel.app.ui.login.appsso.SSOLoginErrorDialog;
import com.drasavel.app.ui.login.appsso.SSOLoginInteractor;
import com.drasavel.app.ui.login.appsso.SSOLoginPresenter;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule_ProvideContextFactory;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule_ProvideLoginManagerFactory;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule_ProvidesRemoteLoginApiFactory;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule_ProvidesRequestInterceptorFactory;
import com.drasavel.app.ui.login.appsso.dagger.SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release;
import com.drasavel.app.ui.profile.BadgesFragment;
import com.drasavel.app.ui.profile.BadgesFragment_MembersInjector;
import com.drasavel.app.ui.profile.old.BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvideLayoutContainerFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesContextFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesErrorTitleFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesHybridInteractorFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesHybridPresenterFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesHybridViewFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesHybridViewRendererFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesNavigationHandlerFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory;
import com.drasavel.app.ui.profile.old.BadgesHybridViewModule_ProvidesSnackbarTextColorFactory;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.restapi.services.RemoteLoginApi;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.android.extensions.LayoutContainer;

import java.util.Map;

/**
 * Only builder() creates instances, because the constructor is private; one instance serves every
 * later injection in the app.
 */
public final class DaggerDrasavelApplicationComponent implements DrasavelApplicationComponent {
  /**
   * The four builder-provider fields below back subcomponentBuilderMap(); each get() hands out a
   * new builder, so no subcomponent is shared between two injected objects.
   */
  private Provider<HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release.HybridWebActivitySubcomponent.Builder>
      hybridWebActivitySubcomponentBuilderProvider;

  private Provider<SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release.SSOLoginActivitySubcomponent.Builder>
      sSOLoginActivitySubcomponentBuilderProvider;

  private Provider<BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent.Builder>
      badgesFragmentSubcomponentBuilderProvider;

  private Provider<PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release.PushNotificationServiceSubcomponent.Builder>
      pushNotificationServiceSubcomponentBuilderProvider;

  /**
   * Wraps the seeded application object so factories can take it as a Provider; the plain field
   * below is used by the direct-call helpers instead.
   */
  private Provider<ApplicationUtil> applicationUtilProvider;

  private ApplicationUtil applicationUtil;

  /**
   * Shared by both web session factories and both direct web session helpers, so every WebSession
   * in the graph comes from this one module object.
   */
  private WebSessionModule webSessionModule;

  /**
   * Not wrapped in DoubleCheck.provider, unlike the presenter and renderer providers in the
   * subcomponents, so nothing here caches the WebSession it yields.
   */
  private WebSessionModule_ProvidesDebugWebSessionFactory debugWebSessionFactory;

  private WebSessionModule_ProvidesBadgesWebSessionFactory badgesWebSessionFactory;

  /**
   * Copies the builder's values before initialize runs; build() has already replaced a null module
   * and rejected a missing ApplicationUtil, so neither field is null here.
   */
  private DaggerDrasavelApplicationComponent(Builder builder) {
    this.applicationUtil = builder.applicationUtil;
    this.webSessionModule = builder.webSessionModule;
    initialize(builder);
  }

  /**
   * The returned builder needs seedInstance before build(), or build() throws.
   */
  public static DrasavelApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each field must be assigned before a later create call reads it, because create captures the
   * current reference: moving the debug or badges factory above applicationUtilProvider would hand
   * them a null provider.
   */
  private void initialize(final Builder builder) {
    // Anonymous providers return a new subcomponent builder on every get(), so two
    // HybridWebActivity instances get two subcomponents, each with its own cached presenter and
    // renderer.
    this.hybridWebActivitySubcomponentBuilderProvider =
        new Provider<HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release.HybridWebActivitySubcomponent.Builder>() {
          @Override
          public HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release.HybridWebActivitySubcomponent.Builder get() {
            return new HybridWebActivitySubcomponentBuilder();
          }
        };
    this.sSOLoginActivitySubcomponentBuilderProvider =
        new Provider<SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release.SSOLoginActivitySubcomponent.Builder>() {
          @Override
          public SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release.SSOLoginActivitySubcomponent.Builder get() {
            return new SSOLoginActivitySubcomponentBuilder();
          }
        };
    this.badgesFragmentSubcomponentBuilderProvider =
        new Provider<BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent.Builder>() {
          @Override
          public BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent.Builder get() {
            return new BadgesFragmentSubcomponentBuilder();
          }
        };
    this.pushNotificationServiceSubcomponentBuilderProvider =
        new Provider<PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release.PushNotificationServiceSubcomponent.Builder>() {
          @Override
          public PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release.PushNotificationServiceSubcomponent.Builder get() {
            return new PushNotificationServiceSubcomponentBuilder();
          }
        };
    this.applicationUtilProvider = InstanceFactory.create(builder.applicationUtil);
    // Both web session factories take the same module and ApplicationUtil provider and differ only
    // in which module method they call.
    this.debugWebSessionFactory =
        WebSessionModule_ProvidesDebugWebSessionFactory.create(
            builder.webSessionModule, applicationUtilProvider);
    this.badgesWebSessionFactory =
        WebSessionModule_ProvidesBadgesWebSessionFactory.create(
            builder.webSessionModule, applicationUtilProvider);
  }

  /**
   * Must be called once on the seeded application object to give it its injectors; until then no
   * activity, fragment or service can be dispatched.
   */
  @Override
  public void inject(ApplicationUtil application) {
    injectApplicationUtil(application);
  }

  /**
   * Each dispatcher getter builds a new map and a new dispatcher per call; all six get the same
   * four-entry class map and an empty second map, and lookup is by the injected object's class.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(subcomponentBuilderMap(), ImmutableMap.of());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(subcomponentBuilderMap(), ImmutableMap.of());
  }

  /**
   * None of the four map keys is a BroadcastReceiver or ContentProvider type as declared here, so
   * these two dispatchers have no entry that a receiver or provider class would match.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(subcomponentBuilderMap(), ImmutableMap.of());
  }

  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(subcomponentBuilderMap(), ImmutableMap.of());
  }

  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(subcomponentBuilderMap(), ImmutableMap.of());
  }

  /**
   * Typed on the androidx Fragment, separate from the android.app Fragment dispatcher above; both
   * still read the same four-entry map.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(subcomponentBuilderMap(), ImmutableMap.of());
  }

  /**
   * Keys are the concrete classes to inject, and values are the builder providers from initialize,
   * so adding a new injectable type needs both a provider field and an entry here.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> subcomponentBuilderMap() {
    // The raw Provider casts are needed because each builder provider's type is not assignable to
    // Provider<AndroidInjector.Factory<?>> under Java generics; ImmutableMap.of throws
    // IllegalArgumentException if a key class appears twice.
    return ImmutableMap.of(
        HybridWebActivity.class,
        (Provider) hybridWebActivitySubcomponentBuilderProvider,
        SSOLoginActivity.class,
        (Provider) sSOLoginActivitySubcomponentBuilderProvider,
        BadgesFragment.class,
        (Provider) badgesFragmentSubcomponentBuilderProvider,
        PushNotificationService.class,
        (Provider) pushNotificationServiceSubcomponentBuilderProvider);
  }

  /**
   * Calls the module method directly on each call rather than through debugWebSessionFactory, so
   * the WebSession it returns is whatever the module yields for this call, not a value shared with
   * the factory.
   */
  private WebSession debugWebSession() {
    return WebSessionModule_ProvidesDebugWebSessionFactory.proxyProvidesDebugWebSession(
        webSessionModule, applicationUtil);
  }

  private WebSession badgesWebSession() {
    return WebSessionModule_ProvidesBadgesWebSessionFactory.proxyProvidesBadgesWebSession(
        webSessionModule, applicationUtil);
  }

  /**
   * Sets the five framework injectors first and marks the instance as injected only after them,
   * then sets the support fragment injector from the separate support-package members injector.
   */
  private ApplicationUtil injectApplicationUtil(ApplicationUtil instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    // Marks the application as injected after its injector fields are filled, which is what the
    // framework's own injected flag records.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
    return instance;
  }

  /**
   * Holds the two inputs until build(); the seeded ApplicationUtil is required, while the
   * WebSessionModule falls back to a new instance.
   */
  private static final class Builder extends DrasavelApplicationComponent.Builder {
    private WebSessionModule webSessionModule;

    private ApplicationUtil applicationUtil;

    @Override
    public DrasavelApplicationComponent build() {

      // Nothing in this builder assigns webSessionModule, so build() always uses a new
      // WebSessionModule.
      if (webSessionModule == null) {
        this.webSessionModule = new WebSessionModule();
      }
      // Throws IllegalStateException naming ApplicationUtil if seedInstance was never called, so
      // seedInstance must precede build().
      Preconditions.checkBuilderRequirement(applicationUtil, ApplicationUtil.class);
      return new DaggerDrasavelApplicationComponent(this);
    }

    @Override
    public void seedInstance(ApplicationUtil application) {
      // A null application is rejected here with NullPointerException, before build() can run.
      Preconditions.checkNotNull(application);
      this.applicationUtil = application;
    }
  }

  /**
   * One builder per injection request; seedInstance takes the activity and build() checks it was
   * given.
   */
  private final class HybridWebActivitySubcomponentBuilder
      extends HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release.HybridWebActivitySubcomponent.Builder {
    private HybridViewModule module;

    private HybridWebActivity activity;

    @Override
    public void seedInstance(HybridWebActivity activity) {
      Preconditions.checkNotNull(activity);
      this.activity = activity;
    }

    @Override
    public HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release.HybridWebActivitySubcomponent build() {
      // Nothing in this class assigns module first, so each built subcomponent gets its own new
      // HybridViewModule.
      if (module == null) {
        this.module = new HybridViewModule();
      }
      // Throws IllegalStateException if seedInstance was skipped, so a subcomponent never exists
      // without its activity.
      Preconditions.checkBuilderRequirement(activity, HybridWebActivity.class);
      return new HybridWebActivitySubcomponentImpl(this);
    }
  }

  /**
   * Graph for one HybridWebActivity: factories are wired once in initialize, and presenter and
   * renderer are cached per subcomponent by DoubleCheck.
   */
  private final class HybridWebActivitySubcomponentImpl
      implements HybridWebActivityModule_ContributeHybridWebActivityInjector$drasavelApp_release.HybridWebActivitySubcomponent {
    private Provider<HybridWebActivity> activityProvider;

    private HybridViewModule module;

    private HybridViewModule_ProvidesHybridInteractorFactory hybridInteractor;

    private Provider<HybridPresenter> presenterProvider;

    private HybridViewModule_ProvideContextFactory context;

    private HybridViewModule_ProvideLayoutContainerFactory layoutContainer;

    private HybridViewModule_ProvidesHybridViewFactory hybridView;

    private HybridViewModule_ProvidesNavigationHandlerFactory navigationHandler;

    private HybridViewModule_ProvidesErrorTitleFactory errorTitle;

    private HybridViewModule_ProvidesSnackbarTextColorFactory snackbarTextColor;

    private HybridViewModule_ProvidesSnackbarBackgroundColorFactory snackbarBackgroundColor;

    private Provider<HybridViewRenderer> rendererProvider;

    private HybridWebActivity activity;

    /**
     * Copies the seeded activity and the module before initialize, because layoutContainer() reads
     * these two fields directly.
     */
    private HybridWebActivitySubcomponentImpl(HybridWebActivitySubcomponentBuilder builder) {
      this.activity = builder.activity;
      this.module = builder.module;
      initialize(builder);
    }

    /**
     * Order matters because each create captures the factories assigned before it: the interactor
     * feeds the presenter, the activity provider feeds layout container and context, context feeds
     * error title and both snackbar colours, and all of them feed the renderer.
     */
    private void initialize(final HybridWebActivitySubcomponentBuilder builder) {
      // Uses the outer component's debug web session factory, so the interactor's WebSession comes
      // from the application-level module.
      this.hybridInteractor =
          HybridViewModule_ProvidesHybridInteractorFactory.create(
              builder.module, DaggerDrasavelApplicationComponent.this.debugWebSessionFactory);
      // DoubleCheck makes presenterProvider return the same presenter on every get() within this
      // subcomponent, so the presenter injected and the one passed to the renderer are the same
      // object.
      this.presenterProvider =
          DoubleCheck.provider(
              HybridViewModule_ProvidesHybridPresenterFactory.create(
                  builder.module, hybridInteractor));
      // Wraps the seeded activity so factories that need it as a Provider always get this one
      // activity.
      this.activityProvider = InstanceFactory.create(builder.activity);
      this.layoutContainer =
          HybridViewModule_ProvideLayoutContainerFactory.create(builder.module, activityProvider);
      this.hybridView =
          HybridViewModule_ProvidesHybridViewFactory.create(builder.module, layoutContainer);
      this.context =
          HybridViewModule_ProvideContextFactory.create(builder.module, activityProvider);
      // The navigation handler gets both the activity and the debug web session factory, unlike
      // the badges variant, which gets only its module.
      this.navigationHandler =
          HybridViewModule_ProvidesNavigationHandlerFactory.create(
              builder.module,
              activityProvider,
              DaggerDrasavelApplicationComponent.this.debugWebSessionFactory);
      this.errorTitle =
          HybridViewModule_ProvidesErrorTitleFactory.create(builder.module, context);
      this.snackbarTextColor =
          HybridViewModule_ProvidesSnackbarTextColorFactory.create(builder.module, context);
      this.snackbarBackgroundColor =
          HybridViewModule_ProvidesSnackbarBackgroundColorFactory.create(builder.module, context);
      // Also cached by DoubleCheck; on first get() it pulls the view, web session, presenter,
      // navigation handler, error title and both colours from the factories built above.
      this.rendererProvider =
          DoubleCheck.provider(
              HybridViewModule_ProvidesHybridViewRendererFactory.create(
                  builder.module,
                  hybridView,
                  DaggerDrasavelApplicationComponent.this.debugWebSessionFactory,
                  presenterProvider,
                  navigationHandler,
                  errorTitle,
                  snackbarTextColor,
                  snackbarBackgroundColor));
    }

    @Override
    public void inject(HybridWebActivity activity) {
      injectActivity(activity);
    }

    /**
     * Sets the web session, presenter, renderer and layout container on the activity; the
     * presenter and renderer come from the cached providers.
     */
    private HybridWebActivity injectActivity(HybridWebActivity instance) {
      // Uses the outer direct-call helper, a separate module call from the one the interactor and
      // renderer make through debugWebSessionFactory.
      HybridWebActivity_MembersInjector.injectWebSession(
          instance, DaggerDrasavelApplicationComponent.this.debugWebSession());
      HybridWebActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
      HybridWebActivity_MembersInjector.injectViewRenderer(instance, rendererProvider.get());
      // Calls the module method directly with the stored activity, separately from the
      // layoutContainer factory that fed hybridView.
      HybridWebActivity_MembersInjector.injectLayoutContainer(instance, layoutContainer());
      return instance;
    }

    private LayoutContainer layoutContainer() {
      return HybridViewModule_ProvideLayoutContainerFactory.proxyProvideLayoutContainer(
          module, activity);
    }
  }

  /**
   * Same pattern as the hybrid builder, keyed on BadgesFragment: build() makes a new
   * BadgesHybridViewModule and requires the seeded fragment.
   */
  private final class BadgesFragmentSubcomponentBuilder
      extends BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent.Builder {
    private BadgesHybridViewModule module;

    private BadgesFragment fragment;

    @Override
    public void seedInstance(BadgesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      this.fragment = fragment;
    }

    @Override
    public BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent build() {
      if (module == null) {
        this.module = new BadgesHybridViewModule();
      }
      Preconditions.checkBuilderRequirement(fragment, BadgesFragment.class);
      return new BadgesFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Graph for one BadgesFragment; it draws on the badges web session factory instead of the debug
   * one and reads the fragment where the hybrid graph reads the activity.
   */
  private final class BadgesFragmentSubcomponentImpl
      implements BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent {
    private Provider<BadgesFragment> badgesFragmentProvider;

    private BadgesHybridViewModule module;

    private BadgesHybridViewModule_ProvidesHybridInteractorFactory hybridInteractor;

    private Provider<HybridPresenter> presenterProvider;

    private BadgesHybridViewModule_ProvidesContextFactory context;

    private BadgesHybridViewModule_ProvideLayoutContainerFactory layoutContainer;

    private BadgesHybridViewModule_ProvidesHybridViewFactory hybridView;

    private BadgesHybridViewModule_ProvidesNavigationHandlerFactory navigationHandler;

    private BadgesHybridViewModule_ProvidesErrorTitleFactory errorTitle;

    private BadgesHybridViewModule_ProvidesSnackbarTextColorFactory snackbarTextColor;

    private BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory snackbarBackgroundColor;

    private Provider<HybridViewRenderer> rendererProvider;

    private BadgesFragment fragment;

    private BadgesFragmentSubcomponentImpl(BadgesFragmentSubcomponentBuilder builder) {
      this.fragment = builder.fragment;
      this.module = builder.module;
      initialize(builder);
    }

    /**
     * The fragment provider is assigned first because the presenter, context and layout container
     * factories all read it; the presenter factory here takes the fragment as well as the
     * interactor.
     */
    private void initialize(final BadgesFragmentSubcomponentBuilder builder) {
      this.badgesFragmentProvider = InstanceFactory.create(builder.fragment);
      this.hybridInteractor =
          BadgesHybridViewModule_ProvidesHybridInteractorFactory.create(
              builder.module, DaggerDrasavelApplicationComponent.this.badgesWebSessionFactory);
      // Cached by DoubleCheck, so the presenter set on the fragment is the same one the renderer
      // receives.
      this.presenterProvider =
          DoubleCheck.provider(
              BadgesHybridViewModule_ProvidesHybridPresenterFactory.create(
                  builder.module, badgesFragmentProvider, hybridInteractor));
      this.context =
          BadgesHybridViewModule_ProvidesContextFactory.create(
              builder.module, badgesFragmentProvider);
      this.layoutContainer =
          BadgesHybridViewModule_ProvideLayoutContainerFactory.create(
              builder.module, badgesFragmentProvider);
      this.hybridView =
          BadgesHybridViewModule_ProvidesHybridViewFactory.create(
              builder.module, layoutContainer);
      // Built from the module alone, with no fragment or web session input.
      this.navigationHandler =
          BadgesHybridViewModule_ProvidesNavigationHandlerFactory.create(
              builder.module);
      this.errorTitle =
          BadgesHybridViewModule_ProvidesErrorTitleFactory.create(builder.module, context);
      this.snackbarTextColor =
          BadgesHybridViewModule_ProvidesSnackbarTextColorFactory.create(builder.module, context);
      this.snackbarBackgroundColor =
          BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory.create(
              builder.module, context);
      this.rendererProvider =
          DoubleCheck.provider(
              BadgesHybridViewModule_ProvidesHybridViewRendererFactory.create(
                  builder.module,
                  hybridView,
                  DaggerDrasavelApplicationComponent.this.badgesWebSessionFactory,
                  presenterProvider,
                  navigationHandler,
                  errorTitle,
                  snackbarTextColor,
                  snackbarBackgroundColor));
    }

    @Override
    public void inject(BadgesFragment fragment) {
      injectBadgesFragment(fragment);
    }

    /**
     * The web session comes from badgesWebSession(), a separate module call from the factory the
     * interactor and renderer use.
     */
    private BadgesFragment injectBadgesFragment(BadgesFragment instance) {
      BadgesFragment_MembersInjector.injectWebSession(
          instance, DaggerDrasavelApplicationComponent.this.badgesWebSession());
      BadgesFragment_MembersInjector.injectLayoutContainer(instance, layoutContainer());
      BadgesFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
      BadgesFragment_MembersInjector.injectViewRenderer(instance, rendererProvider.get());
      return instance;
    }

    /**
     * Direct module call with the stored fragment, separate from the layoutContainer factory used
     * to build hybridView.
     */
    private LayoutContainer layoutContainer() {
      return BadgesHybridViewModule_ProvideLayoutContainerFactory.proxyProvideLayoutContainer(
          module, fragment);
    }
  }

  /**
   * Same seed-then-build contract as the other builders; build() makes a new AppSsoLoginModule and
   * requires the seeded activity.
   */
  private final class SSOLoginActivitySubcomponentBuilder
      extends SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release.SSOLoginActivitySubcomponent.Builder {
    private AppSsoLoginModule module;

    private SSOLoginActivity activity;

    @Override
    public void seedInstance(SSOLoginActivity activity) {
      Preconditions.checkNotNull(activity);
      this.activity = activity;
    }

    @Override
    public SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release.SSOLoginActivitySubcomponent build() {
      if (module == null) {
        this.module = new AppSsoLoginModule();
      }
      Preconditions.checkBuilderRequirement(activity, SSOLoginActivity.class);
      return new SSOLoginActivitySubcomponentImpl(this);
    }
  }

  /**
   * Builds no provider fields, so every dependency is created by a helper at the moment it is
   * injected.
   */
  private final class SSOLoginActivitySubcomponentImpl
      implements SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release.SSOLoginActivitySubcomponent {
    private AppSsoLoginModule module;

    private SSOLoginActivity activity;

    private SSOLoginActivitySubcomponentImpl(SSOLoginActivitySubcomponentBuilder builder) {
      this.activity = builder.activity;
      this.module = builder.module;
    }

    @Override
    public void inject(SSOLoginActivity activity) {
      injectActivity(activity);
    }

    /**
     * loginManager() runs three times per injection: once here, once inside interactor() and once
     * for the presenter, each a separate module call with the activity's context.
     */
    private SSOLoginActivity injectActivity(SSOLoginActivity instance) {
      SSOLoginActivity_MembersInjector.injectLoginManager(instance, loginManager());
      SSOLoginActivity_MembersInjector.injectPresenter(instance, presenter());
      // A new error dialog is made for each injected activity.
      SSOLoginActivity_MembersInjector.injectErrorDialog(instance, new SSOLoginErrorDialog());
      return instance;
    }

    private LoginManager loginManager() {
      return AppSsoLoginModule_ProvideLoginManagerFactory.proxyProvideLoginManager(
          module, context());
    }

    /**
     * Java evaluates the arguments left to right, so interactor(), with its own remoteLoginApi()
     * and loginManager() calls, runs before this call's loginManager().
     */
    private SSOLoginPresenter presenter() {
      return new SSOLoginPresenter(interactor(), loginManager());
    }

    private SSOLoginInteractor interactor() {
      return new SSOLoginInteractor(remoteLoginApi(), loginManager());
    }

    /**
     * The request interceptor comes from the module and goes straight into the module's
     * RemoteLoginApi method; neither result is kept.
     */
    private RemoteLoginApi remoteLoginApi() {
      return AppSsoLoginModule_ProvidesRemoteLoginApiFactory.proxyProvidesRemoteLoginApi(
          module, AppSsoLoginModule_ProvidesRequestInterceptorFactory.proxyProvidesRequestInterceptor(module));
    }

    private Context context() {
      return AppSsoLoginModule_ProvideContextFactory.proxyProvideContext(module, activity);
    }
  }

  /**
   * This builder has no module; build() only checks that seedInstance gave it a service.
   */
  private final class PushNotificationServiceSubcomponentBuilder
      extends PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release.PushNotificationServiceSubcomponent.Builder {
    private PushNotificationService service;

    @Override
    public void seedInstance(PushNotificationService service) {
      Preconditions.checkNotNull(service);
      this.service = service;
    }

    @Override
    public PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release.PushNotificationServiceSubcomponent build() {
      // Throws IllegalStateException if seedInstance was not called first.
      Preconditions.checkBuilderRequirement(service, PushNotificationService.class);
      return new PushNotificationServiceSubcomponentImpl(this);
    }
  }

  /**
   * The constructor takes nothing from the builder; injection depends only on a static module
   * method.
   */
  private final class PushNotificationServiceSubcomponentImpl
      implements PushNotificationServiceModule_ContributePushNotificationServiceInjector$drasavelApp_release.PushNotificationServiceSubcomponent {
    private PushNotificationServiceSubcomponentImpl(PushNotificationServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PushNotificationService service) {
      injectPushNotificationService(service);
    }

    /**
     * Each injection calls the no-argument module method once and sets its result as the service's
     * push notification handler.
     */
    private PushNotificationService injectPushNotificationService(PushNotificationService instance) {
      PushNotificationService_MembersInjector.injectPushNotificationHandler(
          instance, PushNotificationModule_ProvidePushNotificationHandlerFactory.proxyProvidePushNotificationHandler());
      return instance;
    }
  }
}
