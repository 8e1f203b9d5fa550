// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.config;

import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** How a viewer is set up: its annotation toolbars, and whether it is full screen, editable, and tabbed. */
public class ViewerConfig {

    private final List<AnnotationToolbarBuilder> toolbarBuilders;
    private final boolean fullscreenModeEnabled;
    private final boolean documentEditingEnabled;
    private final boolean multiTabEnabled;

    private ViewerConfig(Builder builder) {
        toolbarBuilders = Collections.unmodifiableList(new ArrayList<>(builder.toolbarBuilders));
        fullscreenModeEnabled = builder.fullscreenModeEnabled;
        documentEditingEnabled = builder.documentEditingEnabled;
        multiTabEnabled = builder.multiTabEnabled;
    }

    public List<AnnotationToolbarBuilder> getToolbarBuilders() {
        return toolbarBuilders;
    }

    public boolean isFullscreenModeEnabled() {
        return fullscreenModeEnabled;
    }

    public boolean isDocumentEditingEnabled() {
        return documentEditingEnabled;
    }

    public boolean isMultiTabEnabled() {
        return multiTabEnabled;
    }

    public static class Builder {
        private final List<AnnotationToolbarBuilder> toolbarBuilders = new ArrayList<>();
        private boolean fullscreenModeEnabled = true;
        private boolean documentEditingEnabled = true;
        private boolean multiTabEnabled = true;

        public Builder addToolbarBuilder(AnnotationToolbarBuilder builder) {
            toolbarBuilders.add(builder);
            return this;
        }

        public Builder fullscreenModeEnabled(boolean enabled) {
            fullscreenModeEnabled = enabled;
            return this;
        }

        public Builder documentEditingEnabled(boolean enabled) {
            documentEditingEnabled = enabled;
            return this;
        }

        public Builder multiTabEnabled(boolean enabled) {
            multiTabEnabled = enabled;
            return this;
        }

        public ViewerConfig build() {
            return new ViewerConfig(this);
        }
    }
}
