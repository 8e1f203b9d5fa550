/*
 * Wires the app's object graph with Dagger. A builder collects modules, and an application-wide
 * component owns long-lived pieces such as the image loader, the login manager and the JWT
 * backoff. A per-activity component gives screens their collaborators, and screen-level components
 * hold references to both parents, reaching into them for shared providers, Retrofit and the usage
 * heartbeat. Most objects are rebuilt on every request by private factory methods that chain down
 * to a fresh Retrofit, while DoubleCheck providers keep one instance per component. Components can
 * only be created top-down: builder, then newActivityComponent, then a screen component.
 */
package com.drasavel.app.di.app;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.google.common.collect.ImmutableMap;
import com.drasavel.app.account.AuthStorageWriter;
import com.drasavel.app.account.CleanupTask;
import com.drasavel.app.account.LoginManager;
import com.drasavel.app.account.LoginModule;
import com.drasavel.app.account.LoginModule_ProvideAuthStorageWriterFactory;
import com.drasavel.app.account.LoginModule_ProvideCleanupTaskFactory;
import com.drasavel.app.account.LoginModule_ProvideFirebaseNotificationRegistrarFactory;
import com.drasavel.app.account.LoginModule_ProvideLoginManagerFactory;
import com.drasavel.app.api.ApiModule;
import com.drasavel.app.deeplink.RouterActivity;
import com.drasavel.app.deeplink.RouterActivity_MembersInjector;
import com.drasavel.app.deeplink.RouterModule;
import com.drasavel.app.deeplink.RouterModule_ProvideComposableRouterFactory;
import com.drasavel.app.deeplink.RouterModule_ProvideCourseMaterialUrlTransformerFactory;
import com.drasavel.app.deeplink.RouterModule_ProvideMaterialRouterFactory;
import com.drasavel.app.deeplink.RouterModule_ProvidesLoginInfoProviderFactory;
import com.drasavel.app.deeplink.RouterModule_ProvidesOpenSubmissionUrlTransformerFactory;
import com.drasavel.app.deeplink.handler.ComposableRouter;
import com.drasavel.app.deeplink.handler.CourseMaterialRouter;
import com.drasavel.app.deeplink.handler.CourseMaterialUrlTransformer;
import com.drasavel.app.deeplink.handler.OpenSubmissionUrlTransformer;
import com.drasavel.app.dataaccess.repository.RepositoryModule;
import com.drasavel.app.dataaccess.repository.RepositoryModule_ProvideUserDomainModelFactory;
import com.drasavel.app.di.activity.ActivityComponent;
import com.drasavel.app.di.activity.ActivityModule;
import com.drasavel.app.di.activity.fragment.FragmentFactoryModule;
import com.drasavel.app.di.activity.fragment.FragmentFactoryModule_ProvideFragmentFactoryFactory;
import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.hybridpush.HybridPushActivity;
import com.drasavel.app.hybrid.hybridpush.HybridPushActivity_MembersInjector;
import com.drasavel.app.hybrid.hybridpush.HybridPushComponent;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvideLayoutContainerFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesAssignmentFileChooserHelperFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesErrorTitleFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesHybridInteractorFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesHybridPresenterFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesHybridViewFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesHybridViewRendererFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesHybridWebChromeClientFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesHybridWebDownloadListenerFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesNavigationHandlerFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesSnackbarBackgroundColorFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesSnackbarTextColorFactory;
import com.drasavel.app.hybrid.hybridpush.HybridPushModule_ProvidesWebSessionFactory;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;
import com.drasavel.app.hybrid.webview.FileChooserResultHelper;
import com.drasavel.app.hybrid.webview.HybridWebChromeClient;
import com.drasavel.app.hybrid.webview.HybridWebDownloadListener;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.AnalyticsModule;
import com.drasavel.app.logging.AnalyticsModule_ProvideApplicationInfoFactory;
import com.drasavel.app.logging.UsageAnalyticsModule;
import com.drasavel.app.logging.UsageAnalyticsModule_ProvideUsageAnalyticsFactory;
import com.drasavel.app.logging.UsageAnalyticsModule_ProvideUsageHeartbeatFactory;
import com.drasavel.app.logging.UsageAnalyticsModule_ProvideUsageHeartbeatIntervalFactory;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.logging.UsageHeartbeatInterval;
import com.drasavel.app.login.LoginInfoProvider;
import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;
import com.drasavel.app.ui.CollectionResourceFragment;
import com.drasavel.app.ui.CollectionResourceFragment_MembersInjector;
import com.drasavel.app.ui.CollectionResourceModule;
import com.drasavel.app.ui.CollectionResourceModule_ProvideCollectionResourceBackendFactory;
import com.drasavel.app.ui.CollectionResourceModule_ProvideCollectionResourceFetcherImplementerFactory;
import com.drasavel.app.ui.CollectionResourceModule_ProvideCollectionResourceRepositoryFactory;
import com.drasavel.app.ui.CollectionResourceModule_ProvideCollectionResourceViewModelFactoryFactory;
import com.drasavel.app.ui.CollectionResourceModule_ProvideLaunchCollectionResourceStateConvertorFactory;
import com.drasavel.app.ui.CommentsFragment;
import com.drasavel.app.ui.CommentsFragment_MembersInjector;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity_MembersInjector;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.NewPostActivity_MembersInjector;
import com.drasavel.app.ui.ResourcePickerActivity;
import com.drasavel.app.ui.ResourcePickerActivity_MembersInjector;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.album.gallery.GalleryActivity;
import com.drasavel.app.ui.album.gallery.GalleryActivity_MembersInjector;
import com.drasavel.app.ui.calendar.UpcomingFragment;
import com.drasavel.app.ui.calendar.UpcomingFragment_MembersInjector;
import com.drasavel.app.ui.calendar.di.CalendarModule;
import com.drasavel.app.ui.calendar.di.CalendarModule_ProvideCalendarEventBackendFactory;
import com.drasavel.app.ui.calendar.di.CalendarModule_ProvideCalendarEventDetailConverterFactory;
import com.drasavel.app.ui.calendar.di.CalendarModule_ProvideCalendarEventFetcherImplementerFactory;
import com.drasavel.app.ui.calendar.di.CalendarModule_ProvideCalendarRepositoryFactory;
import com.drasavel.app.ui.calendar.di.CalendarModule_ProvideCalendarViewModelFactoryFactory;
import com.drasavel.app.ui.courses.AlbumsFragment;
import com.drasavel.app.ui.courses.AssessmentWebView;
import com.drasavel.app.ui.courses.AssessmentWebView_MembersInjector;
import com.drasavel.app.ui.courses.GradedItemPagerActivity;
import com.drasavel.app.ui.courses.GradedItemPagerActivity_MembersInjector;
import com.drasavel.app.ui.courses.LTIWebView;
import com.drasavel.app.ui.courses.LTIWebView_MembersInjector;
import com.drasavel.app.ui.courses.SCORMWebView;
import com.drasavel.app.ui.courses.SCORMWebView_MembersInjector;
import com.drasavel.app.ui.courses.UserInSectionsFragment;
import com.drasavel.app.ui.courses.WebPackagesWebView;
import com.drasavel.app.ui.courses.WebPackagesWebView_MembersInjector;
import com.drasavel.app.ui.courses.apps.CourseAppFragment;
import com.drasavel.app.ui.courses.apps.CourseAppFragment_MembersInjector;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule_ProvideCourseAppBackendFactory;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule_ProvideCourseAppFetcherImplementerFactory;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule_ProvideCourseAppRepositoryFactory;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule_ProvideCourseAppViewModelFactoryFactory;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule_ProvideCourseAppViewStateConverterFactory;
import com.drasavel.app.ui.courses.apps.di.CourseAppModule_ProvideLaunchAppViewStateConverterFactory;
import com.drasavel.app.ui.courses.createsession.di.CreateSessionModule;
import com.drasavel.app.ui.courses.createsession.di.CreateSessionModule_ProvidesCreateSessionApiFetcherFactory;
import com.drasavel.app.ui.courses.createsession.di.CreateSessionModule_ProvidesCreateSessionBackendFactory;
import com.drasavel.app.ui.courses.createsession.di.CreateSessionModule_ProvidesCreateSessionViewStateConverterFactory;
import com.drasavel.app.ui.courses.di.AssembleWebViewComponent;
import com.drasavel.app.ui.courses.di.AssembleWebViewModule;
import com.drasavel.app.ui.courses.di.AssembleWebViewModule_ProvidePermissionUtilsFactory;
import com.drasavel.app.ui.courses.di.AssembleWebViewModule_ProvideViewModelFactory;
import com.drasavel.app.ui.courses.lti.di.LtiWebComponent;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule_ProvidesLtiSessionViewStateConverterFactory;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule_ProvidesLtiWebApiFetcherFactory;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule_ProvidesLtiWebBackendFactory;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule_ProvidesLtiWebRepositoryFactory;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule_ProvidesLtiWebViewModelFactory;
import com.drasavel.app.ui.courses.scorm.di.ScormWebComponent;
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule;
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule_ProvidesScormSessionViewStateConverterFactory;
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule_ProvidesScormWebApiFetcherFactory;
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule_ProvidesScormWebBackendFactory;
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule_ProvidesScormWebRepositoryFactory;
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule_ProvidesScormWebViewModelFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseActivity;
import com.drasavel.app.ui.elementary.ElementaryCourseActivity_MembersInjector;
import com.drasavel.app.ui.elementary.ElementaryCourseAppComponent;
import com.drasavel.app.ui.elementary.ElementaryCourseComponent;
import com.drasavel.app.ui.elementary.ElementaryCourseFragment;
import com.drasavel.app.ui.elementary.ElementaryCourseFragment_MembersInjector;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesAssignmentFileChooserHelperFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesErrorTitleFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesHybridInteractorFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesHybridPresenterFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesHybridViewFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesHybridViewRendererFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesHybridWebChromeClientFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesNavigationHandlerFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesSnackbarBackgroundColorFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesSnackbarTextColorFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule_ProvidesWebSessionFactory;
import com.drasavel.app.ui.elementary.ElementaryCourseModule;
import com.drasavel.app.ui.elementary.ElementaryCourseNavHandler;
import com.drasavel.app.ui.fileIO.FileModule;
import com.drasavel.app.ui.groups.UserInGroupsFragment;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule_ProvidesRemoteLoginApiFactory;
import com.drasavel.app.ui.login.appsso.dagger.AppSsoLoginModule_ProvidesRequestInterceptorFactory;
import com.drasavel.app.ui.login.appsso.SSOLoginActivity;
import com.drasavel.app.ui.login.appsso.SSOLoginActivity_MembersInjector;
import com.drasavel.app.ui.login.appsso.SSOLoginErrorDialog;
import com.drasavel.app.ui.login.appsso.SSOLoginInteractor;
import com.drasavel.app.ui.login.appsso.SSOLoginPresenter;
import com.drasavel.app.ui.messages.MsgThreadActivity;
import com.drasavel.app.ui.messages.MsgThreadActivity_MembersInjector;
import com.drasavel.app.ui.page.PageActivity;
import com.drasavel.app.ui.page.PageActivity_MembersInjector;
import com.drasavel.app.ui.submissions.StudentSubmissionFragment;
import com.drasavel.app.ui.submissions.StudentSubmissionFragment_MembersInjector;
import com.drasavel.app.ui.submissions.SubmissionActivity;
import com.drasavel.app.ui.submissions.SubmissionActivity_MembersInjector;
import com.drasavel.app.ui.submissions.TeacherSubmissionFragment;
import com.drasavel.app.ui.submissions.TeacherSubmissionFragment_MembersInjector;
import com.drasavel.app.ui.submissions.di.AnnotationSubmissionComponent;
import com.drasavel.app.ui.submissions.di.AnnotationsModules;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesAnnotationApiFetcherFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesAnnotationBackendFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesAnnotationRepositoryFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesAnnotationViewModelFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesAnnotationViewStateConverterFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesAnnotationsActionViewStateConverterFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesGetAnnotationViewStateConverterFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesStartAnnotationViewStateConverterFactory;
import com.drasavel.app.ui.submissions.di.AnnotationsModules_ProvidesUpdateAnnotationViewStateConverterFactory;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.ApplicationUtil_MembersInjector;
import com.drasavel.app.util.PermissionUtils;
import com.drasavel.app.util.apihelpers.SubmissionResourceModule;
import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher;
import com.drasavel.appv2.services.createsession.api.CreateSessionBackend;
import com.drasavel.appv2.ui.annotations.AnnotationRepository;
import com.drasavel.appv2.ui.annotations.AnnotationViewModel;
import com.drasavel.appv2.ui.annotations.api.AnnotationApiFetcher;
import com.drasavel.appv2.ui.annotations.api.AnnotationBackend;
import com.drasavel.appv2.ui.calendar.CalendarRepository;
import com.drasavel.appv2.ui.calendar.CalendarViewModelFactory;
import com.drasavel.appv2.ui.calendar.api.CalendarEventFetcherImplementor;
import com.drasavel.appv2.ui.calendar.api.CalendarEventsBackend;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceRepository;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModelFactory;
import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceApiInterface;
import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceFetcherImplementor;
import com.drasavel.appv2.ui.courseapp.CourseAppRepository;
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;
import com.drasavel.appv2.ui.courseapp.api.CourseAppBackend;
import com.drasavel.appv2.ui.courseapp.api.CourseAppFetcherImplementor;
import com.drasavel.appv2.ui.courses.lti.LtiWebRepository;
import com.drasavel.appv2.ui.courses.lti.LtiWebViewModel;
import com.drasavel.appv2.ui.courses.lti.api.LtiWebApiFetcher;
import com.drasavel.appv2.ui.courses.lti.api.LtiWebBackend;
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewStateConverter;
import com.drasavel.appv2.ui.courses.scorm.ScormWebRepository;
import com.drasavel.appv2.ui.courses.scorm.ScormWebViewModel;
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebApiFetcher;
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebBackend;
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewStateConverter;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.services.RemoteLoginApi;
import com.drasavel.restapi.services.jwt.JwtAuthenticator;
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoff;
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoffInterceptor;
import com.drasavel.restapi.services.jwt.JwtSignerInterceptor;
import com.drasavel.restapi.services.usage.UsageAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

