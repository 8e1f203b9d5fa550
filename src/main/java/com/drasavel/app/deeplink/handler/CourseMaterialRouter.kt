/*
 * Turns a deep-link URI into a started activity for course material or for an open submission.
 * route tries the material transformer first and then the submission transformer. A match opens a
 * screen only when the user is logged in; otherwise it returns NeedsLogin. For material links,
 * buildLinkIntent picks a builder by link kind, and the Annotation kind first fetches the
 * assignment to choose an attachment URL and title. The builders only pack ids, realm names and
 * analytics data into intent extras.
 */
package com.drasavel.app.deeplink.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.drasavel.app.logging.MaterialKind
import com.drasavel.app.logging.UsageAnalyticsData
import com.drasavel.app.login.LoginInfoProvider
import com.drasavel.app.ui.Realm
import com.drasavel.app.ui.album.MediaAlbumIntentFactory
import com.drasavel.app.ui.assignment.AssignmentIntentFactory
import com.drasavel.app.ui.courses.LTIWebView
import com.drasavel.app.ui.courses.SCORMWebView
import com.drasavel.app.ui.discussion.DiscussionIntentFactory
import com.drasavel.app.ui.elementary.ElementaryCourseActivity
import com.drasavel.app.ui.fileIO.FileIOActivity
import com.drasavel.app.ui.page.PageActivity
import com.drasavel.app.ui.courses.SectionPagerActivity
import com.drasavel.app.ui.submissions.SubmissionIoActivity
import com.drasavel.app.util.RemoteExecutor
import com.drasavel.restapi.legacy.services.data.CSOAssignment
import com.drasavel.restapi.legacy.services.model.AssignmentObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Builds [Intent]s for Course Material links and open submission links. See
 * [DrasavelLink.CourseMaterial] for all the possible kinds of course material links.
 */
