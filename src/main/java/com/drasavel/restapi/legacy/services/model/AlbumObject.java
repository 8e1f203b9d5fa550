package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

import java.util.ArrayList;

public class AlbumObject extends k5.b_2{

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
    @l_2("content")
    private ArrayList<AlbumObjectContent> albumContent;

    /**
     * Album ID (optional)
     *
     * @return
     */
    @Getter
    @l_2("id")
    private Long albumID;

    /**
     * Album information
     * @return
     */
    @Getter
    @l_2("audio_count")
    private Integer audioCount;

    /**
     * Album information
     * @return
     */
    @Getter
    @l_2("available")
    private Integer available;

    /**
     * Album information
     * @return
     */
    @Getter
    @l_2("completed")
    private Integer completed;

    /**
     * Album information
     * @return
     */
    @Getter
    @l_2("cover_image_url")
    private String coverImageUrl;

    /**
     * Created date (optional)
     *
     * @return
     */
    @Getter
    @l_2("created")
    private Long created;

    /**
     * Album description (optional)
     *
     * @return
     */
    @Getter
    @l_2("description")
    private String description;

    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how album object links are displayed
     *
     * @return
     */
    @Getter
    @l_2("links")
    private LinksObject links;

    /**
     * Album information
     *
     * OPTIONAL
     *
     * @return
     */
    @Getter
    @l_2("photo_count")
    private Integer photoCount;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @l_2("setting_comments")
    private Integer settingComments;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @l_2("setting_member_post")
    private Integer settingMemberPost;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @l_2("title")
    private String title;

    /**
     * Album information
     *
     * @return
     */
    @Getter
    @l_2("video_count")
    private Integer videoCount;

}
