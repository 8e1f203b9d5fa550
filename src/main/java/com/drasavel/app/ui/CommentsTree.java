package com.drasavel.app.ui;

import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.CommentObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments of an item as a thread: each comment under the one it answers (its parent_id), in the order the
 * server lists them; comments whose parent is not among them (or that answer none) hang from the root.
 */
public class CommentsTree {

    public static class CommentNode {
        public Long id;
        public long userId;
        public String body;
        public Integer created;
        /** The comment's status: 0 (and 3) for a deleted one, which shows only while answers under it are shown. */
        public int status;
        public Integer likes;
        public Boolean userLiked;
        public AttachmentM attachments;
        public int level;
        public boolean canReply;
        public boolean canPost;
        public final ArrayList<CommentNode> children = new ArrayList<>();

        CommentNode() {
        }

        CommentNode(CommentObject comment) {
            id = comment.getComment_id();
            // A missing creator becomes user 0; a missing status becomes 1, which is not a deleted
            // status.
            userId = comment.getCreater_id() == null ? 0 : comment.getCreater_id();
            body = comment.getComment();
            created = comment.getCreated();
            status = comment.getCommentStatus() == null ? 1 : comment.getCommentStatus();
            likes = comment.getLikes();
            userLiked = comment.getUserLiked();
            attachments = comment.getAttachments();
        }
    }

    public final CommentNode root = new CommentNode();

    public CommentsTree(List<CommentObject> comments) {
        // A null list leaves the root with no children.
        if (comments == null)
            return;
        Map<Long, CommentNode> byId = new HashMap<>();
        List<CommentNode> nodes = new ArrayList<>();
        for (CommentObject comment : comments) {
            CommentNode node = new CommentNode(comment);
            nodes.add(node);
            // With duplicate ids, the later comment wins the map, so answers hang under it; both
            // stay in the tree.
            byId.put(node.id, node);
        }
        for (int i = 0; i < nodes.size(); i++) {
            // comments and nodes share their order, so index i is the same comment in both.
            Long parentId = comments.get(i).getParent_id();
            CommentNode parent = parentId == null ? null : byId.get(parentId);
            (parent == null || parent == nodes.get(i) ? root : parent).children.add(nodes.get(i));
        }
    }
}
