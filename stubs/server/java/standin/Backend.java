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
        endpoints.put("/evaluate/viewSiteDetail", this::siteDetail);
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

    /**
     * One page (ten rows) of a module's assessments: to do or finished, in an institution or not,
     * whose elder's name or ID number holds the search text; newest assessment first, or with
     * orderType "1" in the order the elders were created, newest first.
     */
    Map<String, Object> elderList(Map<String, Object> q) {
        String type = MODULES.get((int) num(q.get("evaluateType")));
        String search = q.get("searchContent") == null ? "" : str(q.get("searchContent"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : evaluations) {
            Map<String, Object> e = elder(v.get("idcard"));
            if (!v.get("type").equals(type) || num(v.get("finished")) != num(q.get("hasFinished"))
                    || num(e.get("wasAgency")) != num(q.get("wasAgency"))
                    || !(str(e.get("name")).contains(search) || str(e.get("idcard")).contains(search))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("evaluateId", v.get("evaluateId"));
            row.put("evaluateTime", v.get("evaluateTime"));
            row.put("name", e.get("name"));
            row.put("gender", "1".equals(e.get("gender")) ? "男" : "女");
            row.put("age", String.valueOf(java.time.LocalDate.now().getYear() - Integer.parseInt(str(e.get("birthday")).substring(0, 4))));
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
            Map<String, Object> person = new LinkedHashMap<>(e);
            person.remove("wasAgency");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oldPerson", person);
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
        Map<String, Object> e = elder(person.get("idcard"));
        if (e == null) {
            e = new LinkedHashMap<>();
            e.put("wasAgency", 0);
            elders.add(e);
        }
        savePerson(e, person);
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
        for (Map<String, Object> v : evaluations) {
            if (v.get("evaluateId").equals(q.get("evaluateId"))) {
                Map<String, Object> person = new LinkedHashMap<>(elder(v.get("idcard")));
                person.remove("wasAgency");
                return ok("evaluate", obj("id", v.get("evaluateId"), "oldPerson", person, "displayEvaluateTime", v.get("evaluateTime")));
            }
        }
        return refuse("评估记录不存在");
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
                "age", String.valueOf(java.time.LocalDate.now().getYear() - Integer.parseInt(str(e.get("birthday")).substring(0, 4))), "pictures", e.get("pictures"));
    }

    /** The results of the answers so far, without saving them. */
    Map<String, Object> realTimeResult(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        List<Object> sections = results(q.get("type"), map(q.get("commonEvaluateDetail")));
        return ok("evaluateResult", sections, "headBaseInfo", headInfo(elder(v.get("idcard"))), "tips", tips(sections));
    }

    /** Stores the answers and their results and finishes the assessment; it then asks for the signatures. */
    Map<String, Object> submit(Map<String, Object> q) {
        Map<String, Object> v = evaluation(q.get("evaluateId"));
        if (v == null) return refuse("评估记录不存在");
        if (num(v.get("finished")) == 1) return refuse("该评估已提交，不能重复提交");
        Map<String, Object> detail = map(q.get("commonEvaluateDetail"));
        v.put("detail", detail);
        v.put("result", results(q.get("type"), detail));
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
        for (Map<String, Object> v : evaluations) {
            if (v.get("evaluateId").equals(q.get("evaluateId"))) {
                savePerson(elder(v.get("idcard")), map(q.get("oldPerson")));
                return ok();
            }
        }
        return refuse("评估记录不存在");
    }

    /** Copies the form's values onto the elder, turning an uploaded picture's key into its address here. */
    void savePerson(Map<String, Object> e, Map<String, Object> person) {
        e.putAll(person);
        Object picture = person.get("pictures");
        if (!isBlank(picture) && uploads.containsKey(uploadPath(str(picture)))) e.put("pictures", host() + uploadPath(str(picture)));
    }

    static boolean isBlank(Object o) {
        return o == null || str(o).trim().isEmpty();
    }

    /** What the server tells of a user: all but the passwords and module grants. */
    static Map<String, Object> publicView(Map<String, Object> u) {
        Map<String, Object> user = new LinkedHashMap<>(u);
        user.remove("password");
        user.remove("secondaryPassword");
        user.remove("modules");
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
        return ok("data", publicView(u));
    }

    /** Stores the uploaded signature's address for the user, or clears it when none is sent (delete). */
    Map<String, Object> saveSignature(Map<String, Object> q) {
        Map<String, Object> u = userById(q.get("userId"));
        if (u == null) return refuse("用户不存在");
        Object key = q.get("personalSignature");
        if (key != null && !uploads.containsKey(uploadPath(str(key)))) return refuse("签名文件不存在");
        u.put("personalSignature", key == null ? "" : host() + uploadPath(str(key)));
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
            pics.add(host() + uploadPath(str(key)));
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
        return ok("data", obj("evaluateResult", sections, "headBaseInfo", headInfo(e), "tips", tips(sections), "oldPerson", obj("name", e.get("name")),
                "hospitalNo", e.get("hospitalNo") == null ? "" : e.get("hospitalNo"), "reportNo", "BG" + v.get("evaluateId"), "hasConsult", false));
    }

    /** The keys under which the stored answers tell each bank's answered groups (in BANKS' order). */
    static final String[][] BANK_KEYS = {{"screening"}, {"function", "syndrome", "society"}, {"lmb", "lmc"}, {"skin"}, {"cognitive"}};

    /** A record's stored answers with its elder's data, and the types of the groups answered in each bank. */
    Map<String, Object> siteDetail(Map<String, Object> q) {
        Map<String, Object> v = record(q.get("recordNo"));
        if (v == null) return refuse("评估记录不存在");
        Map<String, Object> detail = map(v.get("detail"));
        Map<String, Object> person = new LinkedHashMap<>(elder(v.get("idcard")));
        person.remove("wasAgency");
        Map<String, Object> data = obj("evaluateId", v.get("evaluateId"), "oldPerson", person, "items", detail.get("items"), "inputContentMap", detail.get("inputContentMap"));
        List<String> chosen = java.util.Arrays.asList(String.valueOf(detail.get("items")).split(","));
        int module = MODULES.indexOf(str(v.get("type")));
        for (int b = 0; b < BANKS[module].length; b++) {
            List<Object> answered = new ArrayList<>();
            for (Object g : (List<?>) map(itemBanks.get(BANKS[module][b])).get("assessmentItemAll")) {
                for (Object i : (List<?>) map(g).get("value")) {
                    for (Object o : map(i).get("subAssessmentItems") == null ? new ArrayList<>() : (List<?>) map(i).get("subAssessmentItems")) {
                        if (chosen.contains(String.valueOf(num(map(o).get("id")))) && !answered.contains(map(g).get("type"))) answered.add(map(g).get("type"));
                    }
                }
            }
            data.put(BANK_KEYS[module][b], answered);
        }
        return ok("data", data);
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
