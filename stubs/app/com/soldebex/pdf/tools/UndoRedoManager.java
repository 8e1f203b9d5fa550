// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.tools;

import com.soldebex.fdf.FDFDoc;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/** Keeps the document's annotations after each change, to step back (undo) and forth (redo). */
public class UndoRedoManager {

    /** Told after each change, undo and redo. */
    public interface UndoRedoStateChangeListener {
        void onStateChanged();
    }

    private final Deque<String> undo = new ArrayDeque<>();
    private final Deque<String> redo = new ArrayDeque<>();
    private final List<UndoRedoStateChangeListener> listeners = new ArrayList<>();
    private PDFDoc doc;
    private String current;

    void attach(PDFDoc doc) {
        this.doc = doc;
        current = doc.fdfExtract(PDFDoc.e_annots_only).saveAsXFDF();
        undo.clear();
        redo.clear();
    }

    public void addUndoRedoStateChangeListener(UndoRedoStateChangeListener listener) {
        listeners.add(listener);
    }

    void onModified() {
        undo.push(current);
        redo.clear();
        current = doc.fdfExtract(PDFDoc.e_annots_only).saveAsXFDF();
    }

    public boolean canUndo() {
        return !undo.isEmpty();
    }

    public boolean canRedo() {
        return !redo.isEmpty();
    }

    public void undo() throws Exception {
        if (canUndo()) {
            redo.push(current);
            restore(undo.pop());
        }
    }

    public void redo() throws Exception {
        if (canRedo()) {
            undo.push(current);
            restore(redo.pop());
        }
    }

    private void restore(String xfdf) throws Exception {
        current = xfdf;
        for (Iterator<Page> pages = doc.getPageIterator(); pages.hasNext(); ) {
            Page page = pages.next();
            while (page.getNumAnnots() > 0) {
                page.annotRemove(0);
            }
        }
        doc.fdfMerge(FDFDoc.createFromXFDF(xfdf));
        for (UndoRedoStateChangeListener listener : listeners) {
            listener.onStateChanged();
        }
    }
}
