package com.drasavel.app.hybrid.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;

import java.io.File;

/** Hands the result of a file chooser back to the page's file input that asked for it. */
public class FileChooserResultHelper {
    private ValueCallback<Uri[]> pendingCallback;
    private Uri captureFile;

    /** The input's callback, and the file a camera capture writes to (or null). */
    public void setPendingCallback(ValueCallback<Uri[]> callback, Uri captureFile) {
        // A new chooser answers the previous input with null (cancelled), so that input is not
        // left waiting.
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
        }
        this.pendingCallback = callback;
        this.captureFile = captureFile;
    }

    /** The chosen files (or the capture), or nothing when the user cancelled. */
    public void handleResult(Activity activity, ActivityResult result) {
        // With no input waiting, for example on a second delivery, the result is ignored.
        if (pendingCallback == null) {
            return;
        }
        Uri[] chosen = null;
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A multiple choice comes as clip data, and a single file as data.
            if (data != null && data.getClipData() != null) {
                chosen = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < chosen.length; i++) {
                    chosen[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                chosen = new Uri[]{data.getData()};
            } else if (captureFile != null && captureFile.getPath() != null && new File(captureFile.getPath()).length() > 0) {
                chosen = new Uri[]{captureFile};
            }
        }
        // Answered exactly once, with null when cancelled or when nothing was chosen, then
        // cleared.
        pendingCallback.onReceiveValue(chosen);
        pendingCallback = null;
        captureFile = null;
    }
}
