package com.drasavel.app.ui.submissions

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.soldebex.pdf.dialog.toolbarswitcher.ToolbarSwitcherViewModel

import com.soldebex.fdf.FDFDoc
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.config.ViewerBuilder2
import com.soldebex.pdf.config.ViewerConfig
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.model.FileInfo
import com.soldebex.pdf.tools.Eraser
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType
import com.soldebex.pdf.widget.toolbar.component.DefaultToolbars
import com.drasavel.app.R
import com.drasavel.app.di.activity.activityComponent
import com.drasavel.app.logging.Log
import com.drasavel.app.ui.DrasavelBaseActivity
import com.drasavel.app.ui.showBackNavigation
import com.drasavel.app.ui.submissions.di.AnnotationsModules
import com.drasavel.app.ui.submissions.widget.AnnotationModifyListener
import com.drasavel.app.ui.utils.DialogBtnType
import com.drasavel.app.ui.utils.DialogCallBack
import com.drasavel.app.ui.utils.showAlertDialog
import com.drasavel.app.util.AttachmentsUtil
import com.drasavel.app.util.Constants
import com.drasavel.app.util.FileAttachmentsDS
import com.drasavel.app.util.reportAssertion
import com.drasavel.app.util.showSnackbar
import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.state.ResponseState
import com.drasavel.appv2.ui.annotations.ActionStatus
import com.drasavel.appv2.ui.annotations.AnnotationAction
import com.drasavel.appv2.ui.annotations.AnnotationPostWebMessage
import com.drasavel.appv2.ui.annotations.AnnotationPostWebMessageEvent
import com.drasavel.appv2.ui.annotations.AnnotationViewModel
import com.drasavel.appv2.ui.annotations.api.ActionsItem
import com.drasavel.appv2.ui.annotations.api.SubmitAnnotationRequestBody
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationData
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewState
import com.drasavel.appv2.ui.annotations.viewstate.StartAnnotationViewState
import com.drasavel.appv2.ui.annotations.viewstate.action.AnnotationActionData

import java.sql.Timestamp
import java.util.Calendar

import javax.inject.Inject

/**
 * Implements the attachment callbacks so that the flattened file produced during submit comes back
 * through onAttachmentReady, which sends the final submit request.
 */
class SubmissionActivity : DrasavelBaseActivity(), AttachmentsUtil.IAttachmentsCallbacks {

    /**
     * These view fields are lateinit and are assigned in initToolbar, initAnnotationViews and
     * updateAnnotationControls, all reached from initViews. Any listener or handler that touches
     * one before initViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var statusText: AppCompatTextView
    private lateinit var switchButtonContainer: ConstraintLayout
    private lateinit var toolbar: Toolbar
    private lateinit var submitAnnotationButton: AppCompatImageButton
    private lateinit var annotationToolbarSwitcherRadioGroup: RadioGroup
    private lateinit var removeAnnotationButton: AppCompatImageButton
    private lateinit var loadPreviousSubmissionButton: AppCompatImageButton
    private lateinit var progressBarLayout: ConstraintLayout

    /**
     * The viewer objects are assigned only on the editable path through initWithUri, or on restore
     * by looking up the existing host fragment. pdfViewCtrl is set only once onTabDocumentLoaded
     * fires, so every handler that locks or updates it assumes a document has already loaded.
     */
    private lateinit var viewConfig: ViewerConfig
    private lateinit var annotationPdfHostFragment: PdfViewCtrlTabHostFragment2
    private lateinit var pdfViewCtrl: PDFViewCtrl
    private lateinit var typeAnnotationToolbarBuilder: com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder
    private lateinit var drawAnnotationToolbarBuilder: com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder
    @Inject
    lateinit var viewModel: AnnotationViewModel
    private lateinit var tabHostListener: PdfViewCtrlTabHostFragment2.TabHostListener
    /**
     * Stays null until initViewModel runs after the document loads, which is why every call goes
     * through ?. and a toolbar switch made before loading does nothing.
     */
    private var toolModeController: ToolbarSwitcherViewModel? = null

    /**
     * Holds "DRAW" or "TYPE", the same tags given to the two toolbar builders, so selectToolbar
     * can find the matching toolbar by this value.
     */
    private var annotationMode = "DRAW"
    /**
     * Kept in a field while the submit flow runs, so the helper outlives the docLock block that
     * creates it and can report back through the attachment callbacks.
     */
    private var attachmentsUtil: AttachmentsUtil? = null
    /**
     * Read from intent extras in readIntentExtras before any views are configured; the server
     * responses can later overwrite isDraft, but isReadOnly only comes from the intent.
     */
    private var isReadOnly = false
    private var isDraft = false
    private var fileTitle = ""
    private var revisionId: Long = Constants.EMPTY_LONG

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Back arrow in the toolbar goes through the same up-navigation handling as the action
        // bar.
        toolbar.setNavigationOnClickListener({ view -> run {
            onSupportNavigateUp()
            return@run
        } })

        submitAnnotationButton.setOnClickListener({ view -> run {
            onSubmitAnnotation()
            return@run
        } })

