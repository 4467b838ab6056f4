package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on a loopback port
 * that answers the endpoints the app's jobs call, under /cgaapi + the ApiPaths path. Requests are
 * POSTs with a JSON body; every reply is the envelope the app parses (code 200 on success, msg,
 * result, and the payload). Its state is kept in memory, seeded from stubs/server/data, and every
 * reply is computed from that state and the request. GET /files/NAME serves the files it holds.
 */
public class Backend {
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final File dataDir;
    final HttpServer http;
    final Map<String, Function<Map<String, Object>, Map<String, Object>>> endpoints = new HashMap<>();
    /** The state: users (passwords held in the encrypted form the app sends), versions, item banks... */
    final List<Map<String, Object>> users;
    public final List<Map<String, Object>> versions;
    public final Map<String, Object> itemBanks;
    final Map<String, Object> pictures, baseInfo;
    /** The home screen's state: news, notices, banner pictures and the app versions on offer. */
    public final List<Map<String, Object>> news, notices;
    public final Map<String, Object> home;
    /** The elders by ID number, their assessments (evaluateId, idcard, type = module, finished, evaluateTime) and the hospital system's records. */
    public final List<Map<String, Object>> elders, evaluations, hospital;
    static final List<String> MODULES = java.util.Arrays.asList("screening", "special", "ltcDemand", "skin", "cognitive");
    /** Ids of the users whose session ended with a logout. */
    public final List<Long> loggedOut = new ArrayList<>();
    /** The verification codes sent by SMS, by phone number: what each phone received last. */
    public final Map<String, String> messages = new HashMap<>();
    /** The session's user that the last code went to, and the one whose code was verified. */
    Map<String, Object> codeUser, verifiedUser;
    final SecureRandom random = new SecureRandom();
    /** The files uploaded through the Qiniu form-upload protocol, by the path that serves them: "/" + key. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    public Backend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        users = read("users.json");
        for (Map<String, Object> u : users) {
            u.put("password", encrypt((String) u.get("password")));
            u.put("secondaryPassword", encrypt((String) u.get("secondaryPassword")));
        }
        versions = read("versions.json");
        pictures = read("pictures.json");
        itemBanks = read("items.json");
        baseInfo = read("baseinfo.json");
        news = read("news.json");
        notices = read("notices.json");
        home = read("home.json");
        Map<String, List<Map<String, Object>>> people = read("elders.json");
        elders = people.get("elders");
        evaluations = people.get("evaluations");
        hospital = people.get("hospital");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        endpoints.put("/cgaUser/login", this::login);
        endpoints.put("/user/modifyPwdByOld", this::modifyPassword);
        endpoints.put("/cgaUser/sendMessage", this::sendMessage);
        endpoints.put("/user/checkVCode", this::checkCode);
        endpoints.put("/cgaUser/setNewPassword", this::setNewPassword);
        endpoints.put("/config/checkConnect", q -> ok());
        endpoints.put("/config/getConfigVersionList", q -> ok("data", versions));
        endpoints.put("/config/getQiniuToken", q -> uploadToken());
        endpoints.put("/config/getCachePic", q -> cachePictures());
        endpoints.put("/assmtitem/getallForApp", q -> itemBank(str(q.get("norm"))));
        endpoints.put("/config/getCacheAgedBaseInfo", q -> baseInfo(q.get("type")));
        endpoints.put("/cgaApp/indexData", this::indexData);
        endpoints.put("/user/findNoticeByUserId", q -> ok("data", noticesOf(q.get("operaterId"))));
        endpoints.put("/cgaApp/informationList", this::newsPage);
        endpoints.put("/config/getAppVersion", this::appVersion);
        endpoints.put("/user/logout", this::logout);
        endpoints.put("/cgaApp/updateUser", this::updateUser);
        endpoints.put("/cgaApp/cgaList", this::elderList);
        endpoints.put("/evaluate/getOldPersonInfoByIdcard", this::elderByIdcard);
        endpoints.put("/aged/getAgedHealthInfoByAddr", q -> ok("data", obj("baseInfo", baseInfo.get("ltcBaseInfo"), "healthInfo", baseInfo.get("healthInfo"))));
        endpoints.put("/aged/addOldPersonSpecial", this::addElder);
        endpoints.put("/aged/updateOldPerson", this::updateElder);
        endpoints.put("/evaluate/getone", this::assessment);
        // results and submission: the same handlers for every module, the module named by "type"
        for (String path : new String[]{"/evaluate/saveScreeningRealTime", "/evaluate/saveSpecialRealTime", "/evaluate/saveLtcDemandRealTime",
                "/evaluate/saveSkinRealTime", "/evaluate/saveCognitiveRealTime"}) endpoints.put(path, this::realTimeResult);
        for (String path : new String[]{"/cgaApp/saveScreening", "/cgaApp/saveSpecial", "/cgaApp/saveLtcDemand",
                "/cgaApp/saveSkinEvaluate", "/evaluate/saveCognitive"}) endpoints.put(path, this::submit);
        endpoints.put("/evaluate/saveSignatureByType", this::signAssessment);
        endpoints.put("/user/verifySecondaryPassword", q -> ok("result", userById(q.get("userId")) != null
                && userById(q.get("userId")).get("secondaryPassword").equals(q.get("secondaryPassword"))));
        endpoints.put("/user/savePersonalSignature", this::saveSignature);
        endpoints.put("/user/deletePersonalSignature", this::saveSignature);
        // feedback: the FAQ, questions with their photos, the replies
        Map<String, List<Map<String, Object>>> feedbackData = read("feedback.json");
        faqs = feedbackData.get("faq");
        feedbacks = feedbackData.get("feedbacks");
        for (Map<String, Object> f : feedbacks) f.put("feedbackPics", urls(f.get("feedbackPics")));
        endpoints.put("/feedback/getFaq", this::faqPage);
        endpoints.put("/feedback/saveNew", this::saveFeedback);
        endpoints.put("/feedback/findByUser", q -> ok("pages", slice(feedbacksOf(q.get("operaterId")), q.get("page"))));
        endpoints.put("/feedback/changeState", this::feedbackState);
        endpoints.put("/feedback/repeat", this::feedbackRepeat);
        // experts and consultations
        expertData = read("experts.json");
        endpoints.put("/cgaApp/areaSelect", this::areaSelect);
        endpoints.put("/cgaApp/expertsList", this::expertList);
        endpoints.put("/cgaApp/getExpertsDetail", q -> expertById(q.get("userId")) == null ? refuse("专家不存在") : ok("data", expertView(expertById(q.get("userId")))));
        endpoints.put("/cgaApp/myConsultationList", this::myConsultations);
        endpoints.put("/cgaApp/consultationDetail", this::consultationDetail);
        // guides: guide documents and theory videos
        Map<String, List<Map<String, Object>>> guides = read("guides.json");
        documents = guides.get("documents");
        videos = guides.get("videos");
        endpoints.put("/cgaApp/evaluateGuideDetail", this::guideDocuments);
        endpoints.put("/cgaApp/evaluateTheory", this::theoryVideos);
        endpoints.put("/teach/getVideoDetail", this::videoDetail);
        // plans and integrated reports (standard module): its submission keeps the health form; the plan and its history, integrating records, the integration records, consultations on a record
        plans = read("plans.json");
        endpoints.put("/cgaApp/saveSpecial", q -> keepHealth(q, submit(q)));
        endpoints.put("/evaluate/saveConsult", this::saveConsult);
        endpoints.put("/cgaApp/controlPlanHis", this::planHistory);
        endpoints.put("/cgaApp/finishingReport", this::finishingReport);
        endpoints.put("/cgaApp/saveFinishingReport", q -> integrate(q, false));
        endpoints.put("/cgaApp/exportFinishingReport", q -> integrate(q, true));
        endpoints.put("/cgaApp/reportHis", q -> ok("data", slice(reportRows(q.get("evaluateId")), q.get("page"))));
        endpoints.put("/cgaApp/getReportDetail", this::reportDetail);
        endpoints.put("/cgaApp/saveTogetherPlan", this::saveTogetherPlan);
        endpoints.put("/cgaApp/getPdfAndDocx", this::reportPdf);
        endpoints.put("/consultation/appApplyConsultation", this::applyConsultation);
        endpoints.put("/consultation/findConsultationReport", this::consultationReport);
        // personal assessments: the user's own elders and their records; the stored answers of my assessment history
        Map<String, List<Map<String, Object>>> personalData = read("personal.json");
        personalTypes = personalData.get("types");
        personal = personalData.get("personal");
        elders.addAll(personalData.get("elders"));
        for (Map<String, Object> v : personalData.get("evaluations")) {
            v.put("result", results(v.get("type"), map(v.get("detail"))));
            evaluations.add(v);
        }
        endpoints.put("/personal/getPersonalEvaluateListForCga", this::personalList);
        endpoints.put("/personal/addOldPerson", this::addPersonal);
        endpoints.put("/personal/updateOldPerson", this::updatePersonal);
        endpoints.put("/personal/deletePersonalEvaluate", q -> personalOf(q) == null ? refuse("老人不存在") : ok("result", personal.remove(personalOf(q))));
        endpoints.put("/personal/realTimeResult", this::personalRealTime);
        endpoints.put("/personal/saveEvaluate", this::personalSubmit);
        endpoints.put("/personal/findHistoryByIdForCga", this::personalHistory);
        endpoints.put("/personal/findResult", this::personalResult);
        endpoints.put("/evaluate/viewSiteDetail", this::answers);
        // the older cognitive flow: its elder form's fields, the elder with a cognitive assessment (the update and the submission are the ones above)
        endpoints.put("/aged/getAgedBaseInfoByAddr", q -> ok("data", baseInfo.get("ltcBaseInfo")));
        endpoints.put("/aged/addOldPerson", this::addOldPerson);
        // reports: an elder's records, the report and its stored answers, PDF exports and their history
        Map<String, List<Map<String, Object>>> reportData = read("reports.json");
        for (Map<String, Object> r : reportData.get("records")) {
            Map<String, Object> v = evaluation(r.get("evaluateId"));
            v.put("operaterId", r.get("operaterId"));
            v.put("detail", r.get("detail"));
            v.put("result", results(v.get("type"), map(r.get("detail"))));
        }
        exports = reportData.get("exports");
        for (Map<String, Object> x : exports) x.put("pdfUrl", host() + reportPdf(evaluation(x.get("evaluateId")), x));
        endpoints.put("/cgaApp/evaluationResults", this::records);
        endpoints.put("/cgaApp/deleteMyEvaluate", this::deleteRecord);
        endpoints.put("/evaluate/getEvaluateResult", this::report);
        String[] exportPaths = {"/cgaApp/exportScreeningReport", "/cgaApp/exportReport", "/cgaApp/exportLtcDemandReport", "/cgaApp/skinExportReport", "/cgaApp/exportCognitiveReport"};
        for (int i = 0; i < exportPaths.length; i++) {
            String module = MODULES.get(i);
            endpoints.put(exportPaths[i], q -> exportReport(module, q));
        }
        endpoints.put("/cgaApp/historyReport", this::exportHistory);
        http.start();
    }

    /** The address the app's serviceAddress setting takes: http://127.0.0.1:PORT/cgaapi */
    public String apiBaseUrl() {
        return host() + "/cgaapi";
    }

    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Map<String, Object> user(String username) {
        for (Map<String, Object> u : users) if (u.get("username").equals(username)) return u;
        return null;
    }

