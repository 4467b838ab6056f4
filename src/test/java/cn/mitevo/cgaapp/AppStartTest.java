/*
 * Robolectric checks of the app's startup: onCreate copies a non-empty saved service address into
 * ApiPaths.apiBaseUrl and keeps the given URL for an empty one, and the database session accepts
 * inserts and queries.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;

import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.greendao.gen.TaskUserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void savedServiceAddressReplacesTheBaseUrlAnEmptyOneKeepsIt() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        String given = ApiPaths.apiBaseUrl;
        // ApiPaths.apiBaseUrl is static, so finally restores it for later tests in the same
        // process.
        try {
            PrefsUtils.put("serviceAddress", "");
            app.onCreate();
            assertEquals(given, ApiPaths.apiBaseUrl);
            PrefsUtils.put("serviceAddress", "http://127.0.0.1:9/cgaapi");
            app.onCreate();
            assertEquals("http://127.0.0.1:9/cgaapi", ApiPaths.apiBaseUrl);
        } finally {
            ApiPaths.apiBaseUrl = given;
        }
    }

    @Test
    public void theDatabaseSessionIsOpenAfterStart() {
        TaskUserDao elders = BaseApplication.getInstance().getDaoSession().getTaskUserDao();
        ElderInfo elder = new ElderInfo();
        elder.setName("王芳");
        elder.setIdcard("310101194501011234");
        elder.setType("screening");
        elders.insert(elder);
        // unique() expects exactly one row with that ID card, the one just inserted.
        assertEquals("王芳", elders.queryBuilder().where(TaskUserDao.Properties.idcard.eq("310101194501011234")).unique().getName());
    }
}
