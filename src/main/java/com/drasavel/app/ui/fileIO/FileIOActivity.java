package com.drasavel.app.ui.fileIO;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.util.FileAttachmentsDS;

/**
 * Downloads a file (a URL, a realm's file material, or the file of a submission revision) and opens it with the
 * app that views its type. The work is done by its {@link FileIOFragment}.
 */
public class FileIOActivity extends DrasavelBaseActivity {

    /**
     * The whole extras bundle becomes FileIOFragment's arguments in onCreate, so these keys must
     * match the ones FileIOFragment.download reads.
     */
    public static final String EXTRA_URL = "FileUrl";
    public static final String EXTRA_MIME_TYPE = "FileMimeType";
    public static final String EXTRA_FILE_NAME = "FileName";
    public static final String EXTRA_REALM_NAME = "RealmName";
    public static final String EXTRA_REALM_ID = "RealmIDLong";
    public static final String EXTRA_MATERIAL_ID = "MaterialID";
    public static final String EXTRA_SUBMISSION_ID = "SubmissionID";
    public static final String EXTRA_USER_ID = "UserID";
    public static final String EXTRA_REVISION_ID = "RevisionID";
    public static final String EXTRA_FILE_ID = "FileID";
    /** A {@link FileAttachmentsDS} to download (the folder screens' attachments). */
    public static final String EXTRA_ATTACHMENT = "FileDLSerializableID";

    /** Downloads the file at url and opens it; its type comes from the server unless mimeType is given. */
    public static Intent createIntent(Context context, String url) {
        // A null mime type makes the fragment take the type from the response's Content-Type, or
        // from the file name's extension when that is missing or application/octet-stream.
        return createIntent(context, url, null);
    }

    public static Intent createIntent(Context context, String url, String mimeType) {
        return new Intent(context, FileIOActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_MIME_TYPE, mimeType);
    }

    /** Downloads the file at url and saves it under fileName. */
    public static Intent newIntent(Context context, String url) {
        // A null fileName falls back to the Content-Disposition filename, then to the URL path's
        // last segment, then to "download".
        return newIntent(context, url, null);
    }

    public static Intent newIntent(Context context, String url, String fileName) {
        return new Intent(context, FileIOActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_FILE_NAME, fileName);
    }

    /** Downloads the file of a realm's file material (a document). */
    public static Intent createIntent(Context context, String realmName, long realmId, long materialId) {
        return new Intent(context, FileIOActivity.class)
                .putExtra(EXTRA_REALM_NAME, realmName)
                .putExtra(EXTRA_REALM_ID, realmId)
                .putExtra(EXTRA_MATERIAL_ID, materialId);
    }

    /** Downloads a file of a section's submission revision (a dropbox). */
    public static Intent createIntent(Context context, long realmId, long submissionId, long userId, long revisionId,
                                      long fileId) {
        return new Intent(context, FileIOActivity.class)
                .putExtra(EXTRA_REALM_ID, realmId)
                .putExtra(EXTRA_SUBMISSION_ID, submissionId)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_REVISION_ID, revisionId)
                .putExtra(EXTRA_FILE_ID, fileId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id so the fragment manager can put the restored fragment
        // back into it after recreation.
        container.setId(R.id.file_io_container);
        setContentView(container);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding another would start a second download.
        if (savedInstanceState == null) {
            FileIOFragment fragment = createFileIOFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.file_io_container, fragment, FileIOFragment.TAG)
                    .commit();
        }
    }

    /** The fragment that downloads and opens the file; subclasses hand it what to do with the download. */
    protected FileIOFragment createFileIOFragment() {
        return new FileIOFragment();
    }
}
