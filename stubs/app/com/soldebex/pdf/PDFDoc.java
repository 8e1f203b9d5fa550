// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf;

import com.soldebex.fdf.FDFDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF file opened for viewing: its pages (one per "/Type /Page" object, at least one) and their annotations.
 * Flattened annotations are written into the file, as an XFDF block in a PDF comment, when it is saved.
 */
public class PDFDoc {

    /** fdfExtract: the annotations only (no form fields). */
    public static final int e_annots_only = 1;

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");
    private static final String FLATTENED = "% flattened annotations: ";

    private final File file;
    private final List<Page> pages = new ArrayList<>();

    public PDFDoc(String path) throws IOException {
        file = new File(path);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException(path + " is not a PDF file");
        }
        Matcher m = PAGE.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        for (int i = 0; i < Math.max(count, 1); i++) {
            pages.add(new Page());
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public Page getPage(int pageNumber) {
        return pages.get(pageNumber - 1);
    }

    public Iterator<Page> getPageIterator() {
        return new ArrayList<>(pages).iterator();
    }

    /** The document's annotations as an FDF document. */
    public FDFDoc fdfExtract(int flag) {
        FDFDoc fdf = new FDFDoc();
        for (int i = 0; i < pages.size(); i++) {
            for (Annot annot : pages.get(i).annots) {
                fdf.add(i, annot);
            }
        }
        return fdf;
    }

    /** Adds the FDF document's annotations to their pages. */
    public void fdfMerge(FDFDoc fdf) {
        for (FDFDoc.Entry entry : fdf.getEntries()) {
            if (entry.page >= 0 && entry.page < pages.size()) {
                pages.get(entry.page).annots.add(entry.annot);
            }
        }
    }

    /** Merges every annotation into its page's content. */
    public void flattenAnnotations() throws IOException {
        for (Page page : pages) {
            page.content.addAll(page.annots);
            page.annots.clear();
        }
        save();
    }

    /** Annotations are drawn from their attributes, so there is no appearance to regenerate. */
    public void refreshAnnotAppearances() {
    }

    /** Writes the flattened annotations into the file. */
    public void save() throws IOException {
        FDFDoc flattened = new FDFDoc();
        for (int i = 0; i < pages.size(); i++) {
            for (Annot annot : pages.get(i).content) {
                flattened.add(i, annot);
            }
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        int at = text.indexOf(FLATTENED);
        String body = (at < 0 ? text : text.substring(0, at))
                + FLATTENED + flattened.saveAsXFDF().replace('\n', ' ') + "\n";
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.ISO_8859_1));
        }
    }
}
