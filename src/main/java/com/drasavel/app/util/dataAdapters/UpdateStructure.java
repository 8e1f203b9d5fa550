package com.drasavel.app.util.dataAdapters;

import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.PollinUpdateM;

/**
 * An update as its screens show it: the post (body, author, time, realm), its attachments and poll, its likes and
 * comments count, and what the user may do with it (vote, like, comment).
 */
public class UpdateStructure {
    public Long id;
    public String body;
    /** The author's user id. */
    public Long uid;
    public Long created;
    public Integer likes;
    /**
     * Null means unknown, which is not the same as false.
     */
    public Boolean userLiked;
    /** "section", "group", "school" or "user": where the update was posted, with the matching id below. */
    public String realm;
    public Long userId;
    public Long sectionId;
    public Long groupId;
    public Long schoolId;
    /**
     * Boxed fields stay null when no value is given; numComments and the can- flags start at 0 and
     * false.
     */
    public int numComments;
    public AttachmentM attachments;
    public PollinUpdateM poll;
    public boolean canVote;
    public boolean canLike;
    public boolean canComment;
}
