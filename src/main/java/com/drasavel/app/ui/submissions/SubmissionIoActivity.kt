/*
 * Starts a file download and, when the result is a PDF, passes the file on to the submission
 * screen inside a prebuilt intent. The nested builder gathers ids and flags and builds the inner
 * submission intent with SubmissionActivity.IntentBuilder. It then adds that intent as an extra to
 * a FileIOActivity intent that is pointed at this class. In onCreate the activity reads the extra
 * back. The fragment it creates gets this activity as its download-complete interceptor, so
 * downloaded files reach handleDownloadedFile.
 */
package com.drasavel.app.ui.submissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.drasavel.app.ui.fileIO.FileIOActivity
import com.drasavel.app.ui.fileIO.FileIOFragment
import com.drasavel.app.ui.fileIO.FileIOFragment.DownloadCompleteInterceptor

import java.io.File

/**
 * A [FileIOActivity] that hands downloaded PDF files over to the submission screen.
 */
class SubmissionIoActivity : FileIOActivity(), DownloadCompleteInterceptor {

    /**
     * Set in onCreate from the launching intent. It stays null if that extra is missing or is not
     * an Intent, and then no file is handed on.
     */
    private var submissionIntent: Intent? = null


    /**
     * Registers this activity on the fragment so that finished downloads are routed to
     * handleDownloadedFile.
     */
    override fun createFileIOFragment(): FileIOFragment =
        super.createFileIOFragment().also { it.setDownloadCompleteInterceptor(this) }


    /**
     * Returns true only when the file was forwarded to the submission screen; false reports it as
     * not handled.
     */
    override fun handleDownloadedFile(file: File, mimeType: String?): Boolean {
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val submissionIntent = submissionIntent
        return if (isPdfMimeType(mimeType) && submissionIntent != null) {
            submissionIntent.apply {
                // Reuses the stored intent object and replaces its data with a file URI and the
                // given MIME type, so a later download overwrites the same object.
                setDataAndType(Uri.fromFile(file), mimeType)

                startActivity(this)
            }
            true
        } else {
            false
        }
    }

