/*
 * A Gson-bound album of a realm: counts, creation time and a list of Content items. The content
 * list starts empty, so an album fetched without its content gives an empty list rather than null.
 * Counts and created stay boxed, so keys the server leaves out read as null and need a check
 * before unboxing.
 */
package com.drasavel.restapi.model.response.albums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A media album of a realm, with its content when asked for. */
public class Album {
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String description;

    @SerializedName("photo_count")
    @Expose
    private Integer photoCount;

    @SerializedName("video_count")
    @Expose
    private Integer videoCount;

    @Expose
    private Long created;

    /**
     * Read from the "content" key; each element becomes a Content, and its type string tells its
     * kind apart.
     */
    @SerializedName("content")
    @Expose
    private List<Album.Content> contentList = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public Long getCreated() {
        return created;
    }

    public List<Album.Content> getContentList() {
        return contentList;
    }

    /** A photo, video or audio of the album. */
    public static class Content {
        @Expose
        private Long id;

        @Expose
        private String type;

        @Expose
        private String caption;

        /**
         * content_url is kept as the server's text, not parsed into a URL object.
         */
        @SerializedName("content_url")
        @Expose
        private String contentUrl;

        public Long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCaption() {
            return caption;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