        // Keeps annotationMode in step with the radio buttons, so toggleDrawMode can later
        // re-select the toolbar the user chose.
        annotationToolbarSwitcherRadioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup?, id: Int ->
            run {
                when (id) {
                    R.id.draw_radio_button -> {
                        annotationMode = "DRAW"
                        toolModeController?.selectToolbar(annotationMode)
                    }
                    R.id.type_radio_button -> {
                        annotationMode = "TYPE"
                        toolModeController?.selectToolbar(annotationMode)
                    }
                    else -> {}
                }
            }
            return@setOnCheckedChangeListener
        }

        // Asks for confirmation before clearing, because discarding removes every annotation on
        // every page and then uploads the now empty set.
        removeAnnotationButton.setOnClickListener { _: View? ->
            run {
                val title = resources.getString(R.string.annotations_dialog_clear)
                val message = resources.getString(R.string.annotations_dialog_message)
                val positiveButton = resources.getString(R.string.annotations_dialog_clear)
                val neutralButton = resources.getString(R.string.annotations_dialog_neutral_btn)

                showAlertDialog(
                        this, R.style.SGYDialogThemeLight,
                        title, message,
                        positiveButton, neutralButton, object : DialogCallBack {

                    override fun onButtonClick(dialogBtnType: DialogBtnType, dialogInterface: DialogInterface) {
                        when (dialogBtnType) {
                            // Positive clears the document and saves the empty result; neutral
                            // only closes the dialog, and any other button type is ignored.
                            DialogBtnType.Positive -> discardAnnotations()
                            DialogBtnType.Neutral -> dialogInterface.dismiss()
                            else -> {}
                        }
                    }
                })
            }
        }

        // Dims the icon while pressed and restores it on release, giving press feedback for the
        // image button.
        removeAnnotationButton.setOnTouchListener(({ view: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    removeAnnotationButton.imageAlpha = 75
                    view.invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    removeAnnotationButton.imageAlpha = 225
                    view.invalidate()
                }
            }
            // Returning false leaves the touch unconsumed, so the button's own handling still runs
            // and the click listener above still fires.
            false
        }))

        // Offers to replace the current annotations with those from the previous submission after
        // confirmation.
        loadPreviousSubmissionButton.setOnClickListener({ view -> run {
            Log.d("LoadPreviousSubmissionButton", view.id.toString())
            val title = resources.getString(R.string.previous_submission_dialog_header)
            val message = resources.getString(R.string.previous_submission_dialog_message)
            val positiveButton = resources.getString(R.string.previous_submission_dialog_positive_btn)
            val neutralButton = resources.getString(R.string.previous_submission_dialog_neutral_btn)

            showAlertDialog(
                    this, R.style.SGYDialogThemeLight,
                    title, message,
                    positiveButton, neutralButton, object : DialogCallBack {

                override fun onButtonClick(dialogBtnType: DialogBtnType, dialogInterface: DialogInterface) {
                    when (dialogBtnType) {
                        DialogBtnType.Positive -> {
                            // The spinner is shown before the restore URL is checked; it is hidden
                            // later by the restore, get-annotation or error handlers.
                            setProgressVisible(true)
                            viewModel.annotationRestoreUrl?.let {
                                // When the signed action URL has passed its lifespan, a new one is
                                // requested; its response goes to handleAnnotationActions, which
                                // resets maxTimeStamp. The restore call below is sent straight
                                // after and does not wait for that response.
                                if (isAnnotationExpired()) {
                                    viewModel.annotationActionUrl?.let { viewModel.annotationSignedUrlRequest(it) }
                                }
                                // On success handleRestoreAnnotation fetches the saved
                                // annotations, and handleGetAnnotation merges them into the
                                // document.
                                viewModel.restoreAssignmentRequest(it)
                            }
                        }
                        DialogBtnType.Neutral -> dialogInterface.dismiss()
                        else -> {}
                    }
                }
            })
            return@run
        } })

        loadPreviousSubmissionButton.setOnTouchListener({ view: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    run {
                        loadPreviousSubmissionButton.imageAlpha = 75
                        view.invalidate()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    run {
                        loadPreviousSubmissionButton.imageAlpha = 225
                        view.invalidate()
                    }
                }
            }
            return@setOnTouchListener false })
    }

    /**
     * Runs from onTabDocumentLoaded, once the viewer fragment has a loaded document and a
     * ToolManager to configure.
     */
    private fun setupToolManager() {
        annotationPdfHostFragment.currentPdfViewCtrlFragment.apply {
            // Turns on saving in the viewer fragment, so edits made here are written back by that
            // fragment.
            setSavingEnabled(true)
            toolManager.let {
                // Extra locking only happens for read-only sessions; in editable sessions the
                // ToolManager keeps its defaults and only gets the listeners below.
                if (this@SubmissionActivity.isReadOnly) {
                    // Annotation type codes whose editing is blocked, passed as they are to
                    // disableAnnotEditing.
                    val readOnlyDisabledAnnotations = arrayOf(14, 8, 4, 5, 6, 3, 7, 2, 9, 11, 10, 2)

                    // Creation and markup tool modes switched off in read-only mode, so the user
                    // cannot add ink, highlights, shapes or text markup.
                    val readOnlyDisabledTools = arrayOf(
                            ToolManager.ToolMode.INK_CREATE,
                            ToolManager.ToolMode.INK_ERASER,

                            ToolManager.ToolMode.TEXT_HIGHLIGHT,
                            ToolManager.ToolMode.FREE_HIGHLIGHTER,
                            ToolManager.ToolMode.TEXT_HIGHLIGHTER,

                            ToolManager.ToolMode.POLYGON_CREATE,
                            ToolManager.ToolMode.LINE_CREATE,
                            ToolManager.ToolMode.LINK_ACTION,
                            ToolManager.ToolMode.POLYLINE_CREATE,
                            ToolManager.ToolMode.TEXT_UNDERLINE,
                            ToolManager.ToolMode.TEXT_STRIKEOUT,
                            ToolManager.ToolMode.TEXT_SQUIGGLY
                    )

                    // All four calls sit inside the isReadOnly branch, so the two flags passed
                    // here are always true.
                    it.setReadOnly(this@SubmissionActivity.isReadOnly)
                    it.setDisableQuickMenu(this@SubmissionActivity.isReadOnly)
                    it.disableAnnotEditing(readOnlyDisabledAnnotations)
                    it.disableToolMode(readOnlyDisabledTools)
                }

                // An undo or redo changes the document without a fresh add, modify or remove
                // event, so the full annotation set is synced on every undo/redo state change too.
                toolManager.undoRedoManger.addUndoRedoStateChangeListener({
                    syncAnnotationsFromDoc(pdfDoc)
                    return@addUndoRedoStateChangeListener
                })


                // Only the added, modified and removed callbacks upload anything; the pre-change,
                // per-page removal and failure callbacks just defer to the interface defaults.
                toolManager.addAnnotationModificationListener(object : AnnotationModifyListener {
                    override fun annotationsCouldNotBeAdded(errorMessage: String?) {
                        super.annotationsCouldNotBeAdded(errorMessage)
                    }

                    // Each callback ignores the annots map and re-extracts the whole document, so
                    // the server always gets the complete set rather than a delta.
                    override fun onAnnotationsAdded(annots: MutableMap<Annot, Int>?) {
                        syncAnnotationsFromDoc(pdfDoc)
                        return
                    }

                    override fun onAnnotationsPreModify(annots: Map<Annot, Int>?) {
                        super.onAnnotationsPreModify(annots)
                    }

                    // Synced after the default handling so the extracted XFDF reflects the
                    // finished change.
                    override fun onAnnotationsModified(annots: Map<Annot, Int>?, extra: Bundle?) {
                        super.onAnnotationsModified(annots, extra)

                        syncAnnotationsFromDoc(pdfDoc)
                    }

                    override fun onAnnotationsPreRemove(annots: Map<Annot, Int>?) {
                        super.onAnnotationsPreRemove(annots)
                    }

                    // Removal of any annotation also re-uploads the remaining set, so an empty
                    // document results in an upload of an empty set.
                    override fun onAnnotationsRemoved(annots: Map<Annot, Int>?) {
                        super.onAnnotationsRemoved(annots)

                        syncAnnotationsFromDoc(pdfDoc)
                    }

                    override fun onAnnotationsRemovedOnPage(pageNum: Int) {
                        super.onAnnotationsRemovedOnPage(pageNum)
                    }

                })
            }
        }
    }

    /**
     * Extracts every annotation of the given document as an FDF with flag 1 and hands it on for
     * upload.
     */
    private fun syncAnnotationsFromDoc(pdfDoc: PDFDoc) {
        val docFields = pdfDoc.fdfExtract(1)
        putAnnotations(docFields)
    }

    /**
     * Converts the FDF to an XFDF string; nothing is sent while putAnnotationUrl is null, for
     * example before the resources response has supplied it.
     */
    private fun putAnnotations(docFields: FDFDoc) {
        val xfdfString = docFields.saveAsXFDF()
        viewModel.putAnnotationUrl?.let { viewModel.updateAnnotations(it, xfdfString) }
    }

    /**
     * Same extraction as syncAnnotationsFromDoc but taken from the current viewer fragment's
     * document and returned as a string for the autosave path.
     */
    private fun getXfdfString(): String {
        return annotationPdfHostFragment.currentPdfViewCtrlFragment.pdfDoc
                .fdfExtract(1)
                .saveAsXFDF()
    }

    // Switches the toolbar away and back so the toolbar of the current mode is applied again.
    private fun toggleDrawMode() {
        // With annotationMode "DRAW" this selects "TYPE" then "DRAW"; with "TYPE" it selects
        // "DRAW" then "TYPE", so the final selection always equals the stored mode.
        if (annotationMode == "DRAW") {
            toolModeController?.selectToolbar("TYPE")
        } else {
            toolModeController?.selectToolbar("DRAW")
        }
        toolModeController?.selectToolbar(annotationMode)
    }

    /**
     * Response handlers live in the companion and receive the activity as a parameter;
     * observeViewModel passes this on each LiveData emission.
     */
    companion object {
        private val TAG = SubmissionActivity::class.java.simpleName

        /**
         * A null response is ignored; Loading shows the spinner, Data ends the screen, and every
         * other state shows the generic API failure message.
         */
        private fun handleSubmitAnnotation(activity: SubmissionActivity, response: AnnotationViewState?) {
            response?.let {
                when (response) {
                    is AnnotationViewState.Loading -> { activity.setProgressVisible(true) }
                    is AnnotationViewState.Data -> {
                        // finish() only schedules the activity to close, so the two calls after it
                        // still run and reset the submit button and the spinner.
                        activity.showSubmittedAndFinish()
                        activity.setSubmitButtonEnabled(true)
                        activity.hideProgress()
                    }
                    else -> activity.showErrorMessage()
                }
            }
        }

        /**
         * Drives the autosave status text: Loading disables submit and shows saving, Success shows
         * saved, and Error clears the text, re-enables submit and picks a recovery.
         */
        private fun handleUpdateAnnotation(activity: SubmissionActivity, responseState: ResponseState<*>?) {
            when (responseState) {
                is ResponseState.Loading -> {
                    // Submit is blocked while an upload is in flight, so the file cannot be
                    // submitted with a half-saved annotation set.
                    activity.setSubmitButtonEnabled(false)
                    activity.statusText.text = activity.getString(R.string.generic_saving)
                }
                is ResponseState.Success -> {
                    activity.statusText.text = activity.getString(R.string.saved)
                    activity.setSubmitButtonEnabled(true)
                    return
                }
                is ResponseState.Error -> {
                    activity.statusText.text = ""
                    activity.setSubmitButtonEnabled(true)
                    // A 403 re-runs the resources request to get fresh URLs; any other error
                    // offers a retry that re-uploads the current annotations.
                    activity.handleError(responseState.errorType)
                    return
                }
                else -> return
            }
        }

        /**
         * Handles the start-assignment call made by startAssignmentIfNeeded; a null response is
         * ignored.
         */
        private fun handleStartAnnotationAssignment(activity: SubmissionActivity, response: StartAnnotationViewState?) {
            response?.let {
                when (response) {
                    is StartAnnotationViewState.Data -> {
                        // URLs and actions are stored only when the response carries an action
                        // list; processActionsItems may then request the signed action URL.
                        response.data.actions?.let {
                            activity.apply {
                                viewModel.annotationRestoreUrl = response.data.restoreUrl
                                viewModel.annotationActionUrl = response.data.links.annotationAssignmentActions?.id
                                activity.processActionsItems(it, viewModel.annotationActionUrl ?: "")
                            }
                        }
                        // Applied whether or not actions were present, so a draft flag from this
                        // response always replaces the one from the intent or resources.
                        activity.isDraft = response.data.isDraft
                    }
                    is StartAnnotationViewState.Loading -> activity.setProgressVisible(true)
                    is StartAnnotationViewState.Error -> {
                        activity.hideProgress()
                        val errorMessage = activity.getString(R.string.error) + " : ${response.errorType}"
                        showSnackbar(activity, errorMessage, activity.window.decorView)
                    }
                    else -> {}
                }
            }
        }

        /**
         * After a successful restore the saved annotations are fetched again; errors hide the
         * spinner and show the error type in a snackbar.
         */
        private fun handleRestoreAnnotation(activity: SubmissionActivity, response: ResponseState<*>?) {
            response?.let { restoreAnnotation ->
                when (restoreAnnotation) {
                    is ResponseState.Loading -> {
                        Log.d(TAG, "Restore annotation api loading")
                    }
                    is ResponseState.Success -> {
                        // Nothing is fetched when getAnnotationUrl is still null, which is the
                        // case until handleAnnotationActions has stored it.
                        activity.viewModel.getAnnotationUrl?.let { activity.viewModel.getAnnotationsRequest(it) }
                    }
                    is ResponseState.Error -> {
                        activity.hideProgress()
                        val errorMessage = activity.getString(R.string.error) + " : ${restoreAnnotation.errorType}"
                        showSnackbar(activity, errorMessage, activity.window.decorView)
                    }
                    else -> {}
                }
            }
        }

        /**
         * Merges fetched annotations into the open document on success; the spinner is hidden on
         * success and on error.
         */
        private fun handleGetAnnotation(activity: SubmissionActivity, response: ResponseState<*>?) {
            when (response) {
                is ResponseState.Loading -> {
                    Log.d(TAG, "Get annotation api loading")
                }
                is ResponseState.Success -> {
                    // The merge runs inside pdfViewCtrl.docLock so page edits happen while the
                    // viewer holds the document lock.
                    activity.pdfViewCtrl.docLock(true, { applyAnnotationsToDoc(activity, response) } )
                    activity.hideProgress()
                }
                is ResponseState.Error -> {
                    activity.hideProgress()
                    // An INCOMPLETE_DATA error hides the spinner silently; every other error type
                    // is shown in a snackbar.
                    if (ErrorType.INCOMPLETE_DATA != response.errorType) {
                        val errorMessage = activity.getString(R.string.error) + " : ${response.errorType}"
                        showSnackbar(activity, errorMessage, activity.window.decorView)
                    }
                }
                else -> {}
            }
        }

        /**
         * Removes every annotation from every page, used by the discard flow while the document
         * lock is held.
         */
        private fun clearPdfPages(activity: SubmissionActivity) {
            // Re-selects the current toolbar before editing the pages, the same step the merge and
            // submit flows take.
            activity.toggleDrawMode()
            val pdfDoc = activity.pdfViewCtrl.getDoc()
            val pageItr = pdfDoc.getPageIterator()
            while (pageItr.hasNext()) {

                val currentPage = pageItr.next()!!
                var numAnnots = currentPage.getNumAnnots()
                // Always removes index 0 and re-reads the count, because each removal shifts the
                // remaining annotations down; a page with 3 annotations is cleared by three
                // removals of index 0.
                while (numAnnots > 0) {
                    currentPage.annotRemove(0)
                    numAnnots = currentPage.getNumAnnots()
                }
            }
            // Redraws the viewer so the cleared pages show without a new user action.
            activity.pdfViewCtrl.update(true)
        }

        /**
         * Replaces the document's annotations with the XFDF carried in a Success response: first
         * every page is cleared as in clearPdfPages, then the fetched set is merged in.
         */
        private fun applyAnnotationsToDoc(activity: SubmissionActivity, response: ResponseState<*>) {
            activity.toggleDrawMode()
            val pdfDoc = activity.pdfViewCtrl.getDoc()
            val pageItr = pdfDoc.getPageIterator()
            while (pageItr.hasNext()) {

                val currentPage = pageItr.next()!!
                var numAnnots = currentPage.getNumAnnots()
                while (numAnnots > 0) {
                    currentPage.annotRemove(0)
                    numAnnots = currentPage.getNumAnnots()
                }
            }
            // Expects the Success data to be the XFDF text; the merge adds exactly the fetched
            // annotations because the pages were emptied just before.
            pdfDoc.fdfMerge(FDFDoc.createFromXFDF((response as? ResponseState.Success)?.data as String))
            activity.pdfViewCtrl.update(true)
        }

        /**
         * Autosave trigger: the current XFDF is uploaded only when a non-null URL arrives and the
         * view model's isAutoSaveTimeout flag is set.
         */
        private fun handlePutAnnotationUrl(activity: SubmissionActivity, url: String?) {
            if (url != null && activity.viewModel.isAutoSaveTimeout) {
                activity.viewModel.updateAnnotations(url, activity.getXfdfString())
            }
        }

        /**
         * Handles the first server response; a null response is ignored, Loading shows the spinner
         * and Error hides it with a snackbar.
         */
        private fun handleAnnotationResources(activity: SubmissionActivity, response: AnnotationViewState?) {
            response?.let {
                when (response) {
                    is AnnotationViewState.Data -> {
                        activity.toolbar.title = response.data.fileTitle
                        // May start the assignment on the server; its result is handled in
                        // handleStartAnnotationAssignment.
                        activity.startAssignmentIfNeeded(response.data)

                        // A null isDraft keeps the current value, which came from the intent or an
                        // earlier response.
                        with(response.data.isDraft) {
                            this?.let { activity.isDraft = it }
                        }

                        // With an action list, the action and restore URLs are stored before
                        // processActionsItems runs, since it reads the signed URL passed in; a
                        // null action URL is passed as an empty string, which skips the signed-URL
                        // request.
                        with(response.data.actions) {
                            this?.let {
                                activity.viewModel.annotationActionUrl = response.data.links?.annotationAssignmentActions?.id
                                activity.viewModel.annotationRestoreUrl = response.data.restoreUrl
                                activity.processActionsItems(it, activity.viewModel.annotationActionUrl ?: "")
                            }
                        }

                        // The load-previous button, disabled in initAnnotationViews, follows the
                        // previousSubmission flag; a null flag leaves it as it was.
                        with(response.data.previousSubmission) {
                            this?.let {
                                activity.setLoadPreviousButtonEnabled(it)
                            }
                        }
                        Log.d(TAG, "Annotation resources api loaded")
                    }
                    is AnnotationViewState.Loading -> { activity.setProgressVisible(true) }
                    is AnnotationViewState.Error -> {
                        activity.hideProgress()
                        val errorMessage = activity.getString(R.string.error) + " : ${response.errorType}"
                        showSnackbar(activity, errorMessage, activity.window.decorView)
                    }
                    else -> {}
                }
            }
        }

        /**
         * Handles the signed action URL response and sets how long it stays valid; a null response
         * is ignored.
         */
        private fun handleAnnotationActions(activity: SubmissionActivity, response: ResponseState<*>?) {
            response?.let {
                when (response) {
                    is ResponseState.Loading -> {
                        Log.d(TAG, "Annotation actions api loading")
                    }
                    is ResponseState.Success -> {
                        run {
                            activity.apply {
                                // Success data is read as AnnotationActionData: its annotations
                                // URL is stored and maxTimeStamp is set from maxAgeVal.
                                with(response.data as AnnotationActionData) {
                                    viewModel.getAnnotationUrl = this.getAnnotationsUrl
                                    updateMaxLifespan(maxAgeVal)
                                }
                            }
                            activity.hideProgress()
                            // Only drafts fetch their saved annotations here; non-drafts start
                            // from the document as opened until the user restores a previous
                            // submission.
                            if (activity.isDraft) {
                                activity.viewModel.getAnnotationUrl?.let {
                                    activity.viewModel.getAnnotationsRequest(it)
                                }
                            }
                        }
                    }
                    is ResponseState.Error -> {
                        activity.hideProgress()
                        val errorMessage = activity.getString(R.string.error) + " : ${response.errorType}"
                        showSnackbar(activity, errorMessage, activity.window.decorView)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Looks up the annotation control views inside the activity layout.
     */
    private fun initAnnotationViews() {
        annotationToolbarSwitcherRadioGroup = findViewById(R.id.annotation_toolbar_switcher_radio_group)
        removeAnnotationButton = findViewById(R.id.remove_annotation_button)
        loadPreviousSubmissionButton = findViewById(R.id.load_previous_submission_button)

        // The load-previous button starts disabled and is enabled only when a resources response
        // reports a previous submission.
        setLoadPreviousButtonEnabled(false)
    }

    /**
     * Enables or disables the button and sets the icon alpha to 225 when enabled and 75 when
     * disabled, the same values used for press feedback.
     */
    private fun setLoadPreviousButtonEnabled(isEnabled: Boolean) {
        loadPreviousSubmissionButton.isEnabled = isEnabled
        if (isEnabled) {
            loadPreviousSubmissionButton.imageAlpha = 225
        } else {
            loadPreviousSubmissionButton.imageAlpha = 75
        }
    }

    /**
     * Hides the submit button, status text and toolbar switcher in read-only sessions and shows
     * them otherwise; it needs initToolbar to have run first.
     */
    private fun updateAnnotationControls() {
        switchButtonContainer = findViewById(R.id.switch_button_container)
        if (isReadOnly) {
            submitAnnotationButton.visibility = View.GONE
            statusText.visibility = View.GONE
            switchButtonContainer.visibility = View.GONE
        } else {
            submitAnnotationButton.visibility = View.VISIBLE
            statusText.visibility = View.VISIBLE
            switchButtonContainer.visibility = View.VISIBLE
        }
    }
    /**
     * Reads launch flags; missing extras give false, false, an empty title and
     * Constants.EMPTY_LONG.
     */
    private fun readIntentExtras() {
        intent?.let {
            isReadOnly = it.getBooleanExtra("INTENT_EXTRA_IS_READ_ONLY", false)
            isDraft = it.getBooleanExtra("INTENT_EXTRA_IS_DRAFT", false)
            fileTitle = it.getStringExtra("INTENT_EXTRA_FILE_TITLE") ?: ""
            revisionId = it.getLongExtra("REVISION_ID", Constants.EMPTY_LONG)
        }
    }

    /**
     * True only when maxTimeStamp is strictly before the current time; for example a stored
     * 10:00:00 against a current 10:00:01 compares as -1 and counts as expired, while an equal
     * time does not.
     */
    private fun isAnnotationExpired(): Boolean {
        return viewModel.maxTimeStamp.compareTo(Timestamp(System.currentTimeMillis())) == -1
    }

    /**
     * The order matters: intent flags are read before the controls are configured, the toolbar
     * views exist before updateAnnotationControls uses them, and progressBarLayout is assigned
     * before any setProgressVisible call.
     */
    private fun initViews(bundle: Bundle?) {
        readIntentExtras()
        initToolbar()
        initAnnotationViews()
        updateAnnotationControls()
        progressBarLayout = findViewById(R.id.annotations_progress_bar_layout)
        // Read-only sessions start with the spinner hidden, since no annotation requests are made
        // for them.
        if (isReadOnly) setProgressVisible(false)

        setupListeners()

        // Only a fresh start builds fragments from the intent; after recreation the fragment
        // manager already holds the viewer fragment, so only the field and the host listener are
        // re-attached.
        if (bundle == null) {
            handleIntent(intent)
        } else {
            (supportFragmentManager.findFragmentById(R.id.generic_fragment_placeholder1) as? PdfViewCtrlTabHostFragment2)?.let {
                annotationPdfHostFragment = it
                setupTabHostListener()
            }
        }
    }

    /**
     * Starts the request chain; it runs only for editable sessions whose intent carries both a
     * non-blank section id and a non-blank assignment id. It is also called again after a 403.
     */
    private fun fetchNewAnnotationIfNeeded() {
        intent?.let {
            val section_id = it.getStringExtra("SECTION_ID")
            val assignment_id = it.getStringExtra("ASSIGNMENT_ID")

            if (!section_id.isNullOrBlank() && !assignment_id.isNullOrBlank() && isReadOnly.not()) {
                viewModel.newAnnotationRequest(section_id, assignment_id)
            }
        }
    }

    /**
     * Setup order is injection, layout, views, a fresh ActionStatus, observers and finally the
     * first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection comes before shouldSkipSetup so viewModel is ready even if later code reads
        // it.
        activityComponent.plus(AnnotationsModules()).inject(this)

        // When the base class reports that setup should be skipped, the method returns with no
        // layout or listeners set.
        if (shouldSkipSetup()) {
            return
        }

        setContentView(R.layout.activity_submission)

        initViews(savedInstanceState)

        // Starts each session with two false flags and two empty strings, so finish and restore
        // permissions come only from action lists received in this session.
        viewModel.actionStatus = ActionStatus(false,
                "",
                false,
                ""
        )

        // Observers are attached before fetchNewAnnotationIfNeeded fires, so responses to the
        // first request reach their handlers.
        observeViewModel()

        fetchNewAnnotationIfNeeded()
    }

    /**
     * The listener is removed only if the host fragment field was ever assigned; both paths that
     * assign it also create tabHostListener.
     */
    override fun onDestroy() {
        if (::annotationPdfHostFragment.isInitialized) {
            annotationPdfHostFragment.removeHostListener(tabHostListener)
        }
        super.onDestroy()
    }

    /**
     * Each LiveData stream maps to one companion handler, with the activity's lifecycle as the
     * owner so delivery stops after destruction.
     */
    private fun observeViewModel() {
        viewModel.newAnnotationLiveData.observe(this,
                { response ->
                    handleAnnotationResources(this, response)
                })

        viewModel.annotationSignedUrlLiveData.observe(this, {
            handleAnnotationActions(this, it)
        })

        viewModel.submitAnnotationLiveData.observe(this, {
            handleSubmitAnnotation(this, it)
        })

        viewModel.updateAnnotationLiveData.observe(this, {
            handleUpdateAnnotation(this, it)
        })

        viewModel.startAnnotationAssignmentLiveData.observe(this, {
            handleStartAnnotationAssignment(this, it)
        })

        viewModel.restoreAnnotationLiveData.observe(this, {
            handleRestoreAnnotation(this, it)
        })

        viewModel.getAnnotationLiveData.observe(this, { response ->
            handleGetAnnotation(this, response)
        })

        viewModel.putAnnotationUrlLiveData.observe(this, {
            handlePutAnnotationUrl(this, it)
        })
    }

    /**
     * Obtains the toolbar switcher view model scoped to the host fragment, so selections made here
     * reach that fragment's toolbar switcher.
     */
    private fun initViewModel() {
        toolModeController =
                ViewModelProvider(annotationPdfHostFragment).get(ToolbarSwitcherViewModel::class.java)

        // The first selection is "TYPE" regardless of annotationMode.
        toolModeController?.selectToolbar("TYPE")
    }

    /**
     * Finds the status text and submit button inside the toolbar; the !! makes a missing view fail
     * right away.
     */
    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)

        statusText = toolbar.findViewById(R.id.status_text)!!
        submitAnnotationButton = toolbar.findViewById(R.id.submit_annotation_button)!!

        setSupportActionBar(toolbar)
        showBackNavigation(this, true)

        // The status starts as saved, since nothing has been edited yet.
        statusText.text = getString(R.string.saved)
    }

    private fun setSubmitButtonEnabled(enabled: Boolean) {
        submitAnnotationButton.isEnabled = enabled
    }

    /**
     * Show true makes the overlay visible; false uses GONE, so it takes no layout space.
     */
    private fun setProgressVisible(show: Boolean) {
        if (show) {
            progressBarLayout.visibility = View.VISIBLE
        } else {
            progressBarLayout.visibility = View.GONE
        }
    }

    /**
     * Used for submit failures: hides the spinner and re-enables submit so the user can try again.
     */
    private fun showErrorMessage() {
        hideProgress()
        setSubmitButtonEnabled(true)
        val errorMessage = resources.getString(R.string.error_message_api_failure)
        showSnackbar(this, errorMessage, window.decorView)
    }

    /**
     * Posts the submitted event, shows a centered long toast and closes the screen.
     */
    private fun showSubmittedAndFinish() {
        AnnotationPostWebMessage.postWebMessage(AnnotationPostWebMessageEvent.ANNOTATION_ASSIGNMENT_SUBMITTED)

        var toast = Toast.makeText(this, getString(R.string.str_share_to_success_assignment_submitted), Toast.LENGTH_LONG)
        toast?.let {
            toast.setGravity(Gravity.CENTER, Constants.EMPTY_INT, Constants.EMPTY_INT)
            toast.show()
        }

        finish()
    }

    /**
     * Submit flow: when finishing is permitted, the document is flattened under the lock and
     * AttachmentsUtil processes the intent's file URI, which ends in onAttachmentReady.
     */
    private fun onSubmitAnnotation() {
        setProgressVisible(true)
        setSubmitButtonEnabled(false)
        // isFinishPermitted is set only when an action list contained the finish action type.
        if (viewModel.actionStatus.isFinishPermitted) {
            toggleDrawMode()
            // Flattening and refreshing appearances happen inside the document lock so the file
            // picked up next contains the annotations as page content.
            pdfViewCtrl.docLock(true) {
                pdfViewCtrl.getDoc().flattenAnnotations()
                pdfViewCtrl.getDoc().refreshAnnotAppearances()
                attachmentsUtil = AttachmentsUtil(this, this).also { it.processAttachment(intent.data) }
            }
        } else {
            // Without the finish permission the spinner is hidden and a toast asks for changes.
            hideProgress()
            Toast.makeText(this, "Please make some changes and Submit.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A file id means the flattened file is ready; it is sent with its MIME type to the finish
     * URL, and a null id shows the failure message.
     */
    override fun onAttachmentReady(file: FileAttachmentsDS) {
        if (file.fileId != null) {
            val body = SubmitAnnotationRequestBody(file.fileId.toString(), file.mimeType)
            if (viewModel.actionStatus.isFinishPermitted) {
                // Re-checks the permission, so nothing is sent if it is false at this point.
                viewModel.submitAnnotationRequest(viewModel.actionStatus.finishUrl, body)
            }
        } else {
            showErrorMessage()
        }
    }

    /**
     * The other attachment callbacks take no action in this screen.
     */
    override fun onAttachmentCancelled() {}
    override fun onAttachmentResult(resultCode: Int, data: Intent?) {}
    override fun onAttachmentStarted() {}

    /**
     * Puts a StudentSubmissionFragment into the shared placeholder, replacing whatever fragment is
     * there.
     */
    private fun addStudentSubmissionFragment(
        realmId: Long,
        submissionId: Long,
        revisionId: Long,
        fileId: Long,
        userId: Long,
        childId: Long,
        fileUri: Uri?,
        assignmentId: String?
    ) {
        val fragment = StudentSubmissionFragment.newInstance(realmId, submissionId, revisionId, fileId,
            userId, childId, fileUri, assignmentId)
        supportFragmentManager.beginTransaction()
                .replace(R.id.generic_fragment_placeholder1, fragment,
                        StudentSubmissionFragment.TAG)
                .commit()
    }

    /**
     * Same as the student variant but without a child id, and the fragment is marked as having an
     * options menu.
     */
    private fun addTeacherSubmissionFragment(
        realmId: Long,
        submissionId: Long,
        revisionId: Long,
        fileId: Long,
        userId: Long,
        fileUri: Uri?,
        assignmentId: String?
    ) {
        val fragment: Fragment = TeacherSubmissionFragment.newInstance(realmId, submissionId, revisionId,
            fileId, userId, fileUri, assignmentId)
        fragment.setHasOptionsMenu(true)
        supportFragmentManager.beginTransaction()
                .replace(R.id.generic_fragment_placeholder1, fragment,
                        TeacherSubmissionFragment.TAG)
                .commit()
    }

    private fun hideProgress() {
        setProgressVisible(false)
    }

    /**
     * Scans the action list; null items and items without a type are skipped, and a type
     * containing the FINISH action type is checked before RESTORE. Example: one item with a FINISH
     * type and a null href gives isFinishPermitted true with an empty finishUrl.
     */
    private fun processActionsItems(actions: List<ActionsItem?>, signedAnnotationUrl: String) {
        for (item: ActionsItem? in actions) {
            if (item != null) {
                item.type?.let {
                    // The check uses contains, so a type holding the action type as a substring
                    // also matches; a later matching item overwrites the earlier URL.
                    if (it.contains(AnnotationAction.FINISH.actionType)) {
                        viewModel.actionStatus.isFinishPermitted = true
                        viewModel.actionStatus.finishUrl = item.href ?: ""
                    } else if (it.contains(AnnotationAction.RESTORE.actionType)) {
                        viewModel.actionStatus.isRestorePermitted = true
                        viewModel.actionStatus.restoreUrl = item.href ?: ""
                    }
                }
            }
        }

        // The signed action URL is requested only when finishing is allowed and a non-empty URL
        // was passed.
        if (viewModel.actionStatus.isFinishPermitted && signedAnnotationUrl.isNotEmpty()) {
            viewModel.annotationSignedUrlRequest(signedAnnotationUrl)
        }
    }

    /**
     * The start call is sent only when isStartAssignment is true and the URL is non-empty; a null
     * flag counts as false and a null URL as empty.
     */
    private fun startAssignmentIfNeeded(response: AnnotationData) {
        val isStartAssignment = response.isStartAssignment ?: false

        var startAssignmentUrl = when (response.startAssignmentUrl.isNullOrEmpty()) {
            true -> ""
            else -> response.startAssignmentUrl!!
        }

        if (isStartAssignment && startAssignmentUrl.isNotEmpty()) {
            viewModel.startAnnotationAssignment(startAssignmentUrl)
        }
    }

    /**
     * Sets maxTimeStamp to now plus maxAgeVal seconds; for example 900 gives now plus 15 minutes,
     * and null leaves it at now, so isAnnotationExpired returns true right after.
     */
    private fun updateMaxLifespan(maxAgeVal: Int?) {
        val currentInstance = Calendar.getInstance()
        currentInstance.timeInMillis = Timestamp(System.currentTimeMillis()).time

        maxAgeVal?.let { currentInstance.add(Calendar.SECOND, it) }

        viewModel.maxTimeStamp = Timestamp(currentInstance.time.time)
        Log.d("MaxLifeSpan", viewModel.maxTimeStamp.toString())
    }

    /**
     * Called by the update handler: a 403 re-fetches the resources and all URLs, while any other
     * error offers a retry.
     */
    private fun handleError(error: ErrorType) {
        statusText.text = ""

        when (error) {
            ErrorType.FORBIDDEN_403 -> fetchNewAnnotationIfNeeded()
            else -> showRetryDialog()
        }
    }

    /**
     * Retry re-uploads the complete current annotation set; cancel just closes the dialog.
     */
    private fun showRetryDialog() {
        AlertDialog.Builder(this)
                .setMessage("Something went wrong, please try again.")
                .setPositiveButton(R.string.lti_web_view_retry) { dialog, _ ->
                    dialog.dismiss()
                    saveAnnotationFields()
                }
                .setNegativeButton(R.string.str_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    /**
     * Uploads the current document's full annotation set; shared by the retry dialog and the
     * discard flow.
     */
    private fun saveAnnotationFields() {
        val pdfDoc = annotationPdfHostFragment.currentPdfViewCtrlFragment.pdfDoc
        putAnnotations(pdfDoc.fdfExtract(1))
    }

    /**
     * Clears the pages under the document lock, then uploads the now empty set.
     */
    private fun discardAnnotations() {
        pdfViewCtrl.docLock(true, { clearPdfPages(this@SubmissionActivity) } )
        saveAnnotationFields()
    }

    private fun buildViewerConfig(): ViewerConfig {
        // Registers the DRAW and TYPE toolbars, disables document editing in read-only sessions
        // and allows a single tab without fullscreen.
        return ViewerConfig.Builder()
                .addToolbarBuilder(drawAnnotationToolbarBuilder)
                .addToolbarBuilder(typeAnnotationToolbarBuilder)
                .fullscreenModeEnabled(false)
                .documentEditingEnabled(isReadOnly.not())
                .multiTabEnabled(false)
                .build()
    }

    /**
     * Needs viewConfig to be set first, which is why initWithUri builds the config before the
     * fragment.
     */
    private fun buildPdfFragment(fileUri: Uri): PdfViewCtrlTabHostFragment2 {
        return ViewerBuilder2.withUri(fileUri)
                .usingConfig(viewConfig)
                .usingTheme(R.style.AnnotationTheme)
                .build(this)
    }

    /**
     * Posts the in-progress event before the normal back handling.
     */
    override fun onBackPressed() {
        AnnotationPostWebMessage.postWebMessage(AnnotationPostWebMessageEvent.ANNOTATION_ASSIGNMENT_IN_PROGRESS)
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Up navigation runs the back dispatcher first and then returns the default up-navigation
     * result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Editable entry path: toolbar builders, then the config that holds them, then the fragment
     * that uses the config.
     */
    private fun initWithUri(fileUri: Uri) {

        // create builders
        typeAnnotationToolbarBuilder = createTypeToolbarBuilder()
        drawAnnotationToolbarBuilder = createDrawToolbarBuilder()

        // build viewer config
        viewConfig = buildViewerConfig()

        annotationPdfHostFragment = buildPdfFragment(fileUri)

        // The host listener is added before the fragment is attached, so onTabDocumentLoaded is in
        // place when the document loads.
        setupTabHostListener()

        // Replaces the placeholder's content with the viewer fragment.
        attachPdfFragment()
    }

    private fun attachPdfFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.generic_fragment_placeholder1, annotationPdfHostFragment).commit()
    }

    /**
     * Only onTabDocumentLoaded does real work; the other callbacks return fixed answers or do
     * nothing.
     */
    private fun setupTabHostListener() {
        // after pdf tab is selected, set initial tool mode
        tabHostListener = object : PdfViewCtrlTabHostFragment2.TabHostListener {

            override fun onShowFileInFolder(tag: String?, title: String?, value: Int) {
            }

            override fun onTabPaused(model: FileInfo?, enabled: Boolean) {
            }

            override fun onOpenDocError(): Boolean {
                return false
            }

            override fun onToolbarCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?): Boolean {
                return false
            }

            override fun onToolbarPrepareOptionsMenu(menu: Menu?): Boolean {
                return false
            }

            override fun onToolbarOptionsItemSelected(item: MenuItem?): Boolean {
                return false
            }

            // On each document load this stores the viewer control, sets the hybrid eraser, binds
            // the toolbar switcher and configures the ToolManager.
            override fun onTabDocumentLoaded(tag: String?) {
                // when tab first loads
                annotationPdfHostFragment.currentPdfViewCtrlFragment.pdfViewCtrl.let {
                    pdfViewCtrl = it
                    annotationPdfHostFragment.currentPdfViewCtrlFragment.toolManager.setEraserType(Eraser.EraserType.HYBRID_ERASER)
                    // initViewModel has to wait for this callback because the switcher view model
                    // is scoped to the loaded host fragment.
                    initViewModel()
                    setupToolManager()
                }

                return
            }

            override fun onTabHostShown() {}

            override fun canShowFileInFolder(): Boolean {
                return false
            }

            override fun onTabHostHidden() {}

            override fun onLastTabClosed() {}

            override fun onNavButtonPressed() {}

            override fun onStartSearchMode() {}

            override fun canShowFileCloseSnackbar(): Boolean {
                return true
            }

            override fun onTabChanged(tag: String?) {}

            override fun onExitSearchMode() {}

            override fun onJumpToSdCardFolder() {}

            override fun canRecreateActivity(): Boolean {
                return false
            }
        }

        // Removed again in onDestroy.
        annotationPdfHostFragment.addHostListener(tabHostListener)
    }

    /**
     * Builds the content from launch extras; missing numeric ids default to 0.
     */
    private fun handleIntent(forIntent: Intent) {
        forIntent.let {
            val fileUri = it.data
            val realmId = it.getLongExtra("REALM_ID", 0)
            val submissionId = it.getLongExtra("SUBMISSION_ID", 0)
            // This local revision id shadows the field of the same name, and only the local value
            // is passed on.
            val revisionId = it.getLongExtra("REVISION_ID", 0)
            val fileId = it.getLongExtra("FILE_ID", 0)
            val userId = it.getLongExtra("USER_ID", 0)
            val childId = it.getLongExtra("CHILD_ID", 0)
            val assignmentId = it.getStringExtra("ASSIGNMENT_ID")
            // MODE 0 is a student submission and 1 a teacher submission; any other value,
            // including the -1 default, only reports an assertion and adds no fragment.
            when (it.getIntExtra("MODE", -1)) {
                0 -> {
                    // A read-only student session uses the submission fragment; an editable one
                    // opens the viewer, but only when the intent carries a data URI.
                    if (isReadOnly) {
                        addStudentSubmissionFragment(realmId, submissionId, revisionId, fileId,
                                userId, childId, fileUri, assignmentId)
                    } else {
                        fileUri?.let { fileUri -> initWithUri(fileUri) }
                    }
                }
                1 -> {
                    addTeacherSubmissionFragment(realmId, submissionId, revisionId, fileId,
                            userId, fileUri, assignmentId)
                }
                else ->
                    reportAssertion("unsupported submission mode " + it.getIntExtra("MODE", -1))
            }
        }
    }

    /**
     * TYPE toolbar: text markup, free text, ink and free highlight, with undo, redo and eraser as
     * sticky buttons.
     */
    private fun createTypeToolbarBuilder(): com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder {
        return AnnotationToolbarBuilder
                .withTag("TYPE")
                .addToolButton(
                        ToolbarButtonType.TEXT_HIGHLIGHT,
                        DefaultToolbars.ButtonId.TEXT_HIGHLIGHT.value()
                )
                .addToolButton(
                        ToolbarButtonType.TEXT_UNDERLINE,
                        DefaultToolbars.ButtonId.TEXT_UNDERLINE.value()
                )
                .addToolButton(
                        ToolbarButtonType.TEXT_STRIKEOUT,
                        DefaultToolbars.ButtonId.TEXT_STRIKEOUT.value()
                )
                .addToolButton(
                        ToolbarButtonType.TEXT_SQUIGGLY,
                        DefaultToolbars.ButtonId.TEXT_SQUIGGLY.value()
                )
                .addToolButton(
                        ToolbarButtonType.FREE_TEXT,
                        DefaultToolbars.ButtonId.FREE_TEXT.value()
                )
                .addToolButton(
                        ToolbarButtonType.INK,
                        DefaultToolbars.ButtonId.INK.value()
                )
                .addToolButton(
                        ToolbarButtonType.FREE_HIGHLIGHT,
                        DefaultToolbars.ButtonId.FREE_HIGHLIGHT.value()
                )
                .addToolStickyButton(
                        ToolbarButtonType.UNDO,
                        DefaultToolbars.ButtonId.UNDO.value()
                )
                .addToolStickyButton(
                        ToolbarButtonType.REDO,
                        DefaultToolbars.ButtonId.REDO.value()
                )
                .addToolStickyButton(
                        ToolbarButtonType.ERASER,
                        DefaultToolbars.ButtonId.ERASER.value()
                )
    }

    /**
     * DRAW toolbar: ink, free highlight and shape and line tools, with the same sticky undo, redo
     * and eraser.
     */
    private fun createDrawToolbarBuilder(): com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder {
        return AnnotationToolbarBuilder
                .withTag("DRAW")
                .addToolButton(
                        ToolbarButtonType.INK,
                        DefaultToolbars.ButtonId.INK.value()
                )
                .addToolButton(
                        ToolbarButtonType.FREE_HIGHLIGHT,
                        DefaultToolbars.ButtonId.FREE_HIGHLIGHT.value()
                )
                .addToolButton(
                        ToolbarButtonType.SQUARE,
                        DefaultToolbars.ButtonId.SQUARE.value()
                )
                .addToolButton(
                        ToolbarButtonType.CIRCLE,
                        DefaultToolbars.ButtonId.CIRCLE.value()
                )
                .addToolButton(
                        ToolbarButtonType.POLYGON,
                        DefaultToolbars.ButtonId.POLYGON.value()
                )
                .addToolButton(
                        ToolbarButtonType.POLY_CLOUD,
                        DefaultToolbars.ButtonId.POLY_CLOUD.value()
                )
                .addToolButton(
                        ToolbarButtonType.LINE,
                        DefaultToolbars.ButtonId.LINE.value()
                )
                .addToolButton(
                        ToolbarButtonType.POLYLINE,
                        DefaultToolbars.ButtonId.POLYLINE.value()
                )
                .addToolButton(
                        ToolbarButtonType.ARROW,
                        DefaultToolbars.ButtonId.ARROW.value()
                )
                .addToolStickyButton(
                        ToolbarButtonType.UNDO,
                        DefaultToolbars.ButtonId.UNDO.value()
                )
                .addToolStickyButton(
                        ToolbarButtonType.REDO,
                        DefaultToolbars.ButtonId.REDO.value()
                )
                .addToolStickyButton(
                        ToolbarButtonType.ERASER,
                        DefaultToolbars.ButtonId.ERASER.value()
                )
    }

    /**
     * Collects launch parameters with chained setters and packs them into an Intent using the
     * extra keys this activity reads.
     */
    class IntentBuilder(private val context: Context) {
        private var realmId: Long = 0
        private var userId: Long = 0
        private var fileId: Long = 0
        private var mode: Int = 0
        private var revisionId: Long = 0
        private var submissionId: Long = 0
        /**
         * Nullable values stay null unless set; build writes them anyway, and a null read back
         * with a primitive getter returns that getter's default.
         */
        private var childId: Long? = null
        private var assignmentId: String? = null
        private var sectionId: String? = null
        /**
         * A null read-only or draft flag is read back as false by readIntentExtras.
         */
        private var isReadOnly: Boolean? = null
        private var isDraft: Boolean? = null
        private var fileTitle = ""

        fun setChildId(childId: Long?): IntentBuilder {
            this.childId = childId
            return this
        }

        fun setUserId(userId: Long): IntentBuilder {
            this.userId = userId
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

        fun setFileId(fileId: Long): IntentBuilder {
            this.fileId = fileId
            return this
        }

        fun setMode(mode: Int): IntentBuilder {
            this.mode = mode
            return this
        }

        fun setAssignmentId(assignmentId: String?): IntentBuilder {
            this.assignmentId = assignmentId
            return this
        }

        fun setDraft(isDraft: Boolean?): IntentBuilder {
            this.isDraft = isDraft
            return this
        }

        fun setReadOnly(isReadOnly: Boolean?): IntentBuilder {
            this.isReadOnly = isReadOnly
            return this
        }

        fun setSectionId(sectionId: String?): IntentBuilder {
            this.sectionId = sectionId
            return this
        }

        fun setFileTitle(fileTitle: String): IntentBuilder {
            this.fileTitle = fileTitle
            return this
        }

        /**
         * Every extra is written, including unset defaults such as MODE 0, which handleIntent
         * treats as a student submission.
         */
        fun build(): Intent {
            val intent = Intent(context, SubmissionActivity::class.java)
            intent.putExtra("REALM_ID", realmId)
            intent.putExtra("SUBMISSION_ID", submissionId)
            intent.putExtra("REVISION_ID", revisionId)
            intent.putExtra("FILE_ID", fileId)
            intent.putExtra("ASSIGNMENT_ID", assignmentId)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("CHILD_ID", childId)
            intent.putExtra("MODE", mode)
            intent.putExtra("SECTION_ID", sectionId)
            intent.putExtra("INTENT_EXTRA_IS_READ_ONLY", isReadOnly)
            intent.putExtra("INTENT_EXTRA_IS_DRAFT", isDraft)
            intent.putExtra("INTENT_EXTRA_FILE_TITLE", fileTitle)

            // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of this activity in the task has
            // the activities above it cleared when this intent is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }
}
