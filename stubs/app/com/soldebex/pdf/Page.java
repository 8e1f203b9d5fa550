// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf;

import java.util.ArrayList;
import java.util.List;

/** A page of a document and the annotations on it. */
public class Page {

    final List<Annot> annots = new ArrayList<>();
    /** Annotations merged into the page's content (flattened): shown, no longer editable. */
    final List<Annot> content = new ArrayList<>();

    public int getNumAnnots() {
        return annots.size();
    }

    public Annot getAnnot(int index) {
        return annots.get(index);
    }

    public void annotRemove(int index) {
        annots.remove(index);
    }

    public void annotPushBack(Annot annot) {
        annots.add(annot);
    }
}
