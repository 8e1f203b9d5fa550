// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.tools;

/** The eraser tool. */
public class Eraser {
    /** What the eraser removes: ink strokes, whole annotations, or both. */
    public enum EraserType {
        INK_ERASER, ANNOTATION_ERASER, HYBRID_ERASER
    }
}
