package com.drasavel.app.ui.submissions.di;

import com.drasavel.app.ui.submissions.SubmissionActivity;

import dagger.Subcomponent;

/** The graph of the annotation submission screen: its view model and what it talks to the server with. */
@Subcomponent(modules = AnnotationsModules.class)
public interface AnnotationSubmissionComponent {
    /**
     * Fills SubmissionActivity's injected fields, including its AnnotationViewModel.
     */
    void inject(SubmissionActivity activity);
}
