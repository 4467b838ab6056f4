/*
 * Holds the server location and the relative paths of remote endpoints as public static strings,
 * grouped by comment headings and mostly by their first path segment, such as /cgaUser, /user,
 * /personal, /config, /feedback, /aged, /evaluate, /cgaApp and /consultation. apiBaseUrl is the
 * only value derived from another field, and it is derived once, when the class is initialised.
 * Every field except serverHost and apiBaseUrl starts with a slash and carries no host, so a full
 * address only exists once a path is joined onto a prefix. No field is final, so an assignment at
 * runtime is seen by every later reader.
 */
package cn.mitevo.cgaapp.base;

/**
 * 所有的api头部路径
 */
public class ApiPaths {

    //----服务器地址--------------------------------------------------------------------------------------------------
    public static String serverHost = "http://server.example:8199";

    /**
     * Built once during static initialisation by joining serverHost and "/cgaapi". A later
     * assignment to serverHost leaves this value as it was, so both must be set together when
     * pointing at another server. For example, joining cgaUserLogin onto it gives serverHost
     * followed by "/cgaapi/cgaUser/login".
     */
    public static String apiBaseUrl = serverHost + "/cgaapi";					//服务地址前缀
    //--------------------------------------------------------------------------------------------------------------

    //----用户部分接口-------------------------------------------------------------------------------------------------
    public static String cgaUserLogin = "/cgaUser/login";                  			//登录
    public static String cgaUserSendMessage = "/cgaUser/sendMessage";      			//短信发送(登录、注册、修改密码)
    public static String cgaUserSetNewPassword = "/cgaUser/setNewPassword";			//找回密码设置新密码
    /**
     * Listed with the user paths but stored under /cgaApp, so the heading a field sits under does
     * not decide its prefix; copy each literal exactly.
     */
    public static String cgaAppUpdateUser = "/cgaApp/updateUser";      				//更新用户信息
    /**
     * Logout uses /user while login uses /cgaUser; the two prefixes are distinct strings and are
     * kept as written.
     */
    public static String userLogout = "/user/logout";                      			//退出登录

    //    用户部分接口
    public static String userCheckVCode = "/user/checkVCode";             //验证短信校验码
    /**
     * Saving and deleting the signature use two separate paths under /user rather than one path
     * with a mode value.
     */
    public static String userSavePersonalSignature = "/user/savePersonalSignature";          //保存登录人电子签名
    public static String userDeletePersonalSignature = "/user/deletePersonalSignature";          //删除登录人电子签名

    //个人评估流程
    public static String personalGetEvaluateListForCga = "/personal/getPersonalEvaluateListForCga";          //查询个人评估流程列表 For Cga
    /**
     * The list path just above holds getPersonalEvaluateListForCga, although its field name leaves
     * out Personal. Field names and path text do not always match, so search by the literal when
     * tracing a route.
     */
    public static String personalFindHistoryByIdForCga = "/personal/findHistoryByIdForCga";                  //再次评估 For Cga
    public static String personalFindResult = "/personal/findResult";  //查最新评估结果
    public static String personalDeletePersonalEvaluate = "/personal/deletePersonalEvaluate";  //删除我的评估
    public static String personalSaveEvaluate = "/personal/saveEvaluate";  //开始评估
    public static String personalRealTimeResult = "/personal/realTimeResult";  //实时评估结果
    //--------------------------------------------------------------------------------------------------------------


    //----系统配置部分接口---------------------------------------------------------------------------------------------
    public static String configGetAppVersion = "/config/getAppVersion";       		//获取系统版本
    public static String configCheckConnect = "/config/checkConnect";         		//检查连接状态
    public static String configGetCacheAgedBaseInfo = "/config/getCacheAgedBaseInfo";            //获取当前所有地址的基本信息
    public static String configGetCachePic = "/config/getCachePic";            		//获取图片信息
    public static String configGetQiniuToken = "/config/getQiniuToken";			    		//获取七牛uploadToken
    public static String configDebugGetObj = "/config/debugGetObj";			    		//获取对象
    public static String configGetConfigVersionList = "/config/getConfigVersionList";			    		//获取配置版本列表

    //--指定应用的基础接口---
    public static String feedbackGetFaq = "/feedback/getFaq";       		//获取常见问题
    public static String feedbackSaveNew = "/feedback/saveNew";       		//保存新反馈
    public static String feedbackFindByUser = "/feedback/findByUser";       		//查询个人反馈信息
    public static String feedbackChangeState = "/feedback/changeState";       		//修改提问回复状态
    public static String feedbackRepeat = "/feedback/repeat";       		//重复提问

