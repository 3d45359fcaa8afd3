// Stand-in for the app's backend, which can't be had: divisions, creating and taking tests, saving answers,
// previous tests, results, performance, reports, question notes and question search, all computed from the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Question bank endpoints. A test is stored as {testId, subscriptionId, ..., questions: [per-question answers]}. */
final class TestApi {

    static final String[] TEST_MODES = {"TIMED", "UNTIMED", "TUTOR", "REVIEW"};
    static final String[] LEVELS = {"", "easy", "medium", "high"};
    static final String[] QUESTION_MODES = {"ALL", "UNUSED", "INCORRECT", "MARKED", "CUSTOM", "OMITTED", "CORRECT"};

    static String modeName(int testModeId) {
        return testModeId >= 0 && testModeId < TEST_MODES.length ? TEST_MODES[testModeId] : "TUTOR";
    }

    /** Allotted time type ids 1 to 4 by name (STANDARD, EXTENDED, DOUBLE, EXTRA). */
    static String allotted(int id) {
        return id == 2 ? "EXTENDED" : id == 3 ? "DOUBLE" : id == 4 ? "EXTRA" : "STANDARD";
    }

    private TestApi() {
    }

    static void register(BackendServer srv, Store st) {
        // ---- divisions (subjects, systems, topics) with the user's question counts
        srv.get("api/Qbank/Divisions", r -> divisions(st, st.currentSubscription()));
        srv.get("api/Qbank/Divisions/{qbankId}/2", r -> divisions(st, st.subscriptionByQbank(r.pi("qbankId"))));
        srv.get("api/Qbank/USMLEDivisions/{qbankId}", r -> divisions(st, st.subscriptionByQbank(r.pi("qbankId"))));
        srv.get("api/Qbank/USMLEDivisions/{qbankId}/{isShelfMode}", r -> divisions(st, st.subscriptionByQbank(r.pi("qbankId"))));
        srv.post("api/Qbank/MedicalLibraryDivisions", r -> divisions(st, st.currentSubscription()));
        srv.get("api/Qbank/DivisionNames", r -> divisionNames(st, J.i(st.currentSubscription(), "qbankId")));
        srv.get("api/Qbank/USMLEDivisionNames/{qbankId}/{formId}", r -> divisionNames(st, r.pi("qbankId")));
        srv.get("api/Qbank/USMLEDivisionNames/{qbankId}/{formId}/{isShelfMode}", r -> divisionNames(st, r.pi("qbankId")));
        srv.get("api/Qbank/GetLinkedFlashcardDivisions", r -> {
            JsonArray out = new JsonArray();
            out.add(divisionNames(st, J.i(st.currentSubscription(), "qbankId")));
            return out;
        });

        // ---- creating and taking tests
        srv.post("api/Qbank/GenerateNewTest", r -> generate(st, r.bo()));
        srv.get("api/Qbank/GetTest/{testId}", r -> testJson(st, test(st, r.pi("testId")), true));
        srv.get("api/Qbank/GetTest/{testId}/{allotedTimeTypeId}/{qbankId}/{formId}", r -> {
            JsonObject t = test(st, r.pi("testId"));
            t.addProperty("allottedTimeTypeId", r.pi("allotedTimeTypeId"));
            return testJson(st, t, true);
        });
        // Search mode fetches the full questions of some ids (with the user's answers); no test is recorded.
        srv.post("api/Qbank/GetTestByQuestionIndexes", r -> {
            JsonObject b = r.bo();
            JsonObject sub = st.subscriptionByQbank(J.i(b, "QbankId"));
            JsonObject from = st.find("tests", "testId", J.i(b, "TestRecordId"));
            JsonArray list = new JsonArray();
            int seq = 1;
            for (int id : J.ints(b.get("QuestionIndexes"))) {
                JsonObject q = st.question(id);
                if (q == null) continue;
                JsonObject tq = from == null ? null : findTestQuestion(from, id);
                list.add(questionJson(st, sub, q, tq, tq == null ? seq : J.i(tq, "sequenceId")));
                seq++;
            }
            JsonObject o = from == null ? J.o("testId", 0, "qbankId", J.i(sub, "qbankId"), "formId", J.i(sub, "formId"),
                    "testModeId", 3, "testMode", "REVIEW", "questionCount", list.size()) : testJson(st, from, false);
            o.add("questionList", list);
            return o;
        });
        srv.post("api/Qbank/saveQuestion", r -> {
            JsonObject b = r.bo();
            JsonObject t = test(st, J.i(b, "testRecordId"));
            saveAnswer(st, t, J.obj(b, "question"), false);
            if (b.has("testModeId")) t.addProperty("testModeId", J.i(b, "testModeId"));
            t.addProperty("timeInSeconds", J.i(b, "totalTimeSpent", J.i(t, "timeInSeconds")));
            t.addProperty("isStarted", true);
            // Save-and-next wants the test back (with its questions); a plain save gets a JSON string, which a
            // scalars converter passes on as is and Gson reads as a string.
            if (J.b(b, "isGenerateNextQuestion")) return testJson(st, t, true);
            return "\"Saved\"";
        });
        srv.post("api/Qbank/autosaveQuestion", r -> {
            JsonObject b = r.bo();
            JsonObject t = test(st, J.i(b, "testRecordId"));
            JsonObject q = J.obj(b, "question");
            JsonObject tq = testQuestion(t, J.i(q, "questionIndex"));
            tq.addProperty("userAnswer", J.s(q, "userAnswer", ""));
            return "\"Saved\"";
        });
        srv.post("api/Qbank/savetest", r -> {
            JsonObject b = r.bo();
            JsonObject t = test(st, J.i(b, "testId"));
            for (JsonObject q : J.objs(J.arr(b, "testDetails"))) saveAnswer(st, t, q, J.b(b, "isEnded"));
            for (String k : new String[]{"correctToIncorrect", "incorrectToCorrect", "incorrectToIncorrect", "timeInSeconds",
                    "lastQuestionVisited", "testModeId"})
                if (b.has(k)) t.add(k, b.get(k));
            t.addProperty("isStarted", true);
            if (J.b(b, "isEnded") && !J.b(t, "isEnded")) endTest(st, t);
            JsonObject task = J.obj(b, "updateStudyTaskRequest");
            if (task != null) StudyApi.taskProgress(st, task, J.b(b, "isEnded"));
            return null;
        });
        srv.post("api/Qbank/updateTestMode", r -> {
            JsonObject t = test(st, J.i(r.bo(), "testRecordId"));
            t.addProperty("testModeId", J.i(r.bo(), "testModeId"));
            return J.o("timeInSeconds", J.i(t, "timeInSeconds"));
        });
        srv.get("api/Qbank/GetTimeRemainingInSeconds/{testRecordId}", r -> {
            JsonObject t = test(st, r.pi("testRecordId"));
            int allowed = J.i(t, "questionCount") * 90 * (J.i(t, "allottedTimeTypeId", 1) == 1 ? 2 : 3) / 2;
            return J.o("timeRemaining", Math.max(0, allowed - J.i(t, "timeInSeconds")));
        });
        srv.post("api/Qbank/saveReviewTimes", r -> {
            JsonObject b = r.bo();
            for (JsonObject t : st.list("tests")) {
                JsonObject tq = findTestQuestion(t, J.i(b, "questionIndex"));
                if (tq != null) {
                    tq.addProperty("totalTimeSpentReview", J.i(b, "totalTimeSpentReview"));
                    tq.addProperty("dailyTimeSpentReview", J.i(b, "dailyTimeSpentReview"));
                }
            }
            return null;
        });
        srv.post("api/Qbank/saveReviewDate", r -> {
            JsonObject s = st.state(J.i(st.currentSubscription(), "id"), J.i(r.bo(), "questionIndex"));
            s.addProperty("lastReviewed", J.now());
            return null;
        });
        srv.post("api/qbank/saveAnnotations", r -> {
            JsonObject b = r.bo();
            JsonObject t = st.find("tests", "testId", J.i(b, "testRecordId"));
            int subId = t != null ? J.i(t, "subscriptionId") : J.i(st.currentSubscription(), "id");
            JsonObject s = st.state(subId, J.i(b, "questionIndex", J.i(b, "questionId")));
            s.add("annotations", b.has("annotations") ? b.get("annotations") : new JsonArray());
            return null;
        });
        srv.get("api/Qbank/GetStatistics/{questionId}", r -> statistics(st, r.pi("questionId")));

        // ---- previous tests, results and performance
        srv.get("api/Qbank/GetTestRecords/{qbankId}/{formId}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qbankId"));
            JsonArray out = new JsonArray();
            // A form's records (an assessment's Blocks tab names its formId) are the blocks of its exams; else the plain tests.
            boolean form = r.pi("formId") > 0;
            // A mock exam's testlets stand ready before it is started.
            if (form && st.where("exams", "subscriptionId", J.i(sub, "id")).isEmpty() && J.b(st.find("selfAssessments", "qbankId", J.i(sub, "qbankId")), "mockExam"))
                generateExam(st);
            List<JsonObject> tests = J.filter(st.where("tests", "subscriptionId", J.i(sub, "id")), t -> (J.i(t, "parentTestId") != 0) == form);
            for (int i = tests.size() - 1; i >= 0; i--) out.add(record(st, tests.get(i), tests.size()));
            return out;
        });
        // ---- self-assessments: an exam is a set of blocks (tests) drawn from the course's form; a course without one answers 409
        srv.get("api/Qbank/GetExams", r -> {
            List<JsonObject> exams = st.where("exams", "subscriptionId", J.i(st.currentSubscription(), "id"));
            JsonArray out = new JsonArray();
            for (int i = exams.size() - 1; i >= 0; i--) out.add(record(st, merged(st, exams.get(i)), exams.size()));
            return out;
        });
        srv.get("api/Qbank/GenerateExam", r -> generateExam(st));
        srv.get("api/Qbank/GetExam/{id}", r -> examJson(st, exam(st, r.pi("id"))));
        srv.get("api/Qbank/GetExam/{id}/{allottedTimeTypeId}", r -> {
            JsonObject e = exam(st, r.pi("id"));
            // The time accommodation picked applies to the blocks not started yet.
            for (JsonObject t : blocks(st, e)) if (!J.b(t, "isStarted")) t.addProperty("allottedTimeTypeId", r.pi("allottedTimeTypeId"));
            return examJson(st, e);
        });
        srv.get("api/Qbank/GetExamDetails/{id}", r -> examDetails(st, exam(st, r.pi("id"))));
        srv.get("api/Qbank/getSimPerformance/{qbankId}/{formId}", r -> simPerformance(st, r.pi("qbankId"), 0, true));
        srv.get("api/Qbank/getSimEPCPerformance/{qbankId}/{formId}", r -> simPerformance(st, r.pi("qbankId"), 0, false));
        srv.get("api/Qbank/getSimExamScore/{blockId}/{qbankId}/{formId}", r -> simPerformance(st, r.pi("qbankId"), r.pi("blockId"), true));
        srv.get("api/Qbank/RecalculateSimScore/{blockId}/{qbankId}/{formId}", r -> simPerformance(st, r.pi("qbankId"), r.pi("blockId"), true));
        srv.get("api/Qbank/RecalculateCATPerformance/{testId}", r -> J.o("catPerformance", catPerformance(st, test(st, r.pi("testId")))));
        // The practice sessions and exams the user generated from the course's syllabus tests, latest first.
        srv.get("api/Qbank/GetPracticeSessions/{qbankId}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qbankId"));
            List<JsonObject> tests = J.filter(st.where("tests", "subscriptionId", J.i(sub, "id")),
                    t -> J.i(t, "syllabusTypeId") == 8 || J.i(t, "syllabusTypeId") == 11);
            JsonArray out = new JsonArray();
            for (int i = tests.size() - 1; i >= 0; i--) out.add(record(st, tests.get(i), tests.size()));
            return out;
        });
        // The testlets the exam simulation's next exam is made of, as GenerateExam will record them; none for a course without a form.
        srv.get("api/Qbank/getExamStructure", r -> st.find("selfAssessments", "qbankId", J.i(st.currentSubscription(), "qbankId")) == null
                ? new JsonArray() : examStructure(st));
        srv.post("api/Qbank/UpdateTestName", r -> {
            JsonObject t = test(st, J.i(r.bo(), "testRecordId"));
            t.addProperty("testName", J.s(r.bo(), "testName", J.s(t, "testName")));
            return null;
        });
        srv.get("api/Qbank/GetTestRecordDetails/{testRecordId}", r -> details(st, test(st, r.pi("testRecordId"))));
        srv.get("api/Qbank/GetPerformance/{testId}", r -> {
            JsonObject t = test(st, r.pi("testId"));
            return performance(st, st.subscription(J.i(t, "subscriptionId")), Collections.singletonList(t), false);
        });
        srv.get("api/Qbank/GetExamPerformance/{testId}", r -> {
            JsonObject t = test(st, r.pi("testId"));
            JsonArray out = new JsonArray();
            out.add(performance(st, st.subscription(J.i(t, "subscriptionId")), Collections.singletonList(t), false));
            return out;
        });
        for (String p : new String[]{"api/Qbank/GetOverallPerformance/{qbankId}/{formId}",
                "api/Qbank/GetOverallPerformance/{qbankId}/{formId}/{t}",
                "api/Qbank/GetUSMLEOverallPerformance/{qbankId}/{formId}",
                "api/Qbank/GetUSMLEOverallPerformance/{qbankId}/{formId}/{t}"})
            srv.get(p, r -> cumulative(st, r.pi("qbankId"), r.pi("formId"), true));
        for (String p : new String[]{"api/Qbank/GetCumulativePerformance/{qbankId}/{formId}",
                "api/Qbank/GetCumulativePerformance/{qbankId}/{formId}/{t}",
                "api/Qbank/GetUSMLECumulativePerformance/{qbankId}/{formId}",
                "api/Qbank/GetUSMLECumulativePerformance/{qbankId}/{formId}/{t}"})
            srv.get(p, r -> cumulative(st, r.pi("qbankId"), r.pi("formId"), false));
        srv.post("api/Qbank/GetEnhancedDashboardContent", r -> dashboard(st, st.subscriptionByQbank(J.i(r.bo(), "qbankId"))));

        // ---- question notes
        srv.get("api/Qbank/getNotes", r -> notes(st, st.currentSubscription()));
        srv.post("api/Qbank/UpdateNotes", r -> {
            JsonObject b = r.bo();
            JsonObject s = noteState(st, b);
            s.addProperty("notes", typed(J.s(b, "notes", J.s(b, "userNotes", J.s(b, "note", "")))));
            if (J.i(s, "notesId") == 0) s.addProperty("notesId", st.newId());
            if (b.has("testRecordId")) s.addProperty("testRecordId", J.i(b, "testRecordId"));
            return null;
        });
        srv.post("api/Qbank/DeleteNotes", r -> {
            JsonObject s = noteState(st, r.bo());
            s.addProperty("notes", "");
            s.addProperty("notesId", 0);
            return null;
        });

        // ---- search by question id or text, among the questions of the tests taken so far
        srv.post("api/Qbank/GetQuestionAttributesByIndexOrText", r -> {
            String k = J.s(r.bo(), "keyword", "").trim().toLowerCase(Locale.ROOT);
            JsonObject sub = st.currentSubscription();
            Set<Integer> taken = new HashSet<>();
            for (JsonObject t : st.where("tests", "subscriptionId", J.i(sub, "id")))
                for (JsonObject tq : J.objs(J.arr(t, "questions"))) taken.add(J.i(tq, "questionId"));
            JsonArray found = new JsonArray();
            if (!k.isEmpty()) for (JsonObject q : J.filter(st.questions(J.i(sub, "qbankId")), q -> taken.contains(J.i(q, "questionId")))) {
                String text = (J.s(q, "questionText", "") + " " + J.s(q, "explanationText", "")).toLowerCase(Locale.ROOT);
                if (String.valueOf(J.i(q, "questionId")).equals(k) || text.contains(k))
                    found.add(questionJson(st, sub, q, st.stateIfAny(J.i(sub, "id"), J.i(q, "questionId")), 0));
            }
            return J.o("questionList", found, "showSystems", true, "showClientNeeds", false, "showSkillsPassageTypes", false);
        });
    }

    // ------------------------------------------------------------------ divisions

    static String name(Store st, String list, int id) {
        JsonObject o = st.find(list, "id", id);
        return o == null ? "" : J.s(o, "name", "");
    }

    /** Mode counts {all, unused, inCorrect, marked, omitted, correct, marked*} of some questions. */
    static JsonObject modeCounts(Store st, int subId, List<JsonObject> qs) {
        int unused = 0, incorrect = 0, marked = 0, omitted = 0, correct = 0, mc = 0, mi = 0, mo = 0;
        for (JsonObject q : qs) {
            JsonObject s = st.stateIfAny(subId, J.i(q, "questionId"));
            String status = s == null ? "unused" : J.s(s, "status", "unused");
            boolean m = s != null && J.b(s, "marked");
            switch (status) {
                case "correct": correct++; if (m) mc++; break;
                case "incorrect": incorrect++; if (m) mi++; break;
                case "omitted": omitted++; if (m) mo++; break;
                default: unused++;
            }
            if (m) marked++;
        }
        return J.o("all", qs.size(), "unused", unused, "inCorrect", incorrect, "marked", marked, "omitted", omitted,
                "correct", correct, "markedCorrect", mc, "markedIncorrect", mi, "markedOmitted", mo);
    }

    /** A question of an NGN format (matrix, cloze, highlight, drag and drop, bow-tie, grouping: ids 13 to 31). */
    static boolean isNgnQuestion(JsonObject q) {
        int f = J.i(q, "formatTypeId", 1);
        return f >= 13 && f <= 31;
    }

    /** NCLEX-RN and -PN courses (qbanks 13, 14) are NGN, but a simulation on form 1 or 2. */
    static boolean isNgnCourse(JsonObject sub) {
        int qbankId = J.i(sub, "qbankId"), formId = J.i(sub, "formId");
        return (qbankId == 13 || qbankId == 14) && !(J.b(sub, "isSim") && (formId == 1 || formId == 2));
    }

    /** Mode counts of some questions by difficulty: {easy, medium, high}. */
    static JsonObject levels(Store st, int subId, List<JsonObject> qs) {
        JsonObject levels = new JsonObject();
        for (int lv = 1; lv <= 3; lv++) {
            final int level = lv;
            levels.add(LEVELS[lv], modeCounts(st, subId, J.filter(qs, q -> J.i(q, "difficultyLevelId", 2) == level)));
        }
        return levels;
    }

    /**
     * A division entry with its counts, overall and by difficulty ("questions": {easy, medium, high}); in an NGN
     * course those are the traditional questions' and "questions.ngn" holds the NGN questions' by difficulty.
     */
    static JsonObject division(Store st, int subId, int id, String name, List<JsonObject> qs, boolean ngn) {
        JsonObject c = modeCounts(st, subId, qs);
        JsonObject levels = levels(st, subId, ngn ? J.filter(qs, q -> !isNgnQuestion(q)) : qs);
        if (ngn) levels.add("ngn", levels(st, subId, J.filter(qs, TestApi::isNgnQuestion)));
        return J.o("id", id, "name", name, "sectionId", 0, "sectionName", null, "isChecked", false,
                "questionCount", J.i(c, "all"), "unusedCount", J.i(c, "unused"), "incorrectCount", J.i(c, "inCorrect"),
                "markCount", J.i(c, "marked"), "omittedCount", J.i(c, "omitted"), "correctCount", J.i(c, "correct"),
                "markedCorrectCount", J.i(c, "markedCorrect"), "markedIncorrectCount", J.i(c, "markedIncorrect"),
                "markedOmittedCount", J.i(c, "markedOmitted"), "questions", levels);
    }

    /** DivisionsList: superDivisionList (subjects), subDivisionList (system per subject), topicList, sectionList. */
    static JsonObject divisions(Store st, JsonObject sub) {
        int subId = J.i(sub, "id");
        List<JsonObject> qs = st.questions(J.i(sub, "qbankId"));
        boolean ngn = isNgnCourse(sub);
        JsonArray subjects = new JsonArray(), systems = new JsonArray(), topics = new JsonArray();
        for (JsonObject s : st.list("subjects")) {
            int sid = J.i(s, "id");
            List<JsonObject> inSubject = J.filter(qs, q -> J.i(q, "subjectId") == sid);
            if (inSubject.isEmpty()) continue;
            JsonObject d = division(st, subId, sid, J.s(s, "name"), inSubject, ngn);
            d.addProperty("superDivisionId", sid);
            d.addProperty("superDivisionName", J.s(s, "name"));
            subjects.add(d);
            for (JsonObject y : st.list("systems")) {
                int yid = J.i(y, "id");
                List<JsonObject> inSystem = J.filter(inSubject, q -> J.i(q, "systemId") == yid);
                if (inSystem.isEmpty()) continue;
                JsonObject sd = division(st, subId, yid, J.s(y, "name"), inSystem, ngn);
                sd.addProperty("superDivisionId", sid);
                sd.addProperty("superDivisionName", J.s(s, "name"));
                sd.addProperty("subDivisionId", yid);
                sd.addProperty("subDivisionName", J.s(y, "name"));
                systems.add(sd);
                for (JsonObject tp : st.where("topics", "systemId", yid)) {
                    int tid = J.i(tp, "id");
                    List<JsonObject> inTopic = J.filter(inSystem, q -> J.i(q, "topicId") == tid);
                    if (inTopic.isEmpty()) continue;
                    JsonObject td = division(st, subId, tid, J.s(tp, "name"), inTopic, ngn);
                    td.addProperty("superDivisionId", sid);
                    td.addProperty("superDivisionName", J.s(s, "name"));
                    td.addProperty("subDivisionId", yid);
                    td.addProperty("subDivisionName", J.s(y, "name"));
                    topics.add(td);
                }
            }
        }
        // A test holds at most the course's questions.
        return J.o("superDivisionList", subjects, "divisionList", systems, "topicList", topics, "sectionList", new JsonArray(),
                "maxQuestionsAllowed", qs.size());
    }

    /** DivisionNamesList: the names of the subjects, systems and topics of a qbank. */
    static JsonObject divisionNames(Store st, int qbankId) {
        List<JsonObject> qs = st.questions(qbankId);
        Set<Integer> subj = new HashSet<>(), sys = new HashSet<>(), top = new HashSet<>();
        for (JsonObject q : qs) {
            subj.add(J.i(q, "subjectId"));
            sys.add(J.i(q, "systemId"));
            top.add(J.i(q, "topicId"));
        }
        JsonArray a = new JsonArray(), b = new JsonArray(), c = new JsonArray();
        for (JsonObject s : st.list("subjects")) if (subj.contains(J.i(s, "id"))) a.add(J.o("id", J.i(s, "id"), "name", J.s(s, "name")));
        for (JsonObject s : st.list("systems")) if (sys.contains(J.i(s, "id"))) b.add(J.o("id", J.i(s, "id"), "name", J.s(s, "name")));
        for (JsonObject s : st.list("topics")) if (top.contains(J.i(s, "id")))
            c.add(J.o("id", J.i(s, "id"), "name", J.s(s, "name"), "subDivisionId", J.i(s, "systemId")));
        return J.o("superDivisionList", a, "subDivisionList", b, "topicList", c, "sectionList", new JsonArray());
    }

    // ------------------------------------------------------------------ tests

    static JsonObject test(Store st, int testId) {
        JsonObject t = st.find("tests", "testId", testId);
        if (t == null) throw new BackendServer.ApiError(409, 5, "The test " + testId + " does not exist.");
        return t;
    }

    static JsonObject findTestQuestion(JsonObject t, int questionId) {
        for (JsonObject tq : J.objs(J.arr(t, "questions"))) if (J.i(tq, "questionId") == questionId) return tq;
        return null;
    }

    static JsonObject testQuestion(JsonObject t, int questionId) {
        JsonObject tq = findTestQuestion(t, questionId);
        if (tq == null) throw new BackendServer.ApiError(409, 5, "Question " + questionId + " is not in this test.");
        return tq;
    }

    /** Picks the questions that match the criteria and records a new test. */
    static JsonObject generate(Store st, JsonObject b) {
        JsonObject sub = st.currentSubscription();
        int subId = J.i(sub, "id");
        List<Integer> subjects = J.ints(b.get("superDivisioIds"));
        List<Integer> systems = J.ints(b.get("divisionIds"));
        List<Integer> modes = J.ints(b.get("questionModes"));
        List<Integer> levels = J.ints(b.get("difficultyLevelId"));
        List<Integer> types = J.ints(b.get("testTypes"));
        List<Integer> ids = J.ints(b.get("questionIds"));
        // A syllabus test (practice session, exam) is generated from its own questions.
        JsonObject syllabusTest = st.find("syllabusTests", "id", J.i(b, "syllabusId"));
        if (ids.isEmpty() && syllabusTest != null) ids = J.ints(syllabusTest.get("questionIds"));
        Map<Integer, List<Integer>> topics = new LinkedHashMap<>();
        for (JsonObject tp : J.objs(J.arr(b, "topics"))) topics.put(J.i(tp, "systemId"), J.ints(tp.get("topicIds")));
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject q : st.questions(J.i(sub, "qbankId"))) {
            int qid = J.i(q, "questionId");
            if (!ids.isEmpty()) {
                if (ids.contains(qid)) picked.add(q);
                continue;
            }
            if (!subjects.isEmpty() && !subjects.contains(J.i(q, "subjectId"))) continue;
            if (!systems.isEmpty() && !systems.contains(J.i(q, "systemId"))) continue;
            List<Integer> tps = topics.get(J.i(q, "systemId"));
            if (tps != null && !tps.isEmpty() && !tps.contains(J.i(q, "topicId"))) continue;
            if (!levels.isEmpty() && !levels.contains(J.i(q, "difficultyLevelId", 2))) continue;
            // An NGN course's test types: 5 traditional, 6 NGN questions.
            if (!types.isEmpty() && !types.contains(isNgnQuestion(q) ? 6 : 5)) continue;
            if (!modes.isEmpty() && !modes.contains(0) && !matchesMode(st.stateIfAny(subId, qid), modes)) continue;
            picked.add(q);
        }
        int max = J.i(b, "maxQuestionCount", picked.size());
        if (max > 0 && picked.size() > max) picked = picked.subList(0, max);
        if (picked.isEmpty())
            throw new BackendServer.ApiError(409, 5, "No questions are available for the selected criteria.");
        int testId = st.newId();
        int n = st.where("tests", "subscriptionId", subId).size() + 1;
        String name = J.s(b, "testName", "");
        if (name.isBlank()) name = "Test " + n;
        JsonArray tqs = new JsonArray();
        int seq = 1;
        for (JsonObject q : picked)
            tqs.add(J.o("questionId", J.i(q, "questionId"), "sequenceId", seq++, "userAnswer", "", "isMarked", false,
                    "status", "unused", "isSubmitted", false, "timeSpent", 0, "highlights", "", "notes", ""));
        String dt = J.now();
        JsonObject t = J.o("testId", testId, "subscriptionId", subId, "qbankId", J.i(sub, "qbankId"), "formId", J.i(sub, "formId"),
                "userId", st.user.id, "testName", name, "testModeId", J.i(b, "testMode", 2),
                "questionModeId", modes.isEmpty() ? 1 : modes.get(0), "questionModes", J.s(b, "questionModes", "1"),
                "testTypeId", J.i(b, "testTypeId", 1), "testSource", J.i(b, "testSource"), "allottedTimeTypeId", 1,
                "dateCreated", dt, "dateStarted", dt, "isStarted", false, "isEnded", false, "status", 0,
                "timeInSeconds", allowedSeconds(J.i(b, "testMode", 2), picked.size()), "lastQuestionVisited", 0, "correctToIncorrect", 0, "incorrectToCorrect", 0,
                "incorrectToIncorrect", 0, "questionCount", picked.size(), "questions", tqs,
                "subscriptionTaskUniqueId", J.i(b, "subscriptionTaskUniqueId"),
                "syllabusId", J.i(b, "syllabusId"), "syllabusTypeId", J.i(b, "syllabusTypeId"));
        st.list("tests").add(t);
        return testJson(st, t, false);
    }

    /** A timed test's clock (TIMED or TIMED TUTOR) counts down from its allotted time (standard: 90 s a question); others count up from 0. */
    static int allowedSeconds(int testMode, int questions) {
        return testMode == 0 || testMode == 4 ? questions * 90 : 0;
    }

    static boolean matchesMode(JsonObject state, List<Integer> modes) {
        String status = state == null ? "unused" : J.s(state, "status", "unused");
        boolean marked = state != null && J.b(state, "marked");
        return (modes.contains(1) && status.equals("unused")) || (modes.contains(2) && status.equals("incorrect"))
                || (modes.contains(3) && marked) || (modes.contains(5) && status.equals("omitted"))
                || (modes.contains(6) && status.equals("correct"));
    }

    static String outcome(String userAnswer, String correct) {
        if (userAnswer == null || userAnswer.isBlank()) return "omitted";
        return userAnswer.trim().equals(correct) ? "correct" : "incorrect";
    }

    /** Stores one question of a saveQuestion / savetest body. */
    static void saveAnswer(Store st, JsonObject t, JsonObject q, boolean ending) {
        if (q == null) return;
        int qid = J.i(q, "questionIndex");
        JsonObject tq = testQuestion(t, qid);
        JsonObject bank = st.question(qid);
        String answer = J.s(q, "userAnswer", "");
        tq.addProperty("userAnswer", answer);
        tq.addProperty("isMarked", J.b(q, "isMarked"));
        tq.addProperty("isSubmitted", J.b(q, "isSubmitted"));
        tq.addProperty("timeSpent", J.i(q, "timeSpent"));
        tq.addProperty("highlights", J.s(q, "highlights", ""));
        tq.addProperty("notes", J.s(q, "notes", ""));
        for (String k : new String[]{"dailyTimeSpent", "totalTimeSpentReview", "dailyTimeSpentReview"})
            if (q.has(k)) tq.addProperty(k, J.i(q, k));
        boolean answered = !answer.isBlank() && (J.b(q, "isSubmitted") || J.i(t, "testModeId") != 2 || ending);
        String result = answered || ending ? outcome(answer, J.s(bank, "correctAnswer")) : "unused";
        tq.addProperty("status", result);
        JsonObject s = st.state(J.i(t, "subscriptionId"), qid);
        s.addProperty("marked", J.b(q, "isMarked"));
        if (!result.equals("unused")) {
            s.addProperty("status", result);
            s.addProperty("userAnswer", answer);
            s.addProperty("testRecordId", J.i(t, "testId"));
        }
        String notes = typed(J.s(q, "notes", ""));
        if (!notes.isBlank()) {
            s.addProperty("notes", notes);
            s.addProperty("testRecordId", J.i(t, "testId"));
            if (J.i(s, "notesId") == 0) s.addProperty("notesId", st.newId());
        }
    }

    /** Ends a test: unanswered questions become omitted. */
    static void endTest(Store st, JsonObject t) {
        t.addProperty("isEnded", true);
        t.addProperty("status", 1);
        t.addProperty("dateEnded", J.now());
        for (JsonObject tq : J.objs(J.arr(t, "questions"))) {
            if (J.s(tq, "status", "unused").equals("unused")) {
                String res = outcome(J.s(tq, "userAnswer", ""), J.s(st.question(J.i(tq, "questionId")), "correctAnswer"));
                tq.addProperty("status", res);
                JsonObject s = st.state(J.i(t, "subscriptionId"), J.i(tq, "questionId"));
                s.addProperty("status", res);
                s.addProperty("testRecordId", J.i(t, "testId"));
            }
        }
    }

    /** A question as the Question bean reads it; tq (the test's answer) may be null. */
    static JsonObject questionJson(Store st, JsonObject sub, JsonObject q, JsonObject tq, int sequence) {
        int qid = J.i(q, "questionId");
        JsonObject s = st.stateIfAny(J.i(sub, "id"), qid);
        JsonObject stats = statsOf(st, qid);
        JsonArray choices = new JsonArray();
        int n = 1;
        for (JsonElement c : J.arr(q, "choices")) {
            int answerId = n++;
            choices.add(J.o("answerId", answerId, "answerText", c.getAsString(),
                    "correctTaken", J.i(J.obj(stats, "byAnswer"), String.valueOf(answerId))));
        }
        String status = tq != null ? J.s(tq, "status", "unused") : s == null ? "unused" : J.s(s, "status", "unused");
        boolean marked = tq != null ? J.b(tq, "isMarked") : s != null && J.b(s, "marked");
        String answer = tq != null ? J.s(tq, "userAnswer", "") : s == null ? "" : J.s(s, "userAnswer", "");
        String notes = s == null ? "" : J.s(s, "notes", "");
        boolean submitted = tq != null ? J.b(tq, "isSubmitted") || !status.equals("unused") : !status.equals("unused");
        int subjectId = J.i(q, "subjectId"), systemId = J.i(q, "systemId"), topicId = J.i(q, "topicId");
        return J.o("questionId", qid, "sequenceId", sequence, "subjectId", subjectId, "subject", name(st, "subjects", subjectId),
                "systemId", systemId, "system", name(st, "systems", systemId), "topicId", topicId,
                "topic", name(st, "topics", topicId), "questionText", J.s(q, "questionText"),
                "explanationText", J.s(q, "explanationText"), "answerChoiceList", choices,
                "correctAnswer", J.s(q, "correctAnswer"), "userAnswer", answer, "notes", notes,
                "highlights", tq == null ? "" : J.s(tq, "highlights", ""),
                "isMarked", marked, "mark", marked ? 1 : 0,
                "isCorrect", status.equals("correct"), "correct", status.equals("correct") ? 1 : 0,
                "isIncorrect", status.equals("incorrect"), "incorrect", status.equals("incorrect") ? 1 : 0,
                "isOmitted", status.equals("omitted"), "omitted", status.equals("omitted") ? 1 : 0,
                "isSubmitted", submitted, "submitted", submitted ? 1 : 0,
                "timeSpent", tq == null ? 0 : J.i(tq, "timeSpent"),
                "correctPercentile", J.i(stats, "correctPercent"), "otherAvgTimeSpent", J.i(stats, "avgTime"),
                "peopleTaken", J.i(stats, "taken"), "formatTypeId", J.i(q, "formatTypeId", 1),
                "questionTypeId", J.i(q, "questionTypeId", 1), "difficultyLevelId", J.i(q, "difficultyLevelId", 2),
                "activeStatusId", 1, "activeStatus", "ACTIVE", "isActive", true, "questionType", "REGULAR",
                "questionFormatType", "SINGLE", "lectureId", 0, "exhibits", new JsonArray(),
                "annotations", s != null && s.has("annotations") ? s.get("annotations") : new JsonArray());
    }

    /** How the stored answers to a question split: taken, correct %, average time, % per answer id. */
    static JsonObject statsOf(Store st, int questionId) {
        int taken = 0, correct = 0, time = 0;
        Map<String, Integer> by = new LinkedHashMap<>();
        for (JsonObject t : st.list("tests")) {
            JsonObject tq = findTestQuestion(t, questionId);
            if (tq == null || J.s(tq, "status", "unused").equals("unused")) continue;
            String a = J.s(tq, "userAnswer", "");
            if (a.isBlank()) continue;
            taken++;
            time += J.i(tq, "timeSpent");
            if (J.s(tq, "status", "").equals("correct")) correct++;
            by.merge(a, 1, Integer::sum);
        }
        JsonObject pct = new JsonObject();
        for (Map.Entry<String, Integer> e : by.entrySet()) pct.addProperty(e.getKey(), J.pct(e.getValue(), taken));
        return J.o("taken", taken, "correctPercent", J.pct(correct, taken), "avgTime", taken == 0 ? 0 : time / taken, "byAnswer", pct);
    }

    static JsonArray statistics(Store st, int questionId) {
        JsonObject q = st.question(questionId);
        if (q == null) throw new BackendServer.ApiError(409, 5, "No such question.");
        JsonObject by = J.obj(statsOf(st, questionId), "byAnswer");
        JsonArray out = new JsonArray();
        for (int i = 1; i <= J.arr(q, "choices").size(); i++)
            out.add(J.o("userAnswer", String.valueOf(i), "percentage", String.valueOf(J.i(by, String.valueOf(i)))));
        return out;
    }

    /** GeneratedTest: the test header, with its questions when asked. */
    static JsonObject testJson(Store st, JsonObject t, boolean withQuestions) {
        int correct = 0;
        JsonArray list = new JsonArray();
        JsonObject sub = st.subscription(J.i(t, "subscriptionId"));
        for (JsonObject tq : J.objs(J.arr(t, "questions"))) {
            if (J.s(tq, "status", "").equals("correct")) correct++;
            if (withQuestions) list.add(questionJson(st, sub, st.question(J.i(tq, "questionId")), tq, J.i(tq, "sequenceId")));
        }
        JsonObject o = J.o("testId", J.i(t, "testId"), "testName", J.s(t, "testName"), "userId", J.i(t, "userId"),
                "testModeId", J.i(t, "testModeId"), "questionModeId", J.i(t, "questionModeId"),
                "testMode", modeName(J.i(t, "testModeId")), "questionMode", QUESTION_MODES[Math.max(0, Math.min(6, J.i(t, "questionModeId")))],
                "allottedTimeType", allotted(J.i(t, "allottedTimeTypeId", 1)), "allottedTimeTypeId", J.i(t, "allottedTimeTypeId", 1), "testTypeId", J.i(t, "testTypeId", 1),
                "status", J.i(t, "status"), "isEnded", J.b(t, "isEnded"), "isStarted", J.b(t, "isStarted"),
                "started", J.b(t, "isStarted") ? 1 : 0, "timeInSeconds", J.i(t, "timeInSeconds"),
                "lastQuestionVisited", J.i(t, "lastQuestionVisited"), "testPercent", J.pct(correct, J.i(t, "questionCount")),
                "correctToIncorrect", J.i(t, "correctToIncorrect"), "incorrectToCorrect", J.i(t, "incorrectToCorrect"),
                "incorrectToIncorrect", J.i(t, "incorrectToIncorrect"), "parentTestId", J.i(t, "parentTestId"), "qbankId", J.i(t, "qbankId"),
                "formId", J.i(t, "formId"), "questionCount", J.i(t, "questionCount"), "testSource", J.i(t, "testSource"),
                "isSim", 0, "showAutoFeedback", false);
        if (withQuestions) {
            o.add("questionList", list);
            o.add("flashCardList", StudyApi.cardsForQuestions(st, J.arr(t, "questions")));
        }
        return o;
    }

    static int correctCount(JsonObject t) {
        int c = 0;
        for (JsonObject tq : J.objs(J.arr(t, "questions"))) if (J.s(tq, "status", "").equals("correct")) c++;
        return c;
    }

    /** The list's dates, as the app's date sort reads them: MMM dd, yyyy hh:mm a. */
    static String shown(String iso) {
        return iso == null || iso.length() < 19 ? iso : java.time.LocalDateTime.parse(iso.substring(0, 19))
                .format(java.time.format.DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a", java.util.Locale.US));
    }

    /** TestRecordKotlin: one line of the previous tests list. */
    static JsonObject record(Store st, JsonObject t, int total) {
        Set<String> subjects = new java.util.LinkedHashSet<>(), systems = new java.util.LinkedHashSet<>();
        for (JsonObject tq : J.objs(J.arr(t, "questions"))) {
            JsonObject q = st.question(J.i(tq, "questionId"));
            subjects.add(name(st, "subjects", J.i(q, "subjectId")));
            systems.add(name(st, "systems", J.i(q, "systemId")));
        }
        int n = J.i(t, "questionCount"), c = correctCount(t), mode = J.i(t, "testModeId");
        return J.o("id", J.i(t, "testId"), "testName", J.s(t, "testName"), "dateCreated", shown(J.s(t, "dateCreated")),
                "dateStarted", shown(J.s(t, "dateStarted")), "isEnded", J.b(t, "isEnded"), "isStarted", J.b(t, "isStarted"),
                "totalQuestions", n, "totalQuestionCorrect", c, "percentile", J.pct(c, n), "score", J.pct(c, n),
                "superDivisionName", String.join(", ", subjects), "subDivisionName", String.join(", ", systems),
                "testModeId", mode, "testMode", modeName(mode), "testModeEnum", modeName(mode),
                "questionModes", J.s(t, "questionModes", "1"), "questionModeString", J.s(t, "questionModes", "1"),
                "testTypeId", J.i(t, "testTypeId", 1), "sectionId", 0, "blockId", 0, "totalTest", total,
                "corrtoincorr", J.i(t, "correctToIncorrect"), "incorrtocorr", J.i(t, "incorrectToCorrect"),
                "incorrtoincorr", J.i(t, "incorrectToIncorrect"), "timeInSeconds", J.i(t, "timeInSeconds"),
                "timeInMs", J.i(t, "timeInSeconds") * 1000L, "started", J.b(t, "isStarted") ? 1 : 0,
                "canResume", !J.b(t, "isEnded"), "canExtendTime", false, "testSource", J.i(t, "testSource"),
                "allottedTimeTypeId", J.i(t, "allottedTimeTypeId", 1), "parentTestRecordId", J.i(t, "parentTestId"),
                "weightScored", c, "totalWeight", n);
    }

    /** TestRecordDetailsKotlin: a finished (or suspended) test with its questions and answers. */
    static JsonObject details(Store st, JsonObject t) {
        JsonObject sub = st.subscription(J.i(t, "subscriptionId"));
        JsonArray qs = new JsonArray();
        int time = 0, others = 0, othersN = 0;
        for (JsonObject tq : J.objs(J.arr(t, "questions"))) {
            JsonObject q = st.question(J.i(tq, "questionId"));
            JsonObject qj = questionJson(st, sub, q, tq, J.i(tq, "sequenceId"));
            qj.addProperty("correctPercent", J.i(qj, "correctPercentile"));
            qs.add(qj);
            time += J.i(tq, "timeSpent");
            JsonObject stats = statsOf(st, J.i(q, "questionId"));
            if (J.i(stats, "taken") > 0) {
                others += J.i(stats, "correctPercent");
                othersN++;
            }
        }
        int n = J.i(t, "questionCount"), c = correctCount(t);
        return J.o("testRecordId", J.i(t, "testId"), "testName", J.s(t, "testName"), "score", J.pct(c, n),
                "totalQuestions", n, "totalQuestionsCorrect", c, "averageScore", othersN == 0 ? 0 : others / othersN,
                "averageTimeSpentInSeconds", n == 0 ? 0 : time / n, "otherAverageTimeSpentInSeconds", n == 0 ? 0 : time / n,
                "qbankId", J.i(t, "qbankId"), "blockId", 0, "sectionId", 0, "testTypeId", J.i(t, "testTypeId", 1),
                "parentTestRecordId", 0, "tokenId", 0, "testModeId", J.i(t, "testModeId"),
                "questionModes", J.s(t, "questionModes", "1"), "testSource", J.i(t, "testSource"),
                "showSubjects", true, "showSystems", true, "showTopics", true, "showCategory", false,
                "showClientNeeds", false, "showSkills", false, "showPassageTypes", false, "usedQuestionCount", n,
                "weightScored", c, "totalWeight", n,
                "userPercentileRank", J.o("score", J.pct(c, n)), "testQuestionInfoList", qs);
    }

    // ------------------------------------------------------------------ performance

    /** The answered questions of some tests: latest outcome per question. */
    static Map<Integer, String> outcomes(List<JsonObject> tests) {
        Map<Integer, String> out = new LinkedHashMap<>();
        for (JsonObject t : tests)
            for (JsonObject tq : J.objs(J.arr(t, "questions"))) {
                String s = J.s(tq, "status", "unused");
                if (!s.equals("unused")) out.put(J.i(tq, "questionId"), s);
            }
        return out;
    }

    /** PerformanceDiv for the questions of one division. */
    static JsonObject perfDiv(int id, String name, int seq, List<JsonObject> pool, Map<Integer, String> done) {
        int c = 0, i = 0, o = 0;
        for (JsonObject q : pool) {
            String s = done.get(J.i(q, "questionId"));
            if ("correct".equals(s)) c++;
            else if ("incorrect".equals(s)) i++;
            else if ("omitted".equals(s)) o++;
        }
        int used = c + i + o;
        return J.o("id", id, "name", name, "sequenceId", seq, "questionCount", pool.size(), "usedQuestionCount", used,
                "correctCount", c, "incorrectCount", i, "omittedCount", o,
                "distinctCorrectCount", c, "distinctIncorrectCount", i, "distinctOmittedCount", o,
                "correctPercent", J.pct(c, used), "incorrectPercent", J.pct(i, used), "omittedPercent", J.pct(o, used),
                "percentileRank", J.pct(c, used), "weightScored", c, "totalWeight", used);
    }

    /** The subjects of some questions, each with its systems. */
    static JsonArray subjects(Store st, List<JsonObject> pool, Map<Integer, String> done) {
        JsonArray subjects = new JsonArray();
        int seq = 1;
        for (JsonObject s : st.list("subjects")) {
            int sid = J.i(s, "id");
            List<JsonObject> in = J.filter(pool, q -> J.i(q, "subjectId") == sid);
            if (in.isEmpty()) continue;
            JsonObject d = perfDiv(sid, J.s(s, "name"), seq++, in, done);
            JsonArray inner = new JsonArray();
            int k = 1;
            for (JsonObject y : st.list("systems")) {
                int yid = J.i(y, "id");
                List<JsonObject> iy = J.filter(in, q -> J.i(q, "systemId") == yid);
                if (!iy.isEmpty()) {
                    JsonObject sd = perfDiv(yid, J.s(y, "name"), k++, iy, done);
                    sd.addProperty("subjectId", sid);
                    inner.add(sd);
                }
            }
            d.add("systems", inner);
            subjects.add(d);
        }
        return subjects;
    }

    /** The systems of some questions. */
    static JsonArray systems(Store st, List<JsonObject> pool, Map<Integer, String> done) {
        JsonArray systems = new JsonArray();
        int seq = 1;
        for (JsonObject y : st.list("systems")) {
            int yid = J.i(y, "id");
            List<JsonObject> in = J.filter(pool, q -> J.i(q, "systemId") == yid);
            if (!in.isEmpty()) systems.add(perfDiv(yid, J.s(y, "name"), seq++, in, done));
        }
        return systems;
    }

    /** CumPerformanceResult over some tests of a course: subjects (with their systems), systems, topics. */
    static JsonObject performance(Store st, JsonObject sub, List<JsonObject> tests, boolean whole) {
        List<JsonObject> pool;
        if (whole) pool = st.questions(J.i(sub, "qbankId"));
        else {
            pool = new ArrayList<>();
            for (JsonObject t : tests) for (JsonObject tq : J.objs(J.arr(t, "questions"))) pool.add(st.question(J.i(tq, "questionId")));
        }
        Map<Integer, String> done = outcomes(tests);
        JsonArray subjects = subjects(st, pool, done), systems = systems(st, pool, done), topics = new JsonArray();
        int seq = 1;
        for (JsonObject tp : st.list("topics")) {
            int tid = J.i(tp, "id");
            List<JsonObject> in = J.filter(pool, q -> J.i(q, "topicId") == tid);
            if (!in.isEmpty()) {
                JsonObject td = perfDiv(tid, J.s(tp, "name"), seq++, in, done);
                td.addProperty("subjectId", J.i(tp, "systemId"));
                topics.add(td);
            }
        }
        int c2i = 0, i2c = 0, i2i = 0, time = 0, answered = 0, created = tests.size(), ended = 0;
        for (JsonObject t : tests) {
            c2i += J.i(t, "correctToIncorrect");
            i2c += J.i(t, "incorrectToCorrect");
            i2i += J.i(t, "incorrectToIncorrect");
            if (J.b(t, "isEnded")) ended++;
            for (JsonObject tq : J.objs(J.arr(t, "questions")))
                if (!J.s(tq, "status", "unused").equals("unused")) {
                    time += J.i(tq, "timeSpent");
                    answered++;
                }
        }
        JsonObject all = perfDiv(0, "All", 0, pool, done);
        JsonObject o = J.o("qbankId", J.i(sub, "qbankId"), "sectionId", 0, "sectionName", null, "blockId", 0, "testSource", 0,
                "testTypeId", 1, "isSim", 0, "subjects", subjects, "systems", systems, "topics", topics,
                "competencyList", new JsonArray(), "averageTimeSpent", answered == 0 ? 0 : time / answered,
                "correctToIncorrect", c2i, "inicorrectToIncorrect", i2i, "incorrectToCorrect", i2c,
                "unUsedQuestionCount", pool.size() - J.i(all, "usedQuestionCount"),
                "userPercentileRank", J.o("score", J.i(all, "correctPercent")),
                "averagePercentileRank", J.o("score", J.i(all, "correctPercent")),
                "totalTestsCreated", created, "totalTestsCompleted", ended, "totalTestsSuspended", created - ended);
        for (String k : new String[]{"questionCount", "usedQuestionCount", "correctCount", "incorrectCount", "omittedCount",
                "correctPercent", "incorrectPercent", "omittedPercent"})
            o.add(k, all.get(k));
        o.add("totalQuestionCount", all.get("questionCount"));
        // An NGN course's subjects and systems over its NGN questions and over its traditional ones (Reports' question type).
        if (isNgnCourse(sub)) {
            List<JsonObject> ngn = J.filter(pool, TestApi::isNgnQuestion), traditional = J.filter(pool, q -> !isNgnQuestion(q));
            o.add("ngnSubjects", subjects(st, ngn, done));
            o.add("ngnSystems", systems(st, ngn, done));
            o.add("traditionalSubjects", subjects(st, traditional, done));
            o.add("traditionalSystems", systems(st, traditional, done));
        }
        // Points as the exam details count them (perfDiv): a point per correct answer, out of the questions answered.
        for (String k : new String[]{"weightScored", "totalWeight"}) o.add(k, all.get(k));
        o.addProperty("weightScoredPercent", J.pct(J.i(all, "weightScored"), J.i(all, "totalWeight")));
        return o;
    }

    static JsonArray cumulative(Store st, int qbankId, int formId, boolean overall) {
        JsonObject sub = st.subscriptionByQbank(qbankId);
        JsonArray out = new JsonArray();
        // An assessment's tabs (a formId) count the blocks of its exams; else the plain tests, as GetTestRecords lists them.
        List<JsonObject> tests = J.filter(st.where("tests", "subscriptionId", J.i(sub, "id")), t -> (J.i(t, "parentTestId") != 0) == (formId > 0));
        JsonObject o = performance(st, sub, tests, true);
        if (formId > 0 && J.b(st.find("selfAssessments", "qbankId", qbankId), "mockExam")) mockReport(st, o, J.filter(tests, t -> J.b(t, "isEnded")));
        out.add(o);
        return out;
    }

    /**
     * The mock exam's score report over its ended testlets: the share of MCQs and TBSs (questionTypeId 1 is an MCQ) and the
     * percent scored in each, the others' average (their percent correct on these questions), a content area a subject; and
     * simScore: the percentile of the score among others answering each question right as often as they do, with the
     * likelihood of passing the quarter of that scale it falls in (the report's bar: Low, Border Line, High, Very High).
     */
    static void mockReport(Store st, JsonObject o, List<JsonObject> ended) {
        int n = 0, correct = 0, mcq = 0, mcqCorrect = 0, others = 0;
        double[] p = {1};
        Map<Integer, int[]> areas = new LinkedHashMap<>();
        for (JsonObject t : ended)
            for (JsonObject tq : J.objs(J.arr(t, "questions"))) {
                JsonObject q = st.question(J.i(tq, "questionId"));
                int right = J.s(tq, "status", "").equals("correct") ? 1 : 0, isMcq = isMcq(q) ? 1 : 0;
                n++; correct += right; mcq += isMcq; mcqCorrect += isMcq * right;
                int[] a = areas.computeIfAbsent(J.i(q, "subjectId"), k -> new int[2]);
                a[0]++; a[1] += right;
                double r = J.i(q, "othersCorrectPercent") / 100.0;
                others += J.i(q, "othersCorrectPercent");
                // p[k]: the chance that another user answers k of these questions right.
                double[] next = new double[p.length + 1];
                for (int k = 0; k < p.length; k++) { next[k] += p[k] * (1 - r); next[k + 1] += p[k] * r; }
                p = next;
            }
        if (n == 0) return;
        double below = 0;
        for (int k = 0; k < correct; k++) below += p[k];
        int rank = (int) Math.round((below + p[correct] / 2) * 100);
        JsonArray contentAreas = new JsonArray();
        for (Map.Entry<Integer, int[]> a : areas.entrySet())
            contentAreas.add(J.o("area", "Area " + (contentAreas.size() + 1), "name", name(st, "subjects", a.getKey()),
                    "weightScoredPercent", J.pct(a.getValue()[1], a.getValue()[0])));
        o.add("contentAreas", contentAreas);
        o.addProperty("averagePercentage", Math.round((float) others / n));
        o.addProperty("mcqPercent", J.pct(mcq, n));
        o.addProperty("tbsPercent", J.pct(n - mcq, n));
        o.addProperty("mcqWeightScoredPercent", J.pct(mcqCorrect, mcq));
        o.addProperty("tbsWeightScoredPercent", J.pct(correct - mcqCorrect, n - mcq));
        o.add("simScore", J.o("assessmentScore", rank, "rankTrailingLetters", suffix(rank), "percentileRank", rank,
                "description", new String[]{"Low", "Border Line", "High", "Very High"}[Math.min(3, rank / 25)]));
    }

    /** questionTypeId 1 is an MCQ; the others are TBSs. */
    static boolean isMcq(JsonObject q) {
        return J.i(q, "questionTypeId", 1) == 1;
    }

    static String suffix(int rank) {
        int mod = rank % 100;
        return mod >= 11 && mod <= 13 ? "th" : rank % 10 == 1 ? "st" : rank % 10 == 2 ? "nd" : rank % 10 == 3 ? "rd" : "th";
    }

    /** DashboardSummary: usage and score of the course, the study plan's state and the syllabus. */
    static JsonObject dashboard(Store st, JsonObject sub) {
        List<JsonObject> tests = st.where("tests", "subscriptionId", J.i(sub, "id"));
        JsonObject p = performance(st, sub, tests, true);
        int ended = J.i(p, "totalTestsCompleted"), created = J.i(p, "totalTestsCreated");
        int total = J.i(p, "questionCount"), used = J.i(p, "usedQuestionCount");
        JsonObject usage = J.o("1", used); // used questions by question type (all REGULAR here)
        JsonObject summary = J.o("sectionId", 0, "usedQuestions", usage, "totalNoOfQuestions", total,
                "totalCorrect", J.i(p, "correctCount"), "totalIncorrect", J.i(p, "incorrectCount"),
                "totalOmitted", J.i(p, "omittedCount"), "correctPercent", J.i(p, "correctPercent"),
                "incorrectPercent", J.i(p, "incorrectPercent"), "omittedPercent", J.i(p, "omittedPercent"),
                "score", J.i(p, "correctPercent"), "maxScore", 100, "completedTests", ended,
                "suspendedTests", created - ended, "createdTests", created);
        JsonArray list = new JsonArray();
        list.add(summary);
        return J.o("performanceSummary", summary, "performanceSummaryList", list,
                "enhancedStudyPlanInfo", StudyApi.planInfo(st, sub), "syllabusList", ContentApi.syllabus(st, sub, 1));
    }

    /** Score of a test weighted by the difficulty of the questions answered correctly. */
    static JsonObject catPerformance(Store st, JsonObject t) {
        int n = J.i(t, "questionCount"), correct = 0;
        float weight = 0;
        for (JsonObject tq : J.objs(J.arr(t, "questions")))
            if (J.s(tq, "status", "").equals("correct")) {
                correct++;
                weight += J.i(st.question(J.i(tq, "questionId")), "difficultyLevelId", 2) / 2f;
            }
        float multiplier = correct == 0 ? 0 : weight / correct;
        int rank = Math.min(99, Math.round(J.pct(correct, n) * Math.max(multiplier, 0.5f)));
        return J.o("adjPercentileRank", rank, "avgDifficultyMultiplier", multiplier, "adjPercentileRankTrailingLetters", suffix(rank),
                "scaledAvgDifficultyMultiplier", multiplier / 1.5f);
    }

    // ------------------------------------------------------------------ self-assessments

    /** The self-assessment form of a course: {qbankId, name, blocks, questionsPerBlock}. */
    static JsonObject form(Store st, JsonObject sub) {
        JsonObject f = st.find("selfAssessments", "qbankId", J.i(sub, "qbankId"));
        if (f == null) throw new BackendServer.ApiError(409, 5, "This course has no self-assessment exams.");
        return f;
    }

    /** The exam of [examId], or the one holding the block (testlet) of that id. */
    static JsonObject exam(Store st, int examId) {
        JsonObject e = st.find("exams", "examId", examId);
        if (e == null) for (JsonObject x : st.list("exams")) if (J.ints(x.get("testIds")).contains(examId)) e = x;
        if (e == null) throw new BackendServer.ApiError(409, 5, "The exam " + examId + " does not exist.");
        return e;
    }

    static List<JsonObject> blocks(Store st, JsonObject e) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : J.ints(e.get("testIds"))) out.add(test(st, id));
        return out;
    }

    /** The name of the current course's next exam. */
    static String nextExamName(Store st, JsonObject sub) {
        return J.s(form(st, sub), "name") + " " + (st.where("exams", "subscriptionId", J.i(sub, "id")).size() + 1);
    }

    /** The blocks of the current course's next exam, as GenerateNewTest bodies: its form's blocks, each a timed test of the next questions of the course. */
    static List<JsonObject> examBlocks(Store st) {
        JsonObject sub = st.currentSubscription();
        JsonObject f = form(st, sub);
        int blocks = J.i(f, "blocks"), per = J.i(f, "questionsPerBlock");
        List<JsonObject> pool = st.questions(J.i(sub, "qbankId"));
        if (pool.size() < blocks * per) throw new BackendServer.ApiError(409, 5, "The course has too few questions for its exam.");
        String name = nextExamName(st, sub);
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < blocks; k++) {
            List<Integer> qids = new ArrayList<>();
            for (JsonObject q : pool.subList(k * per, (k + 1) * per)) qids.add(J.i(q, "questionId"));
            out.add(J.o("questionIds", qids, "testName", name + " Block " + (k + 1), "testMode", 0));
        }
        return out;
    }

    /** Records a new exam of the current course from its blocks. */
    static JsonObject generateExam(Store st) {
        JsonObject sub = st.currentSubscription();
        String name = nextExamName(st, sub);
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject b : examBlocks(st)) made.add(test(st, J.i(generate(st, b), "testId")));
        // The exam goes by its first block's id, one the app finds among its blocks (a review opens that block).
        int examId = J.i(made.get(0), "testId");
        JsonArray ids = new JsonArray();
        for (JsonObject t : made) {
            t.addProperty("parentTestId", examId);
            ids.add(J.i(t, "testId"));
        }
        st.list("exams").add(J.o("examId", examId, "subscriptionId", J.i(sub, "id"), "testName", name, "testIds", ids, "dateCreated", J.now()));
        return J.o("parentTestRecordId", examId, "parentTestId", examId);
    }

    /** ExamStructure: the next exam's blocks in order, each its name, question count, format (MCQ, or TBS if it holds any other) and allotted time. */
    static JsonArray examStructure(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject b : examBlocks(st)) {
            List<Integer> qids = J.ints(b.get("questionIds"));
            boolean mcq = true;
            for (int id : qids) mcq &= isMcq(st.question(id));
            out.add(J.o("testName", J.s(b, "testName"), "maxQuestions", qids.size(), "formatType", mcq ? "MCQ" : "TBS",
                    "sequenceId", out.size() + 1, "timeInSeconds", allowedSeconds(J.i(b, "testMode"), qids.size())));
        }
        return out;
    }

    /** The blocks of an exam as one test: all their questions, ended when every block is. */
    static JsonObject merged(Store st, JsonObject e) {
        JsonArray qs = new JsonArray();
        boolean ended = true, started = false;
        int time = 0;
        for (JsonObject t : blocks(st, e)) {
            qs.addAll(J.arr(t, "questions"));
            ended &= J.b(t, "isEnded");
            started |= J.b(t, "isStarted");
            time += J.i(t, "timeInSeconds");
        }
        return J.o("testId", J.i(e, "examId"), "subscriptionId", J.i(e, "subscriptionId"), "testName", J.s(e, "testName"),
                "dateCreated", J.s(e, "dateCreated"), "dateStarted", J.s(e, "dateCreated"), "isEnded", ended, "isStarted", started,
                "timeInSeconds", time, "testModeId", 0, "questionCount", qs.size(), "questions", qs);
    }

    /** GenerateExam: the exam with its blocks (tests with their questions). */
    static JsonObject examJson(Store st, JsonObject e) {
        JsonObject m = merged(st, e);
        JsonArray tests = new JsonArray();
        // The testlet to open: the last one started, or the first of a new exam; each testlet carries its block number.
        int last = J.ints(e.get("testIds")).get(0);
        for (JsonObject t : blocks(st, e)) {
            JsonObject o = testJson(st, t, true);
            o.addProperty("bLockId", tests.size() + 1);
            tests.add(o);
            if (J.b(t, "isStarted")) last = J.i(t, "testId");
        }
        return J.o("parentTestRecordId", J.i(e, "examId"), "parentTestId", J.i(e, "examId"), "isEnded", J.b(m, "isEnded"),
                "examScore", J.pct(correctCount(m), J.i(m, "questionCount")), "lastTestIdVisited", last,
                "timeInSeconds", J.i(m, "timeInSeconds"), "tests", tests);
    }

    /** ExamDetailsKotlin: the exam's score and the details of each block, with its block number (1..n, as examJson numbers them). */
    static JsonObject examDetails(Store st, JsonObject e) {
        JsonObject m = merged(st, e);
        JsonArray list = new JsonArray();
        int average = 0;
        for (JsonObject t : blocks(st, e)) {
            JsonObject d = details(st, t);
            d.addProperty("blockId", list.size() + 1);
            average += J.i(d, "averageScore") * J.i(t, "questionCount");
            list.add(d);
        }
        int n = J.i(m, "questionCount"), c = correctCount(m);
        return J.o("score", J.pct(c, n), "averageScore", n == 0 ? 0 : average / n, "testRecordDetails", list,
                "totalQuestionsCount", n, "weightScored", c, "totalWeight", n);
    }

    /**
     * SimPerformanceKotlin over the ended exams of a course (or the latest one holding block number [blockId], 1..n as
     * examJson numbers them): per subject and system the percent correct in each exam; the scores of the latest, in
     * percent and on the 0-800 scale of the report's arc, with the chance of passing the quarter of the percent it falls in.
     */
    static JsonObject simPerformance(Store st, int qbankId, int blockId, boolean withScores) {
        JsonObject sub = st.subscriptionByQbank(qbankId);
        form(st, sub);
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject e : st.where("exams", "subscriptionId", J.i(sub, "id"))) {
            JsonObject m = merged(st, e);
            if (J.b(m, "isEnded") && blockId <= J.ints(e.get("testIds")).size()) ended.add(m);
        }
        if (blockId > 0 && ended.size() > 1) ended = ended.subList(ended.size() - 1, ended.size());
        if (ended.isEmpty()) throw new BackendServer.ApiError(409, 5, "No self-assessment exam has been completed yet.");
        JsonObject o = J.o("superDivList", simDivs(st, ended, "subjects", "subjectId", true),
                "divList", simDivs(st, ended, "systems", "systemId", false));
        if (!withScores) return o;
        JsonObject last = ended.get(ended.size() - 1);
        int score = J.pct(correctCount(last), J.i(last, "questionCount"));
        o.addProperty("assessmentScore", score);
        o.addProperty("usmleScore", score * 8);
        o.addProperty("userId", st.user.id);
        o.addProperty("rankTrailingLetters", suffix(score));
        o.addProperty("description", new String[]{"Low", "Border Line", "High", "Very High"}[Math.min(3, score / 25)]);
        return o;
    }

    static JsonArray simDivs(Store st, List<JsonObject> exams, String list, String key, boolean superDivision) {
        JsonArray out = new JsonArray();
        for (JsonObject d : st.list(list)) {
            JsonArray scores = new JsonArray();
            for (JsonObject m : exams) {
                int c = 0, n = 0;
                for (JsonObject tq : J.objs(J.arr(m, "questions")))
                    if (J.i(st.question(J.i(tq, "questionId")), key) == J.i(d, "id")) {
                        n++;
                        if (J.s(tq, "status", "").equals("correct")) c++;
                    }
                if (n > 0) scores.add(J.pct(c, n));
            }
            if (scores.size() > 0)
                out.add(J.o("divId", J.i(d, "id"), "name", J.s(d, "name"), "scores", scores, "isSuperDivision", superDivision));
        }
        return out;
    }

    // ------------------------------------------------------------------ notes

    /** A note as the user typed it: the app sends it HTML-encoded (CommonUtils.encodeHTML: "&#60;" for "<", a doubled backslash for one, "&amp;" for "&"). */
    static String typed(String s) {
        return java.util.regex.Pattern.compile("&#(\\d+);").matcher(s).replaceAll(m -> java.util.regex.Matcher.quoteReplacement(
                String.valueOf((char) Integer.parseInt(m.group(1))))).replace("\\\\", "\\").replace("&amp;", "&");
    }

    static JsonObject noteState(Store st, JsonObject b) {
        int qid = J.i(b, "questionIndex", J.i(b, "questionId"));
        if (qid == 0 && J.i(b, "notesId") != 0)
            for (Map.Entry<String, JsonObject> e : st.questionState.entrySet())
                if (J.i(e.getValue(), "notesId") == J.i(b, "notesId")) return e.getValue();
        if (st.question(qid) == null) throw new BackendServer.ApiError(409, 5, "No such question.");
        return st.state(J.i(st.currentSubscription(), "id"), qid);
    }

    static JsonArray notes(Store st, JsonObject sub) {
        JsonArray out = new JsonArray();
        String prefix = J.i(sub, "id") + ":";
        for (Map.Entry<String, JsonObject> e : st.questionState.entrySet()) {
            JsonObject s = e.getValue();
            if (!e.getKey().startsWith(prefix) || J.s(s, "notes", "").isBlank()) continue;
            JsonObject q = st.question(J.i(s, "questionId"));
            out.add(J.o("questionIndex", J.i(s, "questionId"), "userNotes", J.s(s, "notes"), "notesId", J.i(s, "notesId"),
                    "testRecordId", J.i(s, "testRecordId"), "superDivisionId", J.i(q, "subjectId"),
                    "superDivisionName", name(st, "subjects", J.i(q, "subjectId")), "subDivisionId", J.i(q, "systemId"),
                    "subDivisionName", name(st, "systems", J.i(q, "systemId"))));
        }
        return out;
    }
}
