/*
 * Tests annotating an assignment PDF. It is opened in two steps: SubmissionIoActivity downloads
 * the file and then starts SubmissionActivity. Annotations are pushed onto page 1 and announced
 * through the tool manager, which should make the activity save XFDF through a signed URL. The
 * checks read server.data's annotation_progress entry under the key "301/613/101", which joins the
 * ids that open() passes with 101. Seeding that entry, or an assignment's signed_url_max_age,
 * before calling open() sets up the state each case needs.
 */
package com.drasavel.app.ui.submissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.google.gson.JsonObject;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.controls.PdfViewCtrlTabFragment2;
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2;
import com.soldebex.pdf.dialog.toolbarswitcher.ToolbarSwitcherViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SubmissionActivityTest extends SignedInTest {

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 seconds, idling the main looper each
     * round, and fails with "timed out" if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the assignment as the course link does: the PDF is downloaded, then shown for annotating. */
    private SubmissionActivity open() throws Exception {
        // The builder carries the file URL, title, assignment 613, realm and section 301, and
        // marks the file as a draft that can be edited.
        Intent download = new SubmissionIoActivity.IntentBuilder(RuntimeEnvironment.getApplication())
                .setFileUrl("/v1/files/703/download").setFileTitle("Score").setAssignmentId("613")
                .setRealmId(301).setSectionId("301").setDraft(true).setReadOnly(false).build();
        SubmissionIoActivity io = Robolectric.buildActivity(SubmissionIoActivity.class, download).setup().get();
        // The download activity finishes after starting the viewer, so its next started intent is
        // the viewer's.
        waitFor(io::isFinishing);
        Intent viewer = shadowOf(io).getNextStartedActivity();
        SubmissionActivity activity = Robolectric.buildActivity(SubmissionActivity.class, viewer).setup().get();
        // The viewer counts as ready only once it holds the URL for saving annotations and the
        // loading overlay is gone. The tests need both before they annotate or read that URL.
        waitFor(() -> activity.viewModel.getPutAnnotationUrl() != null
                && activity.findViewById(R.id.annotations_progress_bar_layout).getVisibility() == View.GONE);
        return activity;
    }

    private static PdfViewCtrlTabFragment2 tab(SubmissionActivity activity) {
        // The PDF tabs live in a host fragment in generic_fragment_placeholder1, and the test
        // works on the current tab.
        return ((PdfViewCtrlTabHostFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.generic_fragment_placeholder1)).getCurrentPdfViewCtrlFragment();
    }

    private JsonObject progress() {
        // This reads the server's live data each time it is called, so polling it sees saves as
        // they arrive.
        return server.data.getAsJsonObject("annotation_progress").getAsJsonObject("301/613/101");
    }

    private static void annotate(SubmissionActivity activity, String kind) {
        PdfViewCtrlTabFragment2 tab = tab(activity);
        // A square or circle kind with a fixed rect is enough for the saved XFDF to name its
        // element, such as <square.
        Annot annot = new Annot(kind, Collections.singletonMap("rect", "10,10,50,50"), null);
        // Adding the annotation to the page does not notify anyone by itself. Raising the added
        // event, with the annotation mapped to page 1, is what triggers the save.
        tab.getPdfDoc().getPage(1).annotPushBack(annot);
        tab.getToolManager().raiseAnnotationsAddedEvent(Collections.singletonMap(annot, 1));
    }

    /** Adding an annotation saves the XFDF through the signed URL; opening the assignment again shows it. */
    @Test
    public void anAnnotationIsSavedAndShownOnReopening() throws Exception {
        SubmissionActivity activity = open();
        // Opening the assignment alone marks the progress as started on the server.
        assertTrue(progress().get("started").getAsBoolean());
        annotate(activity, "square");
        // The save is asynchronous, so the test waits for the draft XFDF to contain the new
        // element.
        waitFor(() -> progress().has("draft") && progress().get("draft").getAsString().contains("<square"));
        // The first viewer is finished so that the second open starts from what the server holds.
        activity.finish();

        SubmissionActivity again = open();
        // The reopened document has to carry exactly the one saved annotation.
        waitFor(() -> tab(again).getPdfDoc().getPage(1).getNumAnnots() == 1);
        assertEquals("square", tab(again).getPdfDoc().getPage(1).getAnnot(0).getKind());
    }

    /** The toolbar opens on Type, as its switch shows; the first tap on Draw switches to the drawing toolbar. */
    @Test
    public void theFirstTapOnDrawSelectsTheDrawingToolbar() throws Exception {
        SubmissionActivity activity = open();
        // The view model is scoped to the host fragment, so this is the same instance the toolbar
        // switch uses.
        ToolbarSwitcherViewModel toolbars = new ViewModelProvider(activity.getSupportFragmentManager()
                .findFragmentById(R.id.generic_fragment_placeholder1)).get(ToolbarSwitcherViewModel.class);
        assertEquals("TYPE", toolbars.getSelectedToolbar().getValue());

        activity.findViewById(R.id.draw_radio_button).performClick();
        assertEquals("DRAW", toolbars.getSelectedToolbar().getValue());
    }

    private static void confirm(SubmissionActivity activity, int button) {
        // The button asks for confirmation first; idling shows the dialog so that its positive
        // button can be pressed.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** "Load previous submission" makes the server's last submission the draft, and shows its annotations. */
    @Test
    public void loadingThePreviousSubmissionRestoresIt() throws Exception {
        // Seeds a started assignment whose last submission holds one circle and which has no
        // draft. In the seeded XFDF page "0" shows up on getPage(1), so XFDF pages count from 0
        // here while getPage counts from 1.
        JsonObject state = new JsonObject();
        state.addProperty("started", true);
        state.addProperty("submitted", "<xfdf><annots><circle page=\"0\" rect=\"1,1,9,9\"/></annots></xfdf>");
        JsonObject all = new JsonObject();
        all.add("301/613/101", state);
        server.data.add("annotation_progress", all);

        SubmissionActivity activity = open();
        confirm(activity, R.id.load_previous_submission_button);
        waitFor(() -> tab(activity).getPdfDoc().getPage(1).getNumAnnots() == 1);
        assertEquals("circle", tab(activity).getPdfDoc().getPage(1).getAnnot(0).getKind());
        // Loading also writes the submission back to the server as the new draft.
        assertTrue(progress().get("draft").getAsString().contains("<circle"));
    }

    /** Clear removes every annotation and saves the empty XFDF. */
    @Test
    public void clearEmptiesTheDraft() throws Exception {
        SubmissionActivity activity = open();
        annotate(activity, "square");
        waitFor(() -> progress().has("draft") && progress().get("draft").getAsString().contains("<square"));

        confirm(activity, R.id.remove_annotation_button);
        // The draft stays on the server after clearing, but its XFDF no longer holds the square.
        waitFor(() -> !progress().get("draft").getAsString().contains("<square"));
        assertEquals(0, tab(activity).getPdfDoc().getPage(1).getNumAnnots());
    }

    /** Submit uploads the annotated file and finishes the assignment on the server with it. */
    @Test
    public void submitUploadsTheFileAndFinishesTheAssignment() throws Exception {
        SubmissionActivity activity = open();
        annotate(activity, "square");
        waitFor(() -> progress().has("draft") && progress().get("draft").getAsString().contains("<square"));

        // Submit needs no confirmation, unlike load and clear.
        activity.findViewById(R.id.submit_annotation_button).performClick();
        waitFor(activity::isFinishing);
        assertTrue(progress().get("submitted").getAsString().contains("<square"));
        // submitted_file is the key of the stored upload in server.data's uploads.
        JsonObject file = server.data.getAsJsonObject("uploads").getAsJsonObject(progress().get("submitted_file").getAsString());
        assertTrue(file.has("content"));
        assertEquals("application/pdf", progress().get("submitted_type").getAsString());
    }

    /** A save through a signed URL that has expired (403) gets fresh URLs from the server and saves again. */
    @Test
    public void aSaveThroughAnExpiredSignedUrlIsRefreshedAndSavedAgain() throws Exception {
        JsonObject assignment = server.find("annotation_assignments", "assignment_id", "613");
        // A max age of 1 second makes the URL handed out on open expire quickly.
        assignment.addProperty("signed_url_max_age", 1);
        SubmissionActivity activity = open();
        String stale = activity.viewModel.getPutAnnotationUrl();
        // URLs handed out after this stay valid for an hour, so the refreshed URL is accepted.
        assignment.addProperty("signed_url_max_age", 3600);
        // Waiting 2.1 seconds, more than the 1-second max age, ensures the stale URL has expired
        // before the save.
        Thread.sleep(2100);

        annotate(activity, "square");
        waitFor(() -> progress().has("draft") && progress().get("draft").getAsString().contains("<square"));
        // The save succeeding only proves a retry happened if the view model now holds a different
        // URL.
        assertNotEquals(stale, activity.viewModel.getPutAnnotationUrl());
    }
}
