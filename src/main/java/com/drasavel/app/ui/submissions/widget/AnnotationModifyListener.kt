/*
 * Lets a class hear annotation changes from the PDF ToolManager while writing only the callbacks
 * it cares about, because every callback of ToolManager.AnnotationModificationListener gets an
 * empty body here.
 */
package com.drasavel.app.ui.submissions.widget

import android.os.Bundle
import com.soldebex.pdf.Annot
import com.soldebex.pdf.tools.ToolManager

/** A [ToolManager.AnnotationModificationListener] whose events do nothing unless overridden. */
interface AnnotationModifyListener : ToolManager.AnnotationModificationListener {
    /**
     * Only this callback takes a MutableMap; the signatures must match the parent interface to
     * override it.
     */
    override fun onAnnotationsAdded(annots: MutableMap<Annot, Int>?) {}
    override fun onAnnotationsPreModify(annots: Map<Annot, Int>?) {}
    override fun onAnnotationsModified(annots: Map<Annot, Int>?, extra: Bundle?) {}
    override fun onAnnotationsPreRemove(annots: Map<Annot, Int>?) {}
    override fun onAnnotationsRemoved(annots: Map<Annot, Int>?) {}
    override fun onAnnotationsRemovedOnPage(pageNum: Int) {}
    override fun annotationsCouldNotBeAdded(errorMessage: String?) {}
}