    Map<String, Object> userById(Object id) {
        for (Map<String, Object> u : users) if (num(u.get("id")) == num(id)) return u;
        return null;
    }

    /** The app's EncryptUtils transform: MD5 of the UTF-8 bytes as lowercase hex. */
    public static String encrypt(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- endpoints ----

    Map<String, Object> login(Map<String, Object> q) {
        Map<String, Object> u = user(str(q.get("username")));
        if (u == null || !u.get("password").equals(q.get("password"))) return refuse("用户名或密码错误");
        Map<String, Object> data = new LinkedHashMap<>(map(u.get("modules")));
        data.put("user", publicView(u));
        data.put("version", versions);
        return ok("data", data);
    }

    public Map<String, Object> elder(Object idcard) {
        for (Map<String, Object> e : elders) if (e.get("idcard").equals(idcard)) return e;
        return null;
    }

    /** The elder's data as the app gets it: all but the server's own wasAgency. */
    static Map<String, Object> personOf(Map<String, Object> e) {
        Map<String, Object> person = new LinkedHashMap<>(e);
        person.remove("wasAgency");
        return person;
    }

    /** The elder's age this year, from the birthday (yyyy-MM-dd). */
    static String age(Map<String, Object> e) {
        return String.valueOf(java.time.LocalDate.now().getYear() - Integer.parseInt(str(e.get("birthday")).substring(0, 4)));
    }

    /**
     * One page (ten rows) of a module's assessments: to do or finished, in an institution or not,
     * whose elder's name or ID number holds the search text; newest assessment first, or with
     * orderType "1" in the order the elders were created, newest first.
     */
    Map<String, Object> elderList(Map<String, Object> q) {
        String type = MODULES.get((int) num(q.get("evaluateType")));
        // without hasFinished it is my assessment history: the finished ones, my personal assessments among them
        boolean history = q.get("hasFinished") == null;
        String search = q.get("searchContent") == null ? "" : str(q.get("searchContent"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : evaluations) {
            Map<String, Object> e = elder(v.get("idcard"));
            if (!v.get("type").equals(type) || num(v.get("finished")) != (history ? 1 : num(q.get("hasFinished")))
                    || v.get("personal") != null && (!history || num(v.get("operaterId")) != num(q.get("operaterId")))
                    || num(e.get("wasAgency")) != num(q.get("wasAgency"))
                    || !(str(e.get("name")).contains(search) || str(e.get("idcard")).contains(search))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("evaluateId", v.get("evaluateId"));
            row.put("evaluateTime", v.get("evaluateTime"));
            row.put("name", e.get("name"));
            row.put("gender", "1".equals(e.get("gender")) ? "男" : "女");
            row.put("age", age(e));
            Map<String, Object> address = map(e.get("address"));
            row.put("address", address.get("fullAddr") != null ? address.get("fullAddr") : address.get("addrDetail"));
            row.put("mobilePhone", e.get("mobilePhone"));
            row.put("pictures", e.get("pictures"));
            row.put("idcard", e.get("idcard"));
            rows.add(row);
        }
        java.util.Comparator<Map<String, Object>> order = "1".equals(q.get("orderType"))
                ? java.util.Comparator.comparingInt(r -> -elders.indexOf(elder(r.get("idcard"))))
                : java.util.Comparator.comparing(r -> str(r.get("evaluateTime")), java.util.Comparator.reverseOrder());
        rows.sort(order);
        int page = (int) num(q.get("page"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), page * 10 + 10)));
        data.put("totalElements", rows.size());
        data.put("totalPages", (rows.size() + 9) / 10);
        return ok("data", data);
    }

    /** A known elder with the module's open assessment (200), one the hospital system knows (201), or none (200, no data). */
    Map<String, Object> elderByIdcard(Map<String, Object> q) {
        Map<String, Object> e = elder(q.get("idcard"));
        if (e != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oldPerson", personOf(e));
            data.put("evaluateId", openAssessment(e.get("idcard"), q.get("assessmentType")));
            return ok("data", data);
        }
        for (Map<String, Object> h : hospital) {
            if (h.get("sfzh").equals(q.get("idcard"))) {
                Map<String, Object> m = ok("data", h);
                m.put("code", 201);
                return m;
            }
        }
        return ok("data", null);
    }

    Object openAssessment(Object idcard, Object type) {
        for (Map<String, Object> v : evaluations) {
            if (v.get("idcard").equals(idcard) && v.get("type").equals(type) && num(v.get("finished")) == 0) return v.get("evaluateId");
        }
        return null;
    }

    /** Saves a new elder (or the known one's new data) and opens an assessment of the module for it. */
    Map<String, Object> addElder(Map<String, Object> q) {
        Map<String, Object> person = map(q.get("oldPerson"));
        if (person == null || isBlank(person.get("idcard")) || isBlank(person.get("name"))) return refuse("老人姓名和证件号不能为空");
        if (!MODULES.contains(str(q.get("assessmentType")))) return refuse("评估类型不正确");
        Map<String, Object> e = savedElder(person);
        Object evaluateId = openAssessment(e.get("idcard"), q.get("assessmentType"));
        if (evaluateId == null) {
            evaluateId = "E" + (1001 + evaluations.size());
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("evaluateId", evaluateId);
            v.put("idcard", e.get("idcard"));
            v.put("type", q.get("assessmentType"));
            v.put("finished", 0);
            v.put("evaluateTime", java.time.LocalDate.now().toString());
            evaluations.add(v);
        }
        return ok("data", obj("evaluateId", evaluateId));
    }

    /** The named assessment with its elder's data. */
    Map<String, Object> assessment(Map<String, Object> q) {
        if (Boolean.TRUE.equals(q.get("isPersonal"))) return personalAssessment(q);
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        return ok("evaluate", obj("id", v.get("evaluateId"), "oldPerson", personOf(elder(v.get("idcard"))), "displayEvaluateTime", v.get("evaluateTime")));
    }

    /** The question banks of each module (in MODULES' order). */
    static final String[][] BANKS = {{"SC"}, {"F1", "F2", "F3"}, {"LMB", "LMC"}, {"SKIN"}, {"F"}};

    public Map<String, Object> evaluation(Object evaluateId) {
        for (Map<String, Object> v : evaluations) if (v.get("evaluateId").equals(evaluateId)) return v;
        return null;
    }

    /**
     * The results of the answers sent: per group of the module's banks, the sum of the chosen
     * options' scores, the group's level for that score, and the answered items.
     */
    List<Object> results(Object type, Map<String, Object> detail) {
        List<String> chosen = java.util.Arrays.asList(String.valueOf(detail.get("items")).split(","));
        Map<String, Object> inputs = detail.get("inputContentMap") == null ? new HashMap<>() : map(detail.get("inputContentMap"));
        List<Object> sections = new ArrayList<>();
        for (String bank : BANKS[MODULES.indexOf(str(type))]) {
            for (Object g : (List<?>) map(itemBanks.get(bank)).get("assessmentItemAll")) {
                Map<String, Object> group = map(g);
                double score = 0;
                List<Object> answered = new ArrayList<>();
                for (Object i : (List<?>) group.get("value")) {
                    Map<String, Object> item = map(i);
                    List<String> values = new ArrayList<>();
                    for (Object o : item.get("subAssessmentItems") == null ? new ArrayList<>() : (List<?>) item.get("subAssessmentItems")) {
                        if (!chosen.contains(String.valueOf(num(map(o).get("id"))))) continue;
                        score += map(o).get("score") == null ? 0 : ((Number) map(o).get("score")).doubleValue();
                        values.add(str(map(o).get("value")));
                    }
                    if (item.get("inputName") != null && inputs.get(str(item.get("inputName"))) != null) values.add(str(inputs.get(str(item.get("inputName")))));
                    if (!values.isEmpty()) answered.add(obj("name", item.get("value"), "value", String.join("，", values)));
                }
                String level = "";
                for (Object l : group.get("levels") == null ? new ArrayList<>() : (List<?>) group.get("levels")) {
                    if (score >= ((Number) ((List<?>) l).get(0)).doubleValue()) level = str(((List<?>) l).get(1));
                }
                String points = score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
                sections.add(obj("name", group.get("name"), "value", java.util.Collections.singletonList(
                        obj("name", "得分：" + points + "分", "value", level, "sub", answered))));
            }
        }
        return sections;
    }

    /** The groups whose level is the lowest of their levels, named in the tips. */
    static String tips(List<Object> sections) {
        List<String> concerns = new ArrayList<>();
        for (Object s : sections) {
            Map<String, Object> result = map(((List<?>) map(s).get("value")).get(0));
            if (str(result.get("value")).matches("重度.*|高度.*|.*风险高|营养不良|认知功能受损可能")) concerns.add(str(map(s).get("name")));
        }
        return concerns.isEmpty() ? "未发现需重点关注的问题" : "需重点关注：" + String.join("、", concerns);
    }

    Map<String, Object> headInfo(Map<String, Object> e) {
        return obj("name", e.get("name"), "gender", "1".equals(e.get("gender")) ? "男" : "女",
                "age", age(e), "pictures", e.get("pictures"));
    }

    /** The results of the answers so far, without saving them. */
    Map<String, Object> realTimeResult(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        List<Object> sections = results(q.get("type"), map(q.get("commonEvaluateDetail")));
        return ok("evaluateResult", sections, "headBaseInfo", headInfo(elder(v.get("idcard"))), "tips", tips(sections));
    }

    /** Stores the answers and their results (the module sent as "type", else the assessment's own) and finishes the assessment; it then asks for the signatures. */
    Map<String, Object> submit(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        if (num(v.get("finished")) == 1) return refuse("该评估已提交，不能重复提交");
        Map<String, Object> detail = map(q.get("commonEvaluateDetail"));
        v.put("detail", detail);
        v.put("result", results(q.get("type") == null ? v.get("type") : q.get("type"), detail));
        v.put("finished", 1);
        v.put("evaluateTime", java.time.LocalDate.now().toString());
        v.put("operaterId", q.get("operaterId"));
        return ok("data", obj("needSign", true));
    }

    Map<String, Object> signAssessment(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        v.put("signature", q.get("signature"));
        v.put("oldPersonSignature", q.get("oldPersonSignature"));
        return ok("personalSignature", q.get("signature"));
    }

    /** Saves the data of the elder whose assessment is named. */
    Map<String, Object> updateElder(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        savePerson(elder(v.get("idcard")), map(q.get("oldPerson")));
        return ok();
    }

    /** The elder with the person's ID number (a new one, not in an institution, when none is known) with the person's data saved. */
    Map<String, Object> savedElder(Map<String, Object> person) {
        Map<String, Object> e = elder(person.get("idcard"));
        if (e == null) {
            e = new LinkedHashMap<>();
            e.put("wasAgency", 0);
            elders.add(e);
        }
        savePerson(e, person);
        return e;
    }

    /** Copies the form's values onto the elder, turning an uploaded picture's key into its address here. */
    void savePerson(Map<String, Object> e, Map<String, Object> person) {
        e.putAll(person);
        e.computeIfPresent("pictures", (field, picture) -> served(picture));
    }

    /** The address here of a file uploaded under the key; any other value as it is. */
    Object served(Object key) {
        return key != null && uploads.containsKey(uploadPath(str(key))) ? host() + uploadPath(str(key)) : key;
    }

    static boolean isBlank(Object o) {
        return o == null || str(o).trim().isEmpty();
    }

    /** The user's pictures, held as the keys the app uploaded them under. */
    static final List<String> USER_PICTURES = java.util.Arrays.asList("favicon", "idcardPic1", "idcardPic2", "educationPic", "professionPic", "professional_titlePic");

    /** What the server tells of a user: all but the passwords and module grants, each uploaded picture as its address here. */
    Map<String, Object> publicView(Map<String, Object> u) {
        Map<String, Object> user = new LinkedHashMap<>(u);
        user.remove("password");
        user.remove("secondaryPassword");
        user.remove("modules");
        for (String field : USER_PICTURES) user.computeIfPresent(field, (name, picture) -> served(picture));
        return user;
    }

    /** The profile fields a user may change; the rest of the posted user is ignored. */
    static final List<String> EDITABLE = java.util.Arrays.asList("mobilePhone", "email", "favicon", "education", "profession",
            "professionalOther", "professional_title", "idcardPic1", "idcardPic2", "educationPic", "professionPic", "professional_titlePic");

    /** Saves the editable fields the app sent for the signed-in user and answers with the whole user. */
    Map<String, Object> updateUser(Map<String, Object> q) {
        Map<String, Object> u = userById(q.get("operaterId"));
        if (u == null) return refuse("用户不存在");
        for (Map.Entry<String, Object> e : map(q.get("user")).entrySet()) {
            if (EDITABLE.contains(e.getKey())) u.put(e.getKey(), e.getValue());
        }
        Map<String, Object> user = publicView(u);
        user.put("favicon", u.get("favicon")); // the app puts its image host before the avatar's key
        return ok("data", user);
    }

    /** Stores the uploaded signature's address for the user, or clears it when none is sent (delete). */
    Map<String, Object> saveSignature(Map<String, Object> q) {
        Map<String, Object> u = userById(q.get("userId"));
        if (u == null) return refuse("用户不存在");
        Object key = q.get("personalSignature");
        if (key != null && !uploads.containsKey(uploadPath(str(key)))) return refuse("签名文件不存在");
        u.put("personalSignature", key == null ? "" : served(key));
        return ok("personalSignature", u.get("personalSignature"));
    }

    static String uploadPath(String key) {
        return "/" + key.replaceFirst("^/+", "");
    }

    /**
     * Qiniu's form upload: a multipart POST with token, key, crc32 and file. A token this server
     * issued and a matching CRC store the file under its key; the reply is JSON with hash and key
     * and an X-Reqid header, which the SDK takes as success.
     */
    void upload(HttpExchange x, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(x.getRequestHeaders().getFirst("Content-Type"), body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        String policy = t.length == 3 ? new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8) : "";
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (t.length != 3 || !t[1].equals(Base64.getUrlEncoder().encodeToString(encrypt(policy).getBytes(StandardCharsets.UTF_8)))) {
            status = 401;
            answer.put("error", "bad token");
        } else if (num(map(gson.fromJson(policy, Object.class)).get("deadline")) * 1000 < System.currentTimeMillis()) {
            status = 401;
            answer.put("error", "expired token");
        } else if (!parts.containsKey("file") || !parts.containsKey("key")) {
            status = 400;
            answer.put("error", "file or key missing");
        } else {
            CRC32 crc = new CRC32();
            crc.update(parts.get("file"));
            if (parts.containsKey("crc32") && crc.getValue() != Long.parseLong(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
                status = 406;
                answer.put("error", "crc32 not match");
            } else {
                String key = new String(parts.get("key"), StandardCharsets.UTF_8);
                synchronized (this) {
                    uploads.put(uploadPath(key), parts.get("file"));
                }
                answer.put("hash", encrypt(new String(parts.get("file"), StandardCharsets.ISO_8859_1)));
                answer.put("key", key);
            }
        }
        x.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        reply(x, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(b))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    Map<String, Object> modifyPassword(Map<String, Object> q) {
        Map<String, Object> u = userById(q.get("id"));
        if (u == null) return refuse("用户不存在");
        if (!u.get("password").equals(q.get("oldPassword"))) return refuse("原密码错误");
        u.put("password", q.get("newPassword"));
        u.put("isNoLogin", 0);
        return ok();
    }

    /** Sends a new 6-digit code to the phone of the named user, when the phone is that user's. */
    Map<String, Object> sendMessage(Map<String, Object> q) {
        Map<String, Object> u = user(str(q.get("username")));
        if (u == null || !u.get("mobilePhone").equals(q.get("mobilePhone"))) return refuse("用户名与手机号不匹配");
        messages.put(str(u.get("mobilePhone")), String.format("%06d", random.nextInt(1000000)));
        codeUser = u;
        return ok();
    }

    /** Checks the code against the last one sent to the user named by id, or to the session's user when id is -1. */
    Map<String, Object> checkCode(Map<String, Object> q) {
        Map<String, Object> u = num(q.get("id")) < 0 ? codeUser : userById(q.get("id"));
        boolean right = u != null && str(q.get("vCode")).equals(messages.get(str(u.get("mobilePhone"))));
        if (right) {
            messages.remove(str(u.get("mobilePhone")));
            verifiedUser = u;
        }
        return ok("result", right);
    }

    /** The request names no user: the new password goes to the user whose code was verified last. */
    Map<String, Object> setNewPassword(Map<String, Object> q) {
        if (verifiedUser == null) return refuse("请先验证手机号");
        verifiedUser.put("password", q.get("newPassword"));
        verifiedUser = null;
        return ok();
    }

    /** A Qiniu upload token: three ':'-separated parts, the last URL-safe base64 of a put policy. */
    Map<String, Object> uploadToken() {
        long expire = System.currentTimeMillis() + 3600_000L;
        String policy = "{\"scope\":\"cgaapp\",\"deadline\":" + expire / 1000 + "}";
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String token = "standin:" + b64.encodeToString(encrypt(policy).getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return ok("token", token, "expire", String.valueOf(expire));
    }

    /** The picture groups with their file names turned into download URLs of this server. */
    Map<String, Object> cachePictures() {
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Object> e : pictures.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("name", e.getKey());
            for (Map.Entry<String, Object> f : map(e.getValue()).entrySet()) group.put(f.getKey(), urls(f.getValue()));
            data.add(group);
        }
        return ok("data", data);
    }

    Map<String, Object> itemBank(String flag) {
        if (!itemBanks.containsKey(flag)) return refuse("没有该评估项目: " + flag);
        return ok(map(itemBanks.get(flag)));
    }

    /** The base-information forms asked for, each as {type, value: [fields]}. */
    Map<String, Object> baseInfo(Object types) {
        List<Object> data = new ArrayList<>();
        for (Object t : (List<?>) types) {
            if (!baseInfo.containsKey(str(t))) return refuse("没有该基本信息: " + t);
            Map<String, Object> form = new LinkedHashMap<>();
            form.put("type", t);
            form.put("value", baseInfo.get(str(t)));
            data.add(form);
        }
        return ok("data", data);
    }

    /** The dashboard: unread notices of the user, the banner pictures and the latest news. */
    Map<String, Object> indexData(Map<String, Object> q) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newsNumber", noticesOf(q.get("operaterId")).size());
        data.put("banner", urls(home.get("banner")));
        List<Object> latest = new ArrayList<>();
        for (Map<String, Object> n : news.subList(0, Math.min(news.size(), (int) num(home.get("latestNews"))))) {
            Map<String, Object> item = newsItem(n);
            item.put("fromWhere", item.remove("from"));
            latest.add(item);
        }
        data.put("messageList", latest);
        return ok("data", data);
    }

    List<Object> noticesOf(Object userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : notices) {
            if (num(n.get("userId")) != num(userId)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", n.get("title"));
            item.put("content", n.get("content"));
            item.put("time", n.get("time"));
            item.put("thumbUrl", urls(n.get("thumb")));
            item.put("url", host() + "/page/notice/" + num(n.get("id")));
            out.add(item);
        }
        return out;
    }

    Map<String, Object> newsItem(Map<String, Object> n) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", n.get("title"));
        item.put("dateFormat", n.get("dateFormat"));
        item.put("from", n.get("from"));
        item.put("indexPics", urls(n.get("indexPics")));
        item.put("url", host() + "/page/news/" + num(n.get("id")));
        return item;
    }

    /** One page (ten items, pages counted from 0) of the news. */
    Map<String, Object> newsPage(Map<String, Object> q) {
        int page = (int) num(q.get("page"));
        List<Object> content = new ArrayList<>();
        for (int i = page * 10; i >= 0 && i < Math.min(news.size(), page * 10 + 10); i++) content.add(newsItem(news.get(i)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        data.put("totalElements", news.size());
        return ok("data", data);
    }

    /** The newest version on offer for the asked system type, with its download URL. */
    Map<String, Object> appVersion(Map<String, Object> q) {
        Map<String, Object> newest = null;
        for (Object o : (List<?>) home.get("appVersions")) {
            Map<String, Object> v = map(o);
            if (v.get("systemType").equals(q.get("systemType"))
                    && (newest == null || num(v.get("versionCode")) > num(newest.get("versionCode")))) newest = v;
        }
        if (newest == null) return ok();
        Map<String, Object> version = new LinkedHashMap<>(newest);
        version.put("url", urls(version.remove("file")));
        return ok("appVersion", version);
    }

    Map<String, Object> logout(Map<String, Object> q) {
        Map<String, Object> u = userById(q.get("userId"));
        if (u == null) return refuse("用户不存在");
        loggedOut.add(num(u.get("id")));
        return ok();
    }

    /** A news item or notice as the web page the app's detail screen shows. */
    byte[] page(String kind, long id) {
        for (Map<String, Object> n : "news".equals(kind) ? news : notices) {
            if (num(n.get("id")) == id) return html(n.get("title"), "news".equals(kind) ? n.get("body") : n.get("content"));
        }
        return null;
    }

    static byte[] html(Object title, Object text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The FAQ ({title, content: [{name, value}]}) and every user's feedback (id, userId, category, title, content, createTime, state, feedbackPics, feedbackRepeats [{content, type: "1" ours, "2" the user's}]). */
    public List<Map<String, Object>> faqs, feedbacks;

    /** One page (ten, pages counted from 0) of the list, with the list's size. */
    static Map<String, Object> slice(List<?> all, Object page) {
        int from = (int) Math.min(all.size(), num(page) * 10);
        return obj("content", all.subList(from, Math.min(all.size(), from + 10)), "totalElements", all.size());
    }

    /** The questions whose title or answers hold the search text, a page at a time. */
    Map<String, Object> faqPage(Map<String, Object> q) {
        String search = isBlank(q.get("searchContent")) ? "" : str(q.get("searchContent")).trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> f : faqs) {
            StringBuilder text = new StringBuilder(str(f.get("title")));
            for (Object c : (List<?>) f.get("content")) text.append(map(c).get("name")).append(map(c).get("value"));
            if (text.toString().contains(search)) found.add(f);
        }
        return ok("data", slice(found, q.get("page")));
    }

