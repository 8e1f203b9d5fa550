// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.fdf;

import com.soldebex.pdf.Annot;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** A set of annotations with their pages, read from and written to XFDF. */
public class FDFDoc {

    /** An annotation and its page (0-based, as XFDF numbers pages). */
    public static final class Entry {
        public final int page;
        public final Annot annot;

        Entry(int page, Annot annot) {
            this.page = page;
            this.annot = annot;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public FDFDoc() {
    }

    public void add(int page, Annot annot) {
        entries.add(new Entry(page, annot));
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String saveAsXFDF() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n")
                .append("<xfdf xmlns=\"http://ns.adobe.com/xfdf/\" xml:space=\"preserve\">\n<annots>\n");
        for (Entry entry : entries) {
            xml.append('<').append(entry.annot.getKind()).append(" page=\"").append(entry.page).append('"');
            for (Map.Entry<String, String> attribute : entry.annot.getAttributes().entrySet()) {
                xml.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
            }
            String contents = entry.annot.getContents();
            if (contents == null || contents.isEmpty()) {
                xml.append("/>\n");
            } else {
                xml.append("><contents>").append(escape(contents)).append("</contents></")
                        .append(entry.annot.getKind()).append(">\n");
            }
        }
        return xml.append("</annots>\n</xfdf>\n").toString();
    }

    public static FDFDoc createFromXFDF(String xfdf) throws Exception {
        FDFDoc fdf = new FDFDoc();
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xfdf.getBytes(StandardCharsets.UTF_8)));
        NodeList annotsLists = document.getElementsByTagName("annots");
        for (int a = 0; a < annotsLists.getLength(); a++) {
            NodeList annots = annotsLists.item(a).getChildNodes();
            for (int i = 0; i < annots.getLength(); i++) {
                Node node = annots.item(i);
                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element element = (Element) node;
                Map<String, String> attributes = new LinkedHashMap<>();
                NamedNodeMap map = element.getAttributes();
                for (int j = 0; j < map.getLength(); j++) {
                    if (!map.item(j).getNodeName().equals("page")) {
                        attributes.put(map.item(j).getNodeName(), map.item(j).getNodeValue());
                    }
                }
                NodeList contents = element.getElementsByTagName("contents");
                int page = element.hasAttribute("page") ? Integer.parseInt(element.getAttribute("page")) : 0;
                fdf.add(page, new Annot(element.getTagName(), attributes,
                        contents.getLength() == 0 ? null : contents.item(0).getTextContent()));
            }
        }
        return fdf;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