    /**
     * Case-insensitive substring test: "application/PDF" matches, while null or "image/png" gives
     * false.
     */
    private fun isPdfMimeType(mimeType: String?) =
        mimeType?.toLowerCase()?.contains("pdf") ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and later the typed getParcelableExtra is used; older versions read the extra
        // untyped and cast it.
        submissionIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(
                    submissionIntentExtraKey,
                    Intent::class.java
                )
            } else {
                // The safe cast yields null instead of throwing when the extra is some other
                // Parcelable.
                intent?.getParcelableExtra<Parcelable>(submissionIntentExtraKey) as? Intent
            }
    }

    /**
     * Collects submission details. build() feeds them to SubmissionActivity.IntentBuilder and
     * attaches the resulting intent, plus the flags, to a FileIOActivity intent.
     */
    class IntentBuilder(private val context: Context) {

        private var realmId: Long = 0
        private var revisionId: Long = 0
        private var assignmentId: String? = null
        private var submissionId: Long = 0
        private var fileUrl: String? = null
        private var fileId: Long = 0
        private var fileName: String? = null
        private var sectionId: String? = null
        private var submissionType: Int = 0
        /**
         * Nullable with a false default, and passed through unchanged both to the submission
         * builder and to the outer extras.
         */
        private var readOnly: Boolean? = false
        private var enabled: Boolean = false
        private var childId: Long? = null
        private var userId: Long = 0
        private var fileTitle: String = ""
        private var draft: Boolean? = false

        fun setFileTitle(fileTitle: String): IntentBuilder {
            this.fileTitle = fileTitle
            return this
        }

        fun setSectionId(sectionId: String): IntentBuilder {
            this.sectionId = sectionId
            return this

        }

        /**
         * Mode 0 is also the initial value and is handed to setMode.
         */
        fun asTypeDefault(): IntentBuilder {
            this.submissionType = 0
            return this
        }

        /**
         * Mode 1 is handed to setMode in place of the default 0.
         */
        fun asTypeAlternate(): IntentBuilder {
            this.submissionType = 1
            return this
        }

        fun setEnabled(enabled: Boolean): IntentBuilder {
            this.enabled = enabled
            return this
        }

        fun setDraft(draft: Boolean?): IntentBuilder {
            this.draft = draft
            return this
        }

        fun setReadOnly(readOnly: Boolean): IntentBuilder {
            this.readOnly = readOnly
            return this
        }

        fun setAssignmentId(assignmentId: String?): IntentBuilder {
            this.assignmentId = assignmentId
            return this
        }

        fun setFileId(fileId: Long): IntentBuilder {
            this.fileId = fileId
            return this
        }

        fun setFileName(fileName: String?): IntentBuilder {
            this.fileName = fileName
            return this
        }

        fun setRealmId(realmId: Long): IntentBuilder {
            this.realmId = realmId
            return this
        }

        fun setRevisionId(revisionId: Long): IntentBuilder {
            this.revisionId = revisionId
            return this
        }

        fun setSubmissionId(submissionId: Long): IntentBuilder {
            this.submissionId = submissionId
            return this
        }

        fun setFileUrl(fileUrl: String?): IntentBuilder {
            this.fileUrl = fileUrl
            return this
        }

        fun setChildId(childId: Long?): IntentBuilder {
            this.childId = childId
            return this
        }

        fun setUserId(userId: Long): IntentBuilder {
            this.userId = userId
            return this
        }

        fun build(): Intent {
            // The inner submission intent is built from the application context, while the outer
            // intent uses the given context.
            val applicationContext = context.applicationContext
            val submissionIntentBuilder = SubmissionActivity.IntentBuilder(applicationContext)
                .setRealmId(realmId)
                .setSubmissionId(submissionId)
                .setRevisionId(revisionId)
                .setFileId(fileId)
                .setAssignmentId(assignmentId)
                .setUserId(userId)
                .setChildId(childId)
                .setSectionId(sectionId)
                .setMode(submissionType)
                .setReadOnly(readOnly)
                .setDraft(draft)
                .setFileTitle(fileTitle)
            // Without a fileUrl the outer intent is built from the ids through createIntent;
            // otherwise newIntent uses the URL and file name.
            return when (fileUrl) {
                null -> FileIOActivity.createIntent(
                    context,
                    realmId,
                    submissionId,
                    userId,
                    revisionId,
                    fileId
                ).apply {
                    // Retargets the intent so that this subclass, not FileIOActivity, is started.
                    setClass(context, SubmissionIoActivity::class.java)
                }
                else -> FileIOActivity.newIntent(
                    context,
                    fileUrl!!, fileName
                ).apply {
                    setClass(context, SubmissionIoActivity::class.java)
                }
            }.apply {
                // onCreate reads the nested submission intent back under this key. The read-only
                // and draft flags are also stored on the outer intent.
                putExtra(submissionIntentExtraKey, submissionIntentBuilder.build())
                putExtra(readOnlyExtraKey, readOnly)
                putExtra(draftExtraKey, draft)
            }
        }
    }

    companion object {

        /**
         * Each key is the full class name followed directly by a suffix with no separator, e.g.
         * "com.drasavel.app.ui.submissions.SubmissionIoActivityintent_extra_is_draft".
         */
        private val classNamePrefix: String = SubmissionIoActivity::class.java.name
        @JvmStatic
        val submissionIntentExtraKey: String = classNamePrefix + "intent_extra_submission_intent"
        @JvmStatic
        val readOnlyExtraKey: String =
            SubmissionIoActivity.classNamePrefix + "intent_extra_is_read_only"
        @JvmStatic
        val draftExtraKey: String =
            SubmissionIoActivity.classNamePrefix + "intent_extra_is_draft"
    }
}
