/*
 * Holds one discussion record as plain nullable fields, plus a to-one link to an AttachmentsEntity
 * loaded lazily through a DaoSession. attach must be called with a session before
 * getAttachmentsEntity can look anything up. The getter then caches the loaded attachment against
 * the attachmentsId it used and reloads only when that id changes. The remaining accessors just
 * read and write fields.
 */
package com.drasavel.app.dbgen;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class DiscussionEntity {

    /**
     * All fields are boxed types, so null stands for "no value" and stays distinct from false,
     * zero or an empty string.
     */
    private Long id;
    private Long sectionId;
    private Long folderId;
    private String title;
    private Long parentId;
    private String subject;
    private String body;
    private Long lastModifierId;
    private Boolean isRead;
    private Boolean isPinned;
    private Boolean isLocked;
    private Boolean isSticky;
    private Boolean isHidden;
    private Date createdDate;
    private Long sortOrder;
    private Long groupId;
    private Long threadId;
    private Long replyCount;
    private Long viewCount;
    private Long likeCount;
    private Double score;
    private Boolean isPublished;
    private Boolean isSubscribed;
    private String authorName;
    private Date lastActivity;
    private Long parentGroupId;
    private Integer status;
    private Long attachmentsId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * It is set together with daoSession in attach and cleared with it on detach; both are
     * transient, so neither is kept when the object is serialized.
     */
    private transient DiscussionEntityDao discussionEntityDao;

    /**
     * This cached result of the last lookup is valid only while resolvedAttachmentsId equals
     * attachmentsId.
     */
    private AttachmentsEntity attachmentsEntity;
    /**
     * This is the attachmentsId that attachmentsEntity was loaded for; null means no lookup is
     * cached yet, which the getter treats as needing a load.
     */
    private Long resolvedAttachmentsId;

    /**
     * Leaves every field null, including id.
     */
    public DiscussionEntity() {
    }

    /**
     * The 28 arguments are assigned field by field in declaration order, so positional callers
     * must keep that order; daoSession is not set, so the object stays detached until attach is
     * called.
     */
    public DiscussionEntity(Long id, Long sectionId, Long folderId, String title, Long parentId, String subject, String body, Long lastModifierId, Boolean isRead, Boolean isPinned, Boolean isLocked, Boolean isSticky, Boolean isHidden, Date createdDate, Long sortOrder, Long groupId, Long threadId, Long replyCount, Long viewCount, Long likeCount, Double score, Boolean isPublished, Boolean isSubscribed, String authorName, Date lastActivity, Long parentGroupId, Integer status, Long attachmentsId) {
        this.id = id;
        this.sectionId = sectionId;
        this.folderId = folderId;
        this.title = title;
        this.parentId = parentId;
        this.subject = subject;
        this.body = body;
        this.lastModifierId = lastModifierId;
        this.isRead = isRead;
        this.isPinned = isPinned;
        this.isLocked = isLocked;
        this.isSticky = isSticky;
        this.isHidden = isHidden;
        this.createdDate = createdDate;
        this.sortOrder = sortOrder;
        this.groupId = groupId;
        this.threadId = threadId;
        this.replyCount = replyCount;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.score = score;
        this.isPublished = isPublished;
        this.isSubscribed = isSubscribed;
        this.authorName = authorName;
        this.lastActivity = lastActivity;
        this.parentGroupId = parentGroupId;
        this.status = status;
        this.attachmentsId = attachmentsId;
    }

    public Boolean getIsPinned() {
        return isPinned;
    }

    public String getSubject() {
        return subject;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getLastModifierId() {
        return lastModifierId;
    }

    /**
     * Changing the id does not clear the cached attachment; getAttachmentsEntity notices the
     * mismatch with resolvedAttachmentsId and loads again on its next call.
     */
    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

    public void setIsSticky(Boolean isSticky) {
        this.isSticky = isSticky;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIsSubscribed(Boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public void setReplyCount(Long replyCount) {
        this.replyCount = replyCount;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setThreadId(Long threadId) {
        this.threadId = threadId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPublished(Boolean isPublished) {
        this.isPublished = isPublished;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setIsPinned(Boolean isPinned) {
        this.isPinned = isPinned;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Boolean getIsSticky() {
        return isSticky;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getBody() {
        return body;
    }

    public void setLastModifierId(Long lastModifierId) {
        this.lastModifierId = lastModifierId;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public String getAuthorName() {
        return authorName;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public Integer getStatus() {
        return status;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Double getScore() {
        return score;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public Long getReplyCount() {
        return replyCount;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getThreadId() {
        return threadId;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsPublished() {
        return isPublished;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public String getTitle() {
        return title;
    }

    public Long getFolderId() {
        return folderId;
    }

    /**
     * To-one relationship, resolved on first access and again whenever the key changes.
     */
    public AttachmentsEntity getAttachmentsEntity() {
        Long __key = this.attachmentsId;
        // A load runs on first access or when the key differs from the cached one. For example, id
        // 7 loads once and later calls with 7 return the cached object, but after
        // setAttachmentsId(9) the next call loads 9. When attachmentsId is null,
        // resolvedAttachmentsId is stored as null too, so this branch runs again on every call.
        if (resolvedAttachmentsId == null || !resolvedAttachmentsId.equals(__key)) {
            // The session is checked only when a load is needed, so a detached entity still
            // returns an attachment already cached for the current key.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AttachmentsEntityDao targetDao = daoSession.getAttachmentsEntityDao();
            // The load runs outside the lock; only the two assignments below are paired under it,
            // so the cached object and its key are set together.
            AttachmentsEntity attachmentsEntityNew = targetDao.load(__key);
            synchronized (this) {
                attachmentsEntity = attachmentsEntityNew;
            	resolvedAttachmentsId = __key;
            }
        }
        return attachmentsEntity;
    }


    /** Binds this entity to the given session, or detaches it when null. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both the session and the DAO, detaching the entity.
        discussionEntityDao = daoSession != null ? daoSession.getDiscussionEntityDao() : null;
    }

}
