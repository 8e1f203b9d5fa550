package com.drasavel.app.di.activity

import android.app.Activity

// PENDING import com.drasavel.app.deeplink.RouterActivity
// PENDING import com.drasavel.app.hybrid.hybridpush.HybridPushComponent
// PENDING import com.drasavel.app.hybrid.hybridpush.HybridPushModule
// PENDING import com.drasavel.app.ui.CollectionResourceFragment
// PENDING import com.drasavel.app.ui.CommentsFragment
// PENDING import com.drasavel.app.ui.EmbedDocumentWebViewActivity
// PENDING import com.drasavel.app.ui.NewPostActivity
// PENDING import com.drasavel.app.ui.ResourcePickerActivity
// PENDING import com.drasavel.app.ui.UpdatesFragment
// PENDING import com.drasavel.app.ui.album.gallery.GalleryActivity
// PENDING import com.drasavel.app.ui.calendar.UpcomingFragment
// PENDING import com.drasavel.app.ui.courses.AlbumsFragment
// PENDING import com.drasavel.app.ui.courses.GradedItemPagerActivity
// PENDING import com.drasavel.app.ui.courses.UserInSectionsFragment
// PENDING import com.drasavel.app.ui.courses.WebPackagesWebView
// PENDING import com.drasavel.app.ui.courses.apps.CourseAppFragment
// PENDING import com.drasavel.app.ui.courses.di.AssembleWebViewComponent
// PENDING import com.drasavel.app.ui.courses.di.AssembleWebViewModule
// PENDING import com.drasavel.app.ui.courses.lti.di.LtiWebComponent
// PENDING import com.drasavel.app.ui.courses.lti.di.LtiWebModule
// PENDING import com.drasavel.app.ui.courses.scorm.di.ScormWebComponent
// PENDING import com.drasavel.app.ui.courses.scorm.di.ScormWebModule
// PENDING import com.drasavel.app.ui.elementary.ElementaryCourseAppComponent
// PENDING import com.drasavel.app.ui.elementary.ElementaryCourseComponent
// PENDING import com.drasavel.app.ui.elementary.ElementaryCourseHybridViewModule
// PENDING import com.drasavel.app.ui.elementary.ElementaryCourseModule
// PENDING import com.drasavel.app.ui.fileIO.FileIOFragment
// PENDING import com.drasavel.app.ui.grades.DropboxGradesFragment
// PENDING import com.drasavel.app.ui.grades.finalgrades.FinalGradesActivity
// PENDING import com.drasavel.app.ui.groups.UserInGroupsFragment
// PENDING import com.drasavel.app.ui.login.appsso.SSOLoginActivity
// PENDING import com.drasavel.app.ui.messages.MsgThreadActivity
// PENDING import com.drasavel.app.ui.page.PageActivity
// PENDING import com.drasavel.app.ui.submissions.StudentSubmissionFragment
// PENDING import com.drasavel.app.ui.submissions.TeacherSubmissionFragment
// PENDING import com.drasavel.app.ui.submissions.di.AnnotationSubmissionComponent
// PENDING import com.drasavel.app.ui.submissions.di.AnnotationsModules
import com.drasavel.app.util.ApplicationUtil

/** The graph of one activity (DaggerAppComponent's ActivityComponentImpl): what it injects, and its subcomponents. */
interface ActivityComponent {

    // PENDING fun inject(instance: AlbumsFragment)

    // PENDING fun inject(instance: CollectionResourceFragment)

    // PENDING fun inject(instance: CommentsFragment)

    // PENDING fun inject(instance: CourseAppFragment)

    // PENDING fun inject(instance: UpcomingFragment)

    // PENDING fun inject(instance: EmbedDocumentWebViewActivity)

    // PENDING fun inject(instance: DropboxGradesFragment)

    // PENDING fun inject(instance: FileIOFragment)

    // PENDING fun inject(instance: FinalGradesActivity)

    // PENDING fun inject(instance: GalleryActivity)

    // PENDING fun inject(instance: GradedItemPagerActivity)

    // PENDING fun inject(instance: MsgThreadActivity)

    // PENDING fun inject(instance: NewPostActivity)

    // PENDING fun inject(instance: PageActivity)

    // PENDING fun inject(instance: ResourcePickerActivity)

    // PENDING fun inject(instance: RouterActivity)

    // PENDING fun inject(instance: SSOLoginActivity)

    // PENDING fun inject(instance: StudentSubmissionFragment)

    // PENDING fun inject(instance: TeacherSubmissionFragment)

    // PENDING fun inject(instance: UpdatesFragment)

    // PENDING fun inject(instance: UserInGroupsFragment)

    // PENDING fun inject(instance: UserInSectionsFragment)

    // PENDING fun inject(instance: WebPackagesWebView)

    // PENDING fun scormWebComponent(scormWebModule: ScormWebModule): ScormWebComponent

    // PENDING fun plus(ltiWebModule: LtiWebModule): LtiWebComponent

    // PENDING fun elementaryCourseComponent(elementaryCourseHybridViewModule: ElementaryCourseHybridViewModule): ElementaryCourseComponent

    // PENDING fun elementaryCourseAppComponent(elementaryCourseModule: ElementaryCourseModule): ElementaryCourseAppComponent

    // PENDING fun hybridPushComponent(hybridPushModule: HybridPushModule): HybridPushComponent

    // PENDING fun assembleWebViewComponent(assembleWebViewModule: AssembleWebViewModule): AssembleWebViewComponent

    // PENDING fun plus(annotationsModules: AnnotationsModules): AnnotationSubmissionComponent
}

/** A new activity graph for this activity, from the app's graph. Java reads it as ActivityComponentKt.getActivityComponent(activity). */
val Activity.activityComponent: ActivityComponent
    get() = ApplicationUtil.getInstance(this).appComponent.newActivityComponent(ActivityModule(this))

fun Activity.activityComponent(): ActivityComponent = activityComponent
