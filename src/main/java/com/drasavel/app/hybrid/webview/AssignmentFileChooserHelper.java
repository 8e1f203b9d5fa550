package com.drasavel.app.hybrid.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Builds the chooser of an assignment's file input: the files of the device (of the input's types), or a photo or
 * video taken with the camera into a file of the app's cache; its host launches it.
 */
public class AssignmentFileChooserHelper {
    private final HybridWebChromeClient.Listener host;
    private final Context context;

    public AssignmentFileChooserHelper(HybridWebChromeClient.Listener host, Context context) {
        this.host = host;
        this.context = context;
    }

    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        Intent content = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        if (params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        File capture = new File(context.getCacheDir(), "capture-" + System.currentTimeMillis());
        Uri captureFile = Uri.fromFile(capture);
        // the camera app writes through the app's file provider (a file:// Uri may not leave the app)
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", capture);
        Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        Intent chooser = Intent.createChooser(content, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photo, video});
        return host.onShowFileChooser(callback, chooser, captureFile);
    }
}
