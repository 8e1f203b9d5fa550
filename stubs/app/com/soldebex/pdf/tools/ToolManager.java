// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.tools;

import android.os.Bundle;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The annotation tools of a viewer: which are allowed, the current one, and the listeners told of each change to
 * the document's annotations (the tools raise the events; so may the app).
 */
public class ToolManager {

    public enum ToolMode {
        PAN, INK_CREATE, INK_ERASER, ANNOT_EDIT, TEXT_CREATE, TEXT_HIGHLIGHT, FREE_HIGHLIGHTER, TEXT_HIGHLIGHTER,
        POLYGON_CREATE, LINE_CREATE, ARROW_CREATE, RECT_CREATE, OVAL_CREATE, CLOUD_CREATE, LINK_ACTION,
        POLYLINE_CREATE, TEXT_UNDERLINE, TEXT_STRIKEOUT, TEXT_SQUIGGLY
    }

    /** Told before and after annotations are added, changed or removed. */
    public interface AnnotationModificationListener {
        void onAnnotationsAdded(Map<Annot, Integer> annots);

        void onAnnotationsPreModify(Map<Annot, Integer> annots);

        void onAnnotationsModified(Map<Annot, Integer> annots, Bundle extra);

        void onAnnotationsPreRemove(Map<Annot, Integer> annots);

        void onAnnotationsRemoved(Map<Annot, Integer> annots);

        void onAnnotationsRemovedOnPage(int pageNum);

        void annotationsCouldNotBeAdded(String errorMessage);
    }

    private final List<AnnotationModificationListener> listeners = new ArrayList<>();
    private final UndoRedoManager undoRedoManager = new UndoRedoManager();
    private final Set<Integer> disabledAnnotTypes = new HashSet<>();
    private final Set<ToolMode> disabledToolModes = EnumSet.noneOf(ToolMode.class);
    private boolean readOnly;
    private boolean quickMenuDisabled;
    private ToolMode toolMode = ToolMode.PAN;
    private Eraser.EraserType eraserType = Eraser.EraserType.INK_ERASER;

    public void attach(PDFDoc doc) {
        undoRedoManager.attach(doc);
    }

    public UndoRedoManager getUndoRedoManger() {
        return undoRedoManager;
    }

    public void addAnnotationModificationListener(AnnotationModificationListener listener) {
        listeners.add(listener);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setDisableQuickMenu(boolean disabled) {
        quickMenuDisabled = disabled;
    }

    public void disableAnnotEditing(Integer[] annotTypes) {
        disabledAnnotTypes.addAll(Arrays.asList(annotTypes));
    }

    public void disableToolMode(ToolMode[] modes) {
        disabledToolModes.addAll(Arrays.asList(modes));
    }

    public boolean isToolModeDisabled(ToolMode mode) {
        return readOnly && mode != ToolMode.PAN || disabledToolModes.contains(mode);
    }

    public void setTool(ToolMode mode) {
        if (!isToolModeDisabled(mode)) {
            toolMode = mode;
        }
    }

    public ToolMode getTool() {
        return toolMode;
    }

    public void setEraserType(Eraser.EraserType type) {
        eraserType = type;
    }

    public Eraser.EraserType getEraserType() {
        return eraserType;
    }

    public void raiseAnnotationsAddedEvent(Map<Annot, Integer> annots) {
        undoRedoManager.onModified();
        for (AnnotationModificationListener listener : new ArrayList<>(listeners)) {
            listener.onAnnotationsAdded(annots);
        }
    }

    public void raiseAnnotationsModifiedEvent(Map<Annot, Integer> annots, Bundle extra) {
        undoRedoManager.onModified();
        for (AnnotationModificationListener listener : new ArrayList<>(listeners)) {
            listener.onAnnotationsModified(annots, extra);
        }
    }

    public void raiseAnnotationsRemovedEvent(Map<Annot, Integer> annots) {
        undoRedoManager.onModified();
        for (AnnotationModificationListener listener : new ArrayList<>(listeners)) {
            listener.onAnnotationsRemoved(annots);
        }
    }
}
