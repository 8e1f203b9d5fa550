/*
 * Downloads one file on an IO thread into a "downloads" folder under the app cache, then, back on
 * the main thread, offers it to a DownloadCompleteInterceptor or opens it with ACTION_VIEW through
 * a FileProvider content URI. download() works out the source from the arguments (a serialized
 * attachment, a direct URL, a material's first attachment, or one file of a submission revision)
 * and fetch() streams it, filling in a missing name and MIME type from the response. Success and
 * failure both finish the host activity when the fragment is still attached. The running
 * subscription is kept so onDestroyView can drop it.
 */
package com.drasavel.app.ui.fileIO;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.ApiConnections;
import com.drasavel.app.util.FileAttachmentsDS;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.data.RODocuments;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.GenericJson;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds the file its arguments name (FileIOActivity's extras), downloads it into the app's cache and opens it with
 * the app that views its type, unless a {@link DownloadCompleteInterceptor} takes the downloaded file over.
 */
public class FileIOFragment extends Fragment {

    public static final String TAG = "FileIOFragment";
    private static final String LOG_TAG = "FileIO";

    /** Gets the downloaded file first; returns true when it has handled it, so the file is not opened. */
    public interface DownloadCompleteInterceptor {
        boolean handleDownloadedFile(File file, String mimeType);
    }

    /** A downloaded file and its type. */
    private static final class Download {
        final File file;
        final String mimeType;

        Download(File file, String mimeType) {
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    /** A submission revision as the API answers it: the files attached to it. */
    public static class SubmissionRevision extends GenericJson {
        @Key("attachments")
        public AttachmentM attachments;
    }

    /**
     * Null means the downloaded file is always opened with a viewer; set explicitly or, failing
     * that, taken from the context in onAttach.
     */
    private DownloadCompleteInterceptor downloadCompleteInterceptor;
    /**
     * The running download; unsubscribed in onDestroyView so onDownloaded and onDownloadFailed are
     * not called once the view is gone.
     */
    private Subscription download;
    /**
     * Created in onCreateView; only changed when the download fails.
     */
    private TextView statusText;

    public void setDownloadCompleteInterceptor(DownloadCompleteInterceptor interceptor) {
        this.downloadCompleteInterceptor = interceptor;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An interceptor set through setDownloadCompleteInterceptor before attaching wins over a
        // context that also implements the interface.
        if (downloadCompleteInterceptor == null && context instanceof DownloadCompleteInterceptor) {
            downloadCompleteInterceptor = (DownloadCompleteInterceptor) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(inflater.getContext());
        progress.setId(R.id.file_io_progress);
        statusText = new TextView(inflater.getContext());
        statusText.setId(R.id.file_io_status);
        statusText.setText(R.string.file_io_downloading);
        layout.addView(progress);
        layout.addView(statusText);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment without arguments gets an empty Bundle, which download() rejects with "No
        // file to download" because no source key is present.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Resolved here on the main thread, where requireContext() is valid; the static download()
        // then needs no reference to the fragment.
        final File folder = new File(requireContext().getCacheDir(), "downloads");
        // Work runs on Schedulers.io() and results come back on the main thread; any exception
        // thrown by download() goes to onDownloadFailed.
        download = Observable.fromCallable(() -> download(args, folder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDownloaded, this::onDownloadFailed);
    }

    @Override
    public void onDestroyView() {
        if (download != null) {
            download.unsubscribe();
        }
        super.onDestroyView();
    }

    private void onDownloaded(Download result) {
        Activity activity = getActivity();
        // A detached fragment has no activity to start a viewer from or to finish, so the result
        // is dropped.
        if (activity == null) {
            return;
        }
        // The interceptor gets the file first; only a false answer, or no interceptor, falls
        // through to opening it.
        if (downloadCompleteInterceptor == null
                || !downloadCompleteInterceptor.handleDownloadedFile(result.file, result.mimeType)) {
            // The authority is the package name plus ".fileprovider", so a provider must be
            // declared with that authority and expose the cache "downloads" folder, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", result.file);
            Intent view = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, result.mimeType)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(view);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the type, so the user is told which MIME type it was
                // instead.
                Toast.makeText(activity, getString(R.string.file_io_no_viewer, result.mimeType), Toast.LENGTH_LONG).show();
            }
        }
        // Reached whether the interceptor handled the file, a viewer started or none was found.
        activity.finish();
    }

    private void onDownloadFailed(Throwable error) {
        // Logged before the attachment check so failures are recorded even after the fragment has
        // left its activity.
        Log.e(LOG_TAG, "download failed", error);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        statusText.setText(R.string.file_io_failed);
        Toast.makeText(activity, R.string.file_io_failed, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    /** Finds where the file downloads from, then downloads it into folder. */
    private static Download download(Bundle args, File folder) throws Exception {
        // Precedence: a serialized attachment overrides everything; otherwise a direct URL;
        // otherwise a material id; otherwise a submission id. With both a URL and a material id,
        // the URL is used and no material lookup is made.
        String url = args.getString(FileIOActivity.EXTRA_URL);
        String name = args.getString(FileIOActivity.EXTRA_FILE_NAME);
        String mimeType = args.getString(FileIOActivity.EXTRA_MIME_TYPE);
        FileAttachmentsDS attachment = (FileAttachmentsDS) args.getSerializable(FileIOActivity.EXTRA_ATTACHMENT);
        AttachmentFileObject file = null;
        if (attachment != null) {
            url = attachment.fileDownloadUrl;
            name = attachment.fileName;
            mimeType = attachment.mimeType;
        } else if (url == null && args.containsKey(FileIOActivity.EXTRA_MATERIAL_ID)) {
            // The long realm and material ids are narrowed to int for RODocuments.view.
            AttachmentM attachments = new RODocuments(apiClient()).view(args.getString(FileIOActivity.EXTRA_REALM_NAME),
                    (int) args.getLong(FileIOActivity.EXTRA_REALM_ID),
                    (int) args.getLong(FileIOActivity.EXTRA_MATERIAL_ID)).getAttachments();
            // Only the first attachment of the material is downloaded; no attachments, or an empty
            // list, leaves file null and ends in the IOException below.
            file = attachments == null || attachments.getAttachmentFiles() == null
                    || attachments.getAttachmentFiles().getFileList().isEmpty()
                    ? null : attachments.getAttachmentFiles().getFileList().get(0);
        } else if (url == null && args.containsKey(FileIOActivity.EXTRA_SUBMISSION_ID)) {
            file = submissionFile(args);
        }
        // A file found through the API replaces whatever URL, name and type the extras carried.
        if (file != null) {
            url = file.resolveDownloadUrl();
            name = file.getFileName();
            mimeType = file.getFileMIME();
        }
        // An empty URL is rejected the same as a missing one.
        if (url == null || url.isEmpty()) {
            throw new IOException("No file to download");
        }
        return fetch(url, name, mimeType, folder);
    }

    /** GET sections/{realm}/submissions/{submission}/{user}/{revision}: the revision's file with the given id. */
    private static AttachmentFileObject submissionFile(Bundle args) throws Exception {
        // The keys match the placeholders of the path template passed to execute.
        GenericData params = new GenericData();
        params.set("realm_id", args.getLong(FileIOActivity.EXTRA_REALM_ID));
        params.set("submission_id", args.getLong(FileIOActivity.EXTRA_SUBMISSION_ID));
        params.set("user_id", args.getLong(FileIOActivity.EXTRA_USER_ID));
        params.set("revision_id", args.getLong(FileIOActivity.EXTRA_REVISION_ID));
        ApiClientService api = apiClient();
        HttpResponse response = api.execute("GET",
                "sections/{realm_id}/submissions/{submission_id}/{user_id}/{revision_id}", params);
        // parseAndClose consumes and closes the response stream.
        SubmissionRevision revision = api.jsonParser.parseAndClose(response.getContent(),
                response.getContentCharset(), SubmissionRevision.class);
        if (revision.attachments != null && revision.attachments.getAttachmentFiles() != null) {
            for (AttachmentFileObject file : revision.attachments.getAttachmentFiles().getFileList()) {
                // The null check comes before unboxing; the first file whose id equals
                // EXTRA_FILE_ID is returned, and with no match the method returns null.
                if (file.getFileID() != null && file.getFileID() == args.getLong(FileIOActivity.EXTRA_FILE_ID)) {
                    return file;
                }
            }
        }
        return null;
    }

    private static ApiClientService apiClient() throws Exception {
        return RemoteExecutor.getInstance().getApiClient();
    }

    /** Downloads url into folder (signed when it is on the API's host). */
    private static Download fetch(String url, String name, String mimeType, File folder) throws IOException {
        // A URL beginning with "/" is prefixed with the API URL; source is used for its path when
        // a name has to be derived.
        URL source = new URL(url.startsWith("/") ? ServerConfig.getInstance().getApiUrl() + url : url);
        HttpURLConnection connection = ApiConnections.open(url);
        try {
            // Integer division groups status codes by hundreds: 204 / 100 = 2 passes, while 304 /
            // 100 = 3 and 404 / 100 = 4 fail.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            String disposition = connection.getHeaderField("Content-Disposition");
            if ((name == null || name.isEmpty()) && disposition != null && disposition.contains("filename=\"")) {
                // Takes the text between the first filename=" (10 characters long) and the last
                // quote: attachment; filename="report.pdf" gives report.pdf.
                name = disposition.substring(disposition.indexOf("filename=\"") + 10, disposition.lastIndexOf('"'));
            }
            if (name == null || name.isEmpty()) {
                // Falls back to the last path segment; a path such as /files/ leaves an empty
                // segment, hence "download".
                String path = source.getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
                if (name.isEmpty()) {
                    name = "download";
                }
            }
            if (mimeType == null || mimeType.isEmpty()) {
                String type = connection.getContentType();
                // A missing or application/octet-stream type is guessed from the name's extension,
                // which may still give null; otherwise parameters are cut: "text/plain;
                // charset=utf-8" becomes "text/plain".
                mimeType = type == null || type.startsWith("application/octet-stream")
                        ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name))
                        : type.split(";")[0].trim();
            }
            // mkdirs runs only when the folder is absent; failing to create it aborts before
            // anything is written.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make " + folder);
            }
            // new File(name).getName() keeps only the last path segment, so "a/b.txt" is saved as
            // b.txt inside folder; an existing file of that name is overwritten.
            File file = new File(folder, new File(name).getName());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KiB chunks until read reports end of stream with -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new Download(file, mimeType);
        } finally {
            // In finally so the connection is released on HTTP errors and copy failures too.
            connection.disconnect();
        }
    }
}