import java.util.Map;

import kotlinx.android.extensions.LayoutContainer;

/**
 * Holds no state of its own; with a private constructor, the only way into the graph is builder()
 * followed by the nested implementation classes declared below.
 */
public final class DaggerAppComponent {
    /**
     * Returns a new Builder on every call, so two calls lead to two independent graphs, each with
     * its own scoped instances once built.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Blocks instantiation, leaving the outer class as a namespace for the builder and the
     * component implementations.
     */
    private DaggerAppComponent() {
    }

    /**
     * Collects module instances until build() runs. Only the application context module has a
     * setter here, and the fields are private, so every other field is still null when build()
     * runs and is filled with a default-constructed module.
     */
    public static final class Builder {
        /**
         * The one required module: build() creates no default for it and instead fails when it was
         * never set.
         */
        private ApplicationContextModule applicationContextModule;

        private AnalyticsModule analyticsModule;

        private ApiModule apiModule;

        private FileModule fileModule;

        private JwtModule jwtModule;

        private LoginModule loginModule;

        private NetworkModule networkModule;

        private RepositoryModule repositoryModule;

        private RouterModule routerModule;

        private SubmissionResourceModule submissionResourceModule;

        private Builder() {
        }

        /**
         * Gives each missing optional module a new default instance and enforces that the context
         * module was supplied. It then passes all ten modules to the application component, whose
         * constructor creates its providers at once, so nothing further is needed before
         * injection.
         */
        public AppComponent build() {
            if (analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            // Throws IllegalStateException naming ApplicationContextModule when
            // setApplicationContextModule was never called; the default steps around it never
            // touch this field, so their order relative to this check does not change the result.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (fileModule == null) {
                this.fileModule = new FileModule();
            }
            if (jwtModule == null) {
                this.jwtModule = new JwtModule();
            }
            if (loginModule == null) {
                this.loginModule = new LoginModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (routerModule == null) {
                this.routerModule = new RouterModule();
            }
            if (submissionResourceModule == null) {
                this.submissionResourceModule = new SubmissionResourceModule();
            }
            // Calling build() twice on the same builder yields two components that share module
            // objects but not scoped instances: image loader, login manager and backoff are
            // memoized per component, inside providers created by each constructor.
            return new AppComponentImpl(analyticsModule, apiModule, applicationContextModule, fileModule, jwtModule, loginModule, networkModule, repositoryModule, routerModule, submissionResourceModule);
        }

        /**
         * Rejects null right away with NullPointerException instead of leaving build() to report a
         * missing module; returns the builder so the call can be chained into build().
         */
        public Builder setApplicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }
    }

    /**
     * Application-level component. It owns the provider fields shared by every activity component
     * built from it, plus module references that its private factory methods and its child
     * components read directly.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Handed to each new ActivityComponentImpl, which stores it as its parent and passes it on
         * to screen components.
         */
        private final AppComponentImpl self = this;

