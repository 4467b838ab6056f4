/*
 * Builds the parameter map for each server call and passes it, with the bean class for the reply,
 * to BaseRequester.request. request removes null values and hands the map to HttpClient for an
 * asynchronous JSON POST. methodName is returned in every callback so callers can tell requests
 * apart, and path is appended to the API base URL. No method returns data; results arrive only
 * through the HttpCallback given at construction. Int and boolean arguments are boxed and so are
 * always sent, while a null String, Map or list argument drops its key.
 */
package cn.mitevo.cgaapp.presenter;

import android.content.Context;

import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.bean.ApkVersionEntity;
import cn.mitevo.cgaapp.bean.Area;
import cn.mitevo.cgaapp.bean.CgaList;
import cn.mitevo.cgaapp.bean.ConsultationDetail;
import cn.mitevo.cgaapp.bean.EvaluateResult;
import cn.mitevo.cgaapp.bean.ExpertDetail;
import cn.mitevo.cgaapp.bean.ExpertList;
import cn.mitevo.cgaapp.bean.ExportReport;
import cn.mitevo.cgaapp.bean.FeedBack;
import cn.mitevo.cgaapp.bean.FeedbackBean;
import cn.mitevo.cgaapp.bean.HomeData;
import cn.mitevo.cgaapp.bean.Hospital;
import cn.mitevo.cgaapp.bean.InfoList;
import cn.mitevo.cgaapp.bean.IntegrationReport;
import cn.mitevo.cgaapp.bean.MessageBean;
import cn.mitevo.cgaapp.bean.MyConsultation;
import cn.mitevo.cgaapp.bean.NewPersonField;
import cn.mitevo.cgaapp.bean.NormalQuestion;
import cn.mitevo.cgaapp.bean.OldPersonInfo;
import cn.mitevo.cgaapp.bean.OldpersonInfoByIdCard;
import cn.mitevo.cgaapp.bean.PdfListBean;
import cn.mitevo.cgaapp.bean.PersonalListData;
import cn.mitevo.cgaapp.bean.PlanHistory;
import cn.mitevo.cgaapp.bean.PostOldManInfo;
import cn.mitevo.cgaapp.bean.Repeatsbean;
import cn.mitevo.cgaapp.bean.ReportConsulationResultBean;
import cn.mitevo.cgaapp.bean.ReportConsultationBean;
import cn.mitevo.cgaapp.bean.ReportHis;
import cn.mitevo.cgaapp.bean.ReportHistory;
import cn.mitevo.cgaapp.bean.SaveDemandBean;
import cn.mitevo.cgaapp.bean.SaveInfo;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.bean.VersionListBean;
import cn.mitevo.cgaapp.bean.VideoListDataBean;
import cn.mitevo.cgaapp.http.BaseRequester;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.utils.EncryptUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiService extends BaseRequester {
    /**
     * The same context and callback passed to super, kept here because BaseRequester's copies are
     * private.
     */
    private HttpCallback callback;
    private Context context;

    public ApiService(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        this.callback = callback;
    }

    /**
     * The password goes through EncryptUtils.encrypt before it is sent. The clientType "1" set
     * here is the same value HttpClient.postRequest writes over it.
     */
    public void login(String methodName, String path, String userName, String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", userName);
        params.put("password", EncryptUtils.encrypt(password));
        params.put("clientType", "1");
        request(params, methodName, path, User.class);
    }

    /**
     * Caller maps are passed on by reference. Null entries are removed from them, and HttpClient
     * then adds operaterId, clientType and deviceInfo to the same map, so a reused map keeps those
     * changes.
     */
    public void getOldPersonInfo(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, OldPersonInfo.class);
    }

    public void fetchNewPersonField(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, NewPersonField.class);
    }

    public void postOldManInfo(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, PostOldManInfo.class);
    }

    public void saveDemand(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, SaveDemandBean.class);
    }

    /**
     * Object.class is the result type, so onSuccess gets whatever Gson builds for JSON with no
     * bean type rather than a specific bean.
     */
    public void sendRaw(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, Object.class);
    }

    public void checkAppVersion(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, ApkVersionEntity.class);
    }

    public void getCgaList(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, CgaList.class);
    }

    public void getOldPersonByIdCard(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, OldpersonInfoByIdCard.class);
    }

    public void submitBaseResult(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, BaseResponse.class);
    }

    public void getHomeData(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, HomeData.class);
    }

    public void getPersonalList(String methodName, String path, Map<String, Object> params) {
        request(params, methodName, path, PersonalListData.class);
    }

    /**
     * The int id is boxed and always sent. Object.class leaves the parsed reply without a bean
     * type, as in sendRaw.
     */
    public void deleteItem(String methodName, String path, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        request(params, methodName, path, Object.class);
    }

    /**
     * Gson serializes the whole UserBean as a nested JSON object under "user".
     */
    public void saveUserInfo(String methodName, String path, User.DataBean.UserBean userBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("user", userBean);
        request(params, methodName, path, SaveInfo.class);
    }

    public void requestUserStatus(String methodName, String path, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        request(params, methodName, path, BaseResponse.class);
    }

    /**
     * A null searchContent is removed by BaseRequester and left out of the body rather than sent
     * as JSON null; page is always present.
     */
    public void getNormalQuestions(String methodName, String path, int page, String searchContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("searchContent", searchContent);
        request(params, methodName, path, NormalQuestion.class);
    }

    /**
     * The feedback bean becomes a nested JSON object, and userId is sent as its own field next to
     * the operaterId that HttpClient adds.
     */
    public void submitFeedback(String methodName, String path, int userId, FeedbackBean feedbackBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("feedback", feedbackBean);
        request(params, methodName, path, BaseResponse.class);
    }

    /**
     * HttpClient.postRequest overwrites operaterId with the stored userId, so on any path other
     * than the index title the value sent is that stored id, not this argument.
     */
    public void getFeedbackList(String methodName, String path, int page, int operaterId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("operaterId", operaterId);
        request(params, methodName, path, FeedBack.class);
    }

    /**
     * state is fixed at "7". operaterId is replaced by the stored userId the same way as in
     * getFeedbackList.
     */
    public void closeFeedback(String methodName, String path, int feedbackId, int operaterId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackId", feedbackId);
        params.put("state", "7");
        params.put("operaterId", operaterId);
        request(params, methodName, path, BaseResponse.class);
    }

    /**
     * type is fixed at "2", and the reply is parsed as Repeatsbean rather than BaseResponse.
     */
    public void replyFeedback(String methodName, String path, int feedbackId,
                              int operaterId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackId", feedbackId);
        params.put("content", content);
        params.put("type", "2");
        params.put("operaterId", operaterId);
        request(params, methodName, path, Repeatsbean.class);
    }

    /**
     * Both passwords are encrypted and sent with pType "encrypt". The operaterId argument also
     * goes out as id, which HttpClient does not touch, while the operaterId key itself is replaced
     * by the stored userId.
     */
    public void changePassword(String methodName, String path,
                               int operaterId, String newPassword, String oldPassword) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", operaterId);
        params.put("newPassword",  EncryptUtils.encrypt(newPassword));
        params.put("oldPassword", EncryptUtils.encrypt(oldPassword));
        params.put("operaterId", operaterId);
        params.put("pType", "encrypt");
        request(params, methodName, path, BaseResponse.class);
    }

    /**
     * The map starts empty, so the body carries only the common fields HttpClient adds.
     */
    public void getVersionList(String methodName, String path) {
        request(new HashMap<String, Object>(), methodName, path, VersionListBean.class);
    }

    /**
     * operaterId is read here from the same preference key, with the same -1 default, that
     * HttpClient.postRequest uses when it sets the key again.
     */
    public void getGuidePdfs(String methodName, String path, int guideType, int evaluateType) {
        Map<String, Object> params = new HashMap<>();
        params.put("operaterId", PrefsUtils.getInt("userId", -1));
        params.put("guideType", guideType);
        params.put("evaluateType", evaluateType);
        request(params, methodName, path, PdfListBean.class);
    }

    //    指南视频管理
    public void getVideoList(String methodName, String path, int pageType, String evaluateType) {
        Map<String, Object> params = new HashMap<>();
        // The pageType argument is sent under evaluateType, and the evaluateType argument under
        // searchContent.
        params.put("evaluateType", pageType);
        params.put("searchContent", evaluateType);
        request(params, methodName, path, VideoListDataBean.class);
    }

