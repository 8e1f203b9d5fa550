// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf;

import java.util.LinkedHashMap;
import java.util.Map;

/** An annotation on a page, kept as its XFDF element: its kind (ink, square, freetext, …), attributes and text. */
public class Annot {

    private final String kind;
    private final Map<String, String> attributes;
    private final String contents;

    public Annot(String kind, Map<String, String> attributes, String contents) {
        this.kind = kind;
        this.attributes = new LinkedHashMap<>(attributes);
        this.contents = contents;
    }

    public String getKind() {
        return kind;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getContents() {
        return contents;
    }
}
