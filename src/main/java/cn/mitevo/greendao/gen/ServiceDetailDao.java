package cn.mitevo.greendao.gen;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * model.ServiceDetail under its second name: DaoSession builds it on SubjectDao's config, so both
 * share one table and one identity scope (rows written here are what SubjectDao queries read).
 */
public class ServiceDetailDao extends SubjectDao {

    public ServiceDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
