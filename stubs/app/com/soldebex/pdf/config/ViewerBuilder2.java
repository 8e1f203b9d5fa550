// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.config;

import android.content.Context;
import android.net.Uri;

import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2;

/** Builds the viewer fragment of a document. */
public class ViewerBuilder2 {

    private final Uri uri;
    private ViewerConfig config = new ViewerConfig.Builder().build();
    private int theme;

    private ViewerBuilder2(Uri uri) {
        this.uri = uri;
    }

    public static ViewerBuilder2 withUri(Uri uri) {
        return new ViewerBuilder2(uri);
    }

    public ViewerBuilder2 usingConfig(ViewerConfig config) {
        this.config = config;
        return this;
    }

    public ViewerBuilder2 usingTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public PdfViewCtrlTabHostFragment2 build(Context context) {
        return PdfViewCtrlTabHostFragment2.newInstance(uri, config, theme);
    }
}