//    获得专家列表
    public void getExpertList(String methodName, String path, int page, String area, String search) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // area is sent as levelId. A null area or search drops that key from the body.
        params.put("levelId", area);
        params.put("search", search);
        request(params, methodName, path, ExpertList.class);
    }

    // 获得专家详情
    public void getExpertDetail(String methodName, String path, int expertId) {
        Map<String, Object> params = new HashMap<>();
        // expertId is sent under the key userId.
        params.put("userId", expertId);
        request(params, methodName, path, ExpertDetail.class);
    }

//    获得市区列表
    public void getAreas(String methodName, String path, String provinceId) {
        Map<String, Object> params = new HashMap<>();
        // levelId carries the id here and in getHospitals and getExpertList; only the path and the
        // reply bean differ between these calls.
        params.put("levelId", provinceId);
        request(params, methodName, path, Area.class);
    }

//    获得医院列表
    public void getHospitals(String methodName, String path, String areaId) {
        Map<String, Object> params = new HashMap<>();
        params.put("levelId", areaId);
        request(params, methodName, path, Hospital.class);
    }

//    获得咨询管理列表
    public void getMyConsultations(String methodName, String path, int page, String filterType, String startTime, String endTime, String search) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("search", search);
        // filterType is sent as status. Any null string among search, status, startTime and
        // endTime is left out of the body.
        params.put("status", filterType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        request(params, methodName, path, MyConsultation.class);
    }

