/*
 * Maps DiscussionEntity objects to the 28-column DISCUSSION_ENTITY table through greenDAO's
 * AbstractDao. DaoMaster calls createTable and dropTable; the base class calls bindValues on
 * insert or update, readEntity and readKey when loading, and attachEntity so that each entity
 * receives this DAO's DaoSession. One column position per field ties together the Properties
 * ordinal, the CREATE TABLE order, the 1-based bind index (ordinal + 1) and the cursor offset
 * (offset + ordinal); if these fall out of step, values land in the wrong fields. Booleans are
 * stored as INTEGER 1/0 and dates as epoch milliseconds.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DISCUSSION_ENTITY".
 */
public class DiscussionEntityDao extends AbstractDao<DiscussionEntity, Long> {

    /**
     * The CREATE and DROP statements below repeat this table name as a quoted literal instead of
     * reading this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "DISCUSSION_ENTITY";

    /**
     * Properties of entity DiscussionEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true marks _id as the key column that readKey and
         * getKey work with; each Property can be used to build queries against its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Section and folder ids are stored as plain INTEGER values with no declared foreign key,
         * so the database does not check that they refer to existing rows.
         */
        public final static Property SectionId = new Property(1, Long.class, "sectionId", false, "SECTION_ID");
        public final static Property FolderId = new Property(2, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ParentId = new Property(4, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Subject = new Property(5, String.class, "subject", false, "SUBJECT");
        public final static Property Body = new Property(6, String.class, "body", false, "BODY");
        public final static Property LastModifierId = new Property(7, Long.class, "lastModifierId", false, "LAST_MODIFIER_ID");
        /**
         * Boolean properties map to INTEGER columns: bindValues stores true as 1 and false as 0,
         * and readEntity turns any nonzero stored value back into true.
         */
        public final static Property IsRead = new Property(8, Boolean.class, "isRead", false, "IS_READ");
        public final static Property IsPinned = new Property(9, Boolean.class, "isPinned", false, "IS_PINNED");
        public final static Property IsLocked = new Property(10, Boolean.class, "isLocked", false, "IS_LOCKED");
        public final static Property IsSticky = new Property(11, Boolean.class, "isSticky", false, "IS_STICKY");
        public final static Property IsHidden = new Property(12, Boolean.class, "isHidden", false, "IS_HIDDEN");
        /**
         * Date properties map to INTEGER columns holding Date.getTime(), in milliseconds since the
         * epoch; for example, a date 1500 ms after the epoch is stored as 1500.
         */
        public final static Property CreatedDate = new Property(13, java.util.Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property SortOrder = new Property(14, Long.class, "sortOrder", false, "SORT_ORDER");
        public final static Property GroupId = new Property(15, Long.class, "groupId", false, "GROUP_ID");
        public final static Property ThreadId = new Property(16, Long.class, "threadId", false, "THREAD_ID");
        public final static Property ReplyCount = new Property(17, Long.class, "replyCount", false, "REPLY_COUNT");
        public final static Property ViewCount = new Property(18, Long.class, "viewCount", false, "VIEW_COUNT");
        public final static Property LikeCount = new Property(19, Long.class, "likeCount", false, "LIKE_COUNT");
        /**
         * This is the only REAL column; it is bound with bindDouble and read with getDouble.
         */
        public final static Property Score = new Property(20, Double.class, "score", false, "SCORE");
        public final static Property IsPublished = new Property(21, Boolean.class, "isPublished", false, "IS_PUBLISHED");
        public final static Property IsSubscribed = new Property(22, Boolean.class, "isSubscribed", false, "IS_SUBSCRIBED");
        public final static Property AuthorName = new Property(23, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property LastActivity = new Property(24, java.util.Date.class, "lastActivity", false, "LAST_ACTIVITY");
        public final static Property ParentGroupId = new Property(25, Long.class, "parentGroupId", false, "PARENT_GROUP_ID");
        /**
         * Integer rather than Long: the value is widened for bindLong and read back with getInt.
         */
        public final static Property Status = new Property(26, Integer.class, "status", false, "STATUS");
        /**
         * This is the last column, at ordinal 27; bind index 28 and offset + 27 below must match
         * it.
         */
        public final static Property AttachmentsId = new Property(27, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to each entity, so a DAO
     * built with the one-argument constructor hands entities null.
     */
    private DaoSession daoSession;


    public DiscussionEntityDao(DaoConfig config) {
        super(config);
    }

    public DiscussionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if DISCUSSION_ENTITY already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable and has no default, matching the boxed field types;
        // _id declared as INTEGER PRIMARY KEY is SQLite's alias for the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DISCUSSION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTION_ID\" INTEGER," + // 1: sectionId
                "\"FOLDER_ID\" INTEGER," + // 2: folderId
                "\"TITLE\" TEXT," + // 3: title
                "\"PARENT_ID\" INTEGER," + // 4: parentId
                "\"SUBJECT\" TEXT," + // 5: subject
                "\"BODY\" TEXT," + // 6: body
                "\"LAST_MODIFIER_ID\" INTEGER," + // 7: lastModifierId
                "\"IS_READ\" INTEGER," + // 8: isRead
                "\"IS_PINNED\" INTEGER," + // 9: isPinned
                "\"IS_LOCKED\" INTEGER," + // 10: isLocked
                "\"IS_STICKY\" INTEGER," + // 11: isSticky
                "\"IS_HIDDEN\" INTEGER," + // 12: isHidden
                "\"CREATED_DATE\" INTEGER," + // 13: createdDate
                "\"SORT_ORDER\" INTEGER," + // 14: sortOrder
                "\"GROUP_ID\" INTEGER," + // 15: groupId
                "\"THREAD_ID\" INTEGER," + // 16: threadId
                "\"REPLY_COUNT\" INTEGER," + // 17: replyCount
                "\"VIEW_COUNT\" INTEGER," + // 18: viewCount
                "\"LIKE_COUNT\" INTEGER," + // 19: likeCount
                "\"SCORE\" REAL," + // 20: score
                "\"IS_PUBLISHED\" INTEGER," + // 21: isPublished
                "\"IS_SUBSCRIBED\" INTEGER," + // 22: isSubscribed
                "\"AUTHOR_NAME\" TEXT," + // 23: authorName
                "\"LAST_ACTIVITY\" INTEGER," + // 24: lastActivity
                "\"PARENT_GROUP_ID\" INTEGER," + // 25: parentGroupId
                "\"STATUS\" INTEGER," + // 26: status
                "\"ATTACHMENTS_ID\" INTEGER);"); // 27: attachmentsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table throws; DaoMaster's development upgrade path
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCUSSION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DiscussionEntity entity) {
        // Resets every parameter to NULL first, so each null field that the checks below skip is
        // stored as NULL, and no value is left over from an earlier binding of this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are ordinal + 1; leaving a null id unbound lets SQLite pick a new rowid
            // on insert.
            stmt.bindLong(1, id);
        }

        Long sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindLong(2, sectionId);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(3, folderId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }

        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(6, subject);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }

        Long lastModifierId = entity.getLastModifierId();
        if (lastModifierId != null) {
            stmt.bindLong(8, lastModifierId);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true binds 1 and false binds 0; readEntity reverses this with getShort(...) != 0.
            stmt.bindLong(9, isRead ? 1L: 0L);
        }

        Boolean isPinned = entity.getIsPinned();
        if (isPinned != null) {
            stmt.bindLong(10, isPinned ? 1L: 0L);
        }

        Boolean isLocked = entity.getIsLocked();
        if (isLocked != null) {
            stmt.bindLong(11, isLocked ? 1L: 0L);
        }

        Boolean isSticky = entity.getIsSticky();
        if (isSticky != null) {
            stmt.bindLong(12, isSticky ? 1L: 0L);
        }

        Boolean isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(13, isHidden ? 1L: 0L);
        }

        java.util.Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            // Stored as epoch milliseconds; readEntity rebuilds it with new java.util.Date(long).
            stmt.bindLong(14, createdDate.getTime());
        }

