package com.drasavel.app.di.activity

import android.app.Activity

import com.drasavel.app.deeplink.RouterActivity
// PENDING import com.drasavel.app.hybrid.hybridpush.HybridPushComponent
// PENDING import com.drasavel.app.hybrid.hybridpush.HybridPushModule
// PENDING import com.drasavel.app.ui.CollectionResourceFragment
// PENDING import com.drasavel.app.ui.CommentsFragment
import com.drasavel.app.ui.EmbedDocumentWebViewActivity
import com.drasavel.app.ui.NewPostActivity
import com.drasavel.app.ui.ResourcePickerActivity
// PENDING import com.drasavel.app.ui.UpdatesFragment
import com.drasavel.app.ui.album.gallery.GalleryActivity
// PENDING import com.drasavel.app.ui.calendar.UpcomingFragment
// PENDING import com.drasavel.app.ui.courses.AlbumsFragment
// PENDING import com.drasavel.app.ui.courses.GradedItemPagerActivity
// PENDING import com.drasavel.app.ui.courses.UserInSectionsFragment
import com.drasavel.app.ui.courses.WebPackagesWebView
import com.drasavel.app.ui.courses.apps.CourseAppFragment
import com.drasavel.app.ui.courses.di.AssembleWebViewComponent
import com.drasavel.app.ui.courses.di.AssembleWebViewModule
import com.drasavel.app.ui.courses.lti.di.LtiWebComponent
import com.drasavel.app.ui.courses.lti.di.LtiWebModule
import com.drasavel.app.ui.courses.scorm.di.ScormWebComponent
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule
import com.drasavel.app.ui.elementary.ElementaryCourseAppComponent
// PENDING import com.drasavel.app.ui.elementary.ElementaryCourseComponent
// PENDING import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule
import com.drasavel.app.ui.elementary.ElementaryCourseModule
// PENDING import com.drasavel.app.ui.fileIO.FileIOFragment
// PENDING import com.drasavel.app.ui.grades.DropboxGradesFragment
// PENDING import com.drasavel.app.ui.grades.finalgrades.FinalGradesActivity
// PENDING import com.drasavel.app.ui.groups.UserInGroupsFragment
// PENDING import com.drasavel.app.ui.login.appsso.SSOLoginActivity
import com.drasavel.app.ui.messages.MsgThreadActivity
import com.drasavel.app.ui.page.PageActivity
import com.drasavel.app.ui.submissions.StudentSubmissionFragment
import com.drasavel.app.ui.submissions.TeacherSubmissionFragment
import com.drasavel.app.ui.submissions.di.AnnotationSubmissionComponent
import com.drasavel.app.ui.submissions.di.AnnotationsModules
import com.drasavel.app.util.ApplicationUtil

/** The graph of one activity (DaggerAppComponent's ActivityComponentImpl): what it injects, and its subcomponents. */
interface ActivityComponent {

    // PENDING fun inject(instance: AlbumsFragment)

    // PENDING fun inject(instance: CollectionResourceFragment)

    // PENDING fun inject(instance: CommentsFragment)

    fun inject(instance: CourseAppFragment)

    // PENDING fun inject(instance: UpcomingFragment)

    fun inject(instance: EmbedDocumentWebViewActivity)

    // PENDING fun inject(instance: DropboxGradesFragment)

    // PENDING fun inject(instance: FileIOFragment)

    // PENDING fun inject(instance: FinalGradesActivity)

    fun inject(instance: GalleryActivity)

    // PENDING fun inject(instance: GradedItemPagerActivity)

    fun inject(instance: MsgThreadActivity)

    fun inject(instance: NewPostActivity)

    fun inject(instance: PageActivity)

    fun inject(instance: ResourcePickerActivity)

    fun inject(instance: RouterActivity)

    // PENDING fun inject(instance: SSOLoginActivity)

    fun inject(instance: StudentSubmissionFragment)

    fun inject(instance: TeacherSubmissionFragment)

    // PENDING fun inject(instance: UpdatesFragment)

    // PENDING fun inject(instance: UserInGroupsFragment)

    // PENDING fun inject(instance: UserInSectionsFragment)

    fun inject(instance: WebPackagesWebView)

    fun scormWebComponent(scormWebModule: ScormWebModule): ScormWebComponent

    fun plus(ltiWebModule: LtiWebModule): LtiWebComponent

    // PENDING fun elementaryCourseComponent(elementaryCourseHybridViewModule: ElementaryCourseHybridViewModule): ElementaryCourseComponent

    fun elementaryCourseAppComponent(elementaryCourseModule: ElementaryCourseModule): ElementaryCourseAppComponent

    // PENDING fun hybridPushComponent(hybridPushModule: HybridPushModule): HybridPushComponent

    fun assembleWebViewComponent(assembleWebViewModule: AssembleWebViewModule): AssembleWebViewComponent

    fun plus(annotationsModules: AnnotationsModules): AnnotationSubmissionComponent
}

/** A new activity graph for this activity, from the app's graph. Java reads it as ActivityComponentKt.getActivityComponent(activity). */
val Activity.activityComponent: ActivityComponent
    get() = ApplicationUtil.getInstance(this).appComponent.newActivityComponent(ActivityModule(this))

fun Activity.activityComponent(): ActivityComponent = activityComponent
