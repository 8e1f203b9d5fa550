package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

public class AlbumObjectContent extends k5.b_2{

    /**
     * Album cover flag of the media object
     *
     * @return
     */
    @Getter
    @l_2("album_cover")
    private Integer albumCover;

    /**
     * Parent Album id of the media object
     *
     * @return
     */
    @Getter
    @l_2("album_id")
    private Long albumID;

    /**
     * Media object information, available flag
     *
     * @return
     */
    @Getter
    @l_2("available")
    private Integer available;

    /**
     * Caption of media object
     *
     * @return
     */
    @Getter
    @l_2("caption")
    private String caption;

    /**
     * Media object information, completed flag
     *
     * @return
     */
    @Getter
    @l_2("completed")
    private Integer completed;

    /**
     * Dimensions of content_url
     *
     * @return
     */
    @Getter
    @l_2("content_dimensions")
    private String contentDimensions;

    /**
     * Media object ID
     *
     * @return
     */
    @Getter
    @l_2("id")
    private Long contentID;

    /**
     * Link to download media object
     *
     * @return
     */
    @Getter
    @l_2("content_url")
    private String contentUrl;

    /**
     * Link to the converted version of the media object
     *
     * @return
     */
    @Getter
    @l_2("converted_url")
    private String convertedURL;

    /**
     * Timestamp of the creation date of the media object
     *
     * @return
     */
    @Getter
    @l_2("created")
    private Long created;

    /**
     * Display order of the media object
     */
    @Getter
    @l_2("display_order")
    private Integer displayOrder;

    /**
     * Dimensions of the thumbnail
     *
     * @return
     */
    @Getter
    @l_2("thumbnail_dimensions")
    private String thumbnailDimensions;

    /**
     * Link to download media object's thumbnail if applicable
     *
     * @return
     */
    @Getter
    @l_2("thumbnail_url")
    private String thumbnailUrl;

    /**
     * Type of media object
     *
     * @return
     */
    @Getter
    @l_2("type")
    private String type;

    /**
     * ID of the user of the media object
     *
     * @return
     */
    @Getter
    @l_2("uid")
    private Long userID;

}