    /** Saves a user's new question; its photos are keys of files uploaded here, kept as their addresses. */
    Map<String, Object> saveFeedback(Map<String, Object> q) {
        Map<String, Object> f = map(q.get("feedback"));
        if (userById(q.get("userId")) == null) return refuse("用户不存在");
        if (f == null || isBlank(f.get("title")) || isBlank(f.get("content"))) return refuse("标题和内容不能为空");
        List<Object> pics = new ArrayList<>();
        for (Object key : f.get("feedbackPics") == null ? new ArrayList<>() : (List<?>) f.get("feedbackPics")) {
            if (!uploads.containsKey(uploadPath(str(key)))) return refuse("图片不存在: " + key);
            pics.add(served(key));
        }
        long id = 0;
        for (Map<String, Object> old : feedbacks) id = Math.max(id, num(old.get("id")));
        Map<String, Object> saved = new LinkedHashMap<>(f);
        saved.put("id", id + 1);
        saved.put("userId", num(q.get("userId")));
        saved.put("createTime", System.currentTimeMillis());
        saved.put("feedbackPics", pics);
        saved.put("feedbackRepeats", new ArrayList<>());
        feedbacks.add(saved);
        return ok();
    }

    /** The user's feedback, newest first. */
    public List<Map<String, Object>> feedbacksOf(Object userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> f : feedbacks) if (num(f.get("userId")) == num(userId)) mine.add(f);
        mine.sort(java.util.Comparator.comparingLong(f -> -num(f.get("createTime"))));
        return mine;
    }

    /** The signed-in user's feedback that the request names. */
    Map<String, Object> feedbackOf(Map<String, Object> q) {
        for (Map<String, Object> f : feedbacksOf(q.get("operaterId"))) if (num(f.get("id")) == num(q.get("feedbackId"))) return f;
        return null;
    }

    Map<String, Object> feedbackState(Map<String, Object> q) {
        Map<String, Object> f = feedbackOf(q);
        if (f == null) return refuse("反馈不存在");
        f.put("state", str(q.get("state")));
        return ok();
    }

    /** Adds a reply to the thread of the user's feedback. */
    @SuppressWarnings("unchecked")
    Map<String, Object> feedbackRepeat(Map<String, Object> q) {
        Map<String, Object> f = feedbackOf(q);
        if (f == null) return refuse("反馈不存在");
        if (isBlank(q.get("content"))) return refuse("回复内容不能为空");
        ((List<Object>) f.get("feedbackRepeats")).add(obj("content", q.get("content"), "type", str(q.get("type"))));
        return ok();
    }

    // ---- experts and consultations ----

    /** The levels (provinces with their cities, hospitals with their departments, title groups), the experts and the consultations. */
    Map<String, List<Map<String, Object>>> expertData;
    static final List<String> FLOW = java.util.Arrays.asList("未开始", "进行中", "结算中", "已结算", "已拒绝", "已取消");

    /** The group (hospital or title group) that holds the level (department or title) with this id. */
    static Map<String, Object> groupOf(List<Map<String, Object>> groups, Object id) {
        for (Map<String, Object> g : groups) for (Object s : (List<?>) g.get("subList")) if (map(s).get("id").equals(id)) return g;
        return null;
    }

    static Object nameIn(Map<String, Object> group, Object id) {
        for (Object s : (List<?>) group.get("subList")) if (map(s).get("id").equals(id)) return map(s).get("name");
        return null;
    }

    /**
     * The levels under levelId: for "" the provinces with their cities, for a city its hospitals,
     * for a hospital its departments; for a department (or none) the title groups with the titles
     * that its experts (or any) hold.
     */
    Map<String, Object> areaSelect(Map<String, Object> q) {
        String level = str(q.get("levelId"));
        if ("".equals(level)) return ok("data", expertData.get("areas"));
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> h : expertData.get("hospitals")) {
            if (h.get("id").equals(level)) return ok("data", h.get("subList"));
            if (h.get("cityId").equals(level)) found.add(obj("id", h.get("id"), "name", h.get("name")));
        }
        for (Map<String, Object> a : expertData.get("areas")) {
            for (Object c : (List<?>) a.get("subList")) if (String.valueOf(num(map(c).get("cityId"))).equals(level)) return ok("data", found);
        }
        for (Map<String, Object> g : expertData.get("titles")) {
            List<Object> held = new ArrayList<>();
            for (Object t : (List<?>) g.get("subList")) {
                for (Map<String, Object> e : expertData.get("experts")) {
                    if (e.get("title").equals(map(t).get("id")) && (level == null || e.get("department").equals(level))) {
                        held.add(t);
                        break;
                    }
                }
            }
            if (!held.isEmpty()) found.add(obj("id", g.get("id"), "name", g.get("name"), "subList", held));
        }
        return ok("data", found);
    }

    Map<String, Object> expertById(Object id) {
        for (Map<String, Object> e : expertData.get("experts")) if (num(e.get("id")) == num(id)) return e;
        return null;
    }

    /** An expert as the app shows one: department (areaLevelName), title and hospital by name. */
    Map<String, Object> expertView(Map<String, Object> e) {
        Map<String, Object> hospital = groupOf(expertData.get("hospitals"), e.get("department"));
        Map<String, Object> v = new LinkedHashMap<>(e);
        v.put("areaLevelName", nameIn(hospital, e.get("department")));
        v.put("professional_title", nameIn(groupOf(expertData.get("titles"), e.get("title")), e.get("title")));
        v.put("hospitalName", hospital.get("name"));
        v.put("agencyName", hospital.get("name"));
        return v;
    }

    /**
     * One page (ten) of the experts in the city, hospital, department or title named by levelId,
     * whose name, hospital or skill holds the search text; with the count of the user's
     * consultations not started or in progress.
     */
    Map<String, Object> expertList(Map<String, Object> q) {
        String level = str(q.get("levelId")), search = q.get("search") == null ? "" : str(q.get("search"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> e : expertData.get("experts")) {
            Map<String, Object> h = groupOf(expertData.get("hospitals"), e.get("department"));
            Map<String, Object> v = expertView(e);
            if ((level == null || java.util.Arrays.asList(h.get("cityId"), h.get("id"), e.get("department"), e.get("title")).contains(level))
                    && (str(v.get("realName")) + v.get("hospitalName") + v.get("skill")).contains(search)) rows.add(v);
        }
        int page = (int) num(q.get("page")), open = 0;
        for (Map<String, Object> c : expertData.get("consultations")) {
            if (num(c.get("userId")) == num(q.get("operaterId")) && num(c.get("status")) < 2) open++;
        }
        Map<String, Object> pages = obj("content", rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), page * 10 + 10)), "totalElements", rows.size());
        return ok("data", obj("myConsultation", open, "pages", pages));
    }

    /** A consultation as the app shows one: its status by name and its number of experts. */
    static Map<String, Object> consultationView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("flowStatus", FLOW.get((int) num(v.remove("status"))));
        v.put("expertNumber", ((List<?>) v.remove("experts")).size());
        v.remove("userId");
        return v;
    }

    /**
     * One page (ten) of the user's consultations of the status asked ("" or none: any), started
     * between startTime and endTime (days, both included), whose elder or initiator holds the
     * search text.
     */
    Map<String, Object> myConsultations(Map<String, Object> q) {
        String status = q.get("status") == null ? "" : str(q.get("status")), search = q.get("search") == null ? "" : str(q.get("search"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : expertData.get("consultations")) {
            String day = str(c.get("startTime")).substring(0, 10);
            if (num(c.get("userId")) == num(q.get("operaterId")) && (status.isEmpty() || num(c.get("status")) == num(status))
                    && (q.get("startTime") == null || day.compareTo(str(q.get("startTime"))) >= 0)
                    && (q.get("endTime") == null || day.compareTo(str(q.get("endTime"))) <= 0)
                    && (str(c.get("oldPersonName")) + c.get("initiatorName")).contains(search)) rows.add(consultationView(c));
        }
        int page = (int) num(q.get("page"));
        return ok("data", obj("content", rows.subList(Math.min(rows.size(), page * 10), Math.min(rows.size(), page * 10 + 10)), "totalElements", rows.size()));
    }

    /** One of the user's consultations with its experts. */
    Map<String, Object> consultationDetail(Map<String, Object> q) {
        for (Map<String, Object> c : expertData.get("consultations")) {
            if (num(c.get("id")) == num(q.get("consultationId")) && num(c.get("userId")) == num(q.get("operaterId"))) {
                Map<String, Object> v = consultationView(c);
                List<Object> experts = new ArrayList<>();
                for (Object id : (List<?>) c.get("experts")) experts.add(expertView(expertById(id)));
                v.put("experts", experts);
                return ok("data", v);
            }
        }
        return refuse("会诊不存在");
    }

    /** The guide documents (guideType 1 assessment, 2 prevention; evaluateType the module) and the theory videos (type the module). */
    public final List<Map<String, Object>> documents, videos;

    /** The documents of a guide and module, each with its file's size, MD5 and download URL. */
    Map<String, Object> guideDocuments(Map<String, Object> q) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> d : documents) {
            if (num(d.get("guideType")) != num(q.get("guideType")) || num(d.get("evaluateType")) != num(q.get("evaluateType"))) continue;
            byte[] file = file(d.get("file"));
            data.add(obj("category", d.get("category"), "fileName", d.get("fileName"), "fileSize", kb(file),
                    "md5Value", md5(file), "fileCode", d.get("fileCode"), "fileType", str(d.get("file")).replaceAll(".*\\.", ""), "fileUrl", urls(d.get("file"))));
        }
        return ok("data", data);
    }

    /** The videos of a module whose name holds the search text. */
    Map<String, Object> theoryVideos(Map<String, Object> q) {
        String search = q.get("searchContent") == null ? "" : str(q.get("searchContent"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            if (num(v.get("type")) == num(q.get("evaluateType")) && str(v.get("videoName")).contains(search)) data.add(videoRow(v));
        }
        return ok("data", data);
    }

    /** A video's details (counting one more viewing) and the other videos of its module: two groups, each {value: [...]}. */
    Map<String, Object> videoDetail(Map<String, Object> q) {
        Map<String, Object> video = null;
        for (Map<String, Object> v : videos) if (num(v.get("id")) == num(q.get("videoId"))) video = v;
        if (video == null) return refuse("视频不存在");
        video.put("playerNum", num(video.get("playerNum")) + 1);
        List<Object> related = new ArrayList<>();
        for (Map<String, Object> v : videos) if (v != video && num(v.get("type")) == num(video.get("type"))) related.add(videoRow(v));
        Map<String, Object> detail = obj("videoName", video.get("videoName"), "videoIntroduction", video.get("videoIntroduction"),
                "playerNum", video.get("playerNum"), "producer", video.get("producer"));
        return ok("data", java.util.Arrays.asList(obj("value", java.util.Collections.singletonList(detail)), obj("value", related)));
    }

    Map<String, Object> videoRow(Map<String, Object> v) {
        return obj("id", num(v.get("id")), "time", v.get("time"), "videoName", v.get("videoName"), "playerNum", num(v.get("playerNum")),
                "imgUrl", urls(v.get("img")), "videoUrl", urls(v.get("video")), "type", str(num(v.get("type"))),
                "size", kb(file(v.get("video"))));
    }

    byte[] file(Object name) {
        try {
            return Files.readAllBytes(new File(dataDir, "files/" + name).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String kb(byte[] file) {
        return String.format("%.1fKB", file.length / 1024.0);
    }

    /** The MD5 of the bytes as lowercase hex. */
    static String md5(byte[] data) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plans and integrated reports (standard module) ----

    /** The plan forms' sections (a bank's measures), the measures of each group and the advice for each disease. */
    Map<String, Object> plans;
    /** Every plan saved (of an assessment or, jointly, of an integrated report), oldest first: evaluateId and what the history shows. */
    public final List<Map<String, Object>> savedPlans = new ArrayList<>();
    /** The integrated reports: id, evaluateId, idcard, codeMap, time, sections, the group results picked, health, tips, pdf; consult once its joint plan is saved, personalFile/dcoctorFile once made. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** The consultations applied for on a record: evaluateId, recordNo, the sections asked about, applicant, time. */
    public final List<Map<String, Object>> consultationsApplied = new ArrayList<>();

    static String minute() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    String realName(Object userId) {
        return userById(userId) == null ? "" : str(userById(userId).get("realName"));
    }

    /** The standard module's submission also keeps its health form and who submitted it. */
    Map<String, Object> keepHealth(Map<String, Object> q, Map<String, Object> answer) {
        if (Boolean.TRUE.equals(answer.get("result"))) {
            evaluation(q.get("evaluateId")).put("health", q.get("oldPerson"));
            evaluation(q.get("evaluateId")).put("evaluator", realName(q.get("operaterId")));
        }
        return answer;
    }

    List<Object> advice(Object disease) {
        Object advice = map(plans.get("diseases")).get(disease);
        return advice == null ? new ArrayList<>() : new ArrayList<>((List<?>) advice);
    }

    static List<Object> bankGroups(Map<String, Object> itemBanks, Object bank) {
        List<Object> names = new ArrayList<>();
        for (Object g : (List<?>) map(itemBanks.get(bank)).get("assessmentItemAll")) names.add(map(g).get("name"));
        return names;
    }

    /** The groups of the results that hold answers. */
    static List<Object> answered(Object results) {
        List<Object> names = new ArrayList<>();
        for (Object s : results == null ? new ArrayList<>() : (List<?>) results) {
            if (!((List<?>) map(((List<?>) map(s).get("value")).get(0)).get("sub")).isEmpty()) names.add(map(s).get("name"));
        }
        return names;
    }

    /** The plan form of results: the diseases of the health form, the measures of each answered group (plans.json's sections), goal and plan as saved. */
    List<Object> form(Object results, Object health, Map<String, Object> saved) {
        List<Object> form = new ArrayList<>(), diseases = new ArrayList<>();
        Object diagnoses = health == null ? null : map(health).get("diagnoses");
        if (!isBlank(diagnoses)) for (String d : str(diagnoses).split(",")) diseases.add(obj("value", d, "subValue", advice(d)));
        form.add(obj("flag", "switch", "name", "疾病诊断", "valueDetail", diseases));
        List<Object> answered = answered(results);
        for (Object s : (List<?>) plans.get("sections")) {
            Map<String, Object> section = map(s);
            List<Object> value = new ArrayList<>();
            for (Object g : bankGroups(itemBanks, section.get("bank"))) {
                List<?> measures = (List<?>) map(plans.get("measures")).get(g);
                if (!answered.contains(g) || measures == null) continue;
                if ("sub".equals(section.get("flag"))) value.add(obj("flag", "checkbox", "name", g, "value", measures));
                else value.addAll(measures);
            }
            if (!value.isEmpty()) form.add(obj("flag", section.get("flag"), "name", section.get("name"), "iconFlag", section.get("iconFlag"), "value", value));
        }
        form.add(obj("flag", "textarea", "name", "防治目标", "field", "controlGoal", "value", saved == null ? "" : saved.get("controlGoal")));
        form.add(obj("flag", "textarea", "name", "防治计划", "field", "controlPlan", "value", saved == null ? "" : saved.get("controlPlan")));
        return form;
    }

    /** The form's entry with only the ticked measures (of a "sub" entry: its groups that keep any), or null when none is left. */
    static Map<String, Object> ticked(Map<String, Object> entry, List<?> codes) {
        List<Object> kept = new ArrayList<>();
        for (Object o : (List<?>) entry.get("value")) {
            Map<String, Object> m = "sub".equals(entry.get("flag")) ? ticked(map(o), codes) : codes.contains(map(o).get("code")) ? map(o) : null;
            if (m != null) kept.add(m);
        }
        if (kept.isEmpty()) return null;
        Map<String, Object> copy = new LinkedHashMap<>(entry);
        copy.put("value", kept);
        return copy;
    }

    /**
     * The plan sent (consult: disease name → main diagnosis or not, the measures' codes, goal and
     * plan) on the form, signed and dated, with what it shows and its PDF; added to the history of
     * the assessment. A plan saved again (its form has no diseases then) keeps the earlier
     * diagnoses. Null when no measure is ticked.
     */
    Map<String, Object> plan(Map<String, Object> q, Object evaluateId, String file, List<Object> form, Map<String, Object> e, Object previous) {
        Map<String, Object> c = q.get("consult") == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map(q.get("consult")));
        List<?> codes = c.get("checkBoxCode") == null ? new ArrayList<>() : (List<?>) c.get("checkBoxCode");
        if (codes.isEmpty()) return null;
        List<Object> main = new ArrayList<>(), secondary = new ArrayList<>(), shown = new ArrayList<>();
        if ((c.get("disease") == null || map(c.get("disease")).isEmpty()) && previous != null) c.put("disease", map(previous).get("disease"));
        Map<String, Object> disease = c.get("disease") == null ? new HashMap<>() : map(c.get("disease"));
        for (Map.Entry<String, Object> d : disease.entrySet()) {
            (Boolean.TRUE.equals(d.getValue()) ? main : secondary).add(obj("value", d.getKey(), "subValue", advice(d.getKey())));
        }
        shown.add(obj("主要诊断", main, "次要诊断", secondary));
        for (Object f : form) {
            Map<String, Object> entry = map(f);
            if ("textarea".equals(entry.get("flag"))) shown.add(obj("flag", "textarea", "name", entry.get("name"), "value", c.get(entry.get("field"))));
            else if (!"switch".equals(entry.get("flag")) && ticked(entry, codes) != null) shown.add(ticked(entry, codes));
        }
        c.put("sign", realName(q.get("operaterId")));
        c.put("time", minute());
        c.put("consultationResult", shown);
        List<String> lines = new ArrayList<>(java.util.Arrays.asList(e.get("name") + " 防治计划", c.get("sign") + " " + c.get("time")));
        for (Object s : shown) lines.addAll(planLines(map(s), ""));
        c.put("pdf", pdf("/plan/" + file + "-" + (savedPlans.size() + 1) + ".pdf", lines));
        Map<String, Object> view = new LinkedHashMap<>(headInfo(e));
        view.put("time", c.get("time"));
        view.put("consultResult", shown);
        savedPlans.add(obj("evaluateId", evaluateId, "view", view));
        return c;
    }

    static List<String> planLines(Map<String, Object> entry, String indent) {
        List<String> lines = new ArrayList<>();
        if (entry.get("flag") == null) {
            for (String kind : new String[]{"主要诊断", "次要诊断"}) {
                List<String> names = new ArrayList<>();
                for (Object d : (List<?>) entry.get(kind)) names.add(str(map(d).get("value")));
                if (!names.isEmpty()) lines.add(kind + "：" + String.join("、", names));
            }
        } else if ("textarea".equals(entry.get("flag"))) {
            lines.add(entry.get("name") + "：" + entry.get("value"));
        } else if ("sub".equals(entry.get("flag"))) {
            lines.add(str(entry.get("name")));
            for (Object o : (List<?>) entry.get("value")) lines.addAll(planLines(map(o), indent + "  "));
        } else {
            List<String> names = new ArrayList<>();
            for (Object o : (List<?>) entry.get("value")) names.add(str(map(o).get("name")));
            lines.add(indent + entry.get("name") + "：" + String.join("、", names));
        }
        return lines;
    }

    /** The plan part of a report: the plan form (its diseases only while no plan is saved), and once saved what it shows, its PDF, goal and plan signed and dated. */
    Map<String, Object> planView(List<Object> form, Map<String, Object> c, Map<String, Object> e) {
        Map<String, Object> data = obj("headBaseInfo", headInfo(e), "oldPerson", obj("name", e.get("name")), "hasConsult", c != null, "consult", form);
        if (c != null) {
            data.put("consultResult", obj("consultationResult", c.get("consultationResult"), "pdf", c.get("pdf")));
            data.put("goal", obj("controlGoal", c.get("controlGoal"), "sign", c.get("sign"), "time", c.get("time")));
            data.put("plan", obj("controlGoal", c.get("controlPlan"), "sign", c.get("sign"), "time", c.get("time")));
        }
        return data;
    }

    /** What the report of a finished standard assessment holds about its plan (the report's data carries these fields). */
    public Map<String, Object> planData(Object evaluateId) {
        Map<String, Object> v = evaluation(evaluateId), c = v.get("consult") == null ? null : map(v.get("consult"));
        return planView(form(v.get("result"), v.get("health"), c), c, elder(v.get("idcard")));
    }

    /** Saves the plan of a finished assessment; at least one measure must be ticked. */
    Map<String, Object> saveConsult(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null || v.get("result") == null) return refuse("评估记录不存在");
        Map<String, Object> c = plan(q, v.get("evaluateId"), str(v.get("evaluateId")), form(v.get("result"), v.get("health"), null), elder(v.get("idcard")), v.get("consult"));
        if (c == null) return refuse("请至少勾选一项防治措施");
        c.put("recordNo", q.get("recordNo"));
        v.put("consult", c);
        return ok("data", planData(v.get("evaluateId")));
    }

    /** The plans saved for an assessment and its integrated reports, newest first. */
    Map<String, Object> planHistory(Map<String, Object> q) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : savedPlans) if (p.get("evaluateId").equals(q.get("evaluateId"))) data.add(0, p.get("view"));
        return ok("data", data);
    }

    /** The elder's finished standard assessments with results: the records an integrated report picks from, newest first. */
    List<Map<String, Object>> records(Object idcard) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> v : evaluations) if (v.get("idcard").equals(idcard) && "special".equals(v.get("type")) && v.get("result") != null) found.add(0, v);
        return found;
    }

    static Map<String, Object> evaluator(Map<String, Object> r) {
        return obj("evaluatorName", r.get("evaluator") == null ? "" : r.get("evaluator"), "evaluateTime", r.get("evaluateTime"), "recordId", r.get("evaluateId"));
    }

    /** What an integrated report can be made of: base and health info, and each group of the banks, with the records that hold it. */
    Map<String, Object> finishingReport(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        List<Map<String, Object>> records = v == null ? new ArrayList<>() : records(v.get("idcard"));
        if (records.isEmpty()) return refuse("暂无评估记录，无法整合报告");
        List<Object> all = new ArrayList<>(), evaluate = new ArrayList<>();
        for (Map<String, Object> r : records) all.add(evaluator(r));
        evaluate.add(obj("name", "基本信息", "type", "base", "dataObject", all));
        evaluate.add(obj("name", "健康信息", "type", "health", "dataObject", all));
        for (Object s : (List<?>) plans.get("sections")) {
            List<Object> groups = new ArrayList<>();
            for (Object g : bankGroups(itemBanks, map(s).get("bank"))) {
                List<Object> holding = new ArrayList<>();
                for (Map<String, Object> r : records) if (answered(r.get("result")).contains(g)) holding.add(evaluator(r));
                groups.add(obj("name", g, "type", g, "evaluators", holding));
            }
            evaluate.add(obj("name", map(s).get("report"), "type", map(s).get("bank"), "data", groups));
        }
        Map<String, Object> head = headInfo(elder(v.get("idcard")));
        return ok("data", obj("name", head.get("name"), "gender", head.get("gender"), "age", head.get("age"), "headPic", head.get("pictures"), "evaluate", evaluate));
    }

    static Map<String, Object> general(Object name, Object value) {
        return obj("flag", "general", "name", name, "value", value == null ? null : str(value));
    }

    /**
     * The integrated report of the records picked per section (codeMap: base, health or a group →
     * record); sections left unpicked are left out. A preview, or (export) kept as an integration
     * record with its PDF.
     */
    Map<String, Object> integrate(Map<String, Object> q, boolean export) {
        Map<String, Object> v = evaluation(q.get("evaluateId")), picked = q.get("codeMap") == null ? new HashMap<>() : map(q.get("codeMap"));
        if (v == null) return refuse("评估记录不存在");
        if (picked.isEmpty()) return refuse("请选择要整合的评估记录");
        Map<String, Object> e = elder(v.get("idcard")), health = null;
        List<Object> sections = new ArrayList<>(), results = new ArrayList<>();
        if (picked.containsKey("base")) {
            sections.add(obj("name", "基本信息", "value", java.util.Arrays.asList(general("姓名", e.get("name")), general("性别", headInfo(e).get("gender")),
                    general("出生日期", e.get("birthday")), general("身份证号", e.get("idcard")), general("联系电话", e.get("mobilePhone")))));
        }
        if (picked.containsKey("health")) {
            if (evaluation(picked.get("health")) == null) return refuse("评估记录不存在");
            health = map(evaluation(picked.get("health")).get("health"));
            List<Object> rows = new ArrayList<>();
            for (Object f : (List<?>) map(((List<?>) baseInfo.get("healthInfo")).get(0)).get("value")) {
                rows.add(general(map(f).get("name"), health == null ? null : health.get(str(map(f).get("field")))));
            }
            sections.add(obj("name", "健康信息", "value", rows));
        }
        for (Object s : (List<?>) plans.get("sections")) {
            List<Object> rows = new ArrayList<>();
            for (Object g : bankGroups(itemBanks, map(s).get("bank"))) {
                if (!picked.containsKey(str(g))) continue;
                Map<String, Object> r = evaluation(picked.get(str(g)));
                if (r == null || r.get("result") == null) return refuse("评估记录不存在");
                for (Object result : (List<?>) r.get("result")) {
                    if (!g.equals(map(result).get("name"))) continue;
                    results.add(result);
                    Map<String, Object> level = map(((List<?>) map(result).get("value")).get(0));
                    rows.add(obj("name", g + "（" + level.get("name") + "）", "value", level.get("value"), "sub", level.get("sub")));
                }
            }
            if (!rows.isEmpty()) sections.add(obj("name", map(s).get("report"), "value", rows));
        }
        if (!export) {
            Map<String, Object> data = obj("evaluateResult", sections, "headBaseInfo", headInfo(e), "tips", tips(results));
            if (v.get("consult") != null) {
                data.put("goal", planView(null, map(v.get("consult")), e).get("goal"));
                data.put("plan", planView(null, map(v.get("consult")), e).get("plan"));
            }
            return ok("data", data);
        }
        Map<String, Object> report = obj("id", "R" + (reports.size() + 1), "evaluateId", v.get("evaluateId"), "idcard", e.get("idcard"), "codeMap", picked,
                "time", minute(), "sections", sections, "results", results, "health", health, "tips", tips(results));
        report.put("pdf", pdf("/report/" + report.get("id") + ".pdf", reportLines(report, "整合报告", false)));
        reports.add(report);
        return ok("data", obj("pdf", report.get("pdf")));
    }

    /** The report's text: title, elder, each section's items (the doctor's version with the answers and the joint plan), tips. */
    List<String> reportLines(Map<String, Object> report, String title, boolean doctor) {
        Map<String, Object> e = elder(report.get("idcard"));
        List<String> lines = new ArrayList<>(java.util.Arrays.asList(title, e.get("name") + " " + report.get("time")));
        for (Object s : (List<?>) report.get("sections")) {
            lines.add(str(map(s).get("name")));
            for (Object o : (List<?>) map(s).get("value")) {
                lines.add("  " + map(o).get("name") + "：" + (map(o).get("value") == null ? "" : map(o).get("value")));
                for (Object a : doctor && map(o).get("sub") != null ? (List<?>) map(o).get("sub") : new ArrayList<>()) lines.add("    " + map(a).get("name") + "：" + map(a).get("value"));
            }
        }
        lines.add(str(report.get("tips")));
        if (doctor && report.get("consult") != null) {
            for (Object s : (List<?>) map(report.get("consult")).get("consultationResult")) lines.addAll(planLines(map(s), ""));
        }
        return lines;
    }

    Map<String, Object> report(Object id) {
        for (Map<String, Object> r : reports) if (r.get("id").equals(id)) return r;
        return null;
    }

    List<Object> reportRows(Object evaluateId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : reports) {
            if (!r.get("evaluateId").equals(evaluateId)) continue;
            List<String> names = new ArrayList<>();
            for (Object s : (List<?>) r.get("sections")) names.add(str(map(s).get("name")));
            rows.add(0, obj("id", r.get("id"), "reportTimeFormat", r.get("time"), "title", "整合报告", "content", String.join("、", names)));
        }
        return rows;
    }

    /** An integration record: its report, the joint plan form or the saved plan, and the PDFs made so far. */
    Map<String, Object> reportDetail(Map<String, Object> q) {
        Map<String, Object> r = report(q.get("reportId"));
        if (r == null) return refuse("整合报告不存在");
        Map<String, Object> c = r.get("consult") == null ? null : map(r.get("consult"));
        Map<String, Object> data = planView(form(r.get("results"), r.get("health"), c), c, elder(r.get("idcard")));
        data.put("evaluateResult", r.get("sections"));
        data.put("tips", r.get("tips"));
        data.put("personalFile", r.get("personalFile"));
        data.put("dcoctorFile", r.get("dcoctorFile"));
        return ok("data", data);
    }

    /** Saves the joint plan of an integration record; at least one measure must be ticked. */
    Map<String, Object> saveTogetherPlan(Map<String, Object> q) {
        Map<String, Object> r = report(q.get("reportId"));
        if (r == null) return refuse("整合报告不存在");
        Map<String, Object> c = plan(q, r.get("evaluateId"), str(r.get("id")), form(r.get("results"), r.get("health"), null), elder(r.get("idcard")), r.get("consult"));
        if (c == null) return refuse("请至少勾选一项防治措施");
        r.put("consult", c);
        return ok();
    }

    /** Makes the personal (reportType 2) or the doctor's (1) PDF of an integration record. */
    Map<String, Object> reportPdf(Map<String, Object> q) {
        Map<String, Object> r = report(q.get("reportId"));
        if (r == null) return refuse("整合报告不存在");
        boolean doctor = num(q.get("reportType")) == 1;
        String url = pdf("/report/" + r.get("id") + (doctor ? "-doctor" : "-personal") + ".pdf", reportLines(r, doctor ? "整合报告（医生版）" : "整合报告（个人版）", doctor));
        r.put(doctor ? "dcoctorFile" : "personalFile", obj("pdf", url));
        return ok("data", obj("pdf", url));
    }

    /** Applies for a consultation on the report's items (codes: the result groups named). */
    Map<String, Object> applyConsultation(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null || v.get("result") == null) return refuse("评估记录不存在");
        List<?> codes = q.get("codes") == null ? new ArrayList<>() : (List<?>) q.get("codes");
        List<Object> chosen = new ArrayList<>();
        for (Object s : (List<?>) v.get("result")) {
            if (!codes.contains(map(s).get("name"))) continue;
            Map<String, Object> level = new LinkedHashMap<>(map(((List<?>) map(s).get("value")).get(0))), section = new LinkedHashMap<>(map(s));
            List<Object> answers = new ArrayList<>();
            for (Object a : (List<?>) level.get("sub")) answers.add(obj("name", map(a).get("name"), "value", map(a).get("value"), "sub", new ArrayList<>()));
            level.put("sub", answers);
            section.put("value", java.util.Collections.singletonList(level));
            chosen.add(section);
        }
        if (chosen.isEmpty()) return refuse("请选择需要会诊的评估项目");
        consultationsApplied.add(obj("evaluateId", v.get("evaluateId"), "recordNo", q.get("recordNo"), "sections", chosen, "applicant", realName(q.get("operaterId")), "time", minute()));
        return ok("data", obj("evaluateResult", chosen));
    }

    /** The consultation report of a record: the elder, the application, each item asked about, the experts' opinion. */
    Map<String, Object> consultationReport(Map<String, Object> q) {
        Map<String, Object> c = null;
        for (Map<String, Object> a : consultationsApplied) {
            if (a.get("evaluateId").equals(q.get("evaluateId")) && java.util.Objects.equals(a.get("recordNo"), q.get("recordNo"))) c = a;
        }
        if (c == null) return refuse("暂无会诊报告");
        Map<String, Object> head = headInfo(elder(evaluation(c.get("evaluateId")).get("idcard")));
        List<Object> report = new ArrayList<>(), items = new ArrayList<>();
        report.add(java.util.Arrays.asList(obj("name", "申请人", "value", c.get("applicant")), obj("name", "申请时间", "value", c.get("time"))));
        for (Object s : (List<?>) c.get("sections")) {
            Map<String, Object> level = map(((List<?>) map(s).get("value")).get(0));
            items.add(obj("name", map(s).get("name"), "value", level.get("name") + " " + level.get("value")));
        }
        report.add(items);
        report.add(java.util.Collections.singletonList(obj("flag", "expert_opinion", "name", "专家意见", "value", "等待专家会诊")));
        return ok("data", obj("oldPerson", java.util.Arrays.asList(obj("name", "姓名", "value", head.get("name")), obj("name", "性别", "value", head.get("gender")),
                obj("name", "年龄", "value", head.get("age"))), "report", report));
    }

    /** A one-page PDF of the lines (in the standard Chinese font STSong-Light, not embedded), kept with the files served: its URL. */
    String pdf(String path, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 15 TL");
        for (String line : lines) {
            text.append(" <");
            for (char ch : line.toCharArray()) text.append(String.format("%04X", (int) ch));
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [<< /Type /Font /Subtype /CIDFontType0"
                        + " /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        uploads.put(path, pdf.toString().getBytes(StandardCharsets.US_ASCII));
        return host() + path;
    }

    // ---- personal assessments ----

    /** The types one may assess personally (name, grant: the user's module grant that allows it), the users' personal elders (personalEvaluateId, operaterId, idcard, createTime). */
    List<Map<String, Object>> personalTypes, personal;
    /** The bank's key in the stored answers (in BANKS' order). */
    static final String[][] ANSWER_KEYS = {{"screening"}, {"function", "syndrome", "society"}, {"lmb", "lmc"}, {"skin"}, {"cognitive"}};

    /** The personal types as the user sees them: named by the grant's title, allowed by the grant, or the message why not. */
    List<Map<String, Object>> personalTypes(Object operaterId) {
        Map<String, Object> modules = map(userById(operaterId).get("modules"));
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : personalTypes) {
            Map<String, Object> grant = map(modules.get(t.get("grant")));
            boolean allow = Boolean.TRUE.equals(grant.get("value"));
            types.add(obj("name", t.get("name"), "value", grant.get("title"), "allow", allow, "msg", allow ? "" : "未开通" + grant.get("title")));
        }
        return types;
    }

    /** Null when the user may assess the type personally, else why not. */
    Map<String, Object> refusedType(Map<String, Object> q, Object type) {
        for (Map<String, Object> t : personalTypes(q.get("operaterId"))) {
            if (t.get("name").equals(type)) return Boolean.TRUE.equals(t.get("allow")) ? null : refuse(str(t.get("msg")));
        }
        return refuse("评估类型不正确");
    }

    /** The signed-in user's personal elder that the request names (by personalEvaluateId, or evaluateId on the assessment screens). */
    Map<String, Object> personalOf(Map<String, Object> q) {
        Object id = q.get("personalEvaluateId") != null ? q.get("personalEvaluateId") : q.get("evaluateId");
        for (Map<String, Object> p : personal) {
            if (p.get("personalEvaluateId").equals(id) && num(p.get("operaterId")) == num(q.get("operaterId"))) return p;
        }
        return null;
    }

    /** The submitted assessments of a personal elder, newest first. */
    List<Map<String, Object>> recordsOf(Map<String, Object> p) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> v : evaluations) if (p.get("personalEvaluateId").equals(v.get("personal"))) records.add(0, v);
        records.sort(java.util.Comparator.comparing(v -> str(v.get("evaluateTime")), java.util.Comparator.reverseOrder()));
        return records;
    }

    /** A new id: the prefix and the number after the highest of the ids with that prefix (the first: start). */
    static String nextId(String prefix, List<Map<String, Object>> rows, String key, long start) {
        long n = start;
        for (Map<String, Object> r : rows) {
            if (str(r.get(key)).matches(prefix + "\\d+")) n = Math.max(n, Long.parseLong(str(r.get(key)).substring(prefix.length())) + 1);
        }
        return prefix + n;
    }

    /** The user's personal elders, newest first, with the day of the latest assessment, the types assessed and the types on offer. */
    Map<String, Object> personalList(Map<String, Object> q) {
        if (userById(q.get("operaterId")) == null) return refuse("用户不存在");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : personal) {
            if (num(p.get("operaterId")) != num(q.get("operaterId"))) continue;
            Map<String, Object> e = elder(p.get("idcard")), head = headInfo(e);
            List<Map<String, Object>> records = recordsOf(p);
            List<Object> assessed = new ArrayList<>();
            for (Map<String, Object> v : records) if (!assessed.contains(v.get("type"))) assessed.add(v.get("type"));
            rows.add(0, obj("personalEvaluateId", p.get("personalEvaluateId"), "name", e.get("name"), "gender", head.get("gender"), "age", head.get("age"),
                    "pictures", e.get("pictures"), "recentTime", records.isEmpty() ? p.get("createTime") : records.get(0).get("evaluateTime"),
                    "assessmentTypes", assessed, "canEvaluateTypeList", personalTypes(q.get("operaterId"))));
        }
        return ok("data", obj("personalEvaluateData", rows, "evaluateTypeList", personalTypes(q.get("operaterId"))));
    }

    /** Saves the elder's data and makes the elder one of the user's personal elders (once for an ID number). */
    Map<String, Object> addPersonal(Map<String, Object> q) {
        Map<String, Object> person = map(q.get("oldPerson"));
        if (person == null || isBlank(person.get("idcard")) || isBlank(person.get("name"))) return refuse("老人姓名和证件号不能为空");
        if (refusedType(q, q.get("assessmentType")) != null) return refusedType(q, q.get("assessmentType"));
        Map<String, Object> e = savedElder(person);
        for (Map<String, Object> p : personal) {
            if (p.get("idcard").equals(e.get("idcard")) && num(p.get("operaterId")) == num(q.get("operaterId"))) return ok("data", obj("personalEvaluateId", p.get("personalEvaluateId")));
        }
        Map<String, Object> p = obj("personalEvaluateId", nextId("P", personal, "personalEvaluateId", 2001), "operaterId", num(q.get("operaterId")),
                "idcard", e.get("idcard"), "createTime", java.time.LocalDate.now().toString());
        personal.add(p);
        return ok("data", obj("personalEvaluateId", p.get("personalEvaluateId")));
    }

    Map<String, Object> updatePersonal(Map<String, Object> q) {
        Map<String, Object> p = personalOf(q);
        if (p == null) return refuse("老人不存在");
        Map<String, Object> e = elder(p.get("idcard"));
        savePerson(e, map(q.get("oldPerson")));
        p.put("idcard", e.get("idcard"));
        return ok();
    }

    /** A personal elder's data for the form or the assessment screen. */
    Map<String, Object> personalAssessment(Map<String, Object> q) {
        Map<String, Object> p = personalOf(q);
        if (p == null) return refuse("老人不存在");
        Map<String, Object> person = personOf(elder(p.get("idcard")));
        return ok("evaluate", obj("personalEvaluateId", p.get("personalEvaluateId"), "oldPerson", person));
    }

    Map<String, Object> personalRealTime(Map<String, Object> q) {
        Map<String, Object> p = personalOf(q);
        if (p == null) return refuse("老人不存在");
        if (refusedType(q, q.get("type")) != null) return refusedType(q, q.get("type"));
        List<Object> sections = results(q.get("type"), map(q.get("commonEvaluateDetail")));
        return ok("evaluateResult", sections, "headBaseInfo", headInfo(elder(p.get("idcard"))), "tips", tips(sections));
    }

    /** Stores a personal elder's answers with their results as a new finished assessment of the user; no signatures asked. */
    Map<String, Object> personalSubmit(Map<String, Object> q) {
        Map<String, Object> p = personalOf(q);
        if (p == null) return refuse("老人不存在");
        if (refusedType(q, q.get("type")) != null) return refusedType(q, q.get("type"));
        Map<String, Object> detail = map(q.get("commonEvaluateDetail"));
        evaluations.add(obj("evaluateId", nextId("R", evaluations, "evaluateId", 3001), "personal", p.get("personalEvaluateId"),
                "operaterId", num(q.get("operaterId")), "idcard", p.get("idcard"), "type", q.get("type"), "finished", 1,
                "evaluateTime", java.time.LocalDate.now().toString(), "detail", detail, "result", results(q.get("type"), detail)));
        return ok("data", obj("needSign", false));
    }

    /** A personal elder's assessments by type (types without any left out), newest first, each with its tips. */
    @SuppressWarnings("unchecked")
    Map<String, Object> personalHistory(Map<String, Object> q) {
        Map<String, Object> p = personalOf(q);
        if (p == null) return refuse("老人不存在");
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> t : personalTypes(q.get("operaterId"))) {
            List<Object> sub = new ArrayList<>();
            for (Map<String, Object> v : recordsOf(p)) {
                if (v.get("type").equals(t.get("name"))) sub.add(obj("recordNo", v.get("evaluateId"), "time", v.get("evaluateTime"), "result", tips((List<Object>) v.get("result"))));
            }
            if (!sub.isEmpty()) groups.add(obj("name", t.get("value"), "type", t.get("name"), "hasDetail", true, "sub", sub));
        }
        return ok("data", groups);
    }

    /** The report of one of a personal elder's assessments. */
    @SuppressWarnings("unchecked")
    Map<String, Object> personalResult(Map<String, Object> q) {
        Map<String, Object> p = personalOf(q);
        for (Map<String, Object> v : p == null ? new ArrayList<Map<String, Object>>() : recordsOf(p)) {
            if (v.get("evaluateId").equals(q.get("recordNo")) && v.get("type").equals(q.get("type"))) {
                return ok("data", obj("evaluateResult", v.get("result"), "headBaseInfo", headInfo(elder(p.get("idcard"))), "tips", tips((List<Object>) v.get("result"))));
            }
        }
        return refuse("评估记录不存在");
    }

    // ---- reports ----

    /** The PDF exports: evaluateId, reportType, time (day), operaterId, pdfUrl. */
    public List<Map<String, Object>> exports;

    /** The finished assessment whose record number (R + evaluateId) is given, while its results are kept. */
    Map<String, Object> record(Object recordNo) {
        for (Map<String, Object> v : evaluations) if (("R" + v.get("evaluateId")).equals(recordNo) && v.get("result") != null) return v;
        return null;
    }

    /** Each group's name and level, as a record's summary. */
    @SuppressWarnings("unchecked")
    static String summary(Object sections) {
        List<String> parts = new ArrayList<>();
        for (Object s : (List<Object>) sections) {
            Object level = map(((List<?>) map(s).get("value")).get(0)).get("value");
            parts.add(map(s).get("name") + "：" + (isBlank(level) ? "已评估" : level));
        }
        return String.join("，", parts);
    }

    /** The records of the named assessment's elder in the module asked: the module's assessments with kept results, newest first; the user's own may be deleted. */
    Map<String, Object> records(Map<String, Object> q) {
        Map<String, Object> asked = evaluation(q.get("evaluateId"));
        if (asked == null) return refuse("评估记录不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : evaluations) {
            if (!v.get("idcard").equals(asked.get("idcard")) || !v.get("type").equals(MODULES.get((int) num(q.get("evaluateType")))) || v.get("result") == null) continue;
            rows.add(obj("evaluateId", v.get("evaluateId"), "recordId", "R" + v.get("evaluateId"), "evaluateDate", v.get("evaluateTime"),
                    "content", summary(v.get("result")), "deleteOk", v.get("operaterId") != null && num(v.get("operaterId")) == num(q.get("operaterId"))));
        }
        rows.sort(java.util.Comparator.comparing(r -> str(r.get("evaluateDate")), java.util.Comparator.reverseOrder()));
        return ok("data", obj("content", rows, "yesZh", !rows.isEmpty()));
    }

    /** Deletes the user's own record: its answers and results. */
    Map<String, Object> deleteRecord(Map<String, Object> q) {
        Map<String, Object> v = record(q.get("recordNo"));
        if (v == null) return refuse("评估记录不存在");
        if (v.get("operaterId") == null || num(v.get("operaterId")) != num(q.get("operaterId"))) return refuse("当前评估记录不是您本人评估，无法进行删除");
        v.remove("detail");
        v.remove("result");
        return ok();
    }

    /** A record's report: its results, the elder's head info, the tips, the report number. */
    @SuppressWarnings("unchecked")
    Map<String, Object> report(Map<String, Object> q) {
        Map<String, Object> v = record(q.get("recordNo"));
        if (v == null || !v.get("evaluateId").equals(q.get("evaluateId"))) return refuse("评估记录不存在");
        Map<String, Object> e = elder(v.get("idcard"));
        List<Object> sections = (List<Object>) v.get("result");
        Map<String, Object> data = obj("evaluateResult", sections, "headBaseInfo", headInfo(e), "tips", tips(sections), "oldPerson", obj("name", e.get("name")),
                "hospitalNo", e.get("hospitalNo") == null ? "" : e.get("hospitalNo"), "reportNo", "BG" + v.get("evaluateId"), "hasConsult", false);
        if ("special".equals(v.get("type"))) data.putAll(planData(v.get("evaluateId"))); // the standard module's report carries its plan
        return ok("data", data);
    }

    /** The stored answers of a submitted assessment: its elder, the chosen options and inputs, and per bank the types of the groups answered. */
    Map<String, Object> answers(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null || v.get("detail") == null) return refuse("评估记录不存在");
        Map<String, Object> detail = map(v.get("detail"));
        List<String> chosen = java.util.Arrays.asList(String.valueOf(detail.get("items")).split(","));
        Map<String, Object> inputs = detail.get("inputContentMap") == null ? new HashMap<>() : new HashMap<>(map(detail.get("inputContentMap")));
        // pictures stored here are handed back by their address, as the app shows them
        for (Map.Entry<String, Object> in : inputs.entrySet()) {
            if (!(in.getValue() instanceof List)) continue;
            List<Object> pics = new ArrayList<>();
            for (Object p : (List<?>) in.getValue()) pics.add(served(p));
            in.setValue(pics);
        }
        Map<String, Object> person = personOf(elder(v.get("idcard")));
        Map<String, Object> data = obj("evaluateId", v.get("evaluateId"), "oldPerson", person, "items", detail.get("items"), "inputContentMap", inputs);
        int module = MODULES.indexOf(str(v.get("type")));
        for (int b = 0; b < BANKS[module].length; b++) {
            List<Object> answered = new ArrayList<>();
            for (Object g : (List<?>) map(itemBanks.get(BANKS[module][b])).get("assessmentItemAll")) {
                for (Object i : (List<?>) map(g).get("value")) {
                    boolean done = map(i).get("inputName") != null && inputs.get(str(map(i).get("inputName"))) != null;
                    for (Object o : map(i).get("subAssessmentItems") == null ? new ArrayList<>() : (List<?>) map(i).get("subAssessmentItems")) {
                        done |= chosen.contains(String.valueOf(num(map(o).get("id"))));
                    }
                    if (done && !answered.contains(map(g).get("type"))) answered.add(map(g).get("type"));
                }
            }
            data.put(ANSWER_KEYS[module][b], answered);
        }
        return ok("data", data);
    }

    /**
     * The older cognitive flow's new elder, saved as /aged/addOldPersonSpecial saves one; the flow
     * sends no module (its "module" setting is never written), so its assessment is a cognitive one.
     * The answer names the assessment as the flow reads it: evaluate.id.
     */
    Map<String, Object> addOldPerson(Map<String, Object> q) {
        if (isBlank(q.get("assessmentType"))) q.put("assessmentType", "cognitive");
        Map<String, Object> answer = addElder(q);
        return answer.containsKey("data") ? ok("evaluate", obj("id", map(answer.get("data")).get("evaluateId"))) : answer;
    }

    /** Makes the PDF of a record's report (reportType 2: the guidance report) and keeps it to be served; returns its path. */
    @SuppressWarnings("unchecked")
    String reportPdf(Map<String, Object> v, Map<String, Object> export) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        com.lowagie.text.Document doc = new com.lowagie.text.Document();
        try {
            com.lowagie.text.pdf.PdfWriter.getInstance(doc, out);
            doc.open();
            com.lowagie.text.pdf.BaseFont song = com.lowagie.text.pdf.BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", com.lowagie.text.pdf.BaseFont.NOT_EMBEDDED);
            com.lowagie.text.Font title = new com.lowagie.text.Font(song, 16), text = new com.lowagie.text.Font(song, 11);
            Map<String, Object> head = headInfo(elder(v.get("idcard")));
            doc.add(new com.lowagie.text.Paragraph(num(export.get("reportType")) == 2 ? "评估指导报告" : "评估报告", title));
            doc.add(new com.lowagie.text.Paragraph(head.get("name") + "  " + head.get("gender") + "  " + head.get("age") + "岁  评估日期：" + v.get("evaluateTime"), text));
            for (Object s : (List<Object>) v.get("result")) {
                Map<String, Object> result = map(((List<?>) map(s).get("value")).get(0));
                doc.add(new com.lowagie.text.Paragraph(map(s).get("name") + "  " + result.get("name") + "  " + result.get("value"), title));
                for (Object a : (List<?>) result.get("sub")) doc.add(new com.lowagie.text.Paragraph(map(a).get("name") + "：" + map(a).get("value"), text));
            }
            doc.add(new com.lowagie.text.Paragraph(tips((List<Object>) v.get("result")), text));
            doc.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String path = "/report/pdf/" + v.get("evaluateId") + "-" + (uploads.size() + 1) + ".pdf";
        uploads.put(path, out.toByteArray());
        return path;
    }

    /** Exports a record of the path's module as a PDF and notes the export; returns the PDF's path. */
    Map<String, Object> exportReport(String module, Map<String, Object> q) {
        Map<String, Object> v = record(q.get("recordNo"));
        if (v == null || !v.get("evaluateId").equals(q.get("evaluateId")) || !module.equals(v.get("type"))) return refuse("评估记录不存在");
        Map<String, Object> export = obj("evaluateId", v.get("evaluateId"), "reportType", q.get("reportType"), "time", java.time.LocalDate.now().toString(), "operaterId", q.get("operaterId"));
        String path = reportPdf(v, export);
        export.put("pdfUrl", host() + path);
        exports.add(export);
        return ok("data", obj("pdf", path));
    }

    /** The exports of an assessment's report of the type asked, made between startTime and endTime (days, both included; empty: any), newest first. */
    Map<String, Object> exportHistory(Map<String, Object> q) {
        String from = isBlank(q.get("startTime")) ? "" : str(q.get("startTime")), to = isBlank(q.get("endTime")) ? "9999" : str(q.get("endTime"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> x : exports) {
            String day = str(x.get("time"));
            if (!x.get("evaluateId").equals(q.get("evaluateId")) || num(x.get("reportType")) != num(q.get("reportType")) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            rows.add(obj("time", day, "operaterName", userById(x.get("operaterId")).get("realName"), "pdfUrl", x.get("pdfUrl")));
        }
        rows.sort(java.util.Comparator.comparing(r -> str(r.get("time")), java.util.Comparator.reverseOrder()));
        return ok("data", obj("content", rows));
    }

    // ---- plumbing ----

    Object urls(Object names) {
        if (names instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object n : (List<?>) names) out.add(urls(n));
            return out;
        }
        return host() + "/files/" + names;
    }

    void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = readAll(x.getRequestBody());
            if ("GET".equals(x.getRequestMethod()) && path.startsWith("/files/")) {
                File f = new File(dataDir, "files/" + new File(path.substring(7)).getName());
                if (!f.isFile()) {
                    reply(x, 404, "text/plain", new byte[0]);
                } else {
                    reply(x, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            if ("GET".equals(x.getRequestMethod()) && path.matches("/page/(news|notice)/\\d+")) {
                String[] parts = path.split("/");
                byte[] html = page(parts[2], Long.parseLong(parts[3]));
                reply(x, html == null ? 404 : 200, "text/html;charset=utf-8", html == null ? new byte[0] : html);
                return;
            }
            if ("POST".equals(x.getRequestMethod()) && path.equals("/")) {
                upload(x, body);
                return;
            }
            if ("GET".equals(x.getRequestMethod()) && uploads.containsKey(path)) {
                reply(x, 200, "application/octet-stream", uploads.get(path));
                return;
            }
            if ("GET".equals(x.getRequestMethod()) && path.matches("/(rule|privacy)\\.html")) {
                boolean rule = path.startsWith("/rule");
                reply(x, 200, "text/html;charset=utf-8", html(rule ? "使用协议" : "隐私条款", rule
                        ? "评估员使用本应用记录老人的评估信息，须如实填写并妥善保管账号。"
                        : "本应用收集的评估信息仅用于老年综合评估，不向第三方提供。"));
                return;
            }
            Function<Map<String, Object>, Map<String, Object>> endpoint =
                    path.startsWith("/cgaapi/") ? endpoints.get(path.substring(7)) : null;
            if (endpoint == null) {
                reply(x, 404, "application/json", gson.toJson(refuse("no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> q = body.length == 0 ? new HashMap<>()
                    : gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, Object> answer;
            synchronized (this) {
                answer = endpoint.apply(q);
            }
            answer.put("rsTime", System.currentTimeMillis());
            reply(x, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(x, 500, "application/json", gson.toJson(refuse(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    <T> T read(String name) throws IOException {
        return (T) gson.fromJson(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8), Object.class);
    }

    static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = obj("code", 200, "msg", "成功", "result", true);
        m.putAll(obj(keyValues));
        return m;
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Map<String, Object> payload) {
        Map<String, Object> m = ok();
        m.putAll(payload);
        return m;
    }

    static Map<String, Object> refuse(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 500);
        m.put("msg", msg);
        m.put("result", false);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    public static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }
}
