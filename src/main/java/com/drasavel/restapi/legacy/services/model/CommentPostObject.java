/*
 * Carries one comment to send to the API, using the same JSON keys as CommentObject so the
 * serializer writes matching names. Unlike CommentObject, the attachments key holds a list of
 * UploadAttachmentM, and both attachment fields have setters but no getters, so they can only be
 * filled through those setters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This object represents a comment to be posted to the API, together with any
 * attachments uploaded for it.
 *
 * @see UploadAttachmentM
 */
public class CommentPostObject extends GenericJson {

	/**
	 * The id and uid start as null for a new comment and are only filled through setComment_id and
	 * setCreater_id.
	 */
	@Key("id")
	private Long comment_id = null;
	@Key
	private String comment;
	@Key
	private Integer created = null;
	@Key("status")
	private Integer commentStatus = null;
	@Key("uid")
	private Long creater_id = null;
	@Key
	private Integer likes = null;
	@Key("links")
	private LinksObject links = null;
	@Key("parent_id")
	private Long parent_id = null;
	@Key("user_like_action")
	private Boolean userLiked = null;
	/**
	 * Shares the attachments key with CommentObject but holds a list of upload models rather than
	 * one AttachmentM.
	 */
	@Key("attachments")
	private ArrayList<UploadAttachmentM> uploadGenericAttachmentModel = null;
	/**
	 * A single upload goes under file-attachment, apart from the attachments list; setting one
	 * does not touch the other.
	 */
	@Key("file-attachment")
	private UploadAttachmentM uploadAttacmentModel = null;

	public String getComment() {
		return comment;
	}

	public Integer getCommentStatus() {
		return commentStatus;
	}

	public Long getComment_id() {
		return comment_id;
	}

	public Integer getCreated() {
		return created;
	}

	public Long getCreater_id() {
		return creater_id;
	}

	public Integer getLikes() {
		return likes;
	}

	public LinksObject getLinks() {
		return links;
	}

	public Long getParent_id() {
		return parent_id;
	}

	public Boolean getUserLiked() {
		return userLiked;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setComment_id(Long comment_id) {
		this.comment_id = comment_id;
	}

	public void setCreated(Integer created) {
		this.created = created;
	}

	public void setCreater_id(Long creater_id) {
		this.creater_id = creater_id;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setParent_id(Long parent_id) {
		this.parent_id = parent_id;
	}

	public void setUploadAttacmentModel(
			UploadAttachmentM uploadAttacmentModel) {
		this.uploadAttacmentModel = uploadAttacmentModel;
	}

	public void setUploadGenericAttachmentModel(ArrayList<UploadAttachmentM> uploadGenericAttachmentModel) {
		this.uploadGenericAttachmentModel = uploadGenericAttachmentModel;
	}
}
