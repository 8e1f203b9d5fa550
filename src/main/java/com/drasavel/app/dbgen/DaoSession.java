/*
 * Builds and holds one DAO per entity type over a single database, all sharing this session. The
 * constructor copies each DAO's config from the shared map and gives the copy its own identity
 * scope of the requested type. It then builds the DAO from that copy and registers it under its
 * entity class, so the session's generic entity operations can find it. clearAllCaches empties
 * those per-session scopes, and the getters return the same DAO instances for the life of the
 * session.
 */
package com.drasavel.app.dbgen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each prototype is this session's own copy of a DAO config; it carries the identity scope
     * that clearAllCaches empties, so it is kept alongside the DAO built from it.
     */
    private final DaoConfig sectionDaoPrototype;
    private final DaoConfig offlineInfoDaoPrototype;
    private final DaoConfig userDaoPrototype;
    private final DaoConfig schoolDaoPrototype;
    private final DaoConfig albumDaoPrototype;
    private final DaoConfig folderDaoPrototype;
    private final DaoConfig attachmentsDaoPrototype;
    private final DaoConfig fileDaoPrototype;
    private final DaoConfig videoDaoPrototype;
    private final DaoConfig embedDaoPrototype;
    private final DaoConfig linkDaoPrototype;
    private final DaoConfig assignmentDaoPrototype;
    private final DaoConfig documentDaoPrototype;
    private final DaoConfig discussionDaoPrototype;
    private final DaoConfig pageDaoPrototype;
    private final DaoConfig completionRuleSyncDaoPrototype;
    private final DaoConfig fileReferenceUsageDaoPrototype;
    private final DaoConfig inAppNotifsDaoPrototype;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters, so every caller of a given session shares the same instance and its cache.
     */
    private final SectionEntityDao sectionDao;
    private final OfflineInfoEntityDao offlineInfoDao;
    private final UserEntityDao userDao;
    private final SchoolEntityDao schoolDao;
    private final AlbumEntityDao albumDao;
    private final FolderEntityDao folderDao;
    private final AttachmentsEntityDao attachmentsDao;
    private final FileEntityDao fileDao;
    private final VideoEntityDao videoDao;
    private final EmbedEntityDao embedDao;
    private final LinkEntityDao linkDao;
    private final AssignmentEntityDao assignmentDao;
    private final DocumentEntityDao documentDao;
    private final DiscussionEntityDao discussionDao;
    private final PageEntityDao pageDao;
    private final CompletionRuleSyncEntityDao completionRuleSyncDao;
    private final FileReferenceUsageDao fileReferenceUsageDao;
    private final InAppNotifsEntityDao inAppNotifsDao;

    /**
     * daoConfigMap must hold an entry for each of the eighteen DAO classes used below; a missing
     * key makes get return null and the clone call then throws, so adding an entity type means
     * adding its config to the map as well.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here out of the shared map entry, so two
        // sessions built from the same map do not cache each other's entities.
        sectionDaoPrototype = daoConfigMap.get(SectionEntityDao.class).clone();
        // The same scope type is applied to every copy, so all DAOs in one session use the same
        // caching mode.
        sectionDaoPrototype.initIdentityScope(identityScopeType);

        offlineInfoDaoPrototype = daoConfigMap.get(OfflineInfoEntityDao.class).clone();
        offlineInfoDaoPrototype.initIdentityScope(identityScopeType);

        userDaoPrototype = daoConfigMap.get(UserEntityDao.class).clone();
        userDaoPrototype.initIdentityScope(identityScopeType);

        schoolDaoPrototype = daoConfigMap.get(SchoolEntityDao.class).clone();
        schoolDaoPrototype.initIdentityScope(identityScopeType);

        albumDaoPrototype = daoConfigMap.get(AlbumEntityDao.class).clone();
        albumDaoPrototype.initIdentityScope(identityScopeType);

        folderDaoPrototype = daoConfigMap.get(FolderEntityDao.class).clone();
        folderDaoPrototype.initIdentityScope(identityScopeType);

        attachmentsDaoPrototype = daoConfigMap.get(AttachmentsEntityDao.class).clone();
        attachmentsDaoPrototype.initIdentityScope(identityScopeType);

        fileDaoPrototype = daoConfigMap.get(FileEntityDao.class).clone();
        fileDaoPrototype.initIdentityScope(identityScopeType);

        videoDaoPrototype = daoConfigMap.get(VideoEntityDao.class).clone();
        videoDaoPrototype.initIdentityScope(identityScopeType);

        embedDaoPrototype = daoConfigMap.get(EmbedEntityDao.class).clone();
        embedDaoPrototype.initIdentityScope(identityScopeType);

        linkDaoPrototype = daoConfigMap.get(LinkEntityDao.class).clone();
        linkDaoPrototype.initIdentityScope(identityScopeType);

        assignmentDaoPrototype = daoConfigMap.get(AssignmentEntityDao.class).clone();
        assignmentDaoPrototype.initIdentityScope(identityScopeType);

        documentDaoPrototype = daoConfigMap.get(DocumentEntityDao.class).clone();
        documentDaoPrototype.initIdentityScope(identityScopeType);

        discussionDaoPrototype = daoConfigMap.get(DiscussionEntityDao.class).clone();
        discussionDaoPrototype.initIdentityScope(identityScopeType);

        pageDaoPrototype = daoConfigMap.get(PageEntityDao.class).clone();
        pageDaoPrototype.initIdentityScope(identityScopeType);

        completionRuleSyncDaoPrototype = daoConfigMap.get(CompletionRuleSyncEntityDao.class).clone();
        completionRuleSyncDaoPrototype.initIdentityScope(identityScopeType);

        fileReferenceUsageDaoPrototype = daoConfigMap.get(FileReferenceUsageDao.class).clone();
        fileReferenceUsageDaoPrototype.initIdentityScope(identityScopeType);

        inAppNotifsDaoPrototype = daoConfigMap.get(InAppNotifsEntityDao.class).clone();
        inAppNotifsDaoPrototype.initIdentityScope(identityScopeType);

        // DAOs are built only after all configs are cloned and scoped, because each constructor
        // takes the prepared config and this session; passing the shared map entry instead would
        // lose the per-session scope.
        sectionDao = new SectionEntityDao(sectionDaoPrototype, this);
        offlineInfoDao = new OfflineInfoEntityDao(offlineInfoDaoPrototype, this);
        userDao = new UserEntityDao(userDaoPrototype, this);
        schoolDao = new SchoolEntityDao(schoolDaoPrototype, this);
        albumDao = new AlbumEntityDao(albumDaoPrototype, this);
        folderDao = new FolderEntityDao(folderDaoPrototype, this);
        attachmentsDao = new AttachmentsEntityDao(attachmentsDaoPrototype, this);
        fileDao = new FileEntityDao(fileDaoPrototype, this);
        videoDao = new VideoEntityDao(videoDaoPrototype, this);
        embedDao = new EmbedEntityDao(embedDaoPrototype, this);
        linkDao = new LinkEntityDao(linkDaoPrototype, this);
        assignmentDao = new AssignmentEntityDao(assignmentDaoPrototype, this);
        documentDao = new DocumentEntityDao(documentDaoPrototype, this);
        discussionDao = new DiscussionEntityDao(discussionDaoPrototype, this);
        pageDao = new PageEntityDao(pageDaoPrototype, this);
        completionRuleSyncDao = new CompletionRuleSyncEntityDao(completionRuleSyncDaoPrototype, this);
        fileReferenceUsageDao = new FileReferenceUsageDao(fileReferenceUsageDaoPrototype, this);
        inAppNotifsDao = new InAppNotifsEntityDao(inAppNotifsDaoPrototype, this);

        // registerDao keys each DAO by its entity class; the session's generic operations look the
        // DAO up from the class of the object passed to them, so an unregistered entity type
        // cannot go through the session.
        registerDao(SectionEntity.class, sectionDao);
        registerDao(OfflineInfoEntity.class, offlineInfoDao);
        registerDao(UserEntity.class, userDao);
        registerDao(SchoolEntity.class, schoolDao);
        registerDao(AlbumEntity.class, albumDao);
        registerDao(FolderEntity.class, folderDao);
        registerDao(AttachmentsEntity.class, attachmentsDao);
        registerDao(FileEntity.class, fileDao);
        registerDao(VideoEntity.class, videoDao);
        registerDao(EmbedEntity.class, embedDao);
        registerDao(LinkEntity.class, linkDao);
        registerDao(AssignmentEntity.class, assignmentDao);
        registerDao(DocumentEntity.class, documentDao);
        registerDao(DiscussionEntity.class, discussionDao);
        registerDao(PageEntity.class, pageDao);
        registerDao(CompletionRuleSyncEntity.class, completionRuleSyncDao);
        registerDao(FileReferenceUsage.class, fileReferenceUsageDao);
        registerDao(InAppNotifsEntity.class, inAppNotifsDao);
    }
    
    /**
     * Emptying every identity scope means later loads build fresh entity objects from the database
     * instead of returning cached ones; objects that callers already hold are left as they were
     * and may now differ from what a new load returns.
     */
    public void clearAllCaches() {
        sectionDaoPrototype.getIdentityScope().clear();
        offlineInfoDaoPrototype.getIdentityScope().clear();
        userDaoPrototype.getIdentityScope().clear();
        schoolDaoPrototype.getIdentityScope().clear();
        albumDaoPrototype.getIdentityScope().clear();
        folderDaoPrototype.getIdentityScope().clear();
        attachmentsDaoPrototype.getIdentityScope().clear();
        fileDaoPrototype.getIdentityScope().clear();
        videoDaoPrototype.getIdentityScope().clear();
        embedDaoPrototype.getIdentityScope().clear();
        linkDaoPrototype.getIdentityScope().clear();
        assignmentDaoPrototype.getIdentityScope().clear();
        documentDaoPrototype.getIdentityScope().clear();
        discussionDaoPrototype.getIdentityScope().clear();
        pageDaoPrototype.getIdentityScope().clear();
        completionRuleSyncDaoPrototype.getIdentityScope().clear();
        fileReferenceUsageDaoPrototype.getIdentityScope().clear();
        inAppNotifsDaoPrototype.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance created in the constructor; none of them creates a DAO or
     * touches the database.
     */
    public AlbumEntityDao getAlbumEntityDao() {
        return albumDao;
    }

    public AssignmentEntityDao getAssignmentEntityDao() {
        return assignmentDao;
    }

    public AttachmentsEntityDao getAttachmentsEntityDao() {
        return attachmentsDao;
    }

    /**
     * This is the DAO for the COMPLETION_RULE_SYNC_ENTITY table with its unique material and realm
     * index.
     */
    public CompletionRuleSyncEntityDao getCompletionRuleSyncEntityDao() {
        return completionRuleSyncDao;
    }

    public DiscussionEntityDao getDiscussionEntityDao() {
        return discussionDao;
    }

    public DocumentEntityDao getDocumentEntityDao() {
        return documentDao;
    }

    public EmbedEntityDao getEmbedEntityDao() {
        return embedDao;
    }

    public FileEntityDao getFileEntityDao() {
        return fileDao;
    }

    public FileReferenceUsageDao getFileReferenceUsageDao() {
        return fileReferenceUsageDao;
    }

    public FolderEntityDao getFolderEntityDao() {
        return folderDao;
    }

    public InAppNotifsEntityDao getInAppNotifsEntityDao() {
        return inAppNotifsDao;
    }

    public LinkEntityDao getLinkEntityDao() {
        return linkDao;
    }

    public OfflineInfoEntityDao getOfflineInfoEntityDao() {
        return offlineInfoDao;
    }

    public PageEntityDao getPageEntityDao() {
        return pageDao;
    }

    public SchoolEntityDao getSchoolEntityDao() {
        return schoolDao;
    }

    public SectionEntityDao getSectionEntityDao() {
        return sectionDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userDao;
    }

    public VideoEntityDao getVideoEntityDao() {
        return videoDao;
    }

}
