/*
 * Replacement backend (stubs/server). The app's own server can't be had, so this small working
 * server answers the paths the app calls under /test/app, the files under /files and the HTML
 * pages, computing every answer from the request and its state in memory, which ndt-data.json
 * seeds. Start it alone with the port as the argument; tests start it in-process.
 */
package com.solsanex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NdtServer {

    /** A refused request, answered with result "0" and this message. */
    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    /** Computes the data of one path's answer. */
    interface Route {
        Object answer(Request request) throws Failure;
    }

    /**
     * One request: the parameters of its query and its form or multipart body. A multipart file
     * gives its file name as the parameter and its content as the file.
     */
    class Request {
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();

        String param(String name) {
            return params.get(name);
        }

        byte[] file(String name) {
            return files.get(name);
        }

        /**
         * The user that signed the request: loginName names them, and the sign must be
         * MD5(timestamp + password + "@ydkb") in upper case, with the stored password.
         */
        JsonObject user() throws Failure {
            JsonObject user = find(rows("users"), "username", param("loginName"));
            if (user == null || param("timestamp") == null
                    || !sign(param("timestamp"), text(user, "password")).equals(param("sign"))) {
                throw new Failure("请先登录");
            }
            return user;
        }
    }

    private final Gson mGson = new Gson();
    private final JsonObject mState;
    private final Map<String, Route> mRoutes = new HashMap<>();
    /** Files uploaded since the start, by their path under /files. */
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
    /** The SMS codes last sent, by mobile number. */
    private final Map<String, String> mCodes = new HashMap<>();
    /** The path under /files of each uploaded image, by its id. */
    private final Map<String, String> mImages = new HashMap<>();
    /** The notifications pushed to each user, by uid, as the extra that the app's receiver reads. */
    private final Map<String, List<String>> mPushes = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    /**
     * The rows and id field of what each collect type names, and the fields that my collections show
     * as its title, company and image, if any.
     */
    private static final Map<String, String[]> COLLECTABLE = new HashMap<>();
    static {
        COLLECTABLE.put("1", new String[] {"jobs", "jobId", "jobName", "company", null});
        COLLECTABLE.put("2", new String[] {"equipment", "equId", "equipmentName", "company", "img"});
        COLLECTABLE.put("3", new String[] {"news", "newsId", "newsName", "source", "img"});
        COLLECTABLE.put("4", new String[] {"asks", "quesionId", "title", "nick", null});
    }
    /**
     * The folder of each posted list's pages under /test/app, the fields of a page's name, title and
     * text, and the field, if any, that also holds the page's address.
     */
    private static final Map<String, String[]> PAGES = new HashMap<>();
    static {
        PAGES.put("equipment", new String[] {"equipment/", "equId", "equipmentName", "remark", "equUrl"});
        PAGES.put("jobs", new String[] {"job/", "jobId", "jobName", "remark", null});
        PAGES.put("wanted", new String[] {"wanted/", "jobId", "jobName", "jobExperience", null});
    }
    private int mCollectIds;
    /** The last id given to a practice or exam, a question in the review or a collected question. */
    private int mBankIds;
    /** The status of equipment that the market lists; this server has no reviewers, so posts get it at once. */
    private static final String APPROVED = "已通过";
    /** The mock exams a new user may take. */
    private static final int FREE_TESTS = 5;
    private final HttpServer mServer;

    public static void main(String[] args) throws IOException {
        NdtServer server = new NdtServer(Integer.parseInt(args[0]));
        System.out.println("NDT server: -Dndt.domain=" + server.getDomain());
    }

    public NdtServer(int port) throws IOException {
        try (InputStream in = NdtServer.class.getResourceAsStream("/ndt-data.json")) {
            mState = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        mCollectIds = rows("collections").size();
        mRoutes.put("/version/appInfo.htm", request -> mState.get("version"));
        mRoutes.put("/user/userLogin.htm", this::login);
        mRoutes.put("/user/userInfo.htm", request -> {
            JsonObject user = withoutPassword(request.user());
            user.addProperty("starLevel", adopted(request).size());
            return user;
        });
        mRoutes.put("/user/message.htm", request -> sendCode(unused(request.param("mobile"))));
        mRoutes.put("/user/register.htm", this::register);
        mRoutes.put("/user/findMessage.htm", request -> sendCode(text(registered(request.param("mobile")), "mobile")));
        mRoutes.put("/user/findPwd.htm", request -> {
            JsonObject user = registered(request.param("mobile"));
            checkCode(text(user, "mobile"), request.param("validate"));
            return set(user, "password", request.param("newpwd"));
        });
        mRoutes.put("/user/emailMessage.htm", request -> sendCode(text(request.user(), "mobile")));
        mRoutes.put("/user/upEmail.htm", request -> {
            JsonObject user = request.user();
            same(text(user, "email"), request.param("oldEmail"), "原邮箱不正确");
            checkCode(text(user, "mobile"), request.param("validate"));
            return set(user, "email", request.param("newEmail"));
        });
        mRoutes.put("/user/upMobile.htm", request -> {
            JsonObject user = request.user();
            same(text(user, "mobile"), request.param("oldMobile"), "原手机号不正确");
            same(request.param("newMobile"), request.param("confirmMobile"), "新号码和确认号码不相同");
            return set(user, "mobile", unregistered(request.param("newMobile")));
        });
        mRoutes.put("/user/upPwd.htm", request -> {
            JsonObject user = request.user();
            same(text(user, "password"), request.param("oldPwd"), "原密码错误");
            same(request.param("newPwd"), request.param("confirmPwd"), "新密码和确认密码不相同");
            return set(user, "password", request.param("newPwd"));
        });
        mRoutes.put("/user/upAvatar.htm", this::uploadAvatar);
        mRoutes.put("/user/isPush.htm", request -> set(request.user(), "isPush", request.param("isPush")));
        mRoutes.put("/company/companyInfo.htm", request -> mState.get("cooperation"));
        mRoutes.put("/news/oneHot.htm", request -> datas(filter(rows("news"), news -> news.has("hot"))));
        mRoutes.put("/company/logo.htm", request -> {
            JsonObject logo = new JsonObject();
            logo.add("logo", mState.get("banners"));
            return logo;
        });
        mRoutes.put("/user/kuozhilogin.htm", request -> {
            JsonObject online = new JsonObject();
            online.addProperty("url", "{domain}/test/app/class.htm?uid=" + text(request.user(), "uid"));
            return online;
        });
        mRoutes.put("/standard/standardList.htm",
                request -> page(request, like(rows("standards"), "standardName", request.param("standardNameLike"))));
        mRoutes.put("/standard/standardDownNum.htm",
                request -> count(rows("standards"), "standardId", request.param("standardId"), "downNum"));
        mRoutes.put("/inst/institutionList.htm", request -> page(request, rows("institutions")));
        mRoutes.put("/inst/instiuClickNum.htm",
                request -> count(rows("institutions"), "institutionId", request.param("institutionId"), "clickNum"));
        mRoutes.put("/news/newsList.htm",
                request -> page(request, like(rows("news"), "newsName", request.param("newsNameLike"))));
        mRoutes.put("/news/newsInfo.htm", request -> details(request, "3", request.param("newsId"), "该资讯不存在"));
        mRoutes.put("/collect/collectInfo.htm", this::collect);
        mRoutes.put("/collect/cancelCollect.htm", request -> {
            JsonObject collection = collection(request.user(), request.param("types"), request.param("id"));
            if (collection == null) {
                throw new Failure("尚未收藏");
            }
            mState.getAsJsonArray("collections").remove(collection);
            return null;
        });
        mRoutes.put("/collect/myCollectList.htm", this::collections);
        mRoutes.put("/collect/delCollect.htm",
                request -> drop("collections", mine(request, "collections", "collectId", request.param("collectId"))));
        mRoutes.put("/collect/delCollectList.htm", request -> drop("collections", mine(request, "collections")));
        mRoutes.put("/imgs/upldImg.htm", this::uploadImage);
        mRoutes.put("/equipment/equipmentList.htm", request -> page(request, listed(like(
                filter(rows("equipment"), row -> APPROVED.equals(text(row, "status"))), "equipmentName", request.param("equipmentNameLike")))));
        mRoutes.put("/equipment/equipmentInfo.htm", request -> details(request, "2", request.param("equId"), "该设备不存在"));
        mRoutes.put("/equipment/myEquipmentList.htm", request -> page(request, listed(mine(request, "equipment"))));
        mRoutes.put("/equipment/addEquipment.htm", this::addEquipment);
        mRoutes.put("/job/jobInfoList.htm", request -> page(request, like(rows("jobs"), "jobName", request.param("jobNameLike"))));
        mRoutes.put("/job/jobInfo.htm", request -> details(request, "1", request.param("jobId"), "该招聘不存在"));
        mRoutes.put("/job/myJobList.htm", request -> page(request, mine(request, "jobs")));
        mRoutes.put("/job/addJob.htm", request -> {
            JsonObject job = fill(newRow(request, "jobs", "jobId"), request,
                    "company", "address", "salary", "jobName", "mobile", "email", "remark", "validTime");
            job.addProperty("created", String.valueOf(System.currentTimeMillis()));
            publish("jobs", job);
            return null;
        });
        mRoutes.put("/wanted/wantedList.htm", request -> page(request, like(rows("wanted"), "jobName", request.param("jobNameLike"))));
        mRoutes.put("/wanted/wantedInfo.htm", request -> {
            if (request.param("jobId") == null) {
                List<JsonObject> mine = mine(request, "wanted");
                return mine.isEmpty() ? null : mine.get(0);
            }
            JsonObject wanted = find(rows("wanted"), "jobId", request.param("jobId"));
            if (wanted == null) {
                throw new Failure("该简历不存在");
            }
            return wanted;
        });
        mRoutes.put("/wanted/addWanted.htm", request -> {
            // one résumé each: a second post edits the first
            List<JsonObject> mine = mine(request, "wanted");
            JsonObject wanted = fill(mine.isEmpty() ? newRow(request, "wanted", "jobId") : mine.get(0), request,
                    "trueName", "jobName", "address", "jobExperience", "projectExperience", "age", "jobYear",
                    "certificate", "mobile", "email", "sex", "school", "validTime", "salary");
            wanted.addProperty("created", String.valueOf(System.currentTimeMillis()));
            publish("wanted", wanted);
            return null;
        });
        mRoutes.put("/exam/userTestNumber.htm", request -> {
            JsonObject num = new JsonObject();
            num.add("num", request.user().get("testNum"));
            return num;
        });
        mRoutes.put("/exam/examColumnsList.htm", request -> {
            List<JsonObject> exams = exams(request.user());
            List<JsonObject> columns = new ArrayList<>();
            for (JsonObject column : like(rows("columns"), "title", request.param("titleLike"))) {
                JsonObject shown = column.deepCopy();
                JsonObject exam = find(exams, "columnsId", text(column, "columnsId"));
                shown.addProperty("isFinish", exam == null ? "0" : "1");
                shown.addProperty("numId", exam == null ? null : text(exam, "numId"));
                columns.add(shown);
            }
            return page(request, columns);
        });
        mRoutes.put("/exam/chapterList.htm", request -> filter(rows("chapters"),
                chapter -> text(chapter, "columnsId").equals(request.param("columnsId"))));
        mRoutes.put("/exam/gainPracticeQue.htm", this::practice);
        mRoutes.put("/exam/searchQuestion.htm", request -> page(request, found(request)));
        mRoutes.put("/exam/gainSearchQuestion.htm", request -> {
            List<JsonObject> found = found(request);
            int number = Integer.parseInt(request.param("numbers"));
            if (number < 1 || number > found.size()) {
                throw new Failure("题目不存在");
            }
            return at(topic(request.user(), text(found.get(number - 1), "id")), keys(found, "numbers"), number - 1);
        });
        mRoutes.put("/exam/startExam.htm", this::startExam);
        mRoutes.put("/exam/gainQuestion.htm", request -> {
            JsonObject user = request.user();
            JsonObject exam = exam(user, request.param("numId"));
            if (request.param("ansId") != null) {
                answer(exam, request.param("ansId"), request.param("answer"));
            }
            if (exam.get("resumed").getAsLong() == 0) {
                exam.addProperty("resumed", System.currentTimeMillis());
            }
            JsonObject topic = question(user, exam, request.param("numbers"));
            topic.add("answerTime", exam.get("answerTime"));
            topic.addProperty("userTime", used(exam));
            return topic;
        });
        mRoutes.put("/exam/stopAnswer.htm", request -> pause(exam(request.user(), request.param("numId"))));
        mRoutes.put("/exam/finishAnswer.htm", this::finishExam);
        mRoutes.put("/exam/enterErrorAnswer.htm", request -> {
            List<JsonObject> mistakes = mine(request, "errors");
            return page(request, filter(mine(request, "sessions"), session -> find(mistakes, "numId", text(session, "numId")) != null));
        });
        mRoutes.put("/exam/gainErrorAnswerList.htm", request -> page(request,
                like(mine(request, "errors", "numId", request.param("numId")), "question", request.param("questionLike"))));
        mRoutes.put("/exam/gainErrorAnswer.htm", request -> {
            List<JsonObject> mistakes = mine(request, "errors", "numId", request.param("numId"));
            JsonObject mistake = find(mistakes, "ansId", request.param("ansId"));
            if (mistake == null) {
                throw new Failure("该错题不存在");
            }
            JsonObject topic = at(topic(request.user(), text(mistake, "id")), keys(mistakes, "ansId"), mistakes.indexOf(mistake));
            topic.add("number", mistake.get("number"));
            return topic;
        });
        mRoutes.put("/exam/cancelErrorAnswer.htm", request -> drop("errors", mine(request, "errors", "ansId", request.param("ansId"))));
        mRoutes.put("/exam/deleteErrorAnswerList.htm", request -> drop("errors", mine(request, "errors", "numId", request.param("numId"))));
        mRoutes.put("/exam/clearEnterErrorAnswer.htm", request -> drop("errors", mine(request, "errors")));
        mRoutes.put("/exam/collectQuestion.htm", request -> {
            JsonObject user = request.user();
            JsonObject question = topic(user, request.param("id"));
            if (question.get("isShow").getAsInt() == 1) {
                throw new Failure("已收藏");
            }
            JsonObject collection = new JsonObject();
            collection.addProperty("collectId", String.valueOf(++mBankIds));
            collection.addProperty("uid", text(user, "uid"));
            collection.addProperty("id", text(question, "id"));
            collection.addProperty("question", text(question, "question"));
            mState.getAsJsonArray("topicCollections").add(collection);
            return null;
        });
        mRoutes.put("/exam/cancelQuestion.htm", request -> {
            List<JsonObject> collected = mine(request, "topicCollections", "id", request.param("id"));
            if (collected.isEmpty()) {
                throw new Failure("尚未收藏");
            }
            return drop("topicCollections", collected);
        });
        mRoutes.put("/exam/gainCollectQueList.htm", request -> page(request, mine(request, "topicCollections")));
        mRoutes.put("/exam/gainCollectQue.htm", request -> {
            List<JsonObject> collected = mine(request, "topicCollections");
            JsonObject collection = find(collected, "collectId", request.param("collectId"));
            if (collection == null) {
                throw new Failure("该收藏不存在");
            }
            return at(topic(request.user(), text(collection, "id")), keys(collected, "collectId"), collected.indexOf(collection));
        });
        mRoutes.put("/exam/deleteQuestion.htm",
                request -> drop("topicCollections", mine(request, "topicCollections", "collectId", request.param("collectId"))));
        mRoutes.put("/exam/deleteCollectQueList.htm", request -> drop("topicCollections", mine(request, "topicCollections")));
        mRoutes.put("/exam/submitError.htm", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("uid", text(request.user(), "uid"));
            report.addProperty("id", text(topic(request.user(), request.param("id")), "id"));
            mState.getAsJsonArray("reports").add(report);
            return null;
        });
        mRoutes.put("/question/questionList.htm", request -> page(request, asked(rows("asks"))));
        mRoutes.put("/question/questionInfo.htm", this::questionInfo);
        mRoutes.put("/question/addQuestion.htm", request -> {
            JsonObject user = request.user();
            String images = images(request.param("img"), false);
            JsonObject ask = fill(newRow(request, "asks", "quesionId"), request, "title", "content");
            ask.add("nick", user.get("nick"));
            ask.add("imgs", user.get("avatar"));
            ask.addProperty("clickNum", 0);
            ask.addProperty("created", String.valueOf(System.currentTimeMillis()));
            ask.addProperty("imglist", images);
            return null;
        });
        mRoutes.put("/question/addAnswer.htm", this::addAnswer);
        mRoutes.put("/question/agreeInfo.htm", request -> {
            String type = request.param("agreeType");
            if (find(rows("answers"), "answerId", request.param("answerId")) == null || !("1".equals(type) || "2".equals(type))) {
                throw new Failure("参数错误");
            }
            List<JsonObject> votes = mine(request, "agrees", "answerId", request.param("answerId"));
            if (!votes.isEmpty() && text(votes.get(0), "agreeType").equals(type)) {
                throw new Failure("已投过票");
            }
            drop("agrees", votes);
            fill(newRow(request, "agrees", "agreeId"), request, "answerId", "agreeType");
            return null;
        });
        mRoutes.put("/question/goodsAnswer.htm", request -> {
            JsonObject ask = ask(request.param("questionId"));
            if (!text(ask, "uid").equals(text(request.user(), "uid"))) {
                throw new Failure("只有提问者可以采纳");
            }
            List<JsonObject> answers = answers(ask);
            JsonObject answer = find(answers, "answerId", request.param("answerId"));
            if (answer == null) {
                throw new Failure("该回答不存在");
            }
            if (answers.stream().anyMatch(given -> given.has("adopted"))) {
                throw new Failure("已采纳过回答");
            }
            answer.addProperty("adopted", System.currentTimeMillis());
            return null;
        });
        mRoutes.put("/question/myQuestionList.htm", request -> {
            JsonObject mine = new JsonObject();
            mine.add("question", mGson.toJsonTree(asked(mine(request, "asks"))));
            mine.add("answer", mGson.toJsonTree(mine(request, "answers")));
            JsonObject data = new JsonObject();
            data.add("datas", mine);
            return data;
        });
        mRoutes.put("/question/getStarNum.htm", request -> {
            // the stars counted by the month of adoption
            Map<String, Integer> months = new TreeMap<>();
            for (JsonObject answer : adopted(request)) {
                months.merge(Instant.ofEpochMilli(answer.get("adopted").getAsLong()).atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM")), 1, Integer::sum);
            }
            List<JsonObject> stars = new ArrayList<>();
            months.forEach((month, count) -> {
                JsonObject star = new JsonObject();
                star.addProperty("month", String.valueOf(Integer.parseInt(month.substring(5))));
                star.addProperty("count", count);
                stars.add(star);
            });
            return stars;
        });
        mRoutes.put("/experts/expertsList.htm", request -> page(request,
                listed(filter(rows("experts"), expert -> expert.get("status").getAsInt() == 1))));
        mRoutes.put("/experts/expertsInfo.htm", request -> {
            JsonObject expert = find(rows("experts"), "expertsId", request.param("expertsId"));
            if (expert == null) {
                throw new Failure("该专家不存在");
            }
            return listed(expert);
        });
        mRoutes.put("/experts/enterExperts.htm", request -> {
            List<JsonObject> mine = mine(request, "experts");
            return mine.isEmpty() ? null : mine.get(0);
        });
        mRoutes.put("/experts/addExperts.htm", this::addExpert);
        PAGES.keySet().forEach(list -> rows(list).forEach(row -> publish(list, row)));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    /** What ndt.domain is set to for the app to use this server. */
    public String getDomain() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private Object login(Request request) throws Failure {
        JsonObject user = find(rows("users"), "username", request.param("userName"));
        if (user == null || !text(user, "password").equals(request.param("passWord"))) {
            throw new Failure("用户名或密码错误");
        }
        JsonObject uid = new JsonObject();
        uid.add("uid", user.get("uid"));
        uid.add("nick", user.get("nick"));
        return uid;
    }

    private Object register(Request request) throws Failure {
        String mobile = unused(request.param("mobile"));
        checkCode(mobile, request.param("validate"));
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(rows("users").size() + 1));
        user.addProperty("username", mobile);
        user.addProperty("password", request.param("password"));
        user.addProperty("nick", request.param("nick"));
        user.addProperty("mobile", mobile);
        user.addProperty("email", request.param("email"));
        user.addProperty("avatar", "");
        user.addProperty("experts", 1);
        user.addProperty("testNum", FREE_TESTS);
        mState.getAsJsonArray("users").add(user);
        return null;
    }

    /** Keeps the image under /files/avatar and makes it the user's avatar. */
    private Object uploadAvatar(Request request) throws Failure {
        JsonObject user = request.user();
        return set(user, "avatar", keep(request, "avatar/" + text(user, "uid") + "-" + (mUploads.size() + 1)));
    }

    /** Keeps the image under /files/imgs and gives its id, which a post then names. */
    private Object uploadImage(Request request) throws Failure {
        request.user();
        String id = String.valueOf(mImages.size() + 1);
        mImages.put(id, keep(request, "imgs/" + id));
        JsonObject uploaded = new JsonObject();
        uploaded.addProperty("imgId", id);
        return uploaded;
    }

    /** Keeps the image the request uploads as img under /files/&lt;name&gt; with its extension; gives that path. */
    private String keep(Request request, String name) throws Failure {
        byte[] image = request.file("img");
        if (image == null) {
            throw new Failure("请选择图片");
        }
        String file = request.param("img");
        String path = name + file.substring(Math.max(file.lastIndexOf('.'), 0));
        mUploads.put("/files/" + path, image);
        return path;
    }

    /**
     * The paths of the uploaded images that these comma-separated ids name, joined by commas; none for
     * no ids, unless at least one is required.
     */
    private String images(String ids, boolean required) throws Failure {
        List<String> paths = new ArrayList<>();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            if (!mImages.containsKey(id)) {
                throw new Failure("请上传图片");
            }
            paths.add(mImages.get(id));
        }
        if (required && paths.isEmpty()) {
            throw new Failure("请上传图片");
        }
        return String.join(",", paths);
    }

    /** Puts the equipment on the market with the uploaded images that img names by their ids. */
    private Object addEquipment(Request request) throws Failure {
        String images = images(request.param("img"), true);
        JsonObject equipment = fill(newRow(request, "equipment", "equId"), request, "company", "equipmentName",
                "price", "email", "mobile", "remark", "linkName", "validTime", "buyUrl");
        equipment.addProperty("img", images);
        equipment.addProperty("status", APPROVED);
        equipment.addProperty("created", LocalDate.now().toString());
        publish("equipment", equipment);
        return null;
    }

    /** A new row of the user's at the end of the list, under the next id. */
    private JsonObject newRow(Request request, String list, String idKey) throws Failure {
        JsonObject row = new JsonObject();
        row.addProperty(idKey, String.valueOf(rows(list).size() + 1));
        row.addProperty("uid", text(request.user(), "uid"));
        mState.getAsJsonArray(list).add(row);
        return row;
    }

    /** Sets these fields of the row to the request's parameters of the same names. */
    private static JsonObject fill(JsonObject row, Request request, String... fields) {
        for (String field : fields) {
            row.addProperty(field, request.param(field));
        }
        return row;
    }

    /** The rows of the list that the user posted. */
    private List<JsonObject> mine(Request request, String list) throws Failure {
        String uid = text(request.user(), "uid");
        return filter(rows(list), row -> text(row, "uid").equals(uid));
    }

    /** The user's rows of the list whose field holds this value. */
    private List<JsonObject> mine(Request request, String list, String key, String value) throws Failure {
        return filter(mine(request, list), row -> text(row, key).equals(value));
    }

    /** Gives the posted row of the list a page under /test/app with its title and text; the page's path is its shareUrl. */
    private void publish(String list, JsonObject row) {
        String[] page = PAGES.get(list);
        String path = page[0] + text(row, page[1]) + ".htm";
        String title = text(row, page[2]);
        row.addProperty("shareUrl", path);
        if (page[4] != null) {
            row.addProperty(page[4], "{domain}/test/app/" + path);
        }
        mState.getAsJsonObject("pages").addProperty("/" + path, "<html><head><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text(row, page[3]) + "</p></body></html>");
    }

    /** The collectable row with this id, with isShow 1 if the user has collected it, else 0. */
    private JsonObject details(Request request, String type, String id, String missing) throws Failure {
        String[] items = COLLECTABLE.get(type);
        JsonObject row = find(rows(items[0]), items[1], id);
        if (row == null) {
            throw new Failure(missing);
        }
        JsonObject shown = row.deepCopy();
        shown.addProperty("isShow", collection(request.user(), type, id) == null ? 0 : 1);
        return shown;
    }

    /** Adds the item to the user's collections, once. */
    private Object collect(Request request) throws Failure {
        JsonObject user = request.user();
        String type = request.param("types");
        String id = request.param("id");
        String[] items = COLLECTABLE.get(type);
        if (items == null || find(rows(items[0]), items[1], id) == null) {
            throw new Failure("收藏的内容不存在");
        }
        if (collection(user, type, id) != null) {
            throw new Failure("已收藏");
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("collectId", String.valueOf(++mCollectIds));
        collection.addProperty("uid", text(user, "uid"));
        collection.addProperty("type", Integer.parseInt(type));
        collection.addProperty("id", id);
        collection.addProperty("created", LocalDate.now().toString());
        mState.getAsJsonArray("collections").add(collection);
        return null;
    }

    /** My collections, of the collectType if one is sent, each with the title, company and first image of what it collects. */
    private Object collections(Request request) throws Failure {
        String type = request.param("collectType");
        List<JsonObject> collected = new ArrayList<>();
        for (JsonObject collection : type == null ? mine(request, "collections") : mine(request, "collections", "type", type)) {
            String[] items = COLLECTABLE.get(text(collection, "type"));
            JsonObject item = find(rows(items[0]), items[1], text(collection, "id"));
            JsonObject shown = collection.deepCopy();
            shown.add("title", item.get(items[2]));
            shown.add("company", item.get(items[3]));
            if (items[4] != null) {
                shown.addProperty("img", text(item, items[4]).split(",")[0]);
            }
            collected.add(shown);
        }
        return page(request, collected);
    }

    private JsonObject collection(JsonObject user, String type, String id) {
        for (JsonObject collection : rows("collections")) {
            if (text(collection, "uid").equals(text(user, "uid")) && text(collection, "type").equals(type)
                    && text(collection, "id").equals(id)) {
                return collection;
            }
        }
        return null;
    }

    /** The Q&A question as it is listed: its count of answers, and status 2 once one is adopted, else 1. */
    private JsonObject asked(JsonObject ask) {
        List<JsonObject> answers = answers(ask);
        JsonObject shown = ask.deepCopy();
        shown.addProperty("answerNum", answers.size());
        shown.addProperty("status", answers.stream().anyMatch(answer -> answer.has("adopted")) ? 2 : 1);
        return shown;
    }

    private List<JsonObject> asked(List<JsonObject> asks) {
        List<JsonObject> shown = new ArrayList<>();
        asks.forEach(ask -> shown.add(asked(ask)));
        return shown;
    }

    private JsonObject ask(String id) throws Failure {
        JsonObject ask = find(rows("asks"), "quesionId", id);
        if (ask == null) {
            throw new Failure("该问题不存在");
        }
        return ask;
    }

    private List<JsonObject> answers(JsonObject ask) {
        return filter(rows("answers"), answer -> text(answer, "quesionId").equals(text(ask, "quesionId")));
    }

    /**
     * One more view of the question, given with whether the user collected it, its adopted answer apart
     * and its other answers, each with its votes, the user's own vote and whether its author is an expert.
     */
    private Object questionInfo(Request request) throws Failure {
        JsonObject user = request.user();
        JsonObject ask = ask(request.param("questionId"));
        count(rows("asks"), "quesionId", text(ask, "quesionId"), "clickNum");
        JsonObject question = asked(ask);
        question.addProperty("isCollect", collection(user, "4", text(ask, "quesionId")) == null ? "0" : "1");
        JsonObject qa = new JsonObject();
        qa.add("question", question);
        JsonArray others = new JsonArray();
        for (JsonObject answer : answers(ask)) {
            List<JsonObject> votes = filter(rows("agrees"), vote -> text(vote, "answerId").equals(text(answer, "answerId")));
            JsonObject vote = find(votes, "uid", text(user, "uid"));
            JsonObject shown = answer.deepCopy();
            shown.addProperty("agreeNum", filter(votes, given -> text(given, "agreeType").equals("2")).size());
            shown.addProperty("notAgreeNum", filter(votes, given -> text(given, "agreeType").equals("1")).size());
            shown.addProperty("isAgree", vote == null ? 0 : Integer.parseInt(text(vote, "agreeType")));
            shown.add("experts", find(rows("users"), "uid", text(answer, "uid")).get("experts"));
            if (answer.has("adopted")) {
                qa.add("goodsAnswer", shown);
            } else {
                others.add(shown);
            }
        }
        qa.add("answerList", others);
        return qa;
    }

    /** Adds the user's answer with its uploaded images; each user that it mentions by uid is told by a push. */
    private Object addAnswer(Request request) throws Failure {
        JsonObject user = request.user();
        JsonObject ask = ask(request.param("questionId"));
        String images = images(request.param("img"), false);
        JsonObject answer = fill(newRow(request, "answers", "answerId"), request, "content");
        answer.add("quesionId", ask.get("quesionId"));
        answer.add("nick", user.get("nick"));
        answer.addProperty("imgList", images);
        answer.addProperty("created", String.valueOf(System.currentTimeMillis()));
        for (String uid : request.param("uid") == null ? new String[0] : request.param("uid").split(",")) {
            push(uid, 2, text(ask, "quesionId"), text(user, "nick") + "在回答中提到了你：" + text(ask, "title"));
        }
        return null;
    }

    /** The user's answers that their askers adopted: a star for each. */
    private List<JsonObject> adopted(Request request) throws Failure {
        return filter(mine(request, "answers"), answer -> answer.has("adopted"));
    }

    /** The rows as listed, each with only the first of its images. */
    private static List<JsonObject> listed(List<JsonObject> rows) {
        List<JsonObject> shown = new ArrayList<>();
        rows.forEach(row -> shown.add(listed(row)));
        return shown;
    }

    /** The row as listed, or an expert as shown: only the first of its images, an expert's avatar. */
    private static JsonObject listed(JsonObject row) {
        JsonObject shown = row.deepCopy();
        shown.addProperty("img", text(row, "img").split(",")[0]);
        return shown;
    }

    /**
     * The user's application with its uploaded images, the avatar first, in place of an earlier one.
     * This server has no reviewers, so it is approved at once and its user is an expert.
     */
    private Object addExpert(Request request) throws Failure {
        JsonObject user = request.user();
        String images = images(request.param("img"), true);
        List<JsonObject> mine = mine(request, "experts");
        JsonObject expert = fill(mine.isEmpty() ? newRow(request, "experts", "expertsId") : mine.get(0), request,
                "img", "expertsName", "certificate", "positional", "intro");
        expert.add("imgId", expert.get("img"));
        expert.addProperty("img", images);
        expert.add("name", expert.get("expertsName"));
        expert.add("nick", user.get("nick"));
        expert.addProperty("status", 1);
        user.addProperty("experts", 0);
        return null;
    }

    /**
     * A practice question: the first request starts a practice of the subject's questions, narrowed by
     * chapter, level and type, in order or shuffled; later ones name it by numId, and may answer the
     * question at ansId. trueNum and falseNum count the practice's answers so far.
     */
    private Object practice(Request request) throws Failure {
        JsonObject user = request.user();
        JsonObject session;
        if (request.param("numId") == null) {
            JsonObject column = column(request.param("columnsId"));
            List<JsonObject> questions = questions(column, question -> Arrays.asList("chapterId", "level", "questionType").stream()
                    .allMatch(key -> request.param(key) == null || request.param(key).equals(text(question, key))), "暂无题目");
            if ("3".equals(request.param("testType"))) {
                Collections.shuffle(questions, mRandom);
            }
            session = session(user, column, questions, request);
        } else {
            session = find(mine(request, "sessions"), "numId", request.param("numId"));
            if (session == null) {
                throw new Failure("练习不存在");
            }
        }
        if (request.param("answer") != null) {
            answer(session, request.param("ansId"), request.param("answer"));
            mistakes(session);
        }
        JsonObject topic = question(user, session, request.param("numbers"));
        int[] score = score(session);
        topic.addProperty("trueNum", score[0]);
        topic.addProperty("falseNum", score[1]);
        return topic;
    }

    /**
     * The card of a new exam of the subject's questions at the level, which uses one of the user's
     * remaining tests; a restart ends the subject's exam under way. Its clock starts with its first
     * question.
     */
    private Object startExam(Request request) throws Failure {
        JsonObject user = request.user();
        JsonObject column = column(request.param("columnsId"));
        List<JsonObject> questions = questions(column, question -> text(question, "level").equals(request.param("level")), "暂无考题");
        int tests = user.get("testNum").getAsInt();
        if (tests <= 0) {
            throw new Failure("剩余次数不足");
        }
        user.addProperty("testNum", tests - 1);
        JsonObject running = find(exams(user), "columnsId", text(column, "columnsId"));
        if (running != null) {
            running.addProperty("finished", true);
        }
        JsonObject exam = session(user, column, questions, request);
        exam.addProperty("answerTime", Long.parseLong(text(column, "answerTime")) * 60000);
        exam.addProperty("used", 0L);
        exam.addProperty("resumed", 0L);
        exam.addProperty("finished", false);
        JsonObject card = new JsonObject();
        for (String key : new String[] {"title", "level", "numId"}) {
            card.add(key, exam.get(key));
        }
        card.addProperty("answerNum", String.valueOf(questions.size()));
        card.add("answerTime", column.get("answerTime"));
        return card;
    }

    /** Ends the exam, with the last question's answer if any, and scores its answers; the wrong ones go to the review. */
    private Object finishExam(Request request) throws Failure {
        JsonObject exam = exam(request.user(), request.param("numId"));
        if (request.param("answerId") != null) {
            answer(exam, request.param("answerId"), request.param("answer"));
        }
        pause(exam);
        exam.addProperty("finished", true);
        mistakes(exam);
        int[] score = score(exam);
        int total = exam.getAsJsonArray("ids").size();
        JsonObject result = new JsonObject();
        result.addProperty("level", Integer.parseInt(text(exam, "level")));
        result.add("title", exam.get("title"));
        result.addProperty("totalNum", total);
        result.addProperty("trueNum", score[0]);
        result.addProperty("falseNum", score[1]);
        result.addProperty("noNum", total - score[0] - score[1]);
        result.addProperty("userTime", exam.get("used").getAsLong() / 1000);
        return result;
    }

    private JsonObject column(String id) throws Failure {
        JsonObject column = find(rows("columns"), "columnsId", id);
        if (column == null) {
            throw new Failure("科目不存在");
        }
        return column;
    }

    /** The subject's questions that the test keeps; refused with the message when there are none. */
    private List<JsonObject> questions(JsonObject column, Predicate<JsonObject> keep, String none) throws Failure {
        List<JsonObject> questions = filter(rows("questions"),
                question -> text(question, "columnsId").equals(text(column, "columnsId")) && keep.test(question));
        if (questions.isEmpty()) {
            throw new Failure(none);
        }
        return questions;
    }

    /** A new practice or exam of the user over these questions, under the next id, at its first question. */
    private JsonObject session(JsonObject user, JsonObject column, List<JsonObject> questions, Request request) {
        JsonObject session = fill(new JsonObject(), request, "columnsId", "level", "questionType");
        session.addProperty("numId", String.valueOf(++mBankIds));
        session.addProperty("uid", text(user, "uid"));
        session.add("title", column.get("title"));
        session.addProperty("created", String.valueOf(System.currentTimeMillis()));
        session.addProperty("current", 1);
        JsonArray ids = new JsonArray();
        questions.forEach(question -> ids.add(question.get("id")));
        session.add("ids", ids);
        session.add("answers", new JsonObject());
        mState.getAsJsonArray("sessions").add(session);
        return session;
    }

    /** The user's exams under way. */
    private List<JsonObject> exams(JsonObject user) {
        return filter(rows("sessions"), session -> text(session, "uid").equals(text(user, "uid"))
                && session.has("finished") && !session.get("finished").getAsBoolean());
    }

    private JsonObject exam(JsonObject user, String numId) throws Failure {
        JsonObject exam = find(exams(user), "numId", numId);
        if (exam == null) {
            throw new Failure("考试已结束");
        }
        return exam;
    }

    /** The milliseconds the exam has run, while it is not paused. */
    private static long used(JsonObject exam) {
        long resumed = exam.get("resumed").getAsLong();
        return exam.get("used").getAsLong() + (resumed == 0 ? 0 : System.currentTimeMillis() - resumed);
    }

    /** Stops the exam's clock; the answer carries no data. */
    private static Object pause(JsonObject exam) {
        exam.addProperty("used", used(exam));
        exam.addProperty("resumed", 0L);
        return null;
    }

    /** The question at this place (from 1) of the practice or exam, or at the current one; it becomes the current one. */
    private JsonObject question(JsonObject user, JsonObject session, String numbers) throws Failure {
        JsonArray ids = session.getAsJsonArray("ids");
        int number = numbers == null ? session.get("current").getAsInt() : Integer.parseInt(numbers);
        if (number < 1 || number > ids.size()) {
            throw new Failure("题目不存在");
        }
        session.addProperty("current", number);
        List<String> places = new ArrayList<>();
        for (int i = 1; i <= ids.size(); i++) {
            places.add(String.valueOf(i));
        }
        JsonObject topic = at(topic(user, ids.get(number - 1).getAsString()), places, number - 1);
        topic.add("numId", session.get("numId"));
        topic.addProperty("ansId", String.valueOf(number));
        return topic;
    }

    /** Keeps the answer given to the question at this place; a later answer replaces it. */
    private static void answer(JsonObject session, String place, String answer) throws Failure {
        if (place == null || Integer.parseInt(place) < 1 || Integer.parseInt(place) > session.getAsJsonArray("ids").size()) {
            throw new Failure("题目不存在");
        }
        session.getAsJsonObject("answers").addProperty(place, answer);
    }

    /** The right and the wrong answers of the practice or exam. */
    private int[] score(JsonObject session) {
        int[] score = new int[2];
        for (Map.Entry<String, JsonElement> answer : session.getAsJsonObject("answers").entrySet()) {
            score[right(session, answer.getKey()) ? 0 : 1]++;
        }
        return score;
    }

    private boolean right(JsonObject session, String place) {
        String id = session.getAsJsonArray("ids").get(Integer.parseInt(place) - 1).getAsString();
        String answer = session.getAsJsonObject("answers").get(place).getAsString();
        for (JsonElement option : find(rows("questions"), "id", id).getAsJsonArray("answer")) {
            if (text(option.getAsJsonObject(), "answer").equals(answer)) {
                return "T".equals(text(option.getAsJsonObject(), "isTrue"));
            }
        }
        return false;
    }

    /** Puts each wrongly answered question of the practice or exam in the user's review, once. */
    private void mistakes(JsonObject session) {
        List<JsonObject> noted = filter(rows("errors"), mistake -> text(mistake, "numId").equals(text(session, "numId")));
        for (String place : session.getAsJsonObject("answers").keySet()) {
            if (!right(session, place) && find(noted, "number", place) == null) {
                JsonObject question = find(rows("questions"), "id", session.getAsJsonArray("ids").get(Integer.parseInt(place) - 1).getAsString());
                JsonObject mistake = new JsonObject();
                mistake.addProperty("ansId", String.valueOf(++mBankIds));
                mistake.add("numId", session.get("numId"));
                mistake.add("uid", session.get("uid"));
                mistake.addProperty("number", Integer.parseInt(place));
                mistake.add("id", question.get("id"));
                mistake.add("question", question.get("question"));
                mState.getAsJsonArray("errors").add(mistake);
            }
        }
    }

    /** The question as the user sees it: isShow is 1 if they collected it, else 2. */
    private JsonObject topic(JsonObject user, String id) throws Failure {
        JsonObject question = find(rows("questions"), "id", id);
        if (question == null) {
            throw new Failure("题目不存在");
        }
        JsonObject topic = question.deepCopy();
        boolean collected = !filter(rows("topicCollections"), collection -> text(collection, "uid").equals(text(user, "uid"))
                && text(collection, "id").equals(id)).isEmpty();
        topic.addProperty("isShow", collected ? 1 : 2);
        return topic;
    }

    /** Places the topic at this index of the keys that name a list's topics in order: lastId and nextId are the keys beside it, 0 for none. */
    private static JsonObject at(JsonObject topic, List<String> keys, int index) {
        topic.addProperty("totalNum", keys.size());
        topic.addProperty("lastId", index > 0 ? Integer.parseInt(keys.get(index - 1)) : 0);
        topic.addProperty("nextId", index + 1 < keys.size() ? Integer.parseInt(keys.get(index + 1)) : 0);
        topic.addProperty("numbers", index + 1);
        return topic;
    }

    private static List<String> keys(List<JsonObject> rows, String key) {
        List<String> keys = new ArrayList<>();
        rows.forEach(row -> keys.add(text(row, key)));
        return keys;
    }

    /** The questions whose text holds questionLike, each numbered by its place among them. */
    private List<JsonObject> found(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : like(rows("questions"), "question", request.param("questionLike"))) {
            JsonObject hit = question.deepCopy();
            hit.addProperty("numbers", found.size() + 1);
            found.add(hit);
        }
        return found;
    }

    /** Removes these rows from the list; the answer carries no data. */
    private Object drop(String list, List<JsonObject> rows) {
        rows.forEach(mState.getAsJsonArray(list)::remove);
        return null;
    }

    /** Counts one more download or visit of the row with this id. */
    private static Object count(List<JsonObject> rows, String key, String id, String counter) throws Failure {
        JsonObject row = find(rows, key, id);
        if (row == null) {
            throw new Failure("参数错误");
        }
        row.addProperty(counter, row.get(counter).getAsInt() + 1);
        return null;
    }

    /** The stand-in for the push service: it prints the notification that it would send and keeps it for the user. */
    private void push(String uid, int type, String id, String message) {
        JsonObject push = new JsonObject();
        push.addProperty("id", id);
        push.addProperty("type", type);
        push.addProperty("msg", message);
        JsonObject extra = new JsonObject();
        extra.addProperty("message", push.toString());
        mPushes.computeIfAbsent(uid, user -> new ArrayList<>()).add(extra.toString());
        System.out.println("NDT server: push to " + uid + ": " + extra);
    }

    /** The notifications pushed to the user so far, as their phone receives them. */
    public List<String> pushed(String uid) {
        synchronized (mState) {
            return new ArrayList<>(mPushes.getOrDefault(uid, Collections.emptyList()));
        }
    }

    /** The stand-in for the SMS gateway: it prints the code that it would send. */
    private Object sendCode(String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile, code);
        System.out.println("NDT server: SMS to " + mobile + ": " + code);
        return null;
    }

    /** The code last sent to this number and not used yet, as its owner reads it on the phone. */
    public String receivedCode(String mobile) {
        synchronized (mState) {
            return mCodes.get(mobile);
        }
    }

    /** A code is good once, for the number it was sent to. */
    private void checkCode(String mobile, String code) throws Failure {
        if (code == null || !code.equals(mCodes.get(mobile))) {
            throw new Failure("验证码错误");
        }
        mCodes.remove(mobile);
    }

    private JsonObject registered(String mobile) throws Failure {
        JsonObject user = find(rows("users"), "mobile", mobile);
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        return user;
    }

    private String unregistered(String mobile) throws Failure {
        if (mobile == null || mobile.isEmpty()) {
            throw new Failure("手机号不能为空");
        }
        if (find(rows("users"), "mobile", mobile) != null) {
            throw new Failure("该手机号已注册");
        }
        return mobile;
    }

    /** A number for a new account: no user's phone, nor the login name of one who changed the phone since. */
    private String unused(String mobile) throws Failure {
        if (find(rows("users"), "username", unregistered(mobile)) != null) {
            throw new Failure("该手机号已注册");
        }
        return mobile;
    }

    private static void same(String expected, String given, String message) throws Failure {
        if (!expected.equals(given)) {
            throw new Failure(message);
        }
    }

    /** Changes one field of a row; the answer carries no data. */
    private static Object set(JsonObject row, String key, String value) {
        row.addProperty(key, value);
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.startsWith("/test/app/") ? path.substring("/test/app".length()) : null;
        JsonObject pages = mState.getAsJsonObject("pages");
        if (mUploads.containsKey(path)) {
            send(exchange, 200, "application/octet-stream", mUploads.get(path));
        } else if (path.startsWith("/files/") || path.startsWith("/static/")) {
            InputStream file = NdtServer.class.getResourceAsStream(path);
            send(exchange, file == null ? 404 : 200, "application/octet-stream",
                    file == null ? new byte[0] : read(file));
        } else if (api != null && pages.has(api)) {
            send(exchange, 200, "text/html; charset=utf-8", withDomain(exchange, pages.get(api).getAsString()));
        } else if (api != null && mRoutes.containsKey(api)) {
            Request request = new Request();
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, "--" + attribute(type, "boundary"), request);
            } else {
                parse(new String(body, StandardCharsets.UTF_8), request.params);
            }
            JsonObject envelope = new JsonObject();
            try {
                Object data;
                synchronized (mState) {
                    data = mRoutes.get(api).answer(request);
                }
                envelope.addProperty("result", "1");
                envelope.addProperty("msg", "操作成功");
                envelope.add("data", mGson.toJsonTree(data));
            } catch (Failure failure) {
                envelope.addProperty("result", "0");
                envelope.addProperty("msg", failure.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", withDomain(exchange, mGson.toJson(envelope)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Data may name this server as {domain}; it becomes the address the request came to. */
    private static byte[] withDomain(HttpExchange exchange, String text) {
        String domain = "http://" + exchange.getRequestHeaders().getFirst("Host");
        return text.replace("{domain}", domain).getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int split = pair.indexOf('=');
            String name = split < 0 ? pair : pair.substring(0, split);
            String value = split < 0 ? "" : pair.substring(split + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Each part is "--boundary", its headers, an empty line, its content and a line break. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        int next;
        while (start >= 0 && (next = indexOf(body, delimiter, start + delimiter.length)) >= 0) {
            int headersEnd = indexOf(body, blankLine, start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                request.params.put(name, fileName);
                request.files.put(name, content);
            }
            start = next;
        }
    }

    /** The value of key=value or key="value" in a header. */
    private static String attribute(String header, String key) {
        Matcher matcher = Pattern.compile("[;\\s]" + key + "=\"?([^\";]*)").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String sign(String timestamp, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((timestamp + password + "@ydkb").getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : mState.getAsJsonArray(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (row.has(key) && text(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (keep.test(row)) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** The rows whose field holds the keyword; all of them for no keyword. */
    private static List<JsonObject> like(List<JsonObject> rows, String key, String keyword) {
        return keyword == null || keyword.isEmpty() ? rows : filter(rows, row -> text(row, key).contains(keyword));
    }

    /** The page that pageNumber (from 1) and pageSize ask for, as a list answer. */
    private JsonObject page(Request request, List<JsonObject> rows) throws Failure {
        long size;
        long number;
        try {
            size = Long.parseLong(request.param("pageSize"));
            number = Long.parseLong(request.param("pageNumber"));
        } catch (NumberFormatException e) {
            throw new Failure("分页参数错误");
        }
        long from = Math.min((number - 1) * size, rows.size());
        return datas(rows.subList((int) from, (int) Math.min(from + size, rows.size())));
    }

    /** A list answer: the rows in data.datas. */
    private JsonObject datas(List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        data.add("datas", array);
        return data;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String text(JsonObject row, String key) {
        return row.get(key).getAsString();
    }
}
