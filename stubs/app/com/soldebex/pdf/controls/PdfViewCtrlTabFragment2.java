// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.controls;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.ToolManager;

import java.io.IOException;

/** One viewer tab: a document opened from a file, its view and its tools. */
public class PdfViewCtrlTabFragment2 extends Fragment {

    private Uri uri;
    private PDFViewCtrl pdfViewCtrl;
    private PDFDoc pdfDoc;
    private final ToolManager toolManager = new ToolManager();
    private boolean savingEnabled;
    private IOException openError;

    static PdfViewCtrlTabFragment2 newInstance(Uri uri) {
        PdfViewCtrlTabFragment2 fragment = new PdfViewCtrlTabFragment2();
        fragment.uri = uri;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pdfViewCtrl = new PDFViewCtrl(requireContext());
        try {
            pdfDoc = new PDFDoc(uri.getPath());
            pdfViewCtrl.setDoc(pdfDoc);
            toolManager.attach(pdfDoc);
        } catch (IOException e) {
            openError = e;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pdfViewCtrl.getParent() != null) {
            ((ViewGroup) pdfViewCtrl.getParent()).removeView(pdfViewCtrl);
        }
        return pdfViewCtrl;
    }

    /** The error that kept the document from opening, or null. */
    IOException getOpenError() {
        return openError;
    }

    /** Whether the document is written back to its file when the tab pauses. */
    public void setSavingEnabled(boolean enabled) {
        savingEnabled = enabled;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (savingEnabled && pdfDoc != null) {
            try {
                pdfDoc.save();
            } catch (IOException e) {
                android.util.Log.e("PdfViewCtrlTab", "save failed", e);
            }
        }
    }

    public PDFViewCtrl getPdfViewCtrl() {
        return pdfViewCtrl;
    }

    public PDFDoc getPdfDoc() {
        return pdfDoc;
    }

    public ToolManager getToolManager() {
        return toolManager;
    }

    public Uri getUri() {
        return uri;
    }
}
