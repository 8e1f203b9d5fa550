/*
 * Gson reads the "document" array and the server's total. The list starts empty, so a missing key
 * gives no documents; total is not derived from the list.
 */
package com.drasavel.restapi.model.response.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A realm's documents. */
public class Documents {
    @SerializedName("document")
    @Expose
    private List<Document> documentList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<Document> getDocumentList() {
        return documentList;
    }

    public Integer getTotal() {
        return total;
    }
}