//    获得我的咨询详情
    public void getConsultationDetail(String methodName, String path, int id) {
        Map<String, Object> params = new HashMap<>();
        // The int id is sent under consultationId.
        params.put("consultationId", id);
        request(params, methodName, path, ConsultationDetail.class);
    }

//    获得资讯列表
    public void getInfoList(String methodName, String path, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        request(params, methodName, path, InfoList.class);
    }

//    获得消息
    public void getMessages(String methodName, String path) {
        // Like getVersionList, the body holds only HttpClient's common fields.
        request(new HashMap<String, Object>(), methodName, path, MessageBean.class);
    }

//    提交测评
    public void getEvaluateResult(String methodName, String path, String evaluateId, int evaluateType) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        // In the JSON, evaluateId stays a string and evaluateType is a number.
        params.put("evaluateType", evaluateType);
        request(params, methodName, path, EvaluateResult.class);
    }

//    获得专项报告
    public void getSpecialReport(String methodName, String path, String evaluateId, String recordNo, int evaluateType, boolean isIntegration) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        params.put("recordNo", recordNo);
        params.put("evaluateType", evaluateType);
        // isIntegration is sent as the boolean field isPersonal. A null recordNo is left out while
        // the other keys remain.
        params.put("isPersonal", isIntegration);
        request(params, methodName, path, SpecialReport.class);
    }

//    获得报告历史记录
    public void getReportHistory(String methodName, String path, String oldPersonId, String beSpecialId, String
            beEvaluatedId, int type, int integration_fuzhu_integration_report) {
        Map<String, Object> params = new HashMap<>();
        // Argument names and keys differ: oldPersonId goes out as evaluateId, beSpecialId as
        // startTime, beEvaluatedId as endTime, and the last int as reportType.
        params.put("evaluateId", oldPersonId);
        params.put("startTime", beSpecialId);
        params.put("endTime", beEvaluatedId);
        params.put("evaluateType", type);
        params.put("reportType", integration_fuzhu_integration_report);
        request(params, methodName, path, ReportHistory.class);
    }

    public void submitConsult(String methodName, String path, String evaluateId, String recordNo, Map<String, Object> consultMap) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        params.put("recordNo", recordNo);
        // consultMap is nested as a JSON object under consult, and a null map drops the key.
        params.put("consult", consultMap);
        request(params, methodName, path, SpecialReport.class);
    }

