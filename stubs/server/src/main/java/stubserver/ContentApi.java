// Stand-in for the app's backend, which can't be had: lectures (with progress and notes), the syllabus,
// exhibits, the article library, the message center, study resources and course resources.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Content endpoints. */
final class ContentApi {

    private ContentApi() {
    }

    static List<JsonObject> lectures(Store st, JsonObject sub) {
        int qbank = J.i(sub, "qbankId");
        return J.filter(st.list("lectures"), l -> J.ints(l.get("qbankIds")).contains(qbank));
    }

    /** The lectures of the qbank a request names; one no lecture names (a course here taken as another) has those of [sub]. */
    static List<JsonObject> lectures(Store st, JsonObject sub, int qbank) {
        List<JsonObject> own = J.filter(st.list("lectures"), l -> J.ints(l.get("qbankIds")).contains(qbank));
        return own.isEmpty() ? lectures(st, sub) : own;
    }

    static JsonObject lecture(Store st, int id) {
        JsonObject l = st.find("lectures", "lectureId", id);
        if (l == null) throw new BackendServer.ApiError(409, 5, "The lecture does not exist.");
        return l;
    }

    static JsonObject progress(Store st, int lectureId) {
        JsonObject p = st.find("lectureProgress", "lectureId", lectureId);
        if (p == null) {
            p = J.o("lectureId", lectureId, "userNotes", "", "notesId", 0, "totalTimeSpentInSeconds", 0, "isFinished", false,
                    "dateLastViewed", null);
            st.list("lectureProgress").add(p);
        }
        return p;
    }

    /** A lecture as the Lecture bean reads it, with the user's progress and notes. */
    static JsonObject lectureJson(Store st, JsonObject l, JsonObject sub) {
        JsonObject o = J.copy(l);
        o.remove("qbankIds");
        o.remove("text");
        JsonObject p = st.find("lectureProgress", "lectureId", J.i(l, "lectureId"));
        o.addProperty("userNotes", p == null ? "" : J.s(p, "userNotes", ""));
        o.addProperty("totalTimeSpentInSeconds", p == null ? 0 : J.l(p, "totalTimeSpentInSeconds"));
        o.addProperty("isFinished", p != null && J.b(p, "isFinished"));
        o.addProperty("dateLastViewed", p == null ? null : J.s(p, "dateLastViewed"));
        if (p != null && p.has("fileList")) o.add("fileList", p.get("fileList"));
        // The files are served here, so their paths are given as this server's addresses, as the backend gives its own;
        // so are those of each topic's own file list (the pharmacy screens play a topic's files).
        JsonArray files = J.arr(o, "fileList").deepCopy();
        o.add("fileList", files);
        List<JsonObject> all = J.objs(files);
        for (JsonObject t : J.objs(J.arr(o, "fileTitleList"))) all.addAll(J.objs(J.arr(t, "fileList")));
        for (JsonObject f : all)
            if (!J.s(f, "path", "").isEmpty() && !J.s(f, "path", "").startsWith("http")) f.addProperty("path", server.baseUrl() + J.s(f, "path"));
        o.addProperty("subscriptionId", J.i(sub, "id"));
        o.addProperty("qBankId", J.i(sub, "qbankId"));
        JsonArray cards = new JsonArray();
        for (JsonObject c : st.list("flashcards"))
            if (!J.b(c, "isDeleted") && J.i(c, "contentTypeId") == 2 && J.i(c, "contentId") == J.i(l, "lectureId")) cards.add(c);
        o.add("flashcardList", cards);
        return o;
    }