class CourseMaterialRouter(private val loginInfoProvider: LoginInfoProvider,
                           private val transformer: CourseMaterialUrlTransformer,
                           private val submissionUrlTransformer: OpenSubmissionUrlTransformer): Router {

    /**
     * Builds a CSOAssignment on the API client from RemoteExecutor's instance and asks it for this
     * document's grade item in this section.
     */
    private fun fetchAssignment(sectionId: Long, documentId: Long): AssignmentObject {
        val parser = CSOAssignment(RemoteExecutor.getInstance().getApiClient())
        return parser.viewGradeItem(sectionId, documentId)
    }

    /**
     * Opens the submission screen as a writable draft with the chosen file. The section id goes in
     * both as the Long realm id and as a string section id, and the document id becomes the
     * assignment id string.
     */
    private fun buildSubmissionIoIntent(context: Context, sectionId: Long, documentId: Long, urlAndTitle: Pair<String, String>): Intent {
        return SubmissionIoActivity.IntentBuilder(context).apply {
            setEnabled(true)
            setFileUrl(urlAndTitle.first)
            setFileTitle(urlAndTitle.second)
            setAssignmentId(documentId.toString())
            setRealmId(sectionId)
            setSectionId(sectionId.toString())
            setDraft(true)
            setReadOnly(false)
        }.build()
    }

    /**
     * Both ids arrive already converted to strings and are stored under RealmIDLong and
     * ApplicationId.
     */
    private fun buildCourseAppIntent(context: Context, sectionId: String, appId: String): Intent {
        return Intent(context, ElementaryCourseActivity::class.java).apply {
            putExtra("RealmIDLong", sectionId)
            putExtra("ApplicationId", appId)
        }
    }

    companion object {
    /** An external tool in LTIWebView: the links and the section's materials (FolderResource) open it alike. */
    @JvmStatic
    fun buildExternalToolIntent(
        context: Context, sectionId: Long, documentId: Long,
        realmName: String
    ): Intent {
        // ACTION_VIEW is set together with an explicit target class, so the intent goes to
        // LTIWebView. The analytics data tags the open as an external tool for this document and
        // section.
        return Intent().apply {
            action = Intent.ACTION_VIEW
            setClass(context, LTIWebView::class.java)
            putExtra("RealmName", realmName)
            putExtra("RealmIDLong", sectionId)
            putExtra("DocumentID", documentId)
            putExtra("usageAnalyticsData", UsageAnalyticsData(
                documentId.toString(), sectionId.toString(), MaterialKind.EXTERNAL_TOOL))
        }
    }
    }

    /**
     * Follows the same layout as the external tool intent, but uses a fixed realm name of
     * sections, puts the document id under PackageID and sets SCORM as the analytics kind.
     */
    private fun buildScormIntent(context: Context, sectionId: Long, documentId: Long): Intent {
        return Intent(context, SCORMWebView::class.java).apply {
            putExtra("RealmName", "sections")
            putExtra("RealmIDLong", sectionId)
            putExtra("PackageID", documentId)
            putExtra("usageAnalyticsData", UsageAnalyticsData(
                documentId.toString(), sectionId.toString(), MaterialKind.SCORM))
        }
    }

    /**
     * Picks one file in this order: an annotation file with a converted URL, then an attachment
     * file with a converted URL, then an annotation file with a plain URL, then an attachment file
     * with a plain URL. For example, if the annotations have only plain URLs and an attachment has
     * a converted one, the attachment wins. A null response or no match gives two empty strings.
     */
    private fun findAttachmentUrlAndTitle(response: AssignmentObject?): Pair<String, String> {
        if (response == null) {
            return Pair("", "")
        }

        val attachmentsResponse = response.attachments
        val annotationResponse = attachmentsResponse.annotationFiles
        val attachmentList = attachmentsResponse.attachmentFiles

        // Prefer a file with a converted download URL
        annotationResponse?.let {
            // The return inside let leaves the whole function, so the later checks run only when
            // nothing matched here.
            annotationResponse.annotationFile.firstOrNull() { file ->
                !file.fileConvertedDownloadURL.isNullOrEmpty()
            }?.let { annotatedFile ->
                return Pair(annotatedFile.fileConvertedDownloadURL ?: "", annotatedFile.fileTitle ?: "")
            }
        }
        attachmentList?.let {
            attachmentList.fileList.firstOrNull() { file ->
                !file.fileConvertedDownloadURL.isNullOrEmpty()
            }?.let { attachedFile ->
                return Pair(attachedFile.fileConvertedDownloadURL ?: "", attachedFile.fileTitle ?: "")
            }
        }

        // Otherwise fall back to a file with a regular download URL
        annotationResponse?.let {
            annotationResponse.annotationFile.firstOrNull() { file ->
                !file.fileDownloadURL.isNullOrEmpty()
            }?.let { annotatedFile ->
                return Pair(annotatedFile.fileDownloadURL ?: "", annotatedFile.fileTitle ?: "")
            }
        }
        // Unlike the earlier checks this does not return early; a missing list or file leaves file
        // null, which the next line turns into empty strings.
        val file = attachmentList?.fileList?.firstOrNull() { file ->
            !file.fileDownloadURL.isNullOrEmpty()
        }
        return Pair(file?.fileDownloadURL ?: "", file?.fileTitle ?: "")
    }

    /**
     * Unlike the other builders, this passes the section id as an Int under RealmID.
     */
    private fun buildCourseSectionIntent(context: Context, sectionId: Long): Intent {
        return Intent(context, SectionPagerActivity::class.java).putExtra("RealmID", sectionId.toInt())
    }

    private fun buildDiscussionIntent(context: Context, material: DrasavelLink.CourseMaterial): Intent {
        return DiscussionIntentFactory.createIntent(context, material.materialId, material.realmId, Realm.SECTION)
    }

    private fun buildPageIntent(context: Context, material: DrasavelLink.CourseMaterial): Intent {
        return PageActivity.newIntent(context, Realm.SECTION.realmName, material.realmId, material.materialId)
    }

    /**
     * Chooses a builder by link type and, for course material, by material kind. Album and
     * MediaAlbum share one factory, and Lti and ExternalTool produce the same external tool
     * intent.
     */
    private fun buildLinkIntent(link: DrasavelLink, context: Context) =
            when (link) {
        is DrasavelLink.CourseSection -> buildCourseSectionIntent(context, link.realmId)
        is DrasavelLink.CourseMaterial ->
            when(link.material) {
                LinkableMaterial.Discussion -> buildDiscussionIntent(context, link)
                LinkableMaterial.Page -> buildPageIntent(context, link)
                LinkableMaterial.Album, LinkableMaterial.MediaAlbum -> {
                    MediaAlbumIntentFactory.createIntent(
                            context,
                            link.materialId,
                            link.realmId,
                            Realm.SECTION
                    )
                }
                LinkableMaterial.File -> {
                    FileIOActivity.createIntent(
                            context,
                            Realm.SECTION.realmName,
                            link.realmId,
                            link.materialId
                    )
                }
                LinkableMaterial.Scorm -> buildScormIntent(context, link.realmId, link.materialId)
                LinkableMaterial.Lti -> buildExternalToolIntent(context, link.realmId, link.materialId, Realm.SECTION.realmName)
                LinkableMaterial.ExternalTool -> buildExternalToolIntent(
                        context,
                        link.realmId,
                        link.materialId,
                        Realm.SECTION.realmName
                )
                LinkableMaterial.Annotation -> {
                    // The assignment is fetched over the network, so do it off the calling thread
                    val assignmentObject = runBlocking(Dispatchers.IO) {
                        fetchAssignment(link.realmId, link.materialId)
                    }
                    // The intent is built only after runBlocking has returned the fetched
                    // assignment, so route returns only when the network call has finished.
                    buildSubmissionIoIntent(context, link.realmId, link.materialId,
                            findAttachmentUrlAndTitle(assignmentObject))
                }
                LinkableMaterial.CourseApp -> buildCourseAppIntent(
                    context,
                    link.realmId.toString(),
                    link.materialId.toString()
                )
            }
    }

    /**
     * A URI that both transformers accept is treated as course material, because that check comes
     * first. On a match, the login check decides between starting the activity and returning
     * Routed, or returning NeedsLogin without starting anything; RouterActivity then shows login
     * and routes again.
     */
    override fun route(context: Context, uri: Uri): RoutingResult {
        val courseMaterialLink = transformer.transform(uri.toString())
        if (courseMaterialLink != null) {
            return if (loginInfoProvider.isLoggedIn(context)) {
                context.startActivity(buildLinkIntent(courseMaterialLink, context))
                RoutingResult.Routed
            } else {
                RoutingResult.NeedsLogin
            }
        }

        // This is reached only for URIs that are not course material links; a match opens the
        // submission screen for its assignment and section ids.
        val openSubmissionLink = submissionUrlTransformer.transform(uri.toString())
        if (openSubmissionLink != null) {
            return if (loginInfoProvider.isLoggedIn(context)) {
                val intent = AssignmentIntentFactory.createSubmissionIntent(
                    context,
                    openSubmissionLink.assignmentId,
                    openSubmissionLink.sectionId
                )
                context.startActivity(intent)
                RoutingResult.Routed
            } else {
                RoutingResult.NeedsLogin
            }
        }

        // Neither transformer produced a link, so nothing is started.
        return RoutingResult.NotRouted
    }
}
