package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Outgoing assignment model using the same keys as AssignmentObject. Attachments go out as a list
 * of UploadAttachmentM under attachments rather than being read into AttachmentM. The
 * file-attachment, attachments and annotation_files fields have setters only, so once set they
 * cannot be read back through this class.
 */
public class AssignmentPostObject extends com.google.api.client.json.GenericJson {
    /**
     * Class that represents the model fields for an
     * assignment object.
     */

    /**
     * Date format
     */
    public static final String API_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * PRE: none
     * POST: Indicates the assignment's identifier.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("id")
    private Long assignment_id = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's title.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("title")
    private String title = null;

    /**
     * PRE: none
     * POST: Indicates regarding what the assignment is about.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("description")
    private String description = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's due date.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("due")
    private String due = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's grade scale.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("grading_scale")
    private String grading_scale = null;

    /**
     * Grading Period ID
     * @return
     */
    @Setter
    @Getter
    @Key("grading_period")
    private String grading_period = null;

    /**
     * Grading Category ID
     * @return
     */
    @Setter
    @Getter
    @Key("grading_category")
    private String grading_category = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's greatest possible grade.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("max_points")
    private String max_points = null;

    /**
     * PRE: none
     * POST: Indicates the grade factor.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("factor")
    private String factor = null;

    /**
     * PRE: none
     * POST: Determines whether the assignment is final.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("is_final")
    private String is_final = null;

    /**
     * PRE: none
     * POST: Specifies whether or not students can see assignment comments.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("show_comments")
    private String show_comments = null;

    /**
     * PRE: none
     * POST: Specifies whether or not members in a group can see grade
     * statistics.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("grade_stats")
    private String grade_stats = null;

    /**
     * PRE: none
     * POST: Specifies whether or not students can drop files into
     * an assignment.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("allow_dropbox")
    private String allow_dropbox = null;

    /**
     * PRE: none
     * POST: Specifies whether or not discussion
     * is allowed for a given assignment.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("allow_discussion")
    private String allow_discussion = null;

    /**
     * PRE: none
     * POST: Specifies whether or not activity is published
     * or in draft status.
     *
     * @return
     */
    @Setter
    @Getter
    @Key("published")
    private Integer published = null;


    /**
     * The type key can be read, but there is no setter, so it cannot be assigned before sending.
     */
    @Getter
    @Key("type")
    private String type = null;

    /**
     * Same as type: grade_item_id has a getter only and stays null unless parsed in.
     */
    @Getter
    @Key("grade_item_id")
    private Long gradeItemID = null;


    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how assignment links are displayed
     *
     * @return
     */
    @Getter
    @Setter
    @Key("links")
    private LinksObject links = null;

    /**
     * PRE: Upload single file
     *
     * @param uploadFileAttacmentModel
     */
    @Setter
    @Key("file-attachment")
    private UploadAttachmentM uploadFileAttacmentModel = null;

    /**
     * PRE: Upload multiple file attachments
     * @param uploadGenericAttachmentModel
     */
    @Key("attachments")
    @Setter
    private ArrayList<UploadAttachmentM> uploadGenericAttachmentModel = null;

    /**
     * Each one of the tags we want to associate with the assignment.
     */
    @Getter
    @Setter
    @Key("tags")
    private ArrayList<AlignmentTagObject> alignmentTags = null;

    /**
     * Expose is a Gson marker that the Google client's Key mapping ignores. If this object is ever
     * given to Gson with expose filtering, this would be the only field written. The map is keyed
     * by String under annotation_files.
     */
    @Setter
    @Expose
    @Key("annotation_files")
    private Map<String, UploadedFileId> uploadedFileId = null;
}
