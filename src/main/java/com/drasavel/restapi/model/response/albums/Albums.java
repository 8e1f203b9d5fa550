/*
 * Gson reads the "album" array and the server's total; total comes apart from the list, so it is
 * not derived from albumList.size().
 */
package com.drasavel.restapi.model.response.albums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A realm's albums. */
public class Albums {
    @SerializedName("album")
    @Expose
    private List<Album> albumList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<Album> getAlbumList() {
        return albumList;
    }

    public Integer getTotal() {
        return total;
    }
}
