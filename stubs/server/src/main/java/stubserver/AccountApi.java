// Stand-in for the app's backend, which can't be had: sign-in, the course list, the subscription check
// (which always refuses), news, what's new, feedback, states and the reset / undo-reset endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Account, course and course-wide endpoints. */
final class AccountApi {

    /** The refusal every subscription check gives (a licence check: nothing here passes it). */
    static final int REFUSED_CODE = 3;
    static final String REFUSED_TEXT = "Your subscription has expired or is not valid on this device. "
            + "Please contact support to renew it.";

    private AccountApi() {
    }

    /** A course as the app's Subscription bean reads it; "features" goes out as the courseFeatures string. */
    static JsonObject subscriptionJson(JsonObject s) {
        JsonObject o = J.copy(s);
        JsonObject f = J.obj(o, "features");
        o.remove("features");
        if (f != null) o.addProperty("courseFeatures", J.GSON.toJson(f));
        o.addProperty("errCode", 0);
        return o;
    }

    static JsonObject refusal(JsonObject s) {
        JsonObject o = subscriptionJson(s);
        o.addProperty("errCode", REFUSED_CODE);
        o.addProperty("errTxt", REFUSED_TEXT);
        return o;
    }

    /** The AAMC course slugs of a course whose features enable AAMC resources; refused for any other. */
    static List<String> aamcSlugs(JsonObject sub) {
        JsonObject f = sub == null ? null : J.obj(J.obj(sub, "features"), "aamcResources");
        if (f == null || !J.b(f, "enabled")) throw new BackendServer.ApiError(409, 5, "No AAMC resources are linked to this course.");
        List<String> out = new ArrayList<>();
        for (JsonElement e : J.arr(f, "slugs")) out.add(e.getAsString());
        return out;
    }

