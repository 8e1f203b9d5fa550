// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.model;

/** A document a viewer tab shows: its title and where it is. */
public class FileInfo {
    public final String title;
    public final String path;

    public FileInfo(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
