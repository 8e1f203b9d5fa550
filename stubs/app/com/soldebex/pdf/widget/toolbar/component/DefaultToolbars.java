// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.widget.toolbar.component;

/** The ids of the default toolbars' buttons. */
public final class DefaultToolbars {

    private DefaultToolbars() {
    }

    public enum ButtonId {
        TEXT_HIGHLIGHT, TEXT_UNDERLINE, TEXT_STRIKEOUT, TEXT_SQUIGGLY, FREE_TEXT, INK, FREE_HIGHLIGHT, SQUARE, CIRCLE,
        POLYGON, POLY_CLOUD, LINE, POLYLINE, ARROW, ERASER, UNDO, REDO;

        /** The button's view id. */
        public int value() {
            return 0x7f700000 + ordinal();
        }
    }
}