        /**
         * Wrapped in DoubleCheck during initialize(), so every JWT backoff interceptor that
         * jwtProgressiveBackoffInterceptor() builds holds this same backoff object.
         */
        private Provider<JwtProgressiveBackoff> jwtProgressiveBackoffProvider;

        /**
         * Unscoped, like the two transformer providers below: each get() asks RouterModule again.
         * Together they feed courseMaterialRouterProvider, which the elementary course and hybrid
         * push components use for navigation.
         */
        private Provider<LoginInfoProvider> loginInfoProviderProvider;

        private Provider<CourseMaterialUrlTransformer> courseMaterialUrlTransformerProvider;

        private Provider<OpenSubmissionUrlTransformer> openSubmissionUrlTransformerProvider;

        private Provider<CourseMaterialRouter> courseMaterialRouterProvider;

        /**
         * Unscoped provider over ApplicationContextModule, read by the login wiring here and by
         * screen components for web sessions, error titles, snackbar colours, file chooser helpers
         * and download listeners.
         */
        private Provider<Context> contextProvider;

        /**
         * Scoped: the first get() builds the image loader and later calls return that same object,
         * shared by the cleanup task factory and by fragments that display images.
         */
        private Provider<ImageLoader> imageLoaderProvider;

        /**
         * Unscoped; its factory combines the context with the shared image loader whenever the
         * login manager factory asks for a cleanup task.
         */
        private Provider<CleanupTask> cleanupTaskProvider;

        private Provider<AuthStorageWriter> authStorageWriterProvider;

        private Provider<FirebaseNotificationRegistrar> firebaseNotificationRegistrarProvider;

        /**
         * Scoped, so ApplicationUtil, the SSO login activity and the SSO interactor all receive
         * the same login manager from one component.
         */
        private Provider<LoginManager> loginManagerProvider;

        /**
         * Module references kept for the private factory methods and for child components, which
         * call module methods directly instead of using providers; LoginModule has no field
         * because only initialize() needs it.
         */
        private final ApplicationContextModule applicationContextModule;

        private final RepositoryModule repositoryModule;

        private final NetworkModule networkModule;

        private final JwtModule jwtModule;

        private final AnalyticsModule analyticsModule;

        private final RouterModule routerModule;

        private final SubmissionResourceModule submissionResourceModule;

        private final ApiModule apiModule;

        private final FileModule fileModule;

        /**
         * Each call creates a separate activity component with its own feature modules, so objects
         * built there are not shared between activities; the shared pieces still come from this
         * parent through the reference passed as self.
         */
        @Override
        public ActivityComponent newActivityComponent(
                ActivityModule activityModule) {
            // Fails fast with NullPointerException when the caller passes a null module.
            Preconditions.checkNotNull(activityModule);
            return new ActivityComponentImpl(self, activityModule);
        }

        /**
         * Takes the same ten modules that build() assembled, in the builder's argument order.
         */
        private AppComponentImpl(AnalyticsModule analyticsModuleParam,
                                 ApiModule apiModuleParam, ApplicationContextModule applicationContextModuleParam,
                                 FileModule fileModuleParam, JwtModule jwtModuleParam, LoginModule loginModuleParam,
                                 NetworkModule networkModuleParam,
                                 RepositoryModule repositoryModuleParam,
                                 RouterModule routerModuleParam,
                                 SubmissionResourceModule submissionResourceModuleParam) {
            // Module fields are stored before initialize() runs because the factory methods read
            // them; initialize() itself works only from its parameters.
            this.applicationContextModule = applicationContextModuleParam;
            this.repositoryModule = repositoryModuleParam;
            this.networkModule = networkModuleParam;
            this.jwtModule = jwtModuleParam;
            this.analyticsModule = analyticsModuleParam;
            this.routerModule = routerModuleParam;
            this.submissionResourceModule = submissionResourceModuleParam;
            this.apiModule = apiModuleParam;
            this.fileModule = fileModuleParam;
            // Runs last so every module field is already set by the time any provider is created.
            initialize(analyticsModuleParam, apiModuleParam, applicationContextModuleParam, fileModuleParam, jwtModuleParam, loginModuleParam, networkModuleParam, repositoryModuleParam, routerModuleParam, submissionResourceModuleParam);
        }

        /**
         * Creates provider objects without building any dependency; real objects appear only on
         * the first get(). Statement order matters because each factory captures provider fields
         * assigned earlier, and swapping two lines would hand a factory a null provider.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final AnalyticsModule analyticsModuleParam,
                                final ApiModule apiModuleParam,
                                final ApplicationContextModule applicationContextModuleParam,
                                final FileModule fileModuleParam, final JwtModule jwtModuleParam,
                                final LoginModule loginModuleParam,
                                final NetworkModule networkModuleParam,
                                final RepositoryModule repositoryModuleParam,
                                final RouterModule routerModuleParam,
                                final SubmissionResourceModule submissionResourceModuleParam) {
            // Assigned first because the cleanup task and login manager factories below capture
            // it, and screen components read it later through appComponent.
            this.contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
            // DoubleCheck memoizes the first result under a lock, so concurrent first calls still
            // get one image loader; it must exist before the cleanup task factory captures it on
            // the next line.
            this.imageLoaderProvider = DoubleCheck.provider(NetworkModule_ProvideImageLoaderFactory.create(networkModuleParam));
            // Receives the context and the scoped image loader, so every cleanup task works with
            // the one image loader this component holds.
            this.cleanupTaskProvider = LoginModule_ProvideCleanupTaskFactory.create(loginModuleParam, contextProvider, imageLoaderProvider);
            this.authStorageWriterProvider = LoginModule_ProvideAuthStorageWriterFactory.create(loginModuleParam);
            this.firebaseNotificationRegistrarProvider = LoginModule_ProvideFirebaseNotificationRegistrarFactory.create(loginModuleParam);
            // Needs the context, cleanup task, storage writer and notification registrar
            // providers, so it has to come after all four; DoubleCheck keeps one login manager for
            // the component's lifetime.
            this.loginManagerProvider = DoubleCheck.provider(LoginModule_ProvideLoginManagerFactory.create(loginModuleParam, contextProvider, cleanupTaskProvider, authStorageWriterProvider, firebaseNotificationRegistrarProvider));
            // Scoped so that the interceptors created on each usageAnalytics() call all wrap a
            // single backoff object.
            this.jwtProgressiveBackoffProvider = DoubleCheck.provider(JwtModule_ProvideJwtProgressiveBackoffFactory.create(jwtModuleParam));
            this.loginInfoProviderProvider = RouterModule_ProvidesLoginInfoProviderFactory.create(routerModuleParam);
            this.courseMaterialUrlTransformerProvider = RouterModule_ProvideCourseMaterialUrlTransformerFactory.create(routerModuleParam);
            this.openSubmissionUrlTransformerProvider = RouterModule_ProvidesOpenSubmissionUrlTransformerFactory.create(routerModuleParam);
            // Captures the three router providers assigned just above; each get() builds a new
            // router, unlike composableRouter(), which goes to RouterModule without using this
            // provider at all.
            this.courseMaterialRouterProvider = RouterModule_ProvideMaterialRouterFactory.create(routerModuleParam, loginInfoProviderProvider, courseMaterialUrlTransformerProvider, openSubmissionUrlTransformerProvider);
        }

        /**
         * Entry point for ApplicationUtil, whose only injected member is the scoped login manager.
         */
        @Override
        public void inject(ApplicationUtil instance) {
            injectApplicationUtil(instance);
        }

        /**
         * Returns the instance to match the other injector helpers; the public inject() ignores
         * the return value.
         */
        private ApplicationUtil injectApplicationUtil(ApplicationUtil instance) {
            ApplicationUtil_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
            return instance;
        }

        /**
         * Builds a new composable router around a new material router on each call; within this
         * file RouterActivity injection is the only caller.
         */
        private ComposableRouter composableRouter() {
            return RouterModule_ProvideComposableRouterFactory.provideComposableRouter(routerModule, materialRouter());
        }

        /**
         * Calls the RouterModule methods directly, so each router gets login info and both URL
         * transformers straight from the module instead of reusing courseMaterialRouterProvider.
         */
        private CourseMaterialRouter materialRouter() {
            return RouterModule_ProvideMaterialRouterFactory.provideMaterialRouter(routerModule, RouterModule_ProvidesLoginInfoProviderFactory.provideLoginInfoProvider(routerModule), RouterModule_ProvideCourseMaterialUrlTransformerFactory.provideCourseMaterialUrlTransformer(routerModule), RouterModule_ProvidesOpenSubmissionUrlTransformerFactory.provideOpenSubmissionUrlTransformer(routerModule));
        }

