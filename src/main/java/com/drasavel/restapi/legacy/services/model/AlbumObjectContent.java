package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

/**
 * One media item inside an album's content list, linked back to its album by album_id. The flags
 * album_cover, available and completed stay raw Integers, and both dimension keys stay single
 * Strings, so nothing is parsed here. Field names differ from the JSON keys (id is contentID, uid
 * is userID), and only the Key values are used when parsing.
 */
public class AlbumObjectContent extends com.google.api.client.json.GenericJson{

    /**
     * Album cover flag of the media object
     *
     * @return
     */
    @Getter
    @Key("album_cover")
    private Integer albumCover;

    /**
     * Parent Album id of the media object
     *
     * @return
     */
    @Getter
    @Key("album_id")
    private Long albumID;

    /**
     * Media object information, available flag
     *
     * @return
     */
    @Getter
    @Key("available")
    private Integer available;

    /**
     * Caption of media object
     *
     * @return
     */
    @Getter
    @Key("caption")
    private String caption;

    /**
     * Media object information, completed flag
     *
     * @return
     */
    @Getter
    @Key("completed")
    private Integer completed;

    /**
     * Dimensions of content_url
     *
     * @return
     */
    @Getter
    @Key("content_dimensions")
    private String contentDimensions;

    /**
     * Media object ID
     *
     * @return
     */
    @Getter
    @Key("id")
    private Long contentID;

    /**
     * Link to download media object
     *
     * @return
     */
    @Getter
    @Key("content_url")
    private String contentUrl;

    /**
     * Link to the converted version of the media object
     *
     * @return
     */
    @Getter
    @Key("converted_url")
    private String convertedURL;

    /**
     * Timestamp of the creation date of the media object
     *
     * @return
     */
    @Getter
    @Key("created")
    private Long created;

    /**
     * Display order of the media object
     */
    @Getter
    @Key("display_order")
    private Integer displayOrder;

    /**
     * Dimensions of the thumbnail
     *
     * @return
     */
    @Getter
    @Key("thumbnail_dimensions")
    private String thumbnailDimensions;

    /**
     * Link to download media object's thumbnail if applicable
     *
     * @return
     */
    @Getter
    @Key("thumbnail_url")
    private String thumbnailUrl;

    /**
     * Type of media object
     *
     * @return
     */
    @Getter
    @Key("type")
    private String type;

    /**
     * ID of the user of the media object
     *
     * @return
     */
    @Getter
    @Key("uid")
    private Long userID;

}