    static void register(BackendServer srv, Store st) {
        srv.post("api/authentication/getToken", r -> {
            JsonObject b = r.bo();
            String name = J.s(b, "username", "");
            String pass = J.s(b, "password", "");
            if (!name.equalsIgnoreCase(st.user.username) || !pass.equalsIgnoreCase(st.user.passwordMd5))
                throw new BackendServer.ApiError(409, 2,
                        "The username-password combination you entered is incorrect. Please try again.");
            return tokenAnswer(st, st.issueTokens());
        });
        srv.post("api/authentication/refreshToken", r -> {
            String token = J.s(r.bo(), "token", "");
            if (!st.user.refreshTokens.remove(token)) throw new BackendServer.ApiError(401, 2, "Invalid RefreshToken");
            return tokenAnswer(st, st.issueTokens());
        });
        srv.post("api/subscription/subscriptionList", r -> {
            r.u();
            JsonArray out = new JsonArray();
            // The signed-in user's subscriptions: each names its user.
            for (JsonObject s : st.list("subscriptions")) out.add(J.merge(subscriptionJson(s), J.o("user_id", st.user.id)));
            return out;
        });
        // The subscription check: always refused, in the form loadCategoryForSubscription handles (errCode != 0).
        srv.post("api/subscription/GetValidSubscription", r -> {
            JsonObject s = st.subscription(J.i(r.bo(), "subscriptionId"));
            if (s == null) throw new BackendServer.ApiError(409, REFUSED_CODE, REFUSED_TEXT);
            st.user.currentSubscriptionId = J.i(s, "id");
            return refusal(s);
        });
        // Saving the time accommodation answers with the course, so it gives the same refusal.
        srv.post("api/subscription/SaveAllottedTimeTypeInCourseFeature", r -> {
            JsonObject s = st.subscription(J.i(r.bo(), "subscriptionId"));
            if (s == null) throw new BackendServer.ApiError(409, REFUSED_CODE, REFUSED_TEXT);
            JsonObject f = J.obj(s, "features");
            if (f != null) f.addProperty("allottedTimeTypeId", J.i(r.bo(), "allottedTimeTypeId", 1));
            return refusal(s);
        });
        // Activation of an inactive course: the expiry date it would have (the activation popup shows
        // it) is the course's own; the activation itself is refused in the form of the check (the course
        // stays inactive; the app goes on to the check, whose refusal it shows).
        srv.get("api/Qbank/getExpirationDate/{id}", r -> {
            JsonObject s = st.subscription(r.pi("id"));
            if (s == null) throw new BackendServer.ApiError(409, REFUSED_CODE, REFUSED_TEXT);
            return J.o("id", J.i(s, "id"), "dateExpiration", J.s(s, "dateExpiration", null), "errCode", 0);
        });
        srv.get("api/Qbank/ActivateSubscription/{id}", r -> {
            JsonObject s = st.subscription(r.pi("id"));
            if (s == null) throw new BackendServer.ApiError(409, REFUSED_CODE, REFUSED_TEXT);
            return refusal(s);
        });
        srv.get("api/Qbank/sendVerificationEmail", r -> {
            st.list("sentEmails").add(J.o("to", st.user.email, "kind", "verification", "date", J.now()));
            return null;
        });
        srv.get("api/Qbank/getNewsAndPromotions/{deviceTypeId}/{productId}", r -> {
            JsonObject news = J.obj(st.seed, "newsAndPromotions");
            return news == null ? J.o("news", null, "promotions", null) : news;
        });
        srv.post("api/productupdates/search", r -> {
            List<Integer> qbanks = J.ints(r.bo().get("qbankIds"));
            JsonArray out = new JsonArray();
            for (JsonObject w : st.list("whatsNew")) {
                List<Integer> wq = J.ints(w.get("qbankIds"));
                if (qbanks.isEmpty() || wq.isEmpty() || wq.stream().anyMatch(qbanks::contains)) {
                    JsonObject o = J.copy(w);
                    o.remove("qbankIds");
                    out.add(o);
                }
            }
            return out;
        });
        // The survey of the course the app names (its courseId): its questions, none once the user has answered it.
        srv.get("api/Qbank/GetSurveyQuestions/{courseId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject q : st.where("surveyQuestions", "courseId", r.pi("courseId"))) {
                if (st.find("surveyAnswers", "questionId", J.i(q, "questionId")) != null) return new JsonArray();
                JsonObject o = J.copy(q);
                o.remove("courseId");
                out.add(o);
            }
            return out;
        });
        srv.post("api/qbank/SaveSurvey", r -> {
            for (JsonElement e : r.ba()) st.list("surveyAnswers").add(e.getAsJsonObject());
            return null;
        });
        srv.post("api/Qbank/saveSubscriptionAdditionalInfo", r -> {
            st.list("additionalInfo").add(r.bo());
            return null;
        });
        srv.get("api/misc/getServerTime", r -> J.o("server_time", J.date("MM/dd/yyyy HH:mm:ss", System.currentTimeMillis(), "EST")));
        srv.post("api/misc/createHelpDeskTicket", r -> {
            st.list("tickets").add(J.merge(J.o("id", st.newId(), "date", J.now()), r.bo()));
            return null;
        });
        srv.post("api/Qbank/sendFeedback", r -> {
            st.list("feedback").add(J.merge(J.o("id", st.newId(), "date", J.now()), r.bo()));
            return null;
        });
        srv.post("api/Qbank/sendEmail", r -> {
            st.list("sentEmails").add(J.merge(J.o("date", J.now()), r.bo()));
            return null;
        });
        srv.get("api/qbank/isAutoFeedbackEnabled/{contentId}/{contentTypeId}", r -> {
            // Enabled until the user has given (or dismissed) feedback on the content, or the auto
            // feedback of the course was closed (updateAutoFeedbackDate names the course only).
            for (JsonObject f : st.list("autoFeedback"))
                if (J.i(f, "contentId") == r.pi("contentId") && J.i(f, "contentTypeId") == r.pi("contentTypeId")
                        || J.i(f, "subscriptionId") == J.i(st.currentSubscription(), "id"))
                    return "false";
            return "true";
        });
        srv.post("api/Qbank/updateAutoFeedbackDate", r -> {
            st.list("autoFeedback").add(J.merge(J.o("date", J.now()), r.bo()));
            return null;
        });
        srv.post("api/Qbank/markUserRatingAsShown", r -> {
            for (JsonObject s : st.list("subscriptions")) s.addProperty("isEligibleToRate", false);
            return null;
        });
        srv.get("api/Qbank/getStates/{countryId}", r -> {
            JsonObject sub = st.currentSubscription();
            List<Integer> chosen = J.ints(J.obj(J.obj(sub, "features"), "testBank") == null ? null
                    : J.obj(J.obj(sub, "features"), "testBank").get("states"));
            JsonArray out = new JsonArray();
            for (JsonObject s : st.list("states")) {
                JsonObject o = J.copy(s);
                o.addProperty("isChecked", chosen.contains(J.i(s, "id")));
                out.add(o);
            }
            return out;
        });
        srv.post("api/subscription/saveStatesInCourseFeature", r -> {
            JsonObject s = st.subscription(J.i(r.bo(), "subscriptionId"));
            if (s == null) throw new BackendServer.ApiError(409, 4, "Unknown subscription");
            JsonObject tb = J.obj(J.obj(s, "features"), "testBank");
            if (tb != null) {
                tb.add("states", J.a(J.ints(r.bo().get("states"))));
                tb.addProperty("numberOfStates", J.ints(r.bo().get("states")).size());
            }
            return null;
        });
        srv.get("api/Qbank/GetTestDates/{qbankId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.where("testDates", "qbankId", r.pi("qbankId"))) out.add(d);
            return out;
        });
        srv.post("api/Qbank/submitTestDate", r -> {
            JsonObject b = r.bo();
            int qbankId = J.i(b, "qbankId", J.i(st.currentSubscription(), "qbankId"));
            String date = J.s(b, "testDate");
            for (JsonObject d : st.where("testDates", "qbankId", qbankId)) d.addProperty("isActive", false);
            if (date != null) st.list("testDates").add(J.o("id", st.newId(), "isActive", true, "qbankId", qbankId, "testDate", date));
            st.subscriptionByQbank(qbankId).addProperty("testDate", date);
            return null;
        });

        // Links between the user's courses (shared flashcards / notebook).
        srv.get("api/subscription/GetSubscriptionLinks/{subscriptionId}/{topLevelProductId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject other : st.list("subscriptions")) {
                if (J.i(other, "id") == r.pi("subscriptionId")) continue;
                JsonObject link = null;
                for (JsonObject l : st.where("subscriptionLinks", "subscriptionId", r.pi("subscriptionId")))
                    if (J.i(l, "linkedSubscriptionId") == J.i(other, "id")) link = l;
                out.add(J.o("subscriptionId", r.pi("subscriptionId"), "linkedSubscriptionId", J.i(other, "id"),
                        "linkedQbankId", J.i(other, "qbankId"), "linkedQbankName", J.s(other, "courseName"),
                        "expirationDate", iso(J.s(other, "dateExpiration")), "flashcards", link != null && J.b(link, "flashcards"),
                        "notebook", link != null && J.b(link, "notebook"),
                        "flashcardsLinkedDate", link == null ? null : J.s(link, "flashcardsLinkedDate"),
                        "notebookLinkedDate", link == null ? null : J.s(link, "notebookLinkedDate"),
                        "dateCreated", link == null ? null : J.s(link, "dateCreated"),
                        "dateUpdated", link == null ? null : J.s(link, "dateUpdated")));
            }
            return out;
        });
        srv.post("api/subscription/SaveSubscriptionLinks", r -> {
            for (JsonObject b : J.objs(r.ba())) {
                JsonObject link = null;
                for (JsonObject l : st.where("subscriptionLinks", "subscriptionId", J.i(b, "subscriptionId")))
                    if (J.i(l, "linkedSubscriptionId") == J.i(b, "linkedSubscriptionId")) link = l;
                if (link == null) {
                    link = J.o("subscriptionId", J.i(b, "subscriptionId"), "linkedSubscriptionId", J.i(b, "linkedSubscriptionId"),
                            "dateCreated", J.now());
                    st.list("subscriptionLinks").add(link);
                }
                boolean cards = J.b(b, "isFlashcardsLinked"), notes = J.b(b, "isNotebookLinked");
                if (cards && !J.b(link, "flashcards")) link.addProperty("flashcardsLinkedDate", J.now());
                if (notes && !J.b(link, "notebook")) link.addProperty("notebookLinkedDate", J.now());
                link.addProperty("flashcards", cards);
                link.addProperty("notebook", notes);
                link.addProperty("dateUpdated", J.now());
            }
            return null;
        });
        // Subject review: the chapters of a course's review (the seeded med math course has one), a topic's questions.
        srv.get("api/SubjectReviewClient/CourseInfo/{qbankId}", r -> Store.arr(st.where("subjectReview", "qbankId", r.pi("qbankId"))));
        srv.get("api/SubjectReviewClient/Questions/{questionId}", r -> {
            JsonObject q = st.find("subjectReviewQuestions", "id", r.pi("questionId"));
            if (q == null) throw new BackendServer.ApiError(409, 5, "This course has no subject review content.");
            return q;
        });
        // Step 2 CS: the cases (a tree by parentCaseId, without their content), a case with its content.
        srv.get("api/Step2CS/Cases", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.list("step2csCases")) {
                JsonObject o = J.copy(c);
                o.remove("content");
                out.add(o);
            }
            return out;
        });
        srv.get("api/Step2CS/Case/{topicId}", r -> {
            JsonObject c = st.find("step2csCases", "caseId", r.pi("topicId"));
            if (c == null) throw new BackendServer.ApiError(409, 5, "This course has no such case.");
            return c;
        });
        // AAMC resources of a course whose features enable them: its course slugs, then the sign-in page that
        // sends the user on to the page of those courses on this server.
        srv.post("api/Qbank/saveSSOCourseSlugs", r -> String.join(",", aamcSlugs(st.currentSubscription())));
        srv.post("sso/idp/aamc", r -> {
            JsonObject sub = st.subscription(Integer.parseInt(J.s(r.bo(), "subscriptionId", "0")));
            String slugs = String.join(",", aamcSlugs(sub));
            if (!slugs.equals(J.s(r.bo(), "courseSlugs", ""))) throw new BackendServer.ApiError(409, 5, "These AAMC resources are not linked to this course.");
            String url = srv.baseUrl() + "aamc/" + J.i(sub, "id") + "?courses=" + slugs;
            return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + url + "\"></head><body><a href=\""
                    + url + "\">" + J.s(r.bo(), "userName", "") + ": AAMC resources</a></body></html>";
        });
        srv.get("aamc/{subscriptionId}", r -> {
            StringBuilder page = new StringBuilder("<html><body><h1>AAMC resources</h1><ul>");
            for (String slug : aamcSlugs(st.subscription(r.pi("subscriptionId")))) page.append("<li>").append(slug).append("</li>");
            return page.append("</ul></body></html>").toString();
        });

        // Reset of course data, with one level of undo per kind.
        Map<String, Object> undo = new HashMap<>();
        srv.get("api/Qbank/checkIfResetDone", r ->
                String.valueOf(J.i(J.obj(J.obj(st.currentSubscription(), "features"), "testBank"), "resetsDone") > 0));
        srv.get("api/Qbank/resetSubscription/{qbankId}/{formIds}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qbankId"));
            JsonObject tb = J.obj(J.obj(sub, "features"), "testBank");
            if (tb != null && J.i(tb, "resetsDone") >= J.i(tb, "maxResets", 1))
                throw new BackendServer.ApiError(409, 5, "This course has no resets left.");
            String prefix = J.i(sub, "id") + ":";
            Map<String, JsonObject> states = new HashMap<>();
            st.questionState.entrySet().removeIf(e -> {
                if (e.getKey().startsWith(prefix)) states.put(e.getKey(), e.getValue());
                return e.getKey().startsWith(prefix);
            });
            List<JsonObject> tests = st.where("tests", "subscriptionId", J.i(sub, "id"));
            st.list("tests").removeAll(tests);
            undo.put("tests", new Object[]{states, tests, sub});
            countReset(sub, "testBank", 1);
            return null;
        });
        srv.get("api/Qbank/undoTestDataSubscription/true/{formIds}", r -> {
            Object[] saved = (Object[]) undo.remove("tests");
            if (saved != null) {
                @SuppressWarnings("unchecked") Map<String, JsonObject> states = (Map<String, JsonObject>) saved[0];
                @SuppressWarnings("unchecked") List<JsonObject> tests = (List<JsonObject>) saved[1];
                st.questionState.putAll(states);
                st.list("tests").addAll(tests);
                countReset((JsonObject) saved[2], "testBank", -1);
            }
            return null;
        });
        resettable(srv, st, undo, "api/qbank/ResetLectureSubscription/{qBankId}", "api/qbank/UndoLectureSubscription/{qBankId}", "lectureProgress");
        resettable(srv, st, undo, "api/qbank/ResetNotebook", "api/qbank/UndoNotebook", "notebook");
        resettable(srv, st, undo, "api/qbank/resetStudyPlanner/{qBankId}", "api/qbank/undoStudyPlanner/{qBankId}", "plans", "tasks");
        srv.get("api/Qbank/resetFlashCardSubscription/{qbankId}/{flashCardTypeId}", r -> {
            List<JsonObject> decks = new ArrayList<>(st.list("decks"));
            List<JsonObject> cards = new ArrayList<>(st.list("flashcards"));
            List<JsonObject> dc = new ArrayList<>(), fc = new ArrayList<>();
            for (JsonObject d : decks) dc.add(J.copy(d));
            for (JsonObject f : cards) fc.add(J.copy(f));
            undo.put("flashcards", new Object[]{dc, fc});
            st.list("decks").clear();
            st.list("flashcards").clear();
            return null;
        });
        srv.get("api/Qbank/undoFlashCardSubscription/{qBankId}/{flashCardTypeId}", r -> {
            Object[] saved = (Object[]) undo.remove("flashcards");
            if (saved != null) {
                @SuppressWarnings("unchecked") List<JsonObject> dc = (List<JsonObject>) saved[0];
                @SuppressWarnings("unchecked") List<JsonObject> fc = (List<JsonObject>) saved[1];
                st.list("decks").clear();
                st.list("decks").addAll(dc);
                st.list("flashcards").clear();
                st.list("flashcards").addAll(fc);
            }
            return null;
        });
    }

    private static void countReset(JsonObject sub, String feature, int by) {
        JsonObject f = J.obj(J.obj(sub, "features"), feature);
        if (f != null) f.addProperty("resetsDone", J.i(f, "resetsDone") + by);
    }

    /** A reset that empties some lists, and its undo that puts them back. */
    private static void resettable(BackendServer srv, Store st, Map<String, Object> undo, String reset, String undoPath, String... lists) {
        srv.get(reset, r -> {
            List<List<JsonObject>> saved = new ArrayList<>();
            for (String l : lists) {
                saved.add(new ArrayList<>(st.list(l)));
                st.list(l).clear();
            }
            undo.put(reset, saved);
            return null;
        });
        srv.get(undoPath, r -> {
            @SuppressWarnings("unchecked") List<List<JsonObject>> saved = (List<List<JsonObject>>) undo.remove(reset);
            if (saved != null) for (int i = 0; i < lists.length; i++) {
                st.list(lists[i]).clear();
                st.list(lists[i]).addAll(saved.get(i));
            }
            return null;
        });
    }

    private static JsonObject tokenAnswer(Store st, String[] tokens) {
        return J.o("access_token", tokens[0], "token_type", "bearer", "refresh_token", tokens[1],
                "user_id", st.user.id, "first_name", st.user.firstName, "last_name", st.user.lastName,
                "email_id", st.user.email, "username", st.user.username, "isActive", true);
    }

    /** A subscription's "MM/dd/yyyy hh:mm:ss a" expiry as the link rows read it ("yyyy-MM-dd'T'HH:mm:ss"). */
    private static String iso(String date) {
        return date == null ? null : java.time.LocalDateTime.parse(date, java.time.format.DateTimeFormatter
                .ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US)).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
