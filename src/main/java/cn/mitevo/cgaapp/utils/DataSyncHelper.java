/*
 * Brings locally cached images and subject data in line with the version list from the user data.
 * syncAll collects the version of each picture flag and makes sure the image-cache table holds six
 * rows, refetching everything otherwise. It then compares each picture flag's version with its
 * cached record's status and refetches only that image's URL list on a mismatch. Item, itemRule
 * and baseInfo entries go to DownloadService when no subject is stored or its level differs.
 * saveImageCache writes fetched URL lists to the table, and startImageDownload hands each record's
 * remark JSON to DownloadService. syncItems sends every subject unconditionally and refetches all
 * images.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Intent;

import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.ImageCacheBean;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.model.ServiceRecord;
import cn.mitevo.cgaapp.service.DownloadService;
import cn.mitevo.greendao.gen.ImageCacheDao;
import cn.mitevo.greendao.gen.SubjectDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 数据同步
 */
public class DataSyncHelper {

    /**
     * 同步所有图片文件和Subject
     * @param values 版本数据
     */
    public static void syncAll(List<User.DataBean.Value> values) {

        // Maps each of the five picture flags to its server version. saveImageCache stores these
        // values as record statuses, so a flag missing from values leaves that record's status
        // null.
        Map<String, Integer> picVersions = new HashMap<String, Integer>();

        //从用户信息中提取当前最新版本数据
        //处理需要更新的图片
        for (User.DataBean.Value v : values) {
            // Only the five picture flags are recorded here. Other entries are dealt with in the
            // second loop, by category.
            if ("picSlideshow".equals(v.getFlag())) {
                picVersions.put("picSlideshow", v.getVersion());
                continue;
            }

            if ("picPressureSore".equals(v.getFlag())) {
                picVersions.put("picPressureSore", v.getVersion());
                continue;
            }

            if ("picMoudle".equals(v.getFlag())) {
                picVersions.put("picMoudle", v.getVersion());
                continue;
            }

            if ("specialPic".equals(v.getFlag())) {
                picVersions.put("specialPic", v.getVersion());
                continue;
            }

            if ("rashPic".equals(v.getFlag())) {
                picVersions.put("rashPic", v.getVersion());
                continue;
            }
        }

        //第一步检查本地图片缓存记录
        isImageCacheComplete(picVersions);
        // Each type key names one cached row. The lookup returns null when the row is missing or
        // the query throws.
        ServiceRecord record1 = queryImageCache("typeAbility");//能力
        ServiceRecord record2 = queryImageCache("typeDemand1");//需求
        ServiceRecord record3 = queryImageCache("typeDemand2");//压疮
        ServiceRecord record4 = queryImageCache("typeDemand3");//需求
        ServiceRecord record5 = queryImageCache("typeSpecial");//特殊
        ServiceRecord record6 = queryImageCache("typeDemand4");//需求

        //下载SubjectInfo（逐条下载）
        for (int i = 0; i < values.size(); i++) {
            User.DataBean.Value value = values.get(i);
            ServiceDetail crtOld = (ServiceDetail) BaseApplication.getInstance()
                    .getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq(value.getFlag())).unique();

            //第一步如果是图片直接下载Img url，
            String category = values.get(i).getCategory();
            if ("pic".equals(category)) {
                // Picture entries are compared only when all six cached records were found;
                // otherwise they are skipped for this pass.
                if (record1 == null || record2 == null || record3 == null || record4 == null || record5 == null || record6 == null) {
                    continue;
                }

                if ("picSlideshow".equals(value.getFlag())) {
                    // picSlideshow owns two records, so a mismatch in either one refetches. Both
                    // the typeAbility and typeDemand1 downloads are started again.
                    if (!value.getVersion().equals(record1.getStatus()) || !value.getVersion().equals(record2.getStatus())) {
                        downloadImageUrl(picVersions, "typeAbility", value.getFlag());
                        downloadImageUrl(picVersions, "typeDemand1", value.getFlag());
                    }
                } else if ("picPressureSore".equals(value.getFlag())) {
                    // Example: a picPressureSore version of 5 against a stored status of 4
                    // refetches the URL list and redownloads typeDemand2 only. Equal values start
                    // nothing.
                    if (!value.getVersion().equals(record3.getStatus())) {
                        downloadImageUrl(picVersions, "typeDemand2", value.getFlag());
                    }
                } else if ("picMoudle".equals(value.getFlag())) {
                    if (!value.getVersion().equals(record4.getStatus())) {
                        downloadImageUrl(picVersions, "typeDemand3", value.getFlag());
                    }
                } else if ("specialPic".equals(value.getFlag())) {
                    if (!value.getVersion().equals(record5.getStatus())) {
                        downloadImageUrl(picVersions, "typeSpecial", value.getFlag());
                    }
                } else if ("rashPic".equals(value.getFlag())) {
                    if (!value.getVersion().equals(record6.getStatus())) {
                        downloadImageUrl(picVersions, "typeDemand4", value.getFlag());
                    }
                }

            } else if ("item".equals(category) || "itemRule".equals(category) || "baseInfo".equals(category)) {
                //从数据库中查询该flag标志的服务
                ServiceDetail crtOld1 = (ServiceDetail) BaseApplication.getInstance()
                        .getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq(value.getFlag())).unique();
                // The service receives the flag, the stored subject (null if none), the server
                // value, the download type and the category.
                Intent intent = new Intent(BaseApplication.getInstance(), DownloadService.class);
                intent.putExtra("flag", value.getFlag());
                intent.putExtra("subject", crtOld1);
                intent.putExtra("value", value);
                intent.putExtra("downType", "Subject");
                intent.putExtra("category", value.getCategory());
                // A stored subject with a different level is sent with isUpdate false, and a
                // missing subject with isUpdate true. A stored subject whose level equals the
                // version is not sent at all.
                if (crtOld1 != null) {
                    //获取服务项目的版本
                    if (crtOld1.getLevel().intValue() != value.getVersion().intValue()) {
                        //版本不一致则下载
                        intent.putExtra("isUpdate", false);
                        BaseApplication.getInstance().startService(intent);
                    }
                } else {
                    intent.putExtra("isUpdate", true);
                    BaseApplication.getInstance().startService(intent);
                }
            }
        }

    }

    /**
     * 判断是否已经下载了图片
     */
    private static Boolean isImageCacheComplete(Map<String, Integer> picVersions) {
        //查询到的数据
        List<ServiceRecord> records = BaseApplication.getInstance().getDaoSession().getImageCacheDao().queryBuilder().list();
        // Completeness is judged only by row count: exactly six, matching the rows saveImageCache
        // writes. Any other count starts a full refetch and returns false.
        if (records.size() != 6) {
            downloadAllImages(picVersions);
            return false;
        }
        return true;
    }

    /**
     * 1.首先下载所有图片URL下载到本地
     */
    private static void downloadAllImages(final Map<String, Integer> picVersions) {
        Map<String, Object> params = new HashMap<String, Object>();
        // On success all cached records are rewritten, then one download starts per cached record.
        HttpClient.postRequest("downloadAndSaveAllImg", ApiPaths.configGetCachePic, params, new HttpCallback() {
            @Override
            public void onStart(String totalUrl) {
            }

            @Override
            public void onFinish(String totalUrl) {
            }

            @Override
            public void onFailure(String totalUrl, String returnMsg, Exception ex, Object obj) {
            }

            @Override
            public void onSuccess(String totalUrl, Object obj) {
                ImageCacheBean ic = (ImageCacheBean) obj;
                // saveImageCache empties the table first, so the six downloads below read only the
                // records built from this reply. A type the reply lacks is skipped inside
                // startImageDownload.
                saveImageCache(ic, picVersions);
                //下载完成后进行图片下载
                startImageDownload("typeAbility", "picSlideshow");
                startImageDownload("typeDemand1", "picSlideshow");
                startImageDownload("typeDemand2", "picPressureSore");//压疮
                startImageDownload("typeDemand3", "picMoudle");
                startImageDownload("typeSpecial", "specialPic");//特殊
                startImageDownload("typeDemand4", "rashPic");//疹
            }
        }, ImageCacheBean.class, BaseApplication.getInstance());
    }

    /**
     * 2.当缓存图片信息或有图片更新时，该图片单独下载一次图片URL
     */
    private static void downloadImageUrl(final Map<String, Integer> picVersions, final String typeKey, final String flag) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Posts to the same endpoint as downloadAllImages with empty params, so the whole cache
        // table is rewritten. Only the one type that triggered the call is downloaded afterwards.
        HttpClient.postRequest("downLoadUrl", ApiPaths.configGetCachePic, params, new HttpCallback() {
            @Override
            public void onStart(String totalUrl) {
            }

            @Override
            public void onFinish(String totalUrl) {
            }

            @Override
            public void onFailure(String totalUrl, String returnMsg, Exception ex, Object obj) {
            }

            @Override
            public void onSuccess(String totalUrl, Object obj) {
                ImageCacheBean ic = (ImageCacheBean) obj;
                saveImageCache(ic, picVersions);
                startImageDownload(typeKey, flag);//下载
            }
        }, ImageCacheBean.class, BaseApplication.getInstance());
    }

    /**
     * Rebuilds the image-cache table from the reply, one row per known name. picSlideshow is the
     * exception and yields two rows, typeAbility and typeDemand1; unknown names are ignored. Each
     * row stores the name as title, the flag's version from picVersions as status, the type key as
     * content and the wrapped image list as remark.
     */
    private static void saveImageCache(ImageCacheBean data, Map<String, Integer> picVersions) {
        //删除缓存数据
        BaseApplication.getInstance().getDaoSession().getImageCacheDao().deleteAll();
        List<ImageCacheBean.DataBean> ics = data.getData();
        //将结果缓存到数据库中
        for (int i = 0; i < ics.size(); i++) {
            ImageCacheBean.DataBean ic = ics.get(i);
            //初始化缓存实体类
            if ("picSlideshow".equals(ic.getName())) {
                ServiceRecord record1 = new ServiceRecord();
                record1.setTitle(ic.getName());
                record1.setStatus(picVersions.get("picSlideshow"));
                record1.setContent("typeAbility");//能力
                // The remark is JSON text built by concatenation, for example {"imgValue":<JSON of
                // the list>}. startImageDownload forwards it unchanged.
                record1.setRemark("{\"imgValue\":" + JsonUtils.toJson2(ic.getTypeAbility()) + "}");

                ServiceRecord record2 = new ServiceRecord();
                record2.setTitle(ic.getName());
                record2.setStatus(picVersions.get("picSlideshow"));
                record2.setContent("typeDemand1");//需求
                // The second picSlideshow row takes its images from getTypeDemand; the first uses
                // getTypeAbility, and every other name uses getValue.
                record2.setRemark("{\"imgValue\":" + JsonUtils.toJson2(ic.getTypeDemand()) + "}");

                BaseApplication.getInstance().getDaoSession().getImageCacheDao().insert(record1);
                BaseApplication.getInstance().getDaoSession().getImageCacheDao().insert(record2);
            } else if ("picPressureSore".equals(ic.getName())) {
                ServiceRecord record3 = new ServiceRecord();
                record3.setTitle(ic.getName());
                record3.setStatus(picVersions.get("picPressureSore"));
                record3.setContent("typeDemand2");//压疮
                record3.setRemark("{\"imgValue\":" + JsonUtils.toJson2(ic.getValue()) + "}");

                BaseApplication.getInstance().getDaoSession().getImageCacheDao().insert(record3);
            } else if ("picMoudle".equals(ic.getName())) {
                ServiceRecord record4 = new ServiceRecord();
                record4.setTitle(ic.getName());
                record4.setStatus(picVersions.get("picMoudle"));
                record4.setContent("typeDemand3");//需求
                record4.setRemark("{\"imgValue\":" + JsonUtils.toJson2(ic.getValue()) + "}");

                BaseApplication.getInstance().getDaoSession().getImageCacheDao().insert(record4);
            } else if ("specialPic".equals(ic.getName())) {
                ServiceRecord record5 = new ServiceRecord();
                record5.setTitle(ic.getName());
                record5.setStatus(picVersions.get("specialPic"));
                record5.setContent("typeSpecial");//特殊
                record5.setRemark("{\"imgValue\":" + JsonUtils.toJson2(ic.getValue()) + "}");

                BaseApplication.getInstance().getDaoSession().getImageCacheDao().insert(record5);
            } else if ("rashPic".equals(ic.getName())) {
                ServiceRecord record6 = new ServiceRecord();
                record6.setTitle(ic.getName());
                record6.setStatus(picVersions.get("rashPic"));
                record6.setContent("typeDemand4");//需求
                record6.setRemark("{\"imgValue\":" + JsonUtils.toJson2(ic.getValue()) + "}");

                BaseApplication.getInstance().getDaoSession().getImageCacheDao().insert(record6);
            }
        }
    }

    /**
     * 3.根据缓存记录的Remark启动图片下载
     */
    private static void startImageDownload(String type, String flag) {
        //获取对应的缓存信息
        ServiceRecord record = queryImageCache(type);
        // The server reply may lack this type, so no record was written and nothing is downloaded.
        if (record == null) {
            return;
        }
        String remarks = record.getRemark();//{"imgValue": ...}
        //启动服务下载图片
        Intent intent = new Intent(BaseApplication.getInstance(), DownloadService.class);
        intent.putExtra("downType", "Image");
        intent.putExtra("flag", flag);
        intent.putExtra("imgValue", remarks);
        BaseApplication.getInstance().startService(intent);
    }

    /**
     * Looks up the single cache record for a type key. It returns null when none exists or when
     * the query throws, for example because more than one row matches, since unique() accepts at
     * most one.
     */
    public static ServiceRecord queryImageCache(String recordType) {
        ServiceRecord record = null;
        try {
            return BaseApplication.getInstance().getDaoSession().getImageCacheDao().queryBuilder()
                    .where(ImageCacheDao.Properties.testType.eq(recordType)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Unlike syncAll, sends every item, itemRule and baseInfo entry to DownloadService without
     * comparing versions and without an isUpdate extra. It then always refetches all images.
     */
    public static void syncItems(List<User.DataBean.Value> values) {

        Map<String, Integer> picVersions = new HashMap<String, Integer>();

        //从用户信息中提取当前最新版本数据
        //处理需要更新的图片
        for (User.DataBean.Value v : values) {
            String category = v.getCategory();
            if ("pic".equals(category)) {
                if ("picSlideshow".equals(v.getFlag())) {
                    picVersions.put("picSlideshow", v.getVersion());
                    continue;
                }

                if ("picPressureSore".equals(v.getFlag())) {
                    picVersions.put("picPressureSore", v.getVersion());
                    continue;
                }

                if ("picMoudle".equals(v.getFlag())) {
                    picVersions.put("picMoudle", v.getVersion());
                    continue;
                }

                if ("specialPic".equals(v.getFlag())) {
                    picVersions.put("specialPic", v.getVersion());
                    continue;
                }

                if ("rashPic".equals(v.getFlag())) {
                    picVersions.put("rashPic", v.getVersion());
                }
            } else if ("item".equals(category) || "itemRule".equals(category) || "baseInfo".equals(category)) {
                // The stored subject, or null when none has this flag, is passed to the service as
                // the subject extra.
                ServiceDetail crtOld = (ServiceDetail) BaseApplication.getInstance()
                        .getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq(v.getFlag())).unique();
                Intent intent = new Intent(BaseApplication.getInstance(), DownloadService.class);
                intent.putExtra("flag", v.getFlag());
                intent.putExtra("subject", crtOld);
                intent.putExtra("value", v);
                intent.putExtra("downType", "Subject");
                intent.putExtra("category", v.getCategory());
                BaseApplication.getInstance().startService(intent);
            }
        }

        // Runs even when values holds no picture entries. picVersions is then empty, every saved
        // record gets a null status, and the next syncAll compares each picture version against
        // null, which never matches.
        downloadAllImages(picVersions);

    }
}