    //----编码列表部分接口---------------------------------------------------------------------------------------------
    public static String assmtItemGetAllForApp = "/assmtitem/getallForApp";   		//获取全部评估项信息(APP)
    //--------------------------------------------------------------------------------------------------------------

    //----老人信息部分接口---------------------------------------------------------------------------------------------
    //--xx地址下的评估-区域负责人
    public static String agedGetAgedBaseInfoByAddr = "/aged/getAgedBaseInfoByAddr";          //获取当前地址下所有老人基本信息
    public static String agedGetAgedHealthInfoByAddr = "/aged/getAgedHealthInfoByAddr";          //获取当前地址下所有老人健康评估信息
    public static String agedAddOldPerson = "/aged/addOldPerson";          //保存老人信息
    /**
     * Special-case persons get their own path rather than sharing addOldPerson.
     */
    public static String agedAddOldPersonSpecial = "/aged/addOldPersonSpecial";          //保存特例老人
    public static String agedUpdateOldPerson = "/aged/updateOldPerson";          //修改老人信息


    //--个人评估-评估师
    public static String personalAddOldPerson = "/personal/addOldPerson";          //新增个人评估老人信息
    /**
     * Adding and updating a person exist twice, under /aged in the address group and under
     * /personal in the assessor group. The two pairs are different strings and are not
     * interchangeable.
     */
    public static String personalUpdateOldPerson = "/personal/updateOldPerson";          //修改个人评估老人信息

    /**
     * Lookup by ID card sits under /evaluate, outside both person groups above.
     */
    public static String evaluateGetOldPersonInfoByIdcard = "/evaluate/getOldPersonInfoByIdcard";            //根据老人身份证查询老人信息

    //----评估进度部分接口---------------------------------------------------------------------------------------------
    public static String evaluateGetOne = "/evaluate/getone";          //根据老人ID获取老人评估状态(提交和获取)
    public static String evaluateSaveCognitive = "/evaluate/saveCognitive";            //保存认知评估
    /**
     * The five paths from here down follow one pattern, /evaluate/save<Kind>RealTime, for
     * screening, special, LTC demand, skin and cognitive.
     */
    public static String evaluateSaveScreeningRealTime = "/evaluate/saveScreeningRealTime";            //实时生成筛查评估
    public static String evaluateSaveSpecialRealTime = "/evaluate/saveSpecialRealTime";            //实时生成特类评估
    public static String evaluateSaveLtcDemandRealTime = "/evaluate/saveLtcDemandRealTime";            //实时生成需求快速评估
    public static String evaluateSaveSkinRealTime = "/evaluate/saveSkinRealTime";            //实时生成皮肤快速评估
    public static String evaluateSaveCognitiveRealTime = "/evaluate/saveCognitiveRealTime";            //实时生成认知快速评估

    /**
     * These four save paths under /cgaApp carry no notes. Skin uses saveSkinEvaluate rather than
     * saveSkin, so names in this block do not follow a single rule.
     */
    public static String cgaAppSaveScreening = "/cgaApp/saveScreening";
    public static String cgaAppSaveSpecial = "/cgaApp/saveSpecial";
    public static String cgaAppSaveLtcDemand = "/cgaApp/saveLtcDemand";
    public static String cgaAppSaveSkinEvaluate = "/cgaApp/saveSkinEvaluate";


    public static String evaluateSaveSignatureByType = "/evaluate/saveSignatureByType";            //签名提交


    public static String userVerifySecondaryPassword = "/user/verifySecondaryPassword";            //验证二次密码


    //评估报告
    public static String cgaAppControlPlanHis = "/cgaApp/controlPlanHis";           //查询历史的照护计划
    public static String cgaAppExportFinishingReport = "/cgaApp/exportFinishingReport";           //导出复评总结报告
    public static String cgaAppExportReport = "/cgaApp/exportReport";           //导出初始照护计划
    /**
     * This path sits under /evaluate and has no note, while the report paths around it sit under
     * /cgaApp.
     */
    public static String evaluateViewSiteDetail = "/evaluate/viewSiteDetail";
    public static String cgaAppExportScreeningReport = "/cgaApp/exportScreeningReport";           //导出筛查评估报告
    /**
     * Here the noun comes before the verb (skinExportReport), unlike the exportXxxReport paths
     * next to it.
     */
    public static String cgaAppSkinExportReport = "/cgaApp/skinExportReport";           //根据次数查询皮肤评估导出报告
    public static String cgaAppExportLtcDemandReport = "/cgaApp/exportLtcDemandReport";           //导出ltc需求评估报告
    public static String cgaAppExportCognitiveReport = "/cgaApp/exportCognitiveReport";           //认知评估pdf生成


