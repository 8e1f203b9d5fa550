// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.widget.toolbar.builder;

import java.util.ArrayList;
import java.util.List;

/** Describes an annotation toolbar: its tag, its tool buttons, and the sticky buttons at its end. */
public class AnnotationToolbarBuilder {

    /** A button: what it does and its view id. */
    public static final class Button {
        public final ToolbarButtonType type;
        public final int id;
        public final boolean sticky;

        Button(ToolbarButtonType type, int id, boolean sticky) {
            this.type = type;
            this.id = id;
            this.sticky = sticky;
        }
    }

    private final String tag;
    private final List<Button> buttons = new ArrayList<>();

    private AnnotationToolbarBuilder(String tag) {
        this.tag = tag;
    }

    public static AnnotationToolbarBuilder withTag(String tag) {
        return new AnnotationToolbarBuilder(tag);
    }

    public AnnotationToolbarBuilder addToolButton(ToolbarButtonType type, int id) {
        buttons.add(new Button(type, id, false));
        return this;
    }

    public AnnotationToolbarBuilder addToolStickyButton(ToolbarButtonType type, int id) {
        buttons.add(new Button(type, id, true));
        return this;
    }

    public String getToolbarTag() {
        return tag;
    }

    public List<Button> getButtons() {
        return buttons;
    }
}
