/*
 * Declares what a per-activity Dagger graph can do. Each inject method fills the @Inject members
 * of one activity or fragment type, and the other methods open child graphs that add a module on
 * top of this one. Any Activity reaches a graph through activityComponent, which asks the app's
 * graph for a new child holding an ActivityModule for that activity. Because the getter builds a
 * fresh graph on every access, a caller that needs one shared graph should keep the result rather
 * than read the property twice.
 */
package com.drasavel.app.di.activity

import android.app.Activity

import com.drasavel.app.deeplink.RouterActivity
import com.drasavel.app.hybrid.hybridpush.HybridPushComponent
import com.drasavel.app.hybrid.hybridpush.HybridPushModule
import com.drasavel.app.ui.CollectionResourceFragment
import com.drasavel.app.ui.CommentsFragment
import com.drasavel.app.ui.EmbedDocumentWebViewActivity
import com.drasavel.app.ui.NewPostActivity
import com.drasavel.app.ui.ResourcePickerActivity
import com.drasavel.app.ui.album.gallery.GalleryActivity
import com.drasavel.app.ui.calendar.UpcomingFragment
import com.drasavel.app.ui.courses.GradedItemPagerActivity
import com.drasavel.app.ui.courses.WebPackagesWebView
import com.drasavel.app.ui.courses.apps.CourseAppFragment
import com.drasavel.app.ui.courses.di.AssembleWebViewComponent
import com.drasavel.app.ui.courses.di.AssembleWebViewModule
import com.drasavel.app.ui.courses.lti.di.LtiWebComponent
import com.drasavel.app.ui.courses.lti.di.LtiWebModule
import com.drasavel.app.ui.courses.scorm.di.ScormWebComponent
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule
import com.drasavel.app.ui.elementary.ElementaryCourseAppComponent
import com.drasavel.app.ui.elementary.ElementaryCourseComponent
import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule
import com.drasavel.app.ui.elementary.ElementaryCourseModule
import com.drasavel.app.ui.login.appsso.SSOLoginActivity
import com.drasavel.app.ui.messages.MsgThreadActivity
import com.drasavel.app.ui.page.PageActivity
import com.drasavel.app.ui.submissions.StudentSubmissionFragment
import com.drasavel.app.ui.submissions.TeacherSubmissionFragment
import com.drasavel.app.ui.submissions.di.AnnotationSubmissionComponent
import com.drasavel.app.ui.submissions.di.AnnotationsModules
import com.drasavel.app.util.ApplicationUtil

/** The graph of one activity (DaggerAppComponent's ActivityComponentImpl): what it injects, and its subcomponents. */
interface ActivityComponent {

    /**
     * inject is overloaded by parameter type, so the argument's static type picks the method.
     * Passing a subclass of a listed type fills only the members declared on the listed type and
     * its supertypes.
     */
    fun inject(instance: CollectionResourceFragment)

    fun inject(instance: CommentsFragment)

    fun inject(instance: CourseAppFragment)

    fun inject(instance: EmbedDocumentWebViewActivity)

    fun inject(instance: GalleryActivity)

    fun inject(instance: GradedItemPagerActivity)

    fun inject(instance: MsgThreadActivity)

    fun inject(instance: NewPostActivity)

    fun inject(instance: PageActivity)

    fun inject(instance: ResourcePickerActivity)

    /**
     * The generated code behind this method fills RouterActivity's composableRouter through
     * RouterActivity_MembersInjector.
     */
    fun inject(instance: RouterActivity)

    fun inject(instance: SSOLoginActivity)

    fun inject(instance: StudentSubmissionFragment)

    fun inject(instance: TeacherSubmissionFragment)

    fun inject(instance: UpcomingFragment)

    fun inject(instance: WebPackagesWebView)

    /**
     * Each subcomponent method takes its module as an argument, so the caller supplies that
     * module's state. The two plus overloads differ only by parameter type.
     */
    fun scormWebComponent(scormWebModule: ScormWebModule): ScormWebComponent

    fun plus(ltiWebModule: LtiWebModule): LtiWebComponent

    fun elementaryCourseComponent(elementaryCourseHybridViewModule: ElementaryCourseHybridViewModule): ElementaryCourseComponent

    fun elementaryCourseAppComponent(elementaryCourseModule: ElementaryCourseModule): ElementaryCourseAppComponent

    fun hybridPushComponent(hybridPushModule: HybridPushModule): HybridPushComponent

    fun assembleWebViewComponent(assembleWebViewModule: AssembleWebViewModule): AssembleWebViewComponent

    fun plus(annotationsModules: AnnotationsModules): AnnotationSubmissionComponent
}

/** A new activity graph for this activity, from the app's graph. Java reads it as ActivityComponentKt.getActivityComponent(activity). */
val Activity.activityComponent: ActivityComponent
    get() = ApplicationUtil.getInstance(this).appComponent.newActivityComponent(ActivityModule(this))

/**
 * Gives the same graph as the property, for callers that prefer a function call. Every call builds
 * a new graph.
 */
fun Activity.activityComponent(): ActivityComponent = activityComponent