//    提交整合报告咨询
    public void submitReportConsultation(String methodName, String path, String evaluateId, String recordNo, ArrayList<String> codes) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("evaluateId", evaluateId);
        params.put("recordNo", recordNo);
        // The codes list is serialized as a JSON array of strings.
        params.put("codes", codes);
        request(params, methodName, path, ReportConsultationBean.class);
    }

//    获得咨询结果
    public void getConsultationResult(String methodName, String path, String evaluateId, String recordNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("evaluateId", evaluateId);
        params.put("recordNo", recordNo);
        request(params, methodName, path, ReportConsulationResultBean.class);
    }

//    获得整合报告
    public void getIntegrationReport(String methodName, String path, String evaluateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        request(params, methodName, path, IntegrationReport.class);
    }

//    确认提交
    public void submitCodeMap(String methodName, String path, String recordNo, Map<String, String> codeMap) {
        Map<String, Object> params = new HashMap<>();
        // The recordNo argument is sent under evaluateId, and codeMap nests as an object of string
        // pairs.
        params.put("evaluateId", recordNo);
        params.put("codeMap", codeMap);
        request(params, methodName, path, SpecialReport.class);
    }

//    提交报告生成
    public void submitEvaluate(String methodName, String path, String beEvaluatedId, String beSpecialtyId, int type) {
        Map<String, Object> params = new HashMap<>();
        // beEvaluatedId goes out as evaluateId and beSpecialtyId as recordNo, with the reply
        // parsed as BaseResponse.
        params.put("evaluateId", beEvaluatedId);
        params.put("recordNo", beSpecialtyId);
        params.put("evaluateType", type);
        request(params, methodName, path, BaseResponse.class);
    }

//    获得计划历史记录
    public void getPlanHistory(String methodName, String path, String beEvaluatedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", beEvaluatedId);
        request(params, methodName, path, PlanHistory.class);
    }

//    提交导出
    public void exportReport(String methodName, String path, String beEvaluatedId, int reportType, Map selectModule, String beSpecialtyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", beEvaluatedId);
        params.put("reportType", reportType);
        params.put("recordNo", beSpecialtyId);
        // selectModule is a raw Map, so Gson writes it from its runtime contents. beSpecialtyId
        // was sent above as recordNo.
        params.put("selectModule", selectModule);
        request(params, methodName, path, ExportReport.class);
    }

//    获得导出列表
    public void exportReportByCodes(String methodName, String path, String beEvaluatedId, Map<String, String> codeMap) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", beEvaluatedId);
        // Gives the same ExportReport reply as exportReport, but the content is chosen by codeMap
        // instead of report type, record number and modules.
        params.put("codeMap", codeMap);
        request(params, methodName, path, ExportReport.class);
    }

//    获得历史报告列表
    public void getReportHistoryPage(String methodName, String path, String beEvaluatedId, int reportType) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", beEvaluatedId);
        // The reportType argument is sent under the key page.
        params.put("page", reportType);
        request(params, methodName, path, ReportHis.class);
    }

//    根据reportId获得报告
    public void getReportById(String methodName, String path, String reportId) {
        Map<String, Object> params = new HashMap<>();
        params.put("reportId", reportId);
        // Reads a report by its id into the same SpecialReport bean that getSpecialReport and the
        // consult submissions use.
        request(params, methodName, path, SpecialReport.class);
    }

//    提交整合报告确认提交
    public void submitReportConsult(String methodName, String path, String reportId, Map<String, Object> consultMap) {
        Map<String, Object> params = new HashMap<>();
        params.put("reportId", reportId);
        params.put("consult", consultMap);
        // Like submitConsult, but keyed by reportId instead of evaluateId and recordNo.
        request(params, methodName, path, SpecialReport.class);
    }

//    通过报告Id导出报告
    public void exportReportById(String methodName, String path, String evaluateId, int type, String reportId) {
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        // Both evaluateId and reportId are sent, and type goes out as reportType for the
        // ExportReport reply.
        params.put("reportId", reportId);
        params.put("reportType", type);
        request(params, methodName, path, ExportReport.class);
    }
}
