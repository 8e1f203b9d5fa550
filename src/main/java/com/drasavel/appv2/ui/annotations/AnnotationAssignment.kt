/*
 * Gives annotation action data and a document string assignment-specific names.
 */
package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.ui.annotations.viewstate.action.AnnotationActionData

typealias AnnotationAssignmentSignedUrl = AnnotationActionData

typealias AnnotationAssignmentDocument = String
