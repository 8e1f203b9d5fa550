// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.widget.toolbar.builder;

import com.soldebex.pdf.tools.ToolManager;

/** The buttons an annotation toolbar can hold, with the tool each selects (none for the action buttons). */
public enum ToolbarButtonType {
    TEXT_HIGHLIGHT(ToolManager.ToolMode.TEXT_HIGHLIGHT),
    TEXT_UNDERLINE(ToolManager.ToolMode.TEXT_UNDERLINE),
    TEXT_STRIKEOUT(ToolManager.ToolMode.TEXT_STRIKEOUT),
    TEXT_SQUIGGLY(ToolManager.ToolMode.TEXT_SQUIGGLY),
    FREE_TEXT(ToolManager.ToolMode.TEXT_CREATE),
    INK(ToolManager.ToolMode.INK_CREATE),
    FREE_HIGHLIGHT(ToolManager.ToolMode.FREE_HIGHLIGHTER),
    SQUARE(ToolManager.ToolMode.RECT_CREATE),
    CIRCLE(ToolManager.ToolMode.OVAL_CREATE),
    POLYGON(ToolManager.ToolMode.POLYGON_CREATE),
    POLY_CLOUD(ToolManager.ToolMode.CLOUD_CREATE),
    LINE(ToolManager.ToolMode.LINE_CREATE),
    POLYLINE(ToolManager.ToolMode.POLYLINE_CREATE),
    ARROW(ToolManager.ToolMode.ARROW_CREATE),
    ERASER(ToolManager.ToolMode.INK_ERASER),
    UNDO(null),
    REDO(null);

    public final ToolManager.ToolMode toolMode;

    ToolbarButtonType(ToolManager.ToolMode toolMode) {
        this.toolMode = toolMode;
    }
}