    /** LectureSuperDivisionKotlin list: lectures grouped by subject. */
    static JsonArray grouped(Store st, JsonObject sub, List<JsonObject> ls) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject l : ls) {
            JsonObject g = groups.computeIfAbsent(J.i(l, "superDivisionId"), k -> J.o("superDivisionId", k,
                    "superDivisionName", J.s(l, "superDivisionName"), "superDivisionSequenceId", J.i(l, "superDivisionSequenceId"),
                    "lectureList", new JsonArray(), "isLocked", false));
            g.getAsJsonArray("lectureList").add(lectureJson(st, l, sub));
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) {
            boolean all = true;
            for (JsonElement e : g.getAsJsonArray("lectureList")) all &= J.b(e.getAsJsonObject(), "isFinished");
            g.addProperty("isFinished", all);
            g.addProperty("areAllLecturesFinished", all);
            out.add(g);
        }
        return out;
    }

    /**
     * Syllabus: one unit per subject, with its lectures as items; a lecture that names a level 3 division (a lesson, as
     * the study guides have) is listed under its topic (its sub division) in the unit; one that names a level 4 division
     * (a uBook's lesson) under that lesson, in its chapter (level 3), in its topic.
     */
    static JsonArray syllabus(Store st, JsonObject sub, int syllabusTypeId) {
        return syllabus(st, sub, 0, syllabusTypeId);
    }

    /** The syllabus of the qbank a request names (see [lectures]). */
    static JsonArray syllabus(Store st, JsonObject sub, int qbank, int syllabusTypeId) {
        JsonArray out = new JsonArray();
        if (syllabusTypeId != 1) return syllabusTests(st, sub, syllabusTypeId);
        Map<Integer, JsonObject> units = new LinkedHashMap<>();
        Map<String, JsonObject> divisions = new LinkedHashMap<>();
        for (JsonObject l : lectures(st, sub, qbank)) {
            if (J.i(l, "syllabusTypeId", 1) != syllabusTypeId) continue;
            JsonObject u = units.computeIfAbsent(J.i(l, "superDivisionId"), k -> J.o("id", k, "syllabusId", k,
                    "name", J.s(l, "superDivisionName"), "contentTypeId", 0, "contentId", 0, "isLocked", false,
                    "syllabusList", new JsonArray()));
            JsonObject parent = u;
            if (J.i(l, "level3DivisionId") > 0) parent = division(divisions, parent, l, "subDivision");
            if (J.i(l, "level4DivisionId") > 0) parent = division(divisions, division(divisions, parent, l, "level3Division"), l, "level4Division");
            JsonObject lj = lectureJson(st, l, sub);
            parent.getAsJsonArray("syllabusList").add(J.o("id", J.i(l, "lectureId"), "syllabusId", J.i(l, "lectureId"),
                    "name", J.s(l, "topicName"), "contentTypeId", 1, "contentId", J.i(l, "lectureId"), "isLocked", false,
                    "isFinished", J.b(lj, "isFinished"), "dateLastViewed", J.s(lj, "dateLastViewed"),
                    "totalTimeSpentInSeconds", J.l(lj, "totalTimeSpentInSeconds"), "lectureFileList", lj.get("fileList"),
                    "isVideoAvailable", J.b(l, "isVideoAvailable"), "syllabusList", new JsonArray()));
        }
        for (JsonObject u : units.values()) {
            counts(u);
            out.add(u);
        }
        return out;
    }

    /** The division [l] names at [level] ("subDivision", "level3Division"...), listed under [parent] once. */
    private static JsonObject division(Map<String, JsonObject> divisions, JsonObject parent, JsonObject l, String level) {
        int id = J.i(l, level + "Id");
        JsonObject d = divisions.computeIfAbsent(level + id, k -> J.o("id", id, "syllabusId", id, "name", J.s(l, level + "Name"),
                "contentTypeId", 0, "contentId", 0, "isLocked", false, "syllabusList", new JsonArray()));
        if (!parent.getAsJsonArray("syllabusList").contains(d)) parent.getAsJsonArray("syllabusList").add(d);
        return d;
    }

    /** Counts the lessons (lectures) under [s] and those finished; a division is finished when all its lessons are. */
    private static int[] counts(JsonObject s) {
        if (J.i(s, "contentTypeId") == 1) return new int[]{1, J.b(s, "isFinished") ? 1 : 0};
        int[] n = {0, 0};
        for (JsonElement e : s.getAsJsonArray("syllabusList")) {
            int[] c = counts(e.getAsJsonObject());
            n[0] += c[0];
            n[1] += c[1];
        }
        s.addProperty("completedLessonsCount", n[1]);
        s.addProperty("totalLessonsCount", n[0]);
        s.addProperty("isFinished", n[1] == n[0]);
        return n;
    }

    /**
     * The course's tests of a syllabus type (practice sessions, exams...): one unit holding them, each with its question
     * count and the user's latest test generated from it (the test record the row resumes or reviews).
     */
    static JsonArray syllabusTests(Store st, JsonObject sub, int syllabusTypeId) {
        JsonArray items = new JsonArray();
        for (JsonObject s : st.where("syllabusTests", "qbankId", J.i(sub, "qbankId"))) {
            if (J.i(s, "syllabusTypeId") != syllabusTypeId) continue;
            JsonObject mcq = J.o("totalCount", J.ints(s.get("questionIds")).size(), "testRecordId", 0, "dateTestEnded", null);
            for (JsonObject t : st.where("tests", "subscriptionId", J.i(sub, "id")))
                if (J.i(t, "syllabusId") == J.i(s, "id")) {
                    int n = J.i(t, "questionCount"), c = TestApi.correctCount(t);
                    mcq = J.o("totalCount", n, "testRecordId", J.i(t, "testId"), "dateTestEnded", J.b(t, "isEnded") ? J.s(t, "dateEnded", J.now()) : null,
                            "attemptedCount", n, "distinctCorrectCount", c, "percentageScored", J.pct(c, n), "timeInSeconds", J.i(t, "timeInSeconds"));
                }
            items.add(J.o("id", J.i(s, "id"), "syllabusId", J.i(s, "id"), "name", J.s(s, "name"), "contentTypeId", 0, "contentId", 0,
                    "questionTargetTypeId", 0, "isLocked", false, "questionModes", J.o("mcq", mcq), "syllabusList", new JsonArray()));
        }
        JsonArray out = new JsonArray();
        if (items.size() > 0) out.add(J.o("id", syllabusTypeId, "syllabusId", syllabusTypeId, "name", "", "isLocked", false, "syllabusList", items));
        return out;
    }

    static void saveLecture(Store st, JsonObject b) {
        JsonObject l = lecture(st, J.i(b, "lectureId"));
        JsonObject p = progress(st, J.i(l, "lectureId"));
        p.addProperty("totalTimeSpentInSeconds", J.l(b, "totalTimeSpentInSeconds"));
        p.addProperty("dateLastViewed", J.nowEastern());
        if (b.has("isFinished")) p.addProperty("isFinished", J.b(b, "isFinished"));
        if (b.has("fileList")) {
            JsonArray files = J.copy(J.o("f", J.arr(l, "fileList"))).getAsJsonArray("f");
            for (JsonObject sent : J.objs(J.arr(b, "fileList")))
                for (JsonObject f : J.objs(files))
                    if (J.i(f, "id") == J.i(sent, "id")) {
                        f.add("position", sent.get("position"));
                        f.add("highlights", sent.get("highlights"));
                        if (sent.has("annotations")) f.add("annotations", sent.get("annotations"));
                    }
            p.add("fileList", files);
            // A lecture counts as finished once 80% of its web video (typeId 1) was watched, as the app reckons it.
            for (JsonObject f : J.objs(files))
                if (J.i(f, "typeId") == 1 && f.has("position") && !f.get("position").isJsonNull() && J.l(f, "total") > 0
                        && f.get("position").getAsDouble() >= 0.8 * f.get("total").getAsDouble()) p.addProperty("isFinished", true);
        }
        JsonObject task = J.obj(b, "updateStudyTaskRequest");
        if (task != null) StudyApi.taskProgress(st, task, J.b(b, "isFinished"));
    }

    /** This server, whose address is the base of the lecture files' paths. */
    private static BackendServer server;

    static void register(BackendServer srv, Store st) {
        server = srv;
        srv.get("api/Qbank/getLectureListUnsigned/{type}", r -> {
            JsonObject sub = st.currentSubscription();
            return grouped(st, sub, J.filter(lectures(st, sub), l -> J.i(l, "syllabusTypeId", 1) == r.pi("type")));
        });
        srv.get("api/Qbank/getLectureListByIdUnsigned/{lectureId}/1/{qbankId}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qbankId"));
            JsonObject l = lecture(st, r.pi("lectureId"));
            return grouped(st, sub, J.filter(lectures(st, sub), x -> J.i(x, "superDivisionId") == J.i(l, "superDivisionId")));
        });
        srv.get("api/Qbank/getLecture/{lectureId}", r -> lectureJson(st, lecture(st, r.pi("lectureId")), st.currentSubscription()));
        srv.get("api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}", r -> byDivision(st, r.pi("qbankId"), r.pi("superDivisionId"), 0, 0));
        srv.get("api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}/{subDivisionId}",
                r -> byDivision(st, r.pi("qbankId"), r.pi("superDivisionId"), r.pi("subDivisionId"), 0));
        srv.get("api/Qbank/getLecturesByDivision/1/{superDivisionId}/{qbankId}/{subDivisionId}/{lectureId}",
                r -> byDivision(st, r.pi("qbankId"), r.pi("superDivisionId"), r.pi("subDivisionId"), r.pi("lectureId")));
        srv.get("api/Qbank/getLecturesByDivision/6/{superDivisionId}/{qbankId}/{subDivisionId}/0",
                r -> byDivision(st, r.pi("qbankId"), r.pi("superDivisionId"), r.pi("subDivisionId"), 0));
        srv.post("api/Qbank/getLecturesByDivisions", r -> {
            JsonObject b = r.bo();
            // A lesson (a level 3 division, or a uBook's level 4 one) asks for its own lectures.
            JsonArray out = new JsonArray();
            for (JsonElement l : byDivision(st, J.i(b, "qBankId"), J.i(b, "superDivisionId"), J.i(b, "subDivisionId"), 0))
                if ((J.i(b, "level3DivisionId") <= 0 || J.i(l.getAsJsonObject(), "level3DivisionId") == J.i(b, "level3DivisionId"))
                        && (J.i(b, "level4DivisionId") <= 0 || J.i(l.getAsJsonObject(), "level4DivisionId") == J.i(b, "level4DivisionId"))) out.add(l);
            return out;
        });
        srv.post("api/Qbank/saveLecture", r -> {
            saveLecture(st, r.bo());
            return null;
        });
        srv.post("api/Qbank/saveLectures", r -> {
            for (JsonObject b : J.objs(r.ba())) saveLecture(st, b);
            return null;
        });
        srv.post("api/Qbank/syllabusMarkAsComplete", r -> {
            JsonObject b = r.bo();
            for (int id : J.ints(b.get("syllabusIds"))) {
                if (st.find("lectures", "lectureId", id) == null) continue;
                JsonObject p = progress(st, id);
                p.addProperty("isFinished", J.b(b, "isFinished"));
                p.addProperty("dateLastViewed", J.nowEastern());
            }
            JsonObject task = J.obj(b, "updateStudyTaskRequest");
            if (task != null) StudyApi.taskProgress(st, task, J.b(b, "isFinished"));
            return null;
        });
        srv.post("api/Qbank/lectureFileMarkAsComplete", r -> {
            JsonObject p = progress(st, J.i(r.bo(), "lectureId"));
            p.addProperty("isFinished", true);
            return null;
        });
        srv.get("api/Qbank/getSyllabusList/{syllabusTypeId}/{qbankId}",
                r -> syllabus(st, st.subscriptionByQbank(r.pi("qbankId")), r.pi("qbankId"), r.pi("syllabusTypeId")));
        srv.get("api/Qbank/getSyllabusList/{syllabusTypeId}/{qbankId}/{taskId}",
                r -> syllabus(st, st.subscriptionByQbank(r.pi("qbankId")), r.pi("qbankId"), r.pi("syllabusTypeId")));
        srv.get("api/qbank/getSyllabusMediaFiles/{syllabusTypeId}/{mediaFileTypeId}", r -> {
            // The units, each with only its items that have files of the type, those files only.
            JsonArray out = new JsonArray();
            for (JsonElement u : syllabus(st, st.currentSubscription(), r.pi("syllabusTypeId"))) {
                JsonArray items = new JsonArray();
                for (JsonElement item : u.getAsJsonObject().getAsJsonArray("syllabusList")) {
                    JsonObject o = item.getAsJsonObject();
                    JsonArray files = new JsonArray();
                    for (JsonObject f : J.objs(J.arr(o, "lectureFileList")))
                        if (r.pi("mediaFileTypeId") == 0 || J.i(f, "typeId") == r.pi("mediaFileTypeId")) files.add(f);
                    if (files.size() > 0) {
                        o.add("lectureFileList", files);
                        items.add(o);
                    }
                }
                if (items.size() > 0) {
                    u.getAsJsonObject().add("syllabusList", items);
                    out.add(u);
                }
            }
            return out;
        });
        srv.get("api/Qbank/getLectureNotes/{qbankId}/{isCram}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qbankId"));
            JsonArray out = new JsonArray();
            for (JsonObject l : lectures(st, sub)) {
                JsonObject p = st.find("lectureProgress", "lectureId", J.i(l, "lectureId"));
                if (p == null || J.s(p, "userNotes", "").isBlank()) continue;
                out.add(J.o("lectureId", J.i(l, "lectureId"), "userNotes", J.s(p, "userNotes"), "notesId", J.i(p, "notesId"),
                        "superDivisionId", J.i(l, "superDivisionId"), "superDivisionName", J.s(l, "superDivisionName"),
                        "superDivisionSequenceId", J.i(l, "superDivisionSequenceId"), "subDivisionId", J.i(l, "subDivisionId"),
                        "subDivisionName", J.s(l, "subDivisionName"), "subDivisionSequenceId", J.i(l, "subDivisionSequenceId"),
                        "fileTitle", J.s(l, "topicName"), "noteFileTitle", J.s(l, "topicName"), "lectureTypeId", J.i(l, "syllabusTypeId", 1),
                        "dateUpdated", J.s(p, "dateUpdated")));
            }
            return out;
        });
        srv.post("api/Qbank/saveLectureNotes", r -> {
            JsonObject b = r.bo();
            JsonObject p = progress(st, lecture(st, J.i(b, "lectureId")).get("lectureId").getAsInt());
            p.addProperty("userNotes", J.s(b, "userNotes", J.s(b, "notes", "")));
            if (J.i(p, "notesId") == 0) p.addProperty("notesId", st.newId());
            p.addProperty("dateUpdated", J.now());
            return null;
        });

        // Exhibits and media a question's page links to (mediaids:<ids>): the stored ones asked for, their files under media/exhibits/.
        srv.get("api/Qbank/getExhibits/{mediaIds}/{type}", r -> media(st, r.ps("mediaIds"), srv.baseUrl() + "media/exhibits/"));
        // A test's exhibits are asked for with an empty type ("getExhibits/<ids>/").
        srv.get("api/Qbank/getExhibits/{mediaIds}", r -> media(st, r.ps("mediaIds"), srv.baseUrl() + "media/exhibits/"));
        srv.get("api/Qbank/getConceptCheckMedia/{mediaIds}/{type}", r -> media(st, r.ps("mediaIds"), srv.baseUrl() + "media/exhibits/"));
        // Most courses ask with an empty version ("getQbankResources/"), some with v1 or v2.
        BackendServer.Handler resources = r -> {
            JsonObject sub = st.currentSubscription();
            return J.o("basePath", srv.baseUrl() + "files", "qbankId", J.i(sub, "qbankId"), "useAzureFileStorage", false,
                    "resourcesList", Store.arr(st.where("resources", "qbankId", J.i(sub, "qbankId"))));
        };
        srv.get("api/Qbank/getQbankResources", resources);
        srv.get("api/Qbank/getQbankResources/{version}", resources);
        // The course's files (eTextbook pages), under the resources' base path.
        srv.get("files/{folder}/{name}", r -> {
            JsonObject f = st.find("files", "path", r.ps("folder") + "/" + r.ps("name"));
            if (f == null) throw new BackendServer.ApiError(404, 404, "No such file");
            return J.s(f, "text");
        });
        // The lecture files (videos, documents) the lectures name, and the TBS videos (a folder deeper); a video
        // is a silent WAV of the length its data gives, which the player can play.
        BackendServer.Handler media = r -> {
            JsonObject f = st.find("files", "path", r.path);
            if (f == null) throw new BackendServer.ApiError(404, 404, "No such file");
            int seconds = videoSeconds(st, r.path);
            return seconds > 0 ? silentWav(seconds) : J.s(f, "text");
        };
        srv.get("media/{folder}/{name}", media);
        srv.get("media/{folder}/{sub}/{name}", media);
        // The lab values file (QbankConstantsKotlin.LABS_URL): per product, one entry per table, its rows as HTML.
        srv.get("assets/js/labs_v1.json", r -> {
            JsonObject out = new JsonObject();
            for (JsonObject lab : st.list("labs")) {
                StringBuilder html = new StringBuilder("<div id=\"" + J.s(lab, "name") + "Content\"><table>");
                for (JsonElement row : J.arr(lab, "rows")) {
                    html.append("<tr>");
                    for (JsonElement cell : row.getAsJsonArray()) html.append("<td>").append(cell.getAsString()).append("</td>");
                    html.append("</tr>");
                }
                String product = J.s(lab, "product");
                if (!out.has(product)) out.add(product, new JsonArray());
                out.getAsJsonArray(product).add(J.o("name", J.s(lab, "name"), "content", html.append("</table></div>").toString()));
            }
            return out;
        });
        srv.get("api/Qbank/getStudyResources/{resourceTypeId}", r -> {
            JsonArray out = new JsonArray();
            // The files are served here (media/...): the base path is given as this server's address.
            for (JsonObject s : st.where("studyResources", "resourceTypeId", r.pi("resourceTypeId")))
                out.add(J.merge(J.copy(s), J.o("basePath", srv.baseUrl() + J.s(s, "basePath", ""))));
            return out;
        });
        // Intro study resources: the course's categories, each item with the user's saved video progress.
        srv.get("api/studyresources/getResources/{topLevelProductId}/{qbankId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("introStudyResources", "qbankId", r.pi("qbankId"))) {
                JsonObject o = J.copy(c);
                o.remove("qbankId");
                for (JsonObject item : J.objs(J.arr(o, "resources"))) {
                    // The files are served here (media/resources/...): their addresses are this server's.
                    if (!J.s(item, "url", "").isEmpty() && !J.s(item, "url", "").startsWith("http")) item.addProperty("url", srv.baseUrl() + J.s(item, "url"));
                    JsonObject v = st.find("videoProgress", "videoId", J.s(item, "id"));
                    if (v != null) item.add("userProgress", v.get("progress"));
                }
                out.add(o);
            }
            return out;
        });
        // SmartPath: per subject, the questions used and the score against the course's target score, with the app's
        // status types (1 awaiting activity, 5 targets met, 7 needs improvement).
        srv.get("api/Qbank/getSmartpathStats", r -> {
            JsonObject sub = st.currentSubscription();
            double target = J.i(J.obj(sub, "features"), "smartPathTargetScore", 75);
            JsonObject perf = TestApi.performance(st, sub, st.where("tests", "subscriptionId", J.i(sub, "id")), true);
            JsonArray out = new JsonArray();
            for (JsonObject d : J.objs(J.arr(perf, "subjects"))) {
                int score = J.i(d, "correctPercent"), used = J.i(d, "usedQuestionCount");
                boolean met = used > 0 && score >= target;
                out.add(J.o("id", J.i(d, "id"), "name", J.s(d, "name"), "fullChapterName", J.s(d, "name"),
                        "targetScore", target, "userScore", (double) score, "targetScoreInt", (int) target, "userScoreInt", score,
                        "targetQuestions", J.i(d, "questionCount"), "questionsAttempted", used, "totalQuestions", J.i(d, "questionCount"),
                        "status", used == 0 ? "Awaiting activity" : met ? "Targets met" : "Needs improvement", "statusTypeId", used == 0 ? 1 : met ? 5 : 7,
                        "recommendation", met ? "Keep reviewing " + J.s(d, "name") + "." : "Practice more " + J.s(d, "name") + " questions."));
            }
            return out;
        });
        srv.post("api/studyresources/saveVideoProgress", r -> {
            st.list("videoProgress").removeIf(v -> J.s(v, "videoId", "").equals(J.s(r.bo(), "videoId")));
            st.list("videoProgress").add(r.bo());
            return null;
        });

        registerArticles(srv, st);
        registerMessages(srv, st);
    }

    /** The length in seconds the data gives the video at [path]: its lecture file's total, its TBS video's or study resource's duration. */
    static int videoSeconds(Store st, String path) {
        for (JsonObject l : st.list("lectures"))
            for (JsonObject f : J.objs(J.arr(l, "fileList")))
                if (path.equals(J.s(f, "path", ""))) return J.i(f, "total");
        for (JsonObject s : st.list("studyResources"))
            for (JsonObject group : J.objs(J.arr(s, "resourcesList")))
                for (JsonObject v : J.objs(J.arr(group, "resourcesList")))
                    if (path.equals(J.s(s, "basePath", "") + J.s(v, "folderPath", "") + "/" + J.s(v, "fileName", ""))) return J.i(v, "duration");
        for (JsonObject c : st.list("introStudyResources"))
            for (JsonObject item : J.objs(J.arr(c, "resources")))
                if (path.equals(J.s(item, "url", ""))) return J.i(item, "duration");
        return 0;
    }

    /** A WAV file of [seconds] of silence: 8-bit mono PCM at 4000 Hz (unsigned, so silence is 128). */
    static byte[] silentWav(int seconds) {
        int rate = 4000, size = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        java.util.Arrays.fill(b.array(), 44, 44 + size, (byte) 128);
        return b.array();
    }

    static JsonArray byDivision(Store st, int qbankId, int superId, int subId, int lectureId) {
        JsonObject sub = st.subscriptionByQbank(qbankId);
        JsonArray out = new JsonArray();
        for (JsonObject l : lectures(st, sub, qbankId))
            if ((superId == 0 || J.i(l, "superDivisionId") == superId) && (subId == 0 || J.i(l, "subDivisionId") == subId)
                    && (lectureId == 0 || J.i(l, "lectureId") == lectureId))
                out.add(lectureJson(st, l, sub));
        return out;
    }

    static JsonArray media(Store st, String ids, String baseUrl) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject m = st.find("media", "id", id.trim());
            if (m != null) {
                m = m.deepCopy();
                m.addProperty("baseUrl", baseUrl);
                out.add(m);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ article library

    static JsonObject userArticle(Store st, int articleId) {
        JsonObject u = st.find("userArticles", "articleId", articleId);
        if (u == null) {
            JsonObject a = st.find("articles", "articleId", articleId);
            if (a == null) throw new BackendServer.ApiError(409, 5, "The article does not exist.");
            u = J.o("articlesLibraryId", J.s(st.currentSubscription(), "articlesLibraryId"), "id", "ua-" + articleId,
                    "articleId", articleId, "dateCreated", J.now(), "dateLastAccessed", null, "dateBookmarked", null,
                    "isBookmarked", false, "highlights", "", "annotations", new JsonArray(), "isChecked", false,
                    "lastAccessedArticleObjectId", J.s(a, "articleObjectId"), "isRead", false, "reviewTotalTimeSpent", 0);
            st.list("userArticles").add(u);
        }
        return u;
    }

    static void registerArticles(BackendServer srv, Store st) {
        srv.post("api/Articles/GetArticlesLibraryInfo", r -> {
            JsonObject sub = st.currentSubscription();
            return J.o("articlesLibraryId", J.s(sub, "articlesLibraryId"), "id", J.s(sub, "articlesLibraryId"),
                    "userId", st.user.id, "libraryId", 1);
        });
        srv.post("api/Articles/GetArticles", r -> {
            Map<String, JsonObject> cats = new LinkedHashMap<>();
            int cms = 1000;
            for (JsonObject a : st.list("articles")) {
                JsonObject cat = J.objs(J.arr(a, "articleCategories")).isEmpty() ? J.o("categoryId", 0, "categoryName", "Articles")
                        : J.objs(J.arr(a, "articleCategories")).get(0);
                JsonObject node = cats.computeIfAbsent(J.s(cat, "categoryName"), k -> J.o("cmsId", J.i(cat, "categoryId") + 1,
                        "name", k, "articleId", 0, "articleObjectId", "", "isArticle", false, "articleContents", new JsonArray()));
                JsonObject u = st.find("userArticles", "articleId", J.i(a, "articleId"));
                node.getAsJsonArray("articleContents").add(J.o("cmsId", ++cms, "name", J.s(a, "articleTitle"), "userArticleInfo", u,
                        "articleId", J.i(a, "articleId"), "articleObjectId", J.s(a, "articleObjectId"), "isArticle", true,
                        "isLocked", J.b(a, "isLocked"), "isBookmarked", u != null && J.b(u, "isBookmarked"),
                        "isRead", u != null && J.b(u, "isRead"), "dateLastAccessed", u == null ? null : J.s(u, "dateLastAccessed"),
                        "articleContents", new JsonArray()));
            }
            JsonArray history = new JsonArray();
            for (JsonObject u : st.list("userArticles"))
                if (J.s(u, "dateLastAccessed") != null) {
                    JsonObject a = st.find("articles", "articleId", J.i(u, "articleId"));
                    history.add(J.o("articleId", J.i(u, "articleId"), "articleTitle", J.s(a, "articleTitle"), "name", J.s(a, "articleTitle"),
                            "dateLastAccessed", J.s(u, "dateLastAccessed"), "isRead", J.b(u, "isRead")));
                }
            return J.o("cmsId", 1, "articleContents", J.a(new ArrayList<>(cats.values())),
                    "searchTermHistoryInfo", Store.arr(st.list("articleSearches")), "searchArticleHistoryInfo", history,
                    "userArticleInfo", Store.arr(st.list("userArticles")));
        });
        srv.post("api/Articles/GetArticleDetails", r -> {
            JsonObject b = r.bo();
            JsonObject a = st.find("articles", "articleId", J.i(b, "articleId"));
            if (a == null) a = st.find("articles", "articleObjectId", J.s(b, "articleObjectId"));
            if (a == null) throw new BackendServer.ApiError(409, 5, "The article does not exist.");
            JsonObject u = userArticle(st, J.i(a, "articleId"));
            u.addProperty("dateLastAccessed", J.now());
            JsonObject o = J.copy(a);
            o.add("userArticleInfo", u);
            return o;
        });
        srv.post("api/Articles/search", r -> {
            JsonObject b = r.bo();
            String term = J.s(b, "searchTerm", "").trim();
            String low = term.toLowerCase(Locale.ROOT);
            if (!term.isEmpty()) {
                st.list("articleSearches").removeIf(s -> J.s(s, "searchText", "").equalsIgnoreCase(term));
                st.list("articleSearches").add(0, J.o("searchText", term, "dateSearched", J.now()));
            }
            JsonArray hits = new JsonArray();
            for (JsonObject a : st.list("articles")) {
                JsonObject u = st.find("userArticles", "articleId", J.i(a, "articleId"));
                if (J.b(b, "searchInBookmarks") && (u == null || !J.b(u, "isBookmarked"))) continue;
                String text = J.s(a, "articleText", "").replaceAll("<[^>]*>", " ");
                int at = text.toLowerCase(Locale.ROOT).indexOf(low);
                boolean inTitle = J.s(a, "articleTitle", "").toLowerCase(Locale.ROOT).contains(low);
                if (low.isEmpty() || at < 0 && !inTitle) continue;
                String snippet = at < 0 ? text.substring(0, Math.min(120, text.length())) : text.substring(Math.max(0, at - 40), Math.min(text.length(), at + 80));
                hits.add(J.o("title", J.s(a, "articleTitle"), "content", snippet.trim(), "articleId", J.i(a, "articleId"),
                        "matchTerm", term, "isLocked", J.b(a, "isLocked"), "dateLastAccessed", u == null ? null : J.s(u, "dateLastAccessed"),
                        "isRead", u != null && J.b(u, "isRead"), "isBookmarked", u != null && J.b(u, "isBookmarked")));
            }
            return J.o("searchData", hits, "totalArticlesCount", hits.size(), "itemsPerPage", Math.max(1, hits.size()),
                    "currentPage", 1, "synonyms", new JsonArray());
        });
        srv.post("api/Articles/SaveBookmark", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject bm : J.objs(J.arr(r.bo(), "articleBookmarks"))) {
                JsonObject u = userArticle(st, J.i(bm, "articleId"));
                boolean on = J.b(bm, "isBookmarked");
                u.addProperty("isBookmarked", on);
                u.addProperty("dateBookmarked", on ? J.now() : null);
                out.add(u);
            }
            return out;
        });
        BackendServer.Handler saveMarks = r -> {
            JsonObject b = r.bo();
            JsonObject u = userArticle(st, J.i(b, "articleId"));
            if (b.has("highlights")) u.addProperty("highlights", J.s(b, "highlights", ""));
            if (b.has("annotations")) u.add("annotations", b.get("annotations"));
            if (b.has("isBookmarked")) u.addProperty("isBookmarked", J.b(b, "isBookmarked"));
            return u;
        };
        srv.post("api/Articles/SaveHighlights", saveMarks);
        srv.post("api/Articles/SaveAnnotations", saveMarks);
        srv.post("api/articles/UpdateIsRead", r -> {
            JsonObject u = userArticle(st, J.i(r.bo(), "articleId"));
            u.addProperty("isRead", J.b(r.bo(), "isRead"));
            return u;
        });
        srv.post("api/articles/UpdateTimeSpent", r -> {
            JsonObject u = userArticle(st, J.i(r.bo(), "articleId"));
            u.addProperty("reviewTotalTimeSpent", J.i(r.bo(), "reviewTotalTimeSpent"));
            u.addProperty("dateLastAccessed", J.now());
            return null;
        });
    }

    // ------------------------------------------------------------------ message center

    static JsonObject message(Store st, String id) {
        JsonObject m = st.find("messages", "id", id);
        if (m == null) throw new BackendServer.ApiError(409, 5, "The message does not exist.");
        return m;
    }

    /** Ids named in a request: "messageIds", "ids", "threadIds" or a list of message objects. */
    static List<String> ids(JsonObject b) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"messageIds", "ids", "threadIds", "messages"})
            for (JsonElement e : J.arr(b, k))
                out.add(e.isJsonObject() ? J.s(e.getAsJsonObject(), "id") : e.getAsString());
        return out;
    }

    static void registerMessages(BackendServer srv, Store st) {
        srv.post("api/MessageCenter/GetMessageCenterInfo", r -> {
            int unread = 0;
            for (JsonObject m : st.list("messages")) if (!J.b(m, "isRead") && !J.b(m, "isArchived")) unread++;
            return J.o("messageCenterId", "mc-" + st.user.id, "unreadMessagesCount", unread);
        });
        srv.get("api/MessageCenter/getDepartments/{qbankId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.list("departments")) if (J.i(d, "qbankId") == r.pi("qbankId") || J.i(d, "qbankId") == 0) out.add(d);
            return out;
        });
        srv.get("api/qbank/getAttributes/{departmentId}", r -> {
            JsonArray subjects = new JsonArray();
            // The subjects of the course the user is in (those its questions belong to).
            JsonObject names = TestApi.divisionNames(st, J.i(st.currentSubscription(), "qbankId"));
            for (JsonObject s : J.objs(J.arr(names, "superDivisionList"))) subjects.add(J.o("attributeId", J.i(s, "id"), "attributeName", J.s(s, "name")));
            return J.o("departmentId", r.ps("departmentId"), "subjects", subjects);
        });
        srv.get("api/MessageCenter/GetUserMessages/{messageCollectionId}", r -> {
            Map<String, JsonObject> threads = new LinkedHashMap<>();
            for (JsonObject m : st.list("messages")) {
                JsonObject t = threads.computeIfAbsent(J.s(m, "threadId"), k -> J.o("id", k, "threadId", k,
                        "departmentId", J.s(m, "departmentId"), "subject", J.s(m, "subject"), "student", J.o("relevancy", 0),
                        "messages", new JsonArray()));
                JsonObject mj = J.copy(m);
                mj.add("department", st.find("departments", "id", J.s(m, "departmentId")));
                t.getAsJsonArray("messages").add(mj);
            }
            return J.a(new ArrayList<>(threads.values()));
        });
        srv.post("api/MessageCenter/ComposeMessage", r -> {
            JsonObject b = r.bo();
            String thread = J.s(b, "threadId");
            JsonObject reply = thread == null ? null : st.find("messages", "threadId", thread);
            String id = "msg-" + st.newId();
            JsonObject m = J.o("id", id, "messageCenterId", "mc-" + st.user.id, "dateCreated", J.nowMillis(), "dateUpdated", J.nowMillis(),
                    "sentBy", st.user.id, "senderName", st.user.firstName + " " + st.user.lastName,
                    "threadId", thread != null ? thread : "th-" + st.newId(), "replyId", J.s(b, "replyId"),
                    "subject", J.s(b, "subject", reply == null ? "" : J.s(reply, "subject")), "message", J.s(b, "message", ""),
                    "isRead", true, "isArchived", false, "messageStatus", 1,
                    "departmentId", J.s(b, "departmentId", reply == null ? null : J.s(reply, "departmentId")),
                    "questionId", J.obj(b, "student") == null ? null : J.obj(b, "student").get("questionId"),
                    "student", J.obj(b, "student"), "isAnnouncement", false);
            st.list("messages").add(m);
            JsonObject out = J.copy(m);
            out.add("department", st.find("departments", "id", J.s(m, "departmentId")));
            return out;
        });
        srv.put("api/MessageCenter/MarkUnmarkMessagesAsRead", r -> {
            JsonObject b = r.bo();
            // The app's MessageOperationType: READ 0, UNREAD 1; ARCHIVE 0, UNARCHIVE 1.
            boolean read = !b.has("isRead") ? J.i(b, "markAsReadType", J.i(b, "type", 0)) == 0 : J.b(b, "isRead");
            for (String id : ids(b)) message(st, id).addProperty("isRead", read);
            return null;
        });
        srv.put("api/MessageCenter/ArchiveMessages", r -> {
            JsonObject b = r.bo();
            boolean archive = !b.has("isArchived") ? J.i(b, "archiveType", J.i(b, "type", 0)) == 0 : J.b(b, "isArchived");
            for (String id : ids(b)) {
                JsonObject m = message(st, id);
                for (JsonObject x : st.where("messages", "threadId", J.s(m, "threadId"))) x.addProperty("isArchived", archive);
            }
            return null;
        });
        // Webinars: the events with the user's RSVPs on their live sessions; an RSVP registers each named session.
        srv.get("api/qbank/GetUserWebinarInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : st.list("events")) {
                JsonObject o = J.copy(e);
                for (JsonObject s : J.objs(J.arr(o, "sessionList"))) {
                    JsonObject reg = st.find("rsvps", "sessionId", J.i(s, "id"));
                    s.addProperty("rsvp", reg != null);
                    s.addProperty("joinUrl", reg == null ? null : J.s(reg, "joinUrl"));
                }
                out.add(o);
            }
            return out;
        });
        srv.post("api/Qbank/SubmitRSVP", r -> {
            JsonObject e = st.find("events", "id", J.i(r.bo(), "eventId"));
            if (e == null) throw new BackendServer.ApiError(409, 5, "The event does not exist.");
            JsonArray out = new JsonArray();
            for (int id : J.ints(r.bo().get("sessionIds"))) {
                JsonObject s = null;
                for (JsonObject x : J.objs(J.arr(e, "sessionList"))) if (J.i(x, "id") == id && J.i(x, "typeId") == 2) s = x;
                if (s == null) continue;
                JsonObject reg = st.find("rsvps", "sessionId", id);
                if (reg == null) {
                    reg = J.o("sessionId", id, "rsvp", true, "joinUrl", J.s(e, "webinarKey", "webinar") + "/join/" + id + "?u=" + st.user.id);
                    st.list("rsvps").add(reg);
                }
                out.add(reg);
            }
            return out;
        });
    }
}