    public static String cgaAppReportHis = "/cgaApp/reportHis";
    public static String cgaAppGetReportDetail = "/cgaApp/getReportDetail";

    public static String cgaAppSaveTogetherPlan = "/cgaApp/saveTogetherPlan";           //保存联立计划
    public static String cgaAppIndexTitle = "/cgaApp/indexTitle";           //获取首页系统消息
    public static String cgaAppGetPdfAndDocx = "/cgaApp/getPdfAndDocx";           //获取初始评估、复评评估、初始计划、复评计划和总结报告的pdf和docx


    //api begin
    public static String cgaAppScreening = "/cgaApp/screening";
    /**
     * cgaList and myCgaList differ only by the word my in the path.
     */
    public static String cgaAppCgaList = "/cgaApp/cgaList";
    public static String cgaAppMyCgaList = "/cgaApp/myCgaList";
    public static String cgaAppNursingNeedList = "/cgaApp/nursingNeedList";
    public static String cgaAppDeleteMyEvaluate = "/cgaApp/deleteMyEvaluate"; //Удалить мою оценку
    public static String cgaAppIndexData = "/cgaApp/indexData";  //домашняя статистика
    //api end


    //通讯录接口
    public static String cgaAppExpertsList = "/cgaApp/expertsList";                    //专家列表
    public static String cgaAppGetExpertsDetail = "/cgaApp/getExpertsDetail";          //专家详情
    public static String cgaAppAreaSelect = "/cgaApp/areaSelect";                      //该专家所属大区选择
    public static String cgaAppMyConsultationList = "/cgaApp/myConsultationList";      //我的人员列表
    public static String cgaAppConsultationDetail = "/cgaApp/consultationDetail";      //专家点评意见
    public static String cgaAppInformationList = "/cgaApp/informationList";      //资讯列表(系统消息)
    /**
     * Admin notices come from /user, unlike the /cgaApp contact paths above it.
     */
    public static String userFindNoticeByUserId = "/user/findNoticeByUserId";      //获取管理员通知接口

    //评估结果
    //老人评估列表
    public static String cgaAppEvaluationResults = "/cgaApp/evaluationResults";
    /**
     * Evaluation results have two paths, /cgaApp/evaluationResults above and this one under
     * /evaluate.
     */
    public static String evaluateGetEvaluateResult = "/evaluate/getEvaluateResult";

    //视频中心
    public static String teachGetVideoDetail = "/teach/getVideoDetail";

    //评估指导
    public static String cgaAppEvaluateGuideDetail = "/cgaApp/evaluateGuideDetail";

    //评估理论
    public static String cgaAppEvaluateTheory = "/cgaApp/evaluateTheory";

    //资料中心
    public static String fileFtpUpload = "/file/ftpUpload";
    /**
     * These three paths end in .html and name pages rather than API actions. They still start with
     * a slash, so they join onto a prefix the same way as the others.
     */
    public static String unbindCardPage = "/unbindCard.html";
    public static String rulePage = "/rule.html";
    public static String privacyPage = "/privacy.html";

    //历史评估结果
    public static String cgaAppHistoryReport = "/cgaApp/historyReport";
    //联立
    public static String evaluateSaveConsult = "/evaluate/saveConsult";
    /**
     * Consultation paths use their own /consultation prefix, while the save path above stays under
     * /evaluate.
     */
    public static String consultationAppApplyConsultation = "/consultation/appApplyConsultation";
    public static String consultationFindConsultationDetail = "/consultation/findConsultationDetail";
    //专家点评意见
    public static String consultationFindConsultationReport = "/consultation/findConsultationReport";
    //复评总结报告页列表
    public static String cgaAppFinishingReport = "/cgaApp/finishingReport";
    //保存复评总结报告
    public static String cgaAppSaveFinishingReport = "/cgaApp/saveFinishingReport";
    /**
     * Changing the password with the old one uses /user. Setting a new password after SMS
     * verification uses /cgaUser/setNewPassword, so the two password flows have different
     * prefixes.
     */
    public static String userModifyPwdByOld = "/user/modifyPwdByOld";


}