        /**
         * Assembles a new Retrofit on every call from a credential, the server config and an
         * OkHttp client. Every backend factory in the child components calls it, so each injection
         * that needs a backend also builds a Retrofit of its own.
         */
        private Retrofit retrofit() {
            return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, credential(), NetworkModule_ProvideServerConfigFactory.provideServerConfig(networkModule), NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule));
        }

        /**
         * Derives the credential from a separate provideServerConfig call, so one retrofit() call
         * asks NetworkModule for the server config twice: once here and once for Retrofit itself.
         */
        private Credential credential() {
            return networkModule.provideCredential(NetworkModule_ProvideServerConfigFactory.provideServerConfig(networkModule));
        }

        /**
         * Builds the signing interceptor from the JWT cache and an authenticator; since the
         * authenticator needs retrofit(), every signer built here also builds a Retrofit.
         */
        private JwtSignerInterceptor jwtSignerInterceptor() {
            return JwtModule_ProvideJwtSignerInterceptorFactory.provideJwtSignerInterceptor(jwtModule, JwtModule_ProvideJwtCacheFactory.provideJwtCache(jwtModule), jwtAuthenticator());
        }

        /**
         * Each call yields a new interceptor, but all of them hold the one scoped backoff from
         * jwtProgressiveBackoffProvider.
         */
        private JwtProgressiveBackoffInterceptor jwtProgressiveBackoffInterceptor() {
            return JwtModule_ProvideJwtProgressiveBackoffInterceptorFactory.provideJwtProgressiveBackoffInterceptor(jwtModule, jwtProgressiveBackoffProvider.get());
        }

        /**
         * Asks JwtModule for the cache again instead of reusing the one passed to the signer;
         * whether both calls return one object is up to the module.
         */
        private JwtAuthenticator jwtAuthenticator() {
            return JwtModule_ProvideJwtAuthenticatorFactory.provideJwtAuthenticator(jwtModule, retrofit(), JwtModule_ProvideJwtCacheFactory.provideJwtCache(jwtModule));
        }
    }

    /**
     * Per-activity component: holds its parent and a fresh set of feature modules, injects
     * activities and fragments, and is the parent for the screen-level components created through
     * its factory methods.
     */
    private static final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Passed to screen components so they can call this component's private factories such as
         * usageHeartbeat(), courseAppViewModelFactory() and createSessionApiFetcher().
         */
        private final ActivityComponentImpl self = this;

        /**
         * Parent whose scoped providers, module fields and retrofit() this component reads; screen
         * components receive the same reference so they do not walk up through this class.
         */
        private final AppComponentImpl appComponent;

        private final FragmentFactoryModule fragmentFactoryModule;

        private final UsageAnalyticsModule usageAnalyticsModule;

        private final AppSsoLoginModule appSsoLoginModule;

        private final CourseAppModule courseAppModule;

        private final CollectionResourceModule collectionResourceModule;

        private final CalendarModule calendarModule;

        private final CreateSessionModule createSessionModule;

        /**
         * Creates every feature module with its default constructor, so none can be replaced from
         * outside; the activity module argument is only null-checked by the caller.
         */
        private ActivityComponentImpl(AppComponentImpl appComponentParam,
                                      ActivityModule activityModuleParam) {
            this.appComponent = appComponentParam;
            this.fragmentFactoryModule = new FragmentFactoryModule();
            this.usageAnalyticsModule = new UsageAnalyticsModule();
            this.appSsoLoginModule = new AppSsoLoginModule();
            this.courseAppModule = new CourseAppModule();
            this.collectionResourceModule = new CollectionResourceModule();
            this.calendarModule = new CalendarModule();
            this.createSessionModule = new CreateSessionModule();
        }

        @Override
        public void inject(CollectionResourceFragment instance) {
            injectCollectionResourceFragment(instance);
        }

        private CollectionResourceFragment injectCollectionResourceFragment(
                CollectionResourceFragment instance) {
            // The image loader is the app-wide scoped one, while the view-model factory is rebuilt
            // through repository, fetcher and API interface down to a new Retrofit.
            CollectionResourceFragment_MembersInjector.injectImageLoader(instance, appComponent.imageLoaderProvider.get());
            CollectionResourceFragment_MembersInjector.injectViewModelFactory(instance, collectionResourceViewModelFactory());
            return instance;
        }

        @Override
        public void inject(CommentsFragment instance) {
            injectCommentsFragment(instance);
        }

        /**
         * Takes only the shared image loader; nothing else is built per injection.
         */
        private CommentsFragment injectCommentsFragment(CommentsFragment instance) {
            CommentsFragment_MembersInjector.injectImageLoader(instance, appComponent.imageLoaderProvider.get());
            return instance;
        }

        @Override
        public void inject(
                CourseAppFragment instance) {
            injectCourseAppFragment(instance);
        }

        private CourseAppFragment injectCourseAppFragment(
                CourseAppFragment instance) {
            // A new course-app view-model factory chain is built per injection; the elementary
            // course and hybrid push components reach the same method through their activity
            // component.
            CourseAppFragment_MembersInjector.injectViewModelFactory(instance, courseAppViewModelFactory());
            return instance;
        }

        @Override
        public void inject(UpcomingFragment instance) {
            injectUpcomingFragment(instance);
        }

        private UpcomingFragment injectUpcomingFragment(UpcomingFragment instance) {
            // Each injection builds a calendar view-model factory over a new repository, fetcher
            // and backend, ending in a new Retrofit.
            UpcomingFragment_MembersInjector.injectViewModelFactory(instance, calendarViewModelFactory());
            return instance;
        }

        @Override
        public void inject(EmbedDocumentWebViewActivity instance) {
            injectEmbedDocumentWebViewActivity(instance);
        }

        private EmbedDocumentWebViewActivity injectEmbedDocumentWebViewActivity(
                EmbedDocumentWebViewActivity instance) {
            // Each heartbeat injection creates a new heartbeat together with its analytics client,
            // both JWT interceptors and their Retrofit; none of these are scoped at this level.
            EmbedDocumentWebViewActivity_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(GalleryActivity instance) {
            injectGalleryActivity(instance);
        }

        private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
            // Fragment factory and heartbeat are built separately; the factory is created over an
            // empty fragment map, so it has no registered fragment providers.
            GalleryActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactory());
            GalleryActivity_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(GradedItemPagerActivity instance) {
            injectGradedItemPagerActivity(instance);
        }

        private GradedItemPagerActivity injectGradedItemPagerActivity(
                GradedItemPagerActivity instance) {
            GradedItemPagerActivity_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(MsgThreadActivity instance) {
            injectMsgThreadActivity(instance);
        }

        private MsgThreadActivity injectMsgThreadActivity(MsgThreadActivity instance) {
            // Gets only a fragment factory built over the same empty map, with no heartbeat.
            MsgThreadActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactory());
            return instance;
        }

        @Override
        public void inject(NewPostActivity instance) {
            injectNewPostActivity(instance);
        }

        private NewPostActivity injectNewPostActivity(NewPostActivity instance) {
            // Like the gallery screen, gets a new fragment factory and a new heartbeat on every
            // injection.
            NewPostActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactory());
            NewPostActivity_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(PageActivity instance) {
            injectPageActivity(instance);
        }

        private PageActivity injectPageActivity(PageActivity instance) {
            // Heartbeat-only injection; the same pattern covers the resource picker, both
            // submission fragments and the web packages view below.
            PageActivity_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(ResourcePickerActivity instance) {
            injectResourcePickerActivity(instance);
        }

        private ResourcePickerActivity injectResourcePickerActivity(ResourcePickerActivity instance) {
            ResourcePickerActivity_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(RouterActivity instance) {
            injectRouterActivity(instance);
        }

        private RouterActivity injectRouterActivity(RouterActivity instance) {
            // Router comes from the parent's composableRouter(), so each RouterActivity gets a
            // router chain of its own.
            RouterActivity_MembersInjector.injectComposableRouter(instance, appComponent.composableRouter());
            return instance;
        }

        @Override
        public void inject(SSOLoginActivity instance) {
            injectSsoLoginActivity(instance);
        }

        private SSOLoginActivity injectSsoLoginActivity(SSOLoginActivity instance) {
            // The activity and, through the presenter, the SSO interactor both receive the same
            // scoped login manager from the parent.
            SSOLoginActivity_MembersInjector.injectLoginManager(instance, appComponent.loginManagerProvider.get());
            // Presenter, interactor, remote login API and request interceptor are all rebuilt for
            // this injection.
            SSOLoginActivity_MembersInjector.injectSsoLoginPresenter(instance, ssoLoginPresenter());
            // The error dialog is constructed directly, a new one per injection, with no
            // dependencies of its own.
            SSOLoginActivity_MembersInjector.injectErrorDialog(instance, new SSOLoginErrorDialog());
            return instance;
        }

        @Override
        public void inject(StudentSubmissionFragment instance) {
            injectStudentSubmissionFragment(instance);
        }

        private StudentSubmissionFragment injectStudentSubmissionFragment(
                StudentSubmissionFragment instance) {
            StudentSubmissionFragment_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(TeacherSubmissionFragment instance) {
            injectTeacherSubmissionFragment(instance);
        }

        private TeacherSubmissionFragment injectTeacherSubmissionFragment(
                TeacherSubmissionFragment instance) {
            TeacherSubmissionFragment_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        @Override
        public void inject(WebPackagesWebView instance) {
            injectWebPackagesWebView(instance);
        }

        private WebPackagesWebView injectWebPackagesWebView(WebPackagesWebView instance) {
            WebPackagesWebView_MembersInjector.injectUsageHeartbeat(instance, usageHeartbeat());
            return instance;
        }

        /**
         * Each call creates a new SCORM component with this activity component as parent; a null
         * module throws NullPointerException before anything is built.
         */
        @Override
        public ScormWebComponent scormWebComponent(ScormWebModule scormWebModule) {
            Preconditions.checkNotNull(scormWebModule);
            return new ScormWebComponentImpl(appComponent, self, scormWebModule);
        }

        /**
         * Named plus but builds an LTI component; Java picks between this and the annotations plus
         * below by parameter type, so the module class decides which component is returned.
         */
        @Override
        public LtiWebComponent plus(LtiWebModule ltiWebModule) {
            Preconditions.checkNotNull(ltiWebModule);
            return new LtiWebComponentImpl(appComponent, self, ltiWebModule);
        }

        /**
         * Hybrid-view component for the elementary course fragment; its constructor runs
         * initialize(), so its providers exist as soon as this returns.
         */
        @Override
        public ElementaryCourseComponent elementaryCourseComponent(
                ElementaryCourseHybridViewModule elementaryCourseHybridViewModule) {
            Preconditions.checkNotNull(elementaryCourseHybridViewModule);
            return new ElementaryCourseComponentImpl(appComponent, self, elementaryCourseHybridViewModule);
        }

        /**
         * Lighter elementary course component that only supplies the activity's course-app
         * view-model factory.
         */
        @Override
        public ElementaryCourseAppComponent elementaryCourseAppComponent(
                ElementaryCourseModule elementaryCourseModule) {
            Preconditions.checkNotNull(elementaryCourseModule);
            return new ElementaryCourseAppComponentImpl(appComponent, self, elementaryCourseModule);
        }

        /**
         * Each call makes a component with its own scoped web session, presenter, renderer and
         * download listener; two calls share none of them.
         */
        @Override
        public HybridPushComponent hybridPushComponent(HybridPushModule hybridPushModule) {
            Preconditions.checkNotNull(hybridPushModule);
            return new HybridPushComponentImpl(appComponent, self, hybridPushModule);
        }

        /**
         * Assessment web view component; its objects come only from the given module, yet it still
         * receives both parents.
         */
        @Override
        public AssembleWebViewComponent assembleWebViewComponent(
                AssembleWebViewModule assembleWebViewModule) {
            Preconditions.checkNotNull(assembleWebViewModule);
            return new AssembleWebViewComponentImpl(appComponent, self, assembleWebViewModule);
        }

        /**
         * Annotation component for the submission screen; its objects are built per injection from
         * the given module and the parent's Retrofit.
         */
        @Override
        public AnnotationSubmissionComponent plus(
                AnnotationsModules annotationsModules) {
            Preconditions.checkNotNull(annotationsModules);
            return new AnnotationSubmissionComponentImpl(appComponent, self, annotationsModules);
        }

        /**
         * Returns an empty immutable map on every call; no fragment classes are bound, so the
         * fragment factory has nothing to look up.
         */
        private Map<Class<? extends Fragment>, Provider<Fragment>> fragmentMap() {
            return ImmutableMap.<Class<? extends Fragment>, Provider<Fragment>>of();
        }

        /**
         * Top of the collection-resource chain: view-model factory over repository over fetcher
         * over API interface over a fresh Retrofit, all rebuilt on each call.
         */
        private CollectionResourceViewModelFactory collectionResourceViewModelFactory() {
            return CollectionResourceModule_ProvideCollectionResourceViewModelFactoryFactory.provideCollectionResourceViewModelFactory(collectionResourceModule, collectionResourceRepository());
        }

        private CollectionResourceRepository collectionResourceRepository() {
            // Besides the fetcher, the repository takes a launch-state convertor obtained straight
            // from the module.
            return CollectionResourceModule_ProvideCollectionResourceRepositoryFactory.provideCollectionResourceRepository(collectionResourceModule, collectionResourceFetcherImplementor(), CollectionResourceModule_ProvideLaunchCollectionResourceStateConvertorFactory.provideLaunchCollectionResourceStateConvertor(collectionResourceModule));
        }

        private CollectionResourceFetcherImplementor collectionResourceFetcherImplementor() {
            return CollectionResourceModule_ProvideCollectionResourceFetcherImplementerFactory.provideCollectionResourceFetcherImplementer(collectionResourceModule, collectionResourceApiInterface());
        }

        private CollectionResourceApiInterface collectionResourceApiInterface() {
            // The API interface is created from appComponent.retrofit(), so one
            // collection-resource injection builds exactly one Retrofit.
            return CollectionResourceModule_ProvideCollectionResourceBackendFactory.provideCollectionResourceBackend(collectionResourceModule, appComponent.retrofit());
        }

        private CalendarEventFetcherImplementor calendarEventFetcherImplementor() {
            // Wraps a calendar backend made by calendarEventsBackend() below, one per call.
            return CalendarModule_ProvideCalendarEventFetcherImplementerFactory.provideCalendarEventFetcherImplementer(calendarModule, calendarEventsBackend());
        }

        private CalendarViewModelFactory calendarViewModelFactory() {
            return CalendarModule_ProvideCalendarViewModelFactoryFactory.provideCalendarViewModelFactory(calendarModule, calendarRepository());
        }

        private CalendarRepository calendarRepository() {
            // Pairs a new event fetcher with a detail converter from the module.
            return CalendarModule_ProvideCalendarRepositoryFactory.provideCalendarRepository(calendarModule, calendarEventFetcherImplementor(), CalendarModule_ProvideCalendarEventDetailConverterFactory.provideCalendarEventDetailConverter(calendarModule));
        }

        private CalendarEventsBackend calendarEventsBackend() {
            return CalendarModule_ProvideCalendarEventBackendFactory.provideCalendarEventBackend(calendarModule, appComponent.retrofit());
        }

        private CourseAppViewModelFactory courseAppViewModelFactory() {
            // Each view-model factory gets its own repository; nothing in this chain is cached, so
            // two injections receive separate factories.
            return CourseAppModule_ProvideCourseAppViewModelFactoryFactory.provideCourseAppViewModelFactory(courseAppModule, courseAppRepository());
        }

        private CourseAppRepository courseAppRepository() {
            // The repository takes the fetcher plus two converters, one for view state and one for
            // launch state, both returned fresh by the module.
            return CourseAppModule_ProvideCourseAppRepositoryFactory.provideCourseAppRepository(courseAppModule, courseAppFetcherImplementor(), CourseAppModule_ProvideCourseAppViewStateConverterFactory.provideCourseAppViewStateConverter(courseAppModule), CourseAppModule_ProvideLaunchAppViewStateConverterFactory.provideLaunchAppViewStateConverter(courseAppModule));
        }

        private CourseAppFetcherImplementor courseAppFetcherImplementor() {
            return CourseAppModule_ProvideCourseAppFetcherImplementerFactory.provideCourseAppFetcherImplementer(courseAppModule, courseAppBackend());
        }

        private CourseAppBackend courseAppBackend() {
            // One Retrofit per course-app chain, created through the parent.
            return CourseAppModule_ProvideCourseAppBackendFactory.provideCourseAppBackend(courseAppModule, appComponent.retrofit());
        }

        /**
         * Used by both the SCORM and LTI fetchers; each call builds a new backend and Retrofit
         * underneath.
         */
        private CreateSessionApiFetcher createSessionApiFetcher() {
            return CreateSessionModule_ProvidesCreateSessionApiFetcherFactory.proxyProvidesCreateSessionApiFetcher(createSessionModule, createSessionBackend());
        }

        private CreateSessionBackend createSessionBackend() {
            // Goes through the proxy method of the module factory instead of a provider, with a
            // Retrofit from the parent.
            return CreateSessionModule_ProvidesCreateSessionBackendFactory.proxyProvidesCreateSessionBackend(createSessionModule, appComponent.retrofit());
        }

        private FragmentFactory fragmentFactory() {
            // A new fragment factory per call, wrapping the empty map from fragmentMap().
            return FragmentFactoryModule_ProvideFragmentFactoryFactory.provideFragmentFactory(fragmentFactoryModule, fragmentMap());
        }

        private UsageAnalytics usageAnalytics() {
            // Combines the server config, an OkHttp client, the backoff and signer interceptors
            // and application info. Because the signer builds an authenticator that calls
            // retrofit(), one usageAnalytics() call creates one Retrofit plus two JWT cache
            // requests.
            return UsageAnalyticsModule_ProvideUsageAnalyticsFactory.provideUsageAnalytics(usageAnalyticsModule, NetworkModule_ProvideServerConfigFactory.provideServerConfig(appComponent.networkModule), NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(appComponent.networkModule), appComponent.jwtProgressiveBackoffInterceptor(), appComponent.jwtSignerInterceptor(), AnalyticsModule_ProvideApplicationInfoFactory.provideApplicationInfo(appComponent.analyticsModule));
        }

        private UsageHeartbeat usageHeartbeat() {
            // Built from an interval derived from the application context, the user domain model
            // from the repository module, a fresh usage analytics client and the server config,
            // read separately from the one inside usageAnalytics().
            return UsageAnalyticsModule_ProvideUsageHeartbeatFactory.provideUsageHeartbeat(usageAnalyticsModule, usageHeartbeatInterval(), RepositoryModule_ProvideUserDomainModelFactory.provideUserDomainModel(appComponent.repositoryModule), usageAnalytics(), NetworkModule_ProvideServerConfigFactory.provideServerConfig(appComponent.networkModule));
        }

        private UsageHeartbeatInterval usageHeartbeatInterval() {
            // Calls the context module directly instead of using the parent's contextProvider;
            // both read the same module instance.
            return UsageAnalyticsModule_ProvideUsageHeartbeatIntervalFactory.provideUsageHeartbeatInterval(usageAnalyticsModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule));
        }

        private SSOLoginInteractor ssoLoginInteractor() {
            // A new interactor per call, pairing a new remote login API with the parent's scoped
            // login manager.
            return new SSOLoginInteractor(remoteLoginApi(), appComponent.loginManagerProvider.get());
        }

        private SSOLoginPresenter ssoLoginPresenter() {
            // Constructed with new, not through a module, so its only dependency is the interactor
            // built just for it.
            return new SSOLoginPresenter(ssoLoginInteractor());
        }

        private RemoteLoginApi remoteLoginApi() {
            // The remote login API takes a request interceptor from the same SSO module; both are
            // created on every call.
            return AppSsoLoginModule_ProvidesRemoteLoginApiFactory.proxyProvideRemoteLoginApi(appSsoLoginModule, AppSsoLoginModule_ProvidesRequestInterceptorFactory.proxyProvideRequestInterceptor(appSsoLoginModule));
        }
    }

    /**
     * Per-screen component for the SCORM web view: joins the activity's heartbeat and
     * create-session fetcher with its own repository chain over fresh Retrofit instances.
     */
    private static final class ScormWebComponentImpl implements ScormWebComponent {
        private final ScormWebComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final ScormWebModule scormWebModule;

        private ScormWebComponentImpl(AppComponentImpl appComponentParam,
                                      ActivityComponentImpl activityComponentParam,
                                      ScormWebModule scormWebModuleParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
            this.scormWebModule = scormWebModuleParam;
        }

        @Override
        public void inject(SCORMWebView instance) {
            injectScormWebView(instance);
        }

        private SCORMWebView injectScormWebView(SCORMWebView instance) {
            // The heartbeat comes from the activity component, so it carries the same dependency
            // chain as heartbeats injected at activity level.
            SCORMWebView_MembersInjector.injectUsageHeartbeat(instance, activityComponent.usageHeartbeat());
            SCORMWebView_MembersInjector.injectViewModel(instance, scormWebViewModel());
            return instance;
        }

        private ScormWebViewModel scormWebViewModel() {
            // The view model is built from the module's proxy, around the repository created by
            // the next method.
            return ScormWebModule_ProvidesScormWebViewModelFactory.proxyProvidesScormWebViewModel(scormWebModule, scormWebRepository());
        }

        private ScormWebRepository scormWebRepository() {
            // The repository receives the API fetcher and a session view-state converter, both
            // rebuilt on each call.
            return ScormWebModule_ProvidesScormWebRepositoryFactory.proxyProvidesScormWebRepository(scormWebModule, scormWebApiFetcher(), scormSessionViewStateConverter());
        }

        private ScormWebApiFetcher scormWebApiFetcher() {
            // The fetcher wraps both the SCORM backend and the activity's create-session fetcher,
            // so one SCORM fetcher builds two Retrofit instances: one for each backend.
            return ScormWebModule_ProvidesScormWebApiFetcherFactory.proxyProvidesScormWebApiFetcher(scormWebModule, scormWebBackend(), activityComponent.createSessionApiFetcher());
        }

        private ScormWebBackend scormWebBackend() {
            return ScormWebModule_ProvidesScormWebBackendFactory.proxyProvidesScormWebBackend(scormWebModule, appComponent.retrofit());
        }

        private ScormSessionViewStateConverter scormSessionViewStateConverter() {
            // Wraps the create-session view-state converter from the activity's module, the same
            // source the LTI component uses.
            return ScormWebModule_ProvidesScormSessionViewStateConverterFactory.proxyProvidesScormSessionViewStateConverter(scormWebModule, CreateSessionModule_ProvidesCreateSessionViewStateConverterFactory.proxyProvidesCreateSessionViewStateConverter(activityComponent.createSessionModule));
        }
    }

    /**
     * Injects the elementary course activity with a course-app view-model factory borrowed from
     * the activity component; it has no providers or factories of its own.
     */
    private static final class ElementaryCourseAppComponentImpl implements ElementaryCourseAppComponent {
        private final ElementaryCourseAppComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private ElementaryCourseAppComponentImpl(AppComponentImpl appComponentParam,
                                                 ActivityComponentImpl activityComponentParam,
                                                 ElementaryCourseModule elementaryCourseModuleParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
        }

        @Override
        public void inject(ElementaryCourseActivity instance) {
            injectElementaryCourseActivity(instance);
        }

        private ElementaryCourseActivity injectElementaryCourseActivity(
                ElementaryCourseActivity instance) {
            // The factory is rebuilt per injection, so the activity does not share it with
            // fragments injected elsewhere.
            ElementaryCourseActivity_MembersInjector.injectViewModelFactory(instance, activityComponent.courseAppViewModelFactory());
            return instance;
        }
    }

    /**
     * Per-fragment component for the elementary course hybrid view. Its initialize() wires a
     * provider graph where web session, presenter, renderer, file chooser helper and chrome client
     * are scoped to the component and the others rebuild on each get().
     */
    private static final class ElementaryCourseComponentImpl implements ElementaryCourseComponent {
        private Provider<WebSession> webSessionProvider;

        private Provider<HybridInteractor> hybridInteractorProvider;

        private Provider<HybridPresenter> hybridPresenterProvider;

        private Provider<LayoutContainer> layoutContainerProvider;

        private Provider<HybridView> hybridViewProvider;

        private Provider<ElementaryCourseNavHandler> navigationHandlerProvider;

        private Provider<String> errorTitleProvider;

        private Provider<Integer> snackbarTextColorProvider;

        private Provider<Integer> snackbarBackgroundColorProvider;

        private Provider<HybridViewRenderer> hybridViewRendererProvider;

        private Provider<AssignmentFileChooserHelper> assignmentFileChooserHelperProvider;

        private Provider<HybridWebChromeClient> hybridWebChromeClientProvider;

        private final ElementaryCourseComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final ElementaryCourseHybridViewModule elementaryCourseHybridViewModule;

        private ElementaryCourseComponentImpl(AppComponentImpl appComponentParam,
                                              ActivityComponentImpl activityComponentParam,
                                              ElementaryCourseHybridViewModule elementaryCourseHybridViewModuleParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
            this.elementaryCourseHybridViewModule = elementaryCourseHybridViewModuleParam;
            initialize(elementaryCourseHybridViewModuleParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final ElementaryCourseHybridViewModule elementaryCourseHybridViewModuleParam) {
            // Scoped, so the interactor, the renderer and the fragment reach one session per
            // component.
            this.webSessionProvider = DoubleCheck.provider(ElementaryCourseHybridViewModule_ProvidesWebSessionFactory.create(elementaryCourseHybridViewModuleParam, appComponent.contextProvider));
            // Unscoped: each get() makes a new interactor over the shared session, and the scoped
            // presenter below holds whichever one it received.
            this.hybridInteractorProvider = ElementaryCourseHybridViewModule_ProvidesHybridInteractorFactory.create(elementaryCourseHybridViewModuleParam, webSessionProvider);
            // Scoped so the fragment and the renderer see the same presenter.
            this.hybridPresenterProvider = DoubleCheck.provider(ElementaryCourseHybridViewModule_ProvidesHybridPresenterFactory.create(elementaryCourseHybridViewModuleParam, hybridInteractorProvider));
            this.layoutContainerProvider = ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory.create(elementaryCourseHybridViewModuleParam);
            // The hybrid view is unscoped, but the scoped renderer keeps the one it received when
            // first created.
            this.hybridViewProvider = ElementaryCourseHybridViewModule_ProvidesHybridViewFactory.create(elementaryCourseHybridViewModuleParam, layoutContainerProvider);
            // Navigation uses the parent's unscoped course-material router provider, assigned in
            // the parent's initialize() before this component can exist.
            this.navigationHandlerProvider = ElementaryCourseHybridViewModule_ProvidesNavigationHandlerFactory.create(elementaryCourseHybridViewModuleParam, appComponent.courseMaterialRouterProvider);
            // Error title and the two snackbar colours are derived from the application context on
            // each get().
            this.errorTitleProvider = ElementaryCourseHybridViewModule_ProvidesErrorTitleFactory.create(elementaryCourseHybridViewModuleParam, appComponent.contextProvider);
            this.snackbarTextColorProvider = ElementaryCourseHybridViewModule_ProvidesSnackbarTextColorFactory.create(elementaryCourseHybridViewModuleParam, appComponent.contextProvider);
            this.snackbarBackgroundColorProvider = ElementaryCourseHybridViewModule_ProvidesSnackbarBackgroundColorFactory.create(elementaryCourseHybridViewModuleParam, appComponent.contextProvider);
            // Must come after all seven providers it captures; DoubleCheck keeps one renderer per
            // component.
            this.hybridViewRendererProvider = DoubleCheck.provider(ElementaryCourseHybridViewModule_ProvidesHybridViewRendererFactory.create(elementaryCourseHybridViewModuleParam, hybridViewProvider, webSessionProvider, hybridPresenterProvider, navigationHandlerProvider, errorTitleProvider, snackbarTextColorProvider, snackbarBackgroundColorProvider));
            this.assignmentFileChooserHelperProvider = DoubleCheck.provider(ElementaryCourseHybridViewModule_ProvidesAssignmentFileChooserHelperFactory.create(elementaryCourseHybridViewModuleParam, appComponent.contextProvider));
            // The chrome client captures the scoped file chooser helper, so both resolve to one
            // helper per component.
            this.hybridWebChromeClientProvider = DoubleCheck.provider(ElementaryCourseHybridViewModule_ProvidesHybridWebChromeClientFactory.create(elementaryCourseHybridViewModuleParam, assignmentFileChooserHelperProvider));
        }

        @Override
        public void inject(ElementaryCourseFragment instance) {
            injectElementaryCourseFragment(instance);
        }

        private ElementaryCourseFragment injectElementaryCourseFragment(
                ElementaryCourseFragment instance) {
            // The course-app view-model factory comes from the activity component and is rebuilt
            // for every injection.
            ElementaryCourseFragment_MembersInjector.injectViewModelFactory(instance, activityComponent.courseAppViewModelFactory());
            ElementaryCourseFragment_MembersInjector.injectWebSession(instance, webSession());
            // The layout container is taken straight from the module, not from
            // layoutContainerProvider; the module decides whether it matches the container inside
            // the hybrid view.
            ElementaryCourseFragment_MembersInjector.injectLayoutContainer(instance, ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory.provideLayoutContainer(elementaryCourseHybridViewModule));
            // Presenter and renderer are the scoped instances, so repeated injections from this
            // component return the same objects.
            ElementaryCourseFragment_MembersInjector.injectPresenter(instance, hybridPresenterProvider.get());
            ElementaryCourseFragment_MembersInjector.injectViewRenderer(instance, hybridViewRendererProvider.get());
            // Permission and file-result helpers are constructed directly and are new on every
            // injection.
            ElementaryCourseFragment_MembersInjector.injectPermissionUtils(instance, new PermissionUtils());
            ElementaryCourseFragment_MembersInjector.injectFileChooserResultHelper(instance, new FileChooserResultHelper());
            ElementaryCourseFragment_MembersInjector.injectWebChromeClient(instance, hybridWebChromeClientProvider.get());
            return instance;
        }

        private WebSession webSession() {
            return webSessionProvider.get(); // one session for the screen, its interactor and its renderer
        }
    }

    /**
     * Per-activity graph for the hybrid push screen. It mirrors the elementary course component
     * and adds a scoped download listener and the activity's course-app view-model factory.
     */
    private static final class HybridPushComponentImpl implements HybridPushComponent {
        private Provider<WebSession> webSessionProvider;

        private Provider<HybridInteractor> hybridInteractorProvider;

        private Provider<HybridPresenter> hybridPresenterProvider;

        private Provider<LayoutContainer> layoutContainerProvider;

        private Provider<HybridView> hybridViewProvider;

        private Provider<ElementaryCourseNavHandler> navigationHandlerProvider;

        private Provider<String> errorTitleProvider;

        private Provider<Integer> snackbarTextColorProvider;

        private Provider<Integer> snackbarBackgroundColorProvider;

        private Provider<HybridViewRenderer> hybridViewRendererProvider;

        private Provider<AssignmentFileChooserHelper> assignmentFileChooserHelperProvider;

        private Provider<HybridWebChromeClient> hybridWebChromeClientProvider;

        private Provider<HybridWebDownloadListener> hybridWebDownloadListenerProvider;

        private final HybridPushComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final HybridPushModule hybridPushModule;

        private HybridPushComponentImpl(AppComponentImpl appComponentParam,
                                        ActivityComponentImpl activityComponentParam,
                                        HybridPushModule hybridPushModuleParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
            this.hybridPushModule = hybridPushModuleParam;
            initialize(hybridPushModuleParam);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final HybridPushModule hybridPushModuleParam) {
            // Scoped web session built from the application context, one per component.
            this.webSessionProvider = DoubleCheck.provider(HybridPushModule_ProvidesWebSessionFactory.create(hybridPushModuleParam, appComponent.contextProvider));
            // Unscoped interactor; the scoped presenter keeps the one it received.
            this.hybridInteractorProvider = HybridPushModule_ProvidesHybridInteractorFactory.create(hybridPushModuleParam, webSessionProvider);
            // Scoped so the activity and the renderer share one presenter.
            this.hybridPresenterProvider = DoubleCheck.provider(HybridPushModule_ProvidesHybridPresenterFactory.create(hybridPushModuleParam, hybridInteractorProvider));
            this.layoutContainerProvider = HybridPushModule_ProvideLayoutContainerFactory.create(hybridPushModuleParam);
            this.hybridViewProvider = HybridPushModule_ProvidesHybridViewFactory.create(hybridPushModuleParam, layoutContainerProvider);
            // Navigation handler over the parent's course-material router provider, built anew on
            // each get().
            this.navigationHandlerProvider = HybridPushModule_ProvidesNavigationHandlerFactory.create(hybridPushModuleParam, appComponent.courseMaterialRouterProvider);
            this.errorTitleProvider = HybridPushModule_ProvidesErrorTitleFactory.create(hybridPushModuleParam, appComponent.contextProvider);
            this.snackbarTextColorProvider = HybridPushModule_ProvidesSnackbarTextColorFactory.create(hybridPushModuleParam, appComponent.contextProvider);
            this.snackbarBackgroundColorProvider = HybridPushModule_ProvidesSnackbarBackgroundColorFactory.create(hybridPushModuleParam, appComponent.contextProvider);
            // DoubleCheck keeps one renderer, which holds the session and presenter shared with
            // the activity.
            this.hybridViewRendererProvider = DoubleCheck.provider(HybridPushModule_ProvidesHybridViewRendererFactory.create(hybridPushModuleParam, hybridViewProvider, webSessionProvider, hybridPresenterProvider, navigationHandlerProvider, errorTitleProvider, snackbarBackgroundColorProvider, snackbarTextColorProvider));
            this.assignmentFileChooserHelperProvider = DoubleCheck.provider(HybridPushModule_ProvidesAssignmentFileChooserHelperFactory.create(hybridPushModuleParam, appComponent.contextProvider));
            // Captures the scoped file chooser helper, so the chrome client and any other user of
            // that provider share one helper.
            this.hybridWebChromeClientProvider = DoubleCheck.provider(HybridPushModule_ProvidesHybridWebChromeClientFactory.create(hybridPushModuleParam, assignmentFileChooserHelperProvider));
            // Download listener is scoped like the chrome client and needs only the application
            // context.
            this.hybridWebDownloadListenerProvider = DoubleCheck.provider(HybridPushModule_ProvidesHybridWebDownloadListenerFactory.create(hybridPushModuleParam, appComponent.contextProvider));
        }

        @Override
        public void inject(HybridPushActivity instance) {
            injectHybridPushActivity(instance);
        }

        private HybridPushActivity injectHybridPushActivity(HybridPushActivity instance) {
            HybridPushActivity_MembersInjector.injectWebSession(instance, webSession());
            // Layout container comes straight from the module, bypassing the unscoped provider
            // used by the hybrid view.
            HybridPushActivity_MembersInjector.injectLayoutContainer(instance, HybridPushModule_ProvideLayoutContainerFactory.provideLayoutContainer(hybridPushModule));
            HybridPushActivity_MembersInjector.injectPresenter(instance, hybridPresenterProvider.get());
            HybridPushActivity_MembersInjector.injectViewRenderer(instance, hybridViewRendererProvider.get());
            // Permission and file-result helpers are plain new objects, one each per injection.
            HybridPushActivity_MembersInjector.injectPermissionUtils(instance, new PermissionUtils());
            HybridPushActivity_MembersInjector.injectFileChooserResultHelper(instance, new FileChooserResultHelper());
            HybridPushActivity_MembersInjector.injectWebChromeClient(instance, hybridWebChromeClientProvider.get());
            HybridPushActivity_MembersInjector.injectWebDownloadListener(instance, hybridWebDownloadListenerProvider.get());
            // Unlike the elementary fragment, this activity also gets a course-app view-model
            // factory, rebuilt by the activity component.
            HybridPushActivity_MembersInjector.injectViewModelFactory(instance, activityComponent.courseAppViewModelFactory());
            return instance;
        }

        private WebSession webSession() {
            return webSessionProvider.get(); // one session for the screen, its interactor and its renderer
        }
    }

    /**
     * Injects the assessment web view with two objects, both supplied straight by its module; it
     * draws nothing from its parent components.
     */
    private static final class AssembleWebViewComponentImpl implements AssembleWebViewComponent {
        private final AssembleWebViewComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final AssembleWebViewModule assembleWebViewModule;

        private AssembleWebViewComponentImpl(AppComponentImpl appComponentParam,
                                             ActivityComponentImpl activityComponentParam,
                                             AssembleWebViewModule assembleWebViewModuleParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
            this.assembleWebViewModule = assembleWebViewModuleParam;
        }

        @Override
        public void inject(AssessmentWebView instance) {
            injectAssessmentWebView(instance);
        }

        private AssessmentWebView injectAssessmentWebView(AssessmentWebView instance) {
            // Each injection calls the module again, so whether the same objects come back is up
            // to AssembleWebViewModule.
            AssessmentWebView_MembersInjector.injectPermissionUtils(instance, AssembleWebViewModule_ProvidePermissionUtilsFactory.proxyProvidePermissionUtils(assembleWebViewModule));
            AssessmentWebView_MembersInjector.injectViewModel(instance, AssembleWebViewModule_ProvideViewModelFactory.proxyProvideViewModel(assembleWebViewModule));
            return instance;
        }
    }

    /**
     * Builds the submission screen's view model over an annotation repository, fetcher and
     * backend, with the backend on a fresh Retrofit from the application component.
     */
    private static final class AnnotationSubmissionComponentImpl implements AnnotationSubmissionComponent {
        private final AnnotationSubmissionComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final AnnotationsModules annotationsModules;

        private AnnotationSubmissionComponentImpl(AppComponentImpl appComponentParam,
                                                  ActivityComponentImpl activityComponentParam,
                                                  AnnotationsModules annotationsModulesParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
            this.annotationsModules = annotationsModulesParam;
        }

        @Override
        public void inject(SubmissionActivity instance) {
            injectSubmissionActivity(instance);
        }

        private SubmissionActivity injectSubmissionActivity(SubmissionActivity instance) {
            SubmissionActivity_MembersInjector.injectViewModel(instance, annotationViewModel());
            return instance;
        }

        private AnnotationViewModel annotationViewModel() {
            // A new view model per injection, wrapping a repository built just for it.
            return AnnotationsModules_ProvidesAnnotationViewModelFactory.provideAnnotationViewModel(annotationsModules, annotationRepository());
        }

        private AnnotationRepository annotationRepository() {
            // The repository takes the fetcher plus five view-state converters, each from a
            // separate module call: general, action, start, update and get.
            return AnnotationsModules_ProvidesAnnotationRepositoryFactory.provideAnnotationRepository(annotationsModules, annotationApiFetcher(), AnnotationsModules_ProvidesAnnotationViewStateConverterFactory.provideAnnotationViewStateConverter(annotationsModules), AnnotationsModules_ProvidesAnnotationsActionViewStateConverterFactory.provideAnnotationsActionViewStateConverter(annotationsModules), AnnotationsModules_ProvidesStartAnnotationViewStateConverterFactory.provideStartAnnotationViewStateConverter(annotationsModules), AnnotationsModules_ProvidesUpdateAnnotationViewStateConverterFactory.provideUpdateAnnotationViewStateConverter(annotationsModules), AnnotationsModules_ProvidesGetAnnotationViewStateConverterFactory.provideGetAnnotationViewStateConverter(annotationsModules));
        }

        private AnnotationApiFetcher annotationApiFetcher() {
            return AnnotationsModules_ProvidesAnnotationApiFetcherFactory.provideAnnotationApiFetcher(annotationsModules, annotationBackend());
        }

        private AnnotationBackend annotationBackend() {
            // The backend sits directly on appComponent.retrofit(), so each submission injection
            // builds one new Retrofit.
            return AnnotationsModules_ProvidesAnnotationBackendFactory.provideAnnotationBackend(annotationsModules, appComponent.retrofit());
        }
    }

    /**
     * LTI counterpart of the SCORM component: the activity's heartbeat and create-session fetcher
     * combined with its own view model, repository and backend.
     */
    private static final class LtiWebComponentImpl implements LtiWebComponent {
        private final LtiWebComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final LtiWebModule ltiWebModule;

        private LtiWebComponentImpl(AppComponentImpl appComponentParam,
                                    ActivityComponentImpl activityComponentParam,
                                    LtiWebModule ltiWebModuleParam) {
            this.appComponent = appComponentParam;
            this.activityComponent = activityComponentParam;
            this.ltiWebModule = ltiWebModuleParam;
        }

        @Override
        public void inject(LTIWebView instance) {
            injectLtiWebView(instance);
        }

        private LTIWebView injectLtiWebView(LTIWebView instance) {
            LTIWebView_MembersInjector.injectUsageHeartbeat(instance, activityComponent.usageHeartbeat());
            // The view model is rebuilt per injection together with its whole repository chain.
            LTIWebView_MembersInjector.injectViewModel(instance, ltiWebViewModel());
            return instance;
        }

        private LtiWebViewModel ltiWebViewModel() {
            return LtiWebModule_ProvidesLtiWebViewModelFactory.proxyProvidesLtiWebViewModel(ltiWebModule, ltiWebRepository());
        }

        private LtiWebRepository ltiWebRepository() {
            return LtiWebModule_ProvidesLtiWebRepositoryFactory.proxyProvidesLtiWebRepository(ltiWebModule, ltiWebApiFetcher(), ltiSessionViewStateConverter());
        }

        private LtiWebApiFetcher ltiWebApiFetcher() {
            // Like the SCORM fetcher, it pairs its own backend with the activity's create-session
            // fetcher, so each call builds two Retrofit instances.
            return LtiWebModule_ProvidesLtiWebApiFetcherFactory.proxyProvidesLtiWebApiFetcher(ltiWebModule, ltiWebBackend(), activityComponent.createSessionApiFetcher());
        }

        private LtiWebBackend ltiWebBackend() {
            return LtiWebModule_ProvidesLtiWebBackendFactory.proxyProvidesLtiWebBackend(ltiWebModule, appComponent.retrofit());
        }

        private LtiSessionViewStateConverter ltiSessionViewStateConverter() {
            // Wraps the create-session view-state converter from the activity component's module,
            // so both session converter types start from the same source module.
            return LtiWebModule_ProvidesLtiSessionViewStateConverterFactory.proxyProvidesLtiSessionViewStateConverter(ltiWebModule, CreateSessionModule_ProvidesCreateSessionViewStateConverterFactory.proxyProvidesCreateSessionViewStateConverter(activityComponent.createSessionModule));
        }
    }
}
