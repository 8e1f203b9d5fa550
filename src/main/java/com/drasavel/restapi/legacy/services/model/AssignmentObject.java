package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;

public class AssignmentObject extends k5.b_2 {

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
    @Getter
    @Setter
    @l_2("id")
    private Long assignment_id = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's title.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("title")
    private String title = null;

    /**
     * PRE: none
     * POST: Indicates regarding what the assignment is about.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("description")
    private String description = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's due date.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("due")
    private String due = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's grade scale.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("grading_scale")
    private String grading_scale = null;

    /**
     * Grading Period ID
     * @return
     */
    @Getter
    @Setter
    @l_2("grading_period")
    private String grading_period = null;

    /**
     * Grading Category ID
     * @return
     */
    @Getter
    @Setter
    @l_2("grading_category")
    private String grading_category = null;

    /**
     * PRE: none
     * POST: Indicates the assignment's greatest possible grade.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("max_points")
    private String max_points = null;

    /**
     * PRE: none
     * POST: Indicates the grade factor.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("factor")
    private String factor = null;

    /**
     * PRE: none
     * POST: Determines whether the assignment is final.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("is_final")
    private String is_final = null;

    /**
     * PRE: none
     * POST: Specifies whether or not students can see assignment comments.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("show_comments")
    private String show_comments = null;

    /**
     * PRE: none
     * POST: Specifies whether or not members in a group can see grade
     * statistics.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("grade_stats")
    private String grade_stats = null;

    /**
     * PRE: none
     * POST: Specifies whether or not students can drop files into
     * an assignment.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("allow_dropbox")
    private String allow_dropbox = null;

    /**
     * PRE: none
     * POST: Specifies whether or not discussion
     * is allowed for a given assignment.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("allow_discussion")
    private String allow_discussion = null;

    /**
     * PRE: none
     * POST: Specifies whether or not activity is published
     * or in draft status.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("published")
    private Integer published = null;


    /**
     * Assignment type
     *
     * @return
     */
    @Getter
    @l_2("assignment_type")
    private String assignmentType = null;

    @Getter
    @l_2("type")
    private String type = null;

    @Getter
    @l_2("grade_item_id")
    private Long gradeItemID = null;

    @Getter
    @l_2("grading_scale_type")
    private Integer gradingScaleType = null;

    /**
     * Deserialized model of any available attachments
     *
     * @return
     */
    @l_2("attachments")
    private AttachmentM attachmentModel = null;

    public AttachmentM getAttachments() {
        return attachmentModel;
    }

    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how assignment links are displayed
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("links")
    private LinksObject links = null;

    /**
     * PRE: Upload single file
     *
     * @param uploadFileAttacmentModel
     */
    @Setter
    @l_2("file-attachment")
    private UploadAttachmentM uploadFileAttacmentModel = null;

    @Getter
    @Setter
    @l_2("tags")
    private ArrayList<AlignmentTagObject> alignmentTags = null;

}
