package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

import java.util.ArrayList;

/**
 * One album from the album array of AlbumM. Every field is a boxed type or an object, so a key
 * missing from the JSON leaves it null, not zero. Callers must null-check counts and flags such as
 * audio_count or available before unboxing. The album's media items arrive in the content list.
 */
public class AlbumObject extends com.google.api.client.json.GenericJson{

    /**
     * Class that represents the model fields for an album
     * object.
     */

    /**
     * Album content
     *
     * @return
     */
    @Getter
    @Key("content")
    private ArrayList<AlbumObjectContent> albumContent;

    /**
     * Album ID (optional)
     *
     * @return
     */
    @Getter
    @Key("id")
    private Long albumID;

    /**
     * Album information
     * @return
     */
    @Getter
    @Key("audio_count")
    private Integer audioCount;

    /**
     * Album information
     * @return
     */
    @Getter
    @Key("available")
    private Integer available;

    /**
     * Album information
     * @return
     */
    @Getter
    @Key("completed")
    private Integer completed;

    /**
     * Album information
     * @return
     */
    @Getter
    @Key("cover_image_url")
    private String coverImageUrl;

    /**
     * Created date (optional)
     *
     * @return
     */
    @Getter
    @Key("created")
    private Long created;

    /**
     * Album description (optional)
     *
     * @return
     */
    @Getter
    @Key("description")
    private String description;

    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how album object links are displayed
     *
     * @return
     */
    @Getter
    @Key("links")
    private LinksObject links;

    /**
     * Album information
     *
     * OPTIONAL
     *
     * @return
     */
    @Getter
    @Key("photo_count")
    private Integer photoCount;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @Key("setting_comments")
    private Integer settingComments;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @Key("setting_member_post")
    private Integer settingMemberPost;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @Key("title")
    private String title;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @Key("video_count")
    private Integer videoCount;

}
