/*
 * Builds one database session that holds a DAO for each of eight entity types and hands them out
 * through getters. The constructor clones each DaoConfig from the shared map and sets its identity
 * scope to the requested type. It then constructs each DAO on its own config copy, with this
 * session as owner, and registers it under its entity class so the base session can route generic
 * entity calls. clear() empties the identity scope of all eight configs, which drops cached entity
 * instances so that later loads read fresh rows. Every config and DAO field is final, so the set
 * of DAOs is fixed for the session's life.
 */
package cn.seldatix.jjchat.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs. Each carries this session's identity scope, which
     * clear() empties.
     */
    private final DaoConfig userSimpleDaoConfig;
    private final DaoConfig userDetailsDaoConfig;
    private final DaoConfig worldFeedDaoConfig;
    private final DaoConfig followUserStatusDaoConfig;
    private final DaoConfig chatMsgDaoConfig;
    private final DaoConfig photoSendHistoryDaoConfig;
    private final DaoConfig sendInfoEntityDaoConfig;
    private final DaoConfig cmdCacheDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every caller of a getter
     * shares one DAO instance.
     */
    private final UserSimpleDao userSimpleDao;
    private final UserDetailsDao userDetailsDao;
    private final WorldFeedDao worldFeedDao;
    private final FollowUserStatusDao followUserStatusDao;
    private final ChatMsgDao chatMsgDao;
    private final PhotoSendHistoryDao photoSendHistoryDao;
    private final SendInfoEntityDao sendInfoEntityDao;
    private final CmdCacheDao cmdCacheDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes. A missing key makes get
     * return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // built from one map don't share cached entities.
        userSimpleDaoConfig = daoConfigMap.get(UserSimpleDao.class).clone();
        userSimpleDaoConfig.initIdentityScope(type);

        userDetailsDaoConfig = daoConfigMap.get(UserDetailsDao.class).clone();
        userDetailsDaoConfig.initIdentityScope(type);

        worldFeedDaoConfig = daoConfigMap.get(WorldFeedDao.class).clone();
        worldFeedDaoConfig.initIdentityScope(type);

        followUserStatusDaoConfig = daoConfigMap.get(FollowUserStatusDao.class).clone();
        followUserStatusDaoConfig.initIdentityScope(type);

        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);

        photoSendHistoryDaoConfig = daoConfigMap.get(PhotoSendHistoryDao.class).clone();
        photoSendHistoryDaoConfig.initIdentityScope(type);

        sendInfoEntityDaoConfig = daoConfigMap.get(SendInfoEntityDao.class).clone();
        sendInfoEntityDaoConfig.initIdentityScope(type);

        cmdCacheDaoConfig = daoConfigMap.get(CmdCacheDao.class).clone();
        cmdCacheDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config at
        // construction.
        userSimpleDao = new UserSimpleDao(userSimpleDaoConfig, this);
        userDetailsDao = new UserDetailsDao(userDetailsDaoConfig, this);
        worldFeedDao = new WorldFeedDao(worldFeedDaoConfig, this);
        followUserStatusDao = new FollowUserStatusDao(followUserStatusDaoConfig, this);
        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        photoSendHistoryDao = new PhotoSendHistoryDao(photoSendHistoryDaoConfig, this);
        sendInfoEntityDao = new SendInfoEntityDao(sendInfoEntityDaoConfig, this);
        cmdCacheDao = new CmdCacheDao(cmdCacheDaoConfig, this);

        // Keys are entity classes, so a base-session call given a UserSimple object reaches
        // userSimpleDao.
        registerDao(UserSimple.class, userSimpleDao);
        registerDao(UserDetails.class, userDetailsDao);
        registerDao(WorldFeed.class, worldFeedDao);
        registerDao(FollowUserStatus.class, followUserStatusDao);
        registerDao(ChatMsg.class, chatMsgDao);
        registerDao(PhotoSendHistory.class, photoSendHistoryDao);
        registerDao(SendInfoEntity.class, sendInfoEntityDao);
        registerDao(CmdCache.class, cmdCacheDao);
    }
    
    /**
     * Touches only in-memory caches; database rows are left as they are.
     */
    public void clear() {
        userSimpleDaoConfig.getIdentityScope().clear();
        userDetailsDaoConfig.getIdentityScope().clear();
        worldFeedDaoConfig.getIdentityScope().clear();
        followUserStatusDaoConfig.getIdentityScope().clear();
        chatMsgDaoConfig.getIdentityScope().clear();
        photoSendHistoryDaoConfig.getIdentityScope().clear();
        sendInfoEntityDaoConfig.getIdentityScope().clear();
        cmdCacheDaoConfig.getIdentityScope().clear();
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }

    public CmdCacheDao getCmdCacheDao() {
        return cmdCacheDao;
    }

    public FollowUserStatusDao getFollowUserStatusDao() {
        return followUserStatusDao;
    }

    public PhotoSendHistoryDao getPhotoSendHistoryDao() {
        return photoSendHistoryDao;
    }

    public SendInfoEntityDao getSendInfoEntityDao() {
        return sendInfoEntityDao;
    }

    public UserDetailsDao getUserDetailsDao() {
        return userDetailsDao;
    }

    public UserSimpleDao getUserSimpleDao() {
        return userSimpleDao;
    }

    public WorldFeedDao getWorldFeedDao() {
        return worldFeedDao;
    }

}
