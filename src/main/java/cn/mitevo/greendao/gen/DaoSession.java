/*
 * Holds one working set of DAOs over a shared database. The constructor clones each config
 * registered in DaoMaster, sets up its identity scope with the given type, builds the DAOs on
 * those clones and registers each under its entity class. The getters return those same instances
 * for the session's life, and serviceDetailDao is built on subjectDao's config rather than a clone
 * of its own.
 */
package cn.mitevo.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.model.ServiceRecord;
import cn.mitevo.cgaapp.model.UserProfile;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies: cloning keeps this session's identity cache apart from other sessions
     * made from the same master.
     */
    private final DaoConfig subjectDaoConfig;
    private final DaoConfig taskUserDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig imageCacheDaoConfig;

    private final SubjectDao subjectDao;
    private final ServiceDetailDao serviceDetailDao;
    private final TaskUserDao taskUserDao;
    private final UserDao userDao;
    private final ImageCacheDao imageCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a class not registered in DaoMaster, and the clone call would then
        // throw a NullPointerException.
        subjectDaoConfig = daoConfigMap.get(SubjectDao.class).clone();
        subjectDaoConfig.initIdentityScope(type);

        taskUserDaoConfig = daoConfigMap.get(TaskUserDao.class).clone();
        taskUserDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        imageCacheDaoConfig = daoConfigMap.get(ImageCacheDao.class).clone();
        imageCacheDaoConfig.initIdentityScope(type);

        subjectDao = new SubjectDao(subjectDaoConfig, this);
        // Receives the very config object subjectDao uses, so both DAOs share one identity cache.
        serviceDetailDao = new ServiceDetailDao(subjectDaoConfig, this);
        taskUserDao = new TaskUserDao(taskUserDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        imageCacheDao = new ImageCacheDao(imageCacheDaoConfig, this);

        // Session-level calls that find a DAO by entity class go to these. ServiceDetail resolves
        // to subjectDao, ElderInfo to taskUserDao, UserProfile to userDao and ServiceRecord to
        // imageCacheDao.
        registerDao(ServiceDetail.class, subjectDao);
        registerDao(ElderInfo.class, taskUserDao);
        registerDao(UserProfile.class, userDao);
        registerDao(ServiceRecord.class, imageCacheDao);
    }

    public SubjectDao getSubjectDao() {
        return subjectDao;
    }

    public ServiceDetailDao getServiceDetailDao() {
        return serviceDetailDao;
    }

    public TaskUserDao getTaskUserDao() {
        return taskUserDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ImageCacheDao getImageCacheDao() {
        return imageCacheDao;
    }

}