        Long sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindLong(15, sortOrder);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(16, groupId);
        }

        Long threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(17, threadId);
        }

        Long replyCount = entity.getReplyCount();
        if (replyCount != null) {
            stmt.bindLong(18, replyCount);
        }

        Long viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(19, viewCount);
        }

        Long likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(20, likeCount);
        }

        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(21, score);
        }

        Boolean isPublished = entity.getIsPublished();
        if (isPublished != null) {
            stmt.bindLong(22, isPublished ? 1L: 0L);
        }

        Boolean isSubscribed = entity.getIsSubscribed();
        if (isSubscribed != null) {
            stmt.bindLong(23, isSubscribed ? 1L: 0L);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(24, authorName);
        }

        java.util.Date lastActivity = entity.getLastActivity();
        if (lastActivity != null) {
            stmt.bindLong(25, lastActivity.getTime());
        }

        Long parentGroupId = entity.getParentGroupId();
        if (parentGroupId != null) {
            stmt.bindLong(26, parentGroupId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(27, status);
        }

        Long attachmentsId = entity.getAttachmentsId();
        if (attachmentsId != null) {
            // Index 28 is the last bind parameter, one more than the last ordinal, 27.
            stmt.bindLong(28, attachmentsId);
        }
    }

    @Override
    protected void attachEntity(DiscussionEntity entity) {
        // The base method runs before the entity is handed daoSession, which is null when the
        // one-argument constructor was used.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, at the row position where this entity's columns begin; a NULL
        // key is returned as null instead of being passed through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DiscussionEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 28 consecutive cursor columns starting at offset, passing them
        // in ordinal order to the all-fields constructor. Each column is checked with isNull
        // first, so SQL NULL becomes a Java null instead of being converted by getLong, getShort
        // or getString. For example, with offset 3 (another table's columns first in a join),
        // isRead comes from cursor column 11.
        DiscussionEntity entity = new DiscussionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sectionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // folderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // parentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subject
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // body
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lastModifierId
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isRead
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isPinned
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isLocked
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSticky
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isHidden
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // createdDate
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // sortOrder
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // groupId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // threadId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // replyCount
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // viewCount
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // likeCount
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // score
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isPublished
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isSubscribed
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // authorName
            cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)), // lastActivity
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // parentGroupId
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // status
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27) // attachmentsId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place from the same 28 columns, with the
     * same offsets and conversions as the constructor path; a field whose column is NULL is set to
     * null, not left unchanged.
     */
    @Override
    protected void readEntity(Cursor cursor, DiscussionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFolderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubject(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBody(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastModifierId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIsRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsPinned(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsLocked(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsSticky(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsHidden(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setSortOrder(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setGroupId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setThreadId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setReplyCount(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setViewCount(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setLikeCount(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setScore(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setIsPublished(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setIsSubscribed(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setAuthorName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLastActivity(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
        entity.setParentGroupId(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setStatus(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setAttachmentsId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
    }

    /**
     * Copies the rowid that SQLite assigned on insert into the entity and returns it as the key;
     * for example, inserting with a null id into an empty table yields rowid 1, after which
     * getId() returns 1.
     */
    @Override
    protected Long updateKeyAfterInsert(DiscussionEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DiscussionEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the new key back through updateKeyAfterInsert
        // after an insert.
        return true;
    }

}
