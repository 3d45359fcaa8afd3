// Stand-in for the app's backend, which can't be had: My Notebook, flashcards and decks (with study sessions
// and deck settings) and the study planner, created, changed and listed on the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Notebook, flashcard and planner endpoints. */
final class StudyApi {

    static final long DAY = 24L * 3600 * 1000;
    /** Keys the store keeps on cards and decks for its own work, not sent. */
    static final String[] CARD_INTERNALS = {"reviews", "dueMillis", "buriedUntil", "customDeckId", "statusBeforeSuspend", "mergedFromDeckId"};
    static final String[] DECK_INTERNALS = {"isDeleted", "movedFromSubscriptionId", "mergedInto"};

    private StudyApi() {
    }

    static void register(BackendServer srv, Store st) {
        registerNotebook(srv, st);
        registerDecks(srv, st);
        registerCards(srv, st);
        registerPlanner(srv, st);
    }

    // ------------------------------------------------------------------ My Notebook

    static JsonObject note(Store st, String id) {
        JsonObject n = st.find("notebook", "id", id);
        if (n == null) throw new BackendServer.ApiError(409, 5, "The note does not exist.");
        return n;
    }

    /** A note with its children under "notes" (deleted ones left out unless asked). */
    static JsonObject noteTree(Store st, JsonObject n, boolean withDeleted) {
        JsonObject o = J.copy(n);
        List<JsonObject> kids = J.filter(st.where("notebook", "parentId", J.s(n, "id")), k -> withDeleted || !J.b(k, "isDeleted"));
        kids.sort(Comparator.comparingInt(k -> J.i(k, "order")));
        o.add("notes", J.map(kids, k -> noteTree(st, k, withDeleted)));
        o.addProperty("parentNoteId", J.s(n, "parentId", "0"));
        return o;
    }

    static void registerNotebook(BackendServer srv, Store st) {
        srv.get("api/notebook/getAllNotes/{qbankId}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qbankId"));
            String group = "g-" + J.i(sub, "id");
            List<JsonObject> roots = J.filter(st.list("notebook"), n -> J.s(n, "parentId") == null && !J.b(n, "isDeleted")
                    && group.equals(J.s(n, "userDataGroupId")));
            roots.sort(Comparator.comparingInt(n -> J.i(n, "order")));
            int max = 0;
            for (JsonObject n : st.list("notebook")) if (group.equals(J.s(n, "userDataGroupId"))) max = Math.max(max, J.i(n, "level"));
            return J.o("maxLevel", Math.max(max, 1), "data", J.map(roots, n -> noteTree(st, n, false)),
                    "isDefaultNotes", false, "userDataGroupIds", J.a(java.util.List.of(group)));
        });
        srv.get("api/notebook/getNote/{id}", r -> noteTree(st, note(st, r.ps("id")), false));
        srv.post("api/notebook/add", r -> {
            JsonObject b = r.bo();
            JsonObject sub = st.subscriptionByQbank(J.i(b, "QBankId", J.i(st.currentSubscription(), "qbankId")));
            String parent = J.s(b, "ParentId");
            JsonObject p = parent == null ? null : note(st, parent);
            String now = J.nowNotebook();
            JsonObject n = J.o("id", "nb-" + st.newId(), "subscriptionId", J.i(sub, "id"), "userId", st.user.id,
                    "qBankId", J.i(sub, "qbankId"), "parentId", parent, "title", J.s(b, "Title", ""),
                    "noteText", J.s(b, "NoteText", ""), "order", J.i(b, "Order", 1), "level", p == null ? 1 : J.i(p, "level") + 1,
                    "tags", b.has("Tags") ? b.get("Tags") : new JsonArray(), "createdDate", now, "modifiedDate", now,
                    "questionIndexes", b.has("QuestionIndexes") ? b.get("QuestionIndexes") : new JsonArray(),
                    "isDeleted", false, "isQBankNote", true, "isLeftPanelExpanded", J.b(b, "IsLeftPanelExpanded"),
                    "isLastVisited", J.b(b, "IsLastVisited"),
                    "userDataGroupId", J.s(b, "userDataGroupId", "g-" + J.i(sub, "id")));
            st.list("notebook").add(n);
            return noteTree(st, n, false);
        });
        srv.put("api/notebook/update/{noteId}", r -> {
            JsonObject b = r.bo();
            JsonObject n = note(st, r.ps("noteId"));
            if (b.has("Title")) n.addProperty("title", J.s(b, "Title", ""));
            if (b.has("NoteText")) n.addProperty("noteText", J.s(b, "NoteText", ""));
            if (b.has("Tags")) n.add("tags", b.get("Tags"));
            n.addProperty("modifiedDate", J.nowNotebook());
            return null;
        });
        srv.put("api/notebook/move/{noteId}", r -> {
            for (JsonObject m : J.objs(r.ba())) {
                JsonObject n = note(st, J.s(m, "id"));
                String parent = J.s(m, "parentId");
                n.addProperty("parentId", parent);
                n.addProperty("order", J.i(m, "order"));
                n.addProperty("level", parent == null ? 1 : J.i(note(st, parent), "level") + 1);
                n.addProperty("modifiedDate", J.nowNotebook());
            }
            return null;
        });
        srv.delete("api/notebook/delete", r -> {
            JsonObject b = r.bo();
            boolean delete = J.i(b, "actionType") == 0;
            for (JsonElement id : J.arr(b, "DeleteIds")) markDeleted(st, note(st, id.getAsString()), delete);
            return null;
        });
        srv.post("api/notebook/search", r -> {
            JsonObject b = r.bo();
            String text = J.s(b, "searchText", "").toLowerCase(Locale.ROOT);
            boolean deleted = J.b(b, "isDeletedFilterEnabled");
            List<Integer> ints = new ArrayList<>();
            List<String> groups = new ArrayList<>();
            for (JsonElement g : J.arr(b, "userDataGroupIds")) groups.add(g.getAsString());
            List<JsonObject> hits = J.filter(st.list("notebook"), n -> J.b(n, "isDeleted") == deleted
                    && (groups.isEmpty() || groups.contains(J.s(n, "userDataGroupId")))
                    && (J.s(n, "title", "") + " " + J.s(n, "noteText", "") + " " + n.get("tags")).toLowerCase(Locale.ROOT).contains(text));
            int per = Math.max(1, J.i(b, "itemsPerPage", 20)), page = Math.max(1, J.i(b, "currentPage", 1));
            List<JsonObject> pageHits = hits.subList(Math.min(hits.size(), (page - 1) * per), Math.min(hits.size(), page * per));
            ints.add(hits.size());
            return J.o("searchData", J.map(pageHits, n -> noteTree(st, n, deleted)), "itemsPerPage", per, "totalCount", ints.get(0));
        });
    }

    static void markDeleted(Store st, JsonObject n, boolean deleted) {
        n.addProperty("isDeleted", deleted);
        n.addProperty("modifiedDate", J.nowNotebook());
        for (JsonObject k : st.where("notebook", "parentId", J.s(n, "id"))) markDeleted(st, k, deleted);
    }

    // ------------------------------------------------------------------ decks

    static boolean canned(int deckTypeId) {
        return deckTypeId == 2;
    }

    static String deckList(int deckTypeId) {
        return canned(deckTypeId) ? "cannedDecks" : "decks";
    }

    static String cardList(int deckTypeId) {
        return canned(deckTypeId) ? "cannedFlashcards" : "flashcards";
    }

    static JsonObject deck(Store st, String list, int deckId) {
        JsonObject d = st.find(list, "deckId", deckId);
        if (d == null) throw new BackendServer.ApiError(409, 5, "The deck does not exist.");
        return d;
    }

    static List<JsonObject> liveCards(Store st, String list, int deckId) {
        return J.filter(st.where(list, "deckId", deckId), c -> !J.b(c, "isDeleted"));
    }

    /** A card as FlashcardDb reads it, with its deck's name and colour and its division names. */
    static JsonObject cardJson(Store st, JsonObject c, String deckListName) {
        JsonObject o = J.copy(c);
        for (String k : CARD_INTERNALS) o.remove(k);
        JsonObject d = st.find(deckListName, "deckId", J.i(c, "deckId"));
        if (d != null) {
            o.addProperty("deckName", J.s(d, "deckName"));
            o.addProperty("deckColor", J.s(d, "deckColor"));
        }
        o.addProperty("subject", TestApi.name(st, "subjects", J.i(c, "subjectId")));
        o.addProperty("system", TestApi.name(st, "systems", J.i(c, "systemId")));
        return o;
    }

    /** A deck as DeckDb reads it: counts by study state, and its first cards when asked. */
    static JsonObject deckJson(Store st, JsonObject d, int deckTypeId, int top) {
        List<JsonObject> cards = liveCards(st, cardList(deckTypeId), J.i(d, "deckId"));
        int news = 0, learning = 0, review = 0;
        long now = System.currentTimeMillis();
        for (JsonObject c : cards) {
            int s = J.i(c, "studyStatusId", 1);
            if (s == 1) news++;
            else if (s == 2 || s == 4) learning++;
            else if (s == 3 && J.l(c, "dueMillis") <= now) review++;
        }
        JsonObject o = J.copy(d);
        for (String k : DECK_INTERNALS) o.remove(k);
        o.addProperty("noOfFlashCards", cards.size());
        o.addProperty("newCount", news);
        o.addProperty("learningCount", learning);
        o.addProperty("reviewCount", review);
        JsonObject set = st.find("deckSettings", "studySettingsId", J.i(d, "studySettingsId", 1));
        if (set != null) {
            o.add("settings", set.get("settings"));
            o.addProperty("settingsPresetName", J.s(set, "presetName"));
        }
        if (top >= 0) o.add("flashcardList", J.map(cards.subList(0, Math.min(top, cards.size())), c -> cardJson(st, c, deckList(deckTypeId))));
        return o;
    }

    /** The courses whose user decks a course's study decks show besides its own: those linked to it for flashcards. */
    static Set<Integer> linkedForCards(Store st, int deckTypeId, int qbankId) {
        Set<Integer> ids = new HashSet<>();
        JsonObject own = st.find("subscriptions", "qbankId", qbankId);
        if (own != null && !canned(deckTypeId))
            for (JsonObject l : st.where("subscriptionLinks", "subscriptionId", J.i(own, "id")))
                if (J.b(l, "flashcards")) ids.add(J.i(l, "linkedSubscriptionId"));
        return ids;
    }

    /** DecksBySubscription: the user's decks grouped by course. */
    static JsonArray bySubscription(Store st, int deckTypeId, int top, int onlyQbank, int onlyDeck) {
        Set<Integer> linked = onlyQbank > 0 && onlyDeck <= 0 ? linkedForCards(st, deckTypeId, onlyQbank) : Set.of();
        JsonArray out = new JsonArray();
        for (JsonObject sub : st.list("subscriptions")) {
            // A simulation (self-assessment) course has no decks of its own.
            if (onlyQbank > 0 && J.i(sub, "qbankId") != onlyQbank && !linked.contains(J.i(sub, "id")) || J.b(sub, "isSim")) continue;
            JsonArray decks = new JsonArray();
            for (JsonObject d : st.where(deckList(deckTypeId), "subscriptionId", J.i(sub, "id")))
                if (!J.b(d, "isDeleted") && (onlyDeck <= 0 || J.i(d, "deckId") == onlyDeck)) decks.add(deckJson(st, d, deckTypeId, top));
            if (decks.size() == 0 && canned(deckTypeId)) continue;
            out.add(J.o("qbankId", J.i(sub, "qbankId"), "qbankName", J.s(sub, "courseName"), "subscriptionId", J.i(sub, "id"),
                    "expirationDate", J.s(sub, "dateExpiration"), "deckList", decks, "stateId", 0, "stateName", null,
                    "showAutoFeedback", false));
        }
        return out;
    }

    static void registerDecks(BackendServer srv, Store st) {
        srv.get("api/Qbank/getDecks/{n}", r -> bySubscription(st, 1, r.pi("n"), 0, 0));
        srv.get("api/Qbank/getDecks", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.list("decks")) if (!J.b(d, "isDeleted")) out.add(deckJson(st, d, 1, -1));
            return out;
        });
        srv.get("api/Qbank/getCannedDecks/{n}", r -> bySubscription(st, 2, r.pi("n"), 0, 0));
        srv.get("api/Qbank/getStudyDecks/{deckTypeId}/{qbankId}", r -> bySubscription(st, r.pi("deckTypeId"), 0, r.pi("qbankId"), 0));
        srv.get("api/Qbank/getStudyDecks/{deckTypeId}/{qbankId}/{deckId}",
                r -> bySubscription(st, r.pi("deckTypeId"), 0, r.pi("qbankId"), r.pi("deckId")));
        srv.post("api/Qbank/insertDeck", r -> {
            JsonObject b = r.bo();
            String name = J.s(b, "deckName", "").trim();
            if (name.isEmpty()) throw new BackendServer.ApiError(409, 5, "A deck needs a name.");
            int subId = J.i(b, "subscriptionId", J.i(st.currentSubscription(), "id"));
            for (JsonObject d : st.where("decks", "subscriptionId", subId))
                if (!J.b(d, "isDeleted") && J.s(d, "deckName", "").equalsIgnoreCase(name))
                    throw new BackendServer.ApiError(409, 5, "A deck named " + name + " already exists.");
            if (J.b(b, "isDefault")) for (JsonObject d : st.where("decks", "subscriptionId", subId)) d.addProperty("isDefault", false);
            JsonObject d = J.o("deckId", st.newId(), "deckName", name, "deckColor", J.s(b, "deckColor", "#90A4AE"),
                    "dateCreated", J.now(), "isDefault", J.b(b, "isDefault"), "subscriptionId", subId, "studySettingsId", 1,
                    "isCustomStudyDeck", false, "parentDeckId", 0, "isLocked", false);
            st.list("decks").add(d);
            return deckJson(st, d, 1, -1);
        });
        srv.post("api/Qbank/updateDeck", r -> {
            JsonObject b = r.bo();
            JsonObject d = deck(st, "decks", J.i(b, "deckId"));
            if (b.has("deckName")) d.addProperty("deckName", J.s(b, "deckName"));
            if (b.has("deckColor")) d.addProperty("deckColor", J.s(b, "deckColor"));
            if (J.b(b, "isDefault")) for (JsonObject o : st.where("decks", "subscriptionId", J.i(d, "subscriptionId"))) o.addProperty("isDefault", false);
            if (b.has("isDefault")) d.addProperty("isDefault", J.b(b, "isDefault"));
            return null;
        });
        srv.post("api/Qbank/deleteDecks", r -> {
            for (JsonObject src : J.objs(r.ba()))
                for (int id : J.ints(src.get("deckIds"))) deck(st, "decks", id).addProperty("isDeleted", true);
            return null;
        });
        srv.post("api/Qbank/undoDeleteDecks", r -> {
            for (JsonObject src : J.objs(r.ba()))
                for (int id : J.ints(src.get("deckIds"))) deck(st, "decks", id).addProperty("isDeleted", false);
            return null;
        });
        srv.post("api/Qbank/moveDecks", r -> {
            JsonObject b = r.bo();
            int to = J.i(b, "moveToSubscriptionId");
            for (JsonObject src : J.objs(J.arr(b, "sourceDecks")))
                for (int id : J.ints(src.get("deckIds"))) {
                    JsonObject d = deck(st, "decks", id);
                    d.addProperty("movedFromSubscriptionId", J.i(d, "subscriptionId"));
                    d.addProperty("subscriptionId", to);
                    for (JsonObject c : st.where("flashcards", "deckId", id)) c.addProperty("subscriptionId", to);
                }
            return withDecks(st);
        });
        srv.post("api/Qbank/undoMoveDecks", r -> {
            for (JsonObject src : J.objs(J.arr(r.bo(), "sourceDecks")))
                for (int id : J.ints(src.get("deckIds"))) {
                    JsonObject d = deck(st, "decks", id);
                    int back = J.i(d, "movedFromSubscriptionId", J.i(src, "subscriptionId"));
                    d.addProperty("subscriptionId", back);
                    for (JsonObject c : st.where("flashcards", "deckId", id)) c.addProperty("subscriptionId", back);
                }
            return null;
        });
        srv.post("api/Qbank/mergeDecks", r -> {
            JsonObject b = r.bo();
            int to = J.i(b, "mergeToSubscriptionId");
            JsonObject merged = J.o("deckId", st.newId(), "deckName", J.s(b, "newDeckName", "Merged deck"),
                    "deckColor", J.s(b, "deckColor", "#90A4AE"), "dateCreated", J.now(), "isDefault", false, "subscriptionId", to,
                    "studySettingsId", 1, "isCustomStudyDeck", false, "parentDeckId", 0, "isLocked", false);
            st.list("decks").add(merged);
            for (JsonObject src : J.objs(J.arr(b, "sourceDecks")))
                for (int id : J.ints(src.get("deckIds"))) {
                    JsonObject d = deck(st, "decks", id);
                    d.addProperty("isDeleted", true);
                    d.addProperty("mergedInto", J.i(merged, "deckId"));
                    for (JsonObject c : st.where("flashcards", "deckId", id)) {
                        c.addProperty("mergedFromDeckId", id);
                        c.addProperty("deckId", J.i(merged, "deckId"));
                        c.addProperty("subscriptionId", to);
                    }
                }
            return withDecks(st);
        });
        srv.post("api/Qbank/undoMergeDecks", r -> {
            JsonObject b = r.bo();
            int mergedId = J.i(b, "mergeToDeckId");
            for (JsonObject c : st.where("flashcards", "deckId", mergedId)) {
                int from = J.i(c, "mergedFromDeckId");
                if (from == 0) continue;
                JsonObject d = deck(st, "decks", from);
                c.addProperty("deckId", from);
                c.addProperty("subscriptionId", J.i(d, "subscriptionId"));
            }
            for (JsonObject d : st.where("decks", "mergedInto", mergedId)) d.addProperty("isDeleted", false);
            st.list("decks").removeIf(d -> J.i(d, "deckId") == mergedId);
            return null;
        });
        // Deck study settings (presets)
        srv.get("api/Qbank/getStudyDeckSettings/{subscriptionId}/{deckTypeId}", r -> Store.arr(st.list("deckSettings")));
        srv.post("api/Qbank/addStudyDeckSettings", r -> {
            JsonObject b = r.bo();
            JsonObject s = J.o("studySettingsId", st.newId(), "presetName", J.s(b, "presetName", "Preset"), "isDefault", false,
                    "settings", settingsFromRequest(J.obj(b, "settings")));
            st.list("deckSettings").add(s);
            JsonObject d = st.find(deckList(J.i(b, "deckTypeId", 1)), "deckId", J.i(b, "deckId"));
            if (d != null) d.addProperty("studySettingsId", J.i(s, "studySettingsId"));
            return s;
        });
        srv.post("api/Qbank/updateStudyDeckSettings", r -> {
            JsonObject b = r.bo();
            JsonObject s = settings(st, J.i(b, "settingsId"));
            s.add("settings", settingsFromRequest(J.obj(b, "settings")));
            JsonObject d = st.find(deckList(J.i(b, "deckTypeId", 1)), "deckId", J.i(b, "deckId"));
            if (d != null) d.addProperty("studySettingsId", J.i(s, "studySettingsId"));
            return null;
        });
        srv.post("api/Qbank/updateStudyDeckSettingsPresetName", r -> {
            settings(st, J.i(r.bo(), "settingsId")).addProperty("presetName", J.s(r.bo(), "presetName", ""));
            return null;
        });
        srv.post("api/Qbank/deleteStudyDeckSettings", r -> {
            JsonObject s = settings(st, J.i(r.bo(), "settingsId"));
            if (J.b(s, "isDefault")) throw new BackendServer.ApiError(409, 5, "The default preset cannot be deleted.");
            st.list("deckSettings").remove(s);
            for (String l : new String[]{"decks", "cannedDecks"})
                for (JsonObject d : st.where(l, "studySettingsId", J.i(s, "studySettingsId"))) d.addProperty("studySettingsId", 1);
            return null;
        });
        srv.post("api/Qbank/restoreDefaultStudySettings", r -> {
            JsonObject s = settings(st, J.i(r.bo(), "settingsId"));
            JsonObject def = J.obj(J.objs(J.arr(st.seed, "deckSettings")).get(0), "settings");
            s.add("settings", def.deepCopy());
            return def.deepCopy();
        });
        srv.post("api/qbank/resetStudy", r -> {
            JsonObject b = r.bo();
            for (JsonObject c : st.where(cardList(J.i(b, "deckTypeId", 1)), "deckId", J.i(b, "deckId"))) resetCard(c);
            return null;
        });
        srv.post("api/Qbank/createCustomStudySession", r -> {
            JsonObject b = r.bo();
            int type = J.i(b, "deckTypeId", 1);
            JsonObject parent = deck(st, deckList(type), J.i(b, "parentDeckId"));
            int days = J.i(J.obj(b, "customStudySettings"), "reviewAheadDays");
            JsonObject d = J.o("deckId", st.newId(), "deckName", J.s(parent, "deckName") + " (custom study)",
                    "deckColor", J.s(parent, "deckColor"), "dateCreated", J.now(), "isDefault", false,
                    "subscriptionId", J.i(parent, "subscriptionId"), "studySettingsId", J.i(parent, "studySettingsId", 1),
                    "isCustomStudyDeck", true, "parentDeckId", J.i(parent, "deckId"), "isLocked", false,
                    "customStudySettings", J.obj(b, "customStudySettings"));
            st.list(deckList(type)).add(d);
            long until = System.currentTimeMillis() + days * DAY;
            for (JsonObject c : liveCards(st, cardList(type), J.i(parent, "deckId")))
                if (J.i(c, "studyStatusId", 1) == 3 && J.l(c, "dueMillis") <= until) c.addProperty("customDeckId", J.i(d, "deckId"));
            return deckJson(st, d, type, -1);
        });
        srv.post("api/Qbank/emptyCustomStudySession", r -> {
            JsonObject b = r.bo();
            int type = J.i(b, "deckTypeId", 1);
            for (JsonObject c : st.where(cardList(type), "customDeckId", J.i(b, "deckId"))) c.remove("customDeckId");
            st.list(deckList(type)).removeIf(d -> J.i(d, "deckId") == J.i(b, "deckId") && J.b(d, "isCustomStudyDeck"));
            return null;
        });
        srv.post("api/Qbank/getFlashCardStudyStats", r -> {
            int type = J.i(r.bo(), "deckTypeId", 1);
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis(), start = now - now % DAY;
            for (JsonObject sub : st.list("subscriptions")) {
                if (J.b(sub, "isSim")) continue;
                int cards = 0, time = 0, total = 0, allTime = 0, tomorrow = 0;
                Set<Long> days = new HashSet<>();
                for (JsonObject c : st.where(cardList(type), "subscriptionId", J.i(sub, "id"))) {
                    for (JsonObject rv : J.objs(J.arr(c, "reviews"))) {
                        total++;
                        allTime += J.i(rv, "timeSpent");
                        days.add(J.l(rv, "at") / DAY);
                        if (J.l(rv, "at") >= start) {
                            cards++;
                            time += J.i(rv, "timeSpent");
                        }
                    }
                    long due = J.l(c, "dueMillis");
                    if (due >= start + DAY && due < start + 2 * DAY) tomorrow++;
                }
                int d = Math.max(1, days.size());
                out.add(J.o("subscriptionId", J.i(sub, "id"), "cardsToday", cards, "timeSpentToday", time,
                        "avgTimeSpentPerCardToday", cards == 0 ? 0 : time / cards, "dueCardsTomorrow", tomorrow,
                        "totalReviews", total, "avgReviewsPerDay", total / d, "totalTimeSpent", allTime,
                        "avgTimeSpentPerDay", allTime / d, "avgAnswerTimePerDay", total == 0 ? 0 : allTime / total,
                        "avgCardsPerMin", allTime == 0 ? 0 : total * 60 / allTime, "totalDaysStudied", days.size()));
            }
            return out;
        });
        // Flashcard quizzes: the course's ready decks as one chapter, in one unit of one section
        // (the screens go section -> unit -> chapters with their decks).
        srv.get("api/qbank/getFlashcardQuizzes/{qBankId}", r -> {
            JsonObject sub = st.subscriptionByQbank(r.pi("qBankId"));
            JsonArray decks = new JsonArray();
            for (JsonObject d : st.where("cannedDecks", "subscriptionId", J.i(sub, "id"))) decks.add(deckJson(st, d, 2, -1));
            JsonArray levels = new JsonArray();
            if (decks.size() > 0) {
                JsonObject chapter = J.o("id", 3, "name", "Ready decks", "sequenceId", 1, "isSelected", false,
                        "isExpanded", false, "deckList", decks, "flashcardQuizList", new JsonArray());
                JsonObject unit = J.o("id", 2, "name", J.s(sub, "courseShortName", "Ready decks"), "sequenceId", 1, "isSelected", false,
                        "isExpanded", false, "flashcardQuizList", J.a(List.of(chapter)));
                levels.add(J.o("id", 1, "name", "Flashcard quizzes", "sequenceId", 1, "isSelected", false,
                        "isExpanded", false, "flashcardQuizList", J.a(List.of(unit))));
            }
            return J.o("subscriptionId", J.i(sub, "id"), "expirationDate", J.s(sub, "dateExpiration"), "flashcardQuizList", levels);
        });
    }

    static JsonArray withDecks(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject sub : st.list("subscriptions")) {
            if (J.b(sub, "isSim")) continue;
            JsonArray decks = new JsonArray();
            for (JsonObject d : st.where("decks", "subscriptionId", J.i(sub, "id")))
                if (!J.b(d, "isDeleted")) decks.add(deckJson(st, d, 1, -1));
            out.add(J.o("subscriptionId", J.i(sub, "id"), "qbankId", J.i(sub, "qbankId"), "deckList", decks, "decks", decks));
        }
        return out;
    }

    static JsonObject settings(Store st, int id) {
        JsonObject s = st.find("deckSettings", "studySettingsId", id);
        if (s == null) throw new BackendServer.ApiError(409, 5, "The settings preset does not exist.");
        return s;
    }

    /** The app sends settings with capitalised keys; they are kept in the shape DeckSettingsKotlin reads. */
    static JsonObject settingsFromRequest(JsonObject s) {
        JsonObject out = new JsonObject();
        if (s == null) return out;
        for (String k : s.keySet()) {
            JsonElement v = s.get(k);
            String key = Character.toLowerCase(k.charAt(0)) + k.substring(1);
            out.add(key, v.isJsonObject() ? settingsFromRequest(v.getAsJsonObject()) : v);
        }
        return out;
    }

    static void resetCard(JsonObject c) {
        c.addProperty("studyStatusId", 1);
        c.addProperty("studyStepCount", 0);
        c.addProperty("studyPreviousInterval", 0);
        c.add("studyDueDate", null);
        c.addProperty("dueMillis", 0);
    }

    // ------------------------------------------------------------------ flashcards

    static JsonObject card(Store st, String list, int id) {
        JsonObject c = st.find(list, "flashCardId", id);
        if (c == null) throw new BackendServer.ApiError(409, 5, "The flashcard does not exist.");
        return c;
    }

    /** The user's cards made from the questions of a test (GeneratedTest.flashCardList). */
    static JsonArray cardsForQuestions(Store st, JsonArray testQuestions) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject tq : J.objs(testQuestions)) ids.add(J.i(tq, "questionId"));
        JsonArray out = new JsonArray();
        for (JsonObject c : st.list("flashcards"))
            if (!J.b(c, "isDeleted") && ids.contains(J.i(c, "questionIndex"))) out.add(cardJson(st, c, "decks"));
        return out;
    }

    static JsonObject inCategory(Store st, List<JsonObject> cards, String list, int page) {
        int per = 20;
        List<JsonObject> shown = cards.subList(Math.min(cards.size(), Math.max(0, page - 1) * per), Math.min(cards.size(), Math.max(1, page) * per));
        return J.o("flashCards", J.map(shown, c -> cardJson(st, c, list)), "totalCount", cards.size());
    }

    static void registerCards(BackendServer srv, Store st) {
        srv.get("api/Qbank/getFlashCards/{subscriptionId}/{deckId}", r -> {
            List<JsonObject> cards = J.filter(liveCards(st, "flashcards", r.pi("deckId")), c -> J.i(c, "subscriptionId") == r.pi("subscriptionId"));
            return J.map(cards, c -> cardJson(st, c, "decks"));
        });
        srv.get("api/Qbank/getCannedFlashCards/{deckId}", r -> J.map(liveCards(st, "cannedFlashcards", r.pi("deckId")), c -> cardJson(st, c, "cannedDecks")));
        srv.post("api/Qbank/getContentFlashCards", r -> {
            JsonObject b = r.bo();
            List<Integer> ids = J.ints(b.get("contentIds"));
            int type = J.i(b, "contentTypeId", 1);
            List<JsonObject> cards = J.filter(st.list("flashcards"), c -> !J.b(c, "isDeleted") && ids.contains(J.i(c, "contentId"))
                    && J.i(c, "contentTypeId", 1) == type);
            Set<Integer> deckIds = new HashSet<>();
            for (JsonObject c : cards) deckIds.add(J.i(c, "deckId"));
            JsonArray decks = new JsonArray();
            for (JsonObject d : st.list("decks")) if (!J.b(d, "isDeleted") && deckIds.contains(J.i(d, "deckId"))) decks.add(deckJson(st, d, 1, -1));
            JsonArray cj = J.map(cards, c -> cardJson(st, c, "decks"));
            return J.o("decks", decks, "deckList", decks, "flashCards", cj, "flashCardsList", cj);
        });
        srv.get("api/Qbank/getRelatedOtherFlashCards/{contentId}/{contentTypeId}", r -> {
            JsonObject q = st.question(r.pi("contentId"));
            List<JsonObject> related = new ArrayList<>(), other = new ArrayList<>();
            for (JsonObject c : st.list("flashcards")) {
                if (J.b(c, "isDeleted")) continue;
                if (J.i(c, "contentId") == r.pi("contentId")) related.add(c);
                else if (q != null && J.i(c, "systemId") == J.i(q, "systemId")) other.add(c);
            }
            return J.o("related", inCategory(st, related, "decks", 1), "other", inCategory(st, other, "decks", 1));
        });
        srv.post("api/Qbank/searchContentFlashCards", r -> {
            JsonObject b = r.bo();
            String text = J.s(b, "searchText", "").toLowerCase(Locale.ROOT);
            int type = J.i(b, "deckTypeId", 1);
            Set<Integer> decks = new HashSet<>();
            for (JsonObject d : J.objs(J.arr(b, "decks"))) decks.addAll(J.ints(d.get("deckIds")));
            List<JsonObject> hits = J.filter(st.list(cardList(type)), c -> !J.b(c, "isDeleted")
                    && (decks.isEmpty() || decks.contains(J.i(c, "deckId")))
                    && (J.s(c, "frontText", "") + " " + J.s(c, "backText", "") + " " + J.s(c, "tags", "")).toLowerCase(Locale.ROOT).contains(text));
            return inCategory(st, hits, deckList(type), J.i(b, "pageNumber", 1));
        });
        srv.post("api/Qbank/insertFlashCard", r -> {
            JsonObject b = r.bo();
            JsonObject d = deck(st, "decks", J.i(b, "deckId"));
            JsonObject c = J.o("flashCardId", st.newId(), "deckId", J.i(d, "deckId"), "questionIndex", J.i(b, "questionIndex"),
                    "abstractId", J.i(b, "abstractId"), "frontText", J.s(b, "frontText", ""), "backText", J.s(b, "backText", ""),
                    "tags", "null".equals(J.s(b, "tags")) ? null : J.s(b, "tags"), "subjectId", J.i(b, "subjectId"),
                    "systemId", J.i(b, "systemId"), "sectionId", J.i(b, "sectionId"), "sequenceId", J.i(b, "sequenceId"),
                    "subscriptionId", J.i(d, "subscriptionId"), "contentId", J.i(b, "contentId"),
                    "contentTypeId", J.i(b, "contentTypeId", 1), "studyStatusId", 1, "studyDueDate", null,
                    "dateCreated", J.now(), "isDeleted", false, "markId", 0);
            st.list("flashcards").add(c);
            return cardJson(st, c, "decks");
        });
        srv.post("api/Qbank/updateFlashCard", r -> {
            JsonObject b = r.bo();
            JsonObject c = card(st, "flashcards", J.i(b, "flashCardId"));
            for (String k : new String[]{"frontText", "backText", "subjectId", "systemId", "sectionId", "questionIndex", "abstractId"})
                if (b.has(k)) c.add(k, b.get(k));
            if (b.has("tags")) c.addProperty("tags", "null".equals(J.s(b, "tags")) ? null : J.s(b, "tags"));
            if (b.has("deckId") && J.i(b, "deckId") != J.i(c, "deckId")) {
                JsonObject d = deck(st, "decks", J.i(b, "deckId"));
                c.addProperty("deckId", J.i(d, "deckId"));
                c.addProperty("subscriptionId", J.i(d, "subscriptionId"));
            }
            if (J.b(b, "updateDateCreated")) c.addProperty("dateCreated", J.now());
            return null;
        });
        srv.post("api/Qbank/deleteFlashCard", r -> {
            card(st, "flashcards", J.i(r.bo(), "flashCardId")).addProperty("isDeleted", true);
            return null;
        });
        srv.post("api/Qbank/deleteFlashCards", r -> {
            for (JsonObject o : J.objs(r.ba())) for (int id : J.ints(o.get("flashcardIds"))) card(st, "flashcards", id).addProperty("isDeleted", true);
            return null;
        });
        srv.post("api/Qbank/undoDeleteOrRestoreFlashCards", r -> {
            for (JsonObject o : J.objs(r.ba())) for (int id : J.ints(o.get("flashcardIds"))) card(st, "flashcards", id).addProperty("isDeleted", false);
            return null;
        });
        srv.post("api/Qbank/moveFlashCards", r -> {
            JsonObject b = r.bo();
            JsonObject to = deck(st, "decks", J.i(b, "toDeckId"));
            for (JsonObject o : J.objs(J.arr(b, "flashCards")))
                for (int id : J.ints(o.get("flashcardIds"))) {
                    JsonObject c = card(st, "flashcards", id);
                    c.addProperty("deckId", J.i(to, "deckId"));
                    c.addProperty("subscriptionId", J.i(to, "subscriptionId"));
                }
            return null;
        });
        srv.post("api/Qbank/undoMoveFlashCards", r -> {
            JsonElement body = r.body;
            List<JsonObject> items = body != null && body.isJsonArray() ? J.objs(body.getAsJsonArray()) : J.objs(J.arr(r.bo(), "flashCards"));
            for (JsonObject o : items) {
                JsonObject to = deck(st, "decks", J.i(o, "toDeckId"));
                for (int id : J.ints(o.get("flashcardIds"))) {
                    JsonObject c = card(st, "flashcards", id);
                    c.addProperty("deckId", J.i(to, "deckId"));
                    c.addProperty("subscriptionId", J.i(to, "subscriptionId"));
                }
            }
            return null;
        });
        srv.post("api/Qbank/updateMarkFlashCard", r -> {
            JsonObject b = r.bo();
            card(st, "flashcards", J.i(b, "flashCardId")).addProperty("markId", J.i(b, "markId"));
            return null;
        });
        srv.post("api/Qbank/updateMarkCannedFlashCard", r -> {
            JsonObject b = r.bo();
            card(st, "cannedFlashcards", J.i(b, "flashCardId")).addProperty("markId", J.i(b, "markId"));
            return null;
        });
        srv.post("api/Qbank/updateFlashcardTotalReviewTime", r -> {
            JsonObject b = r.bo();
            JsonObject c = card(st, "flashcards", J.i(b, "flashCardId"));
            c.addProperty("totalReviewTime", J.i(b, "totalReviewTime"));
            return null;
        });
        srv.post("api/Qbank/getStudyDeckFlashCards", r -> {
            JsonObject b = r.bo();
            int type = J.i(b, "deckTypeId", 1);
            JsonObject d = deck(st, deckList(type), J.i(b, "deckId"));
            List<JsonObject> cards = J.b(d, "isCustomStudyDeck") ? st.where(cardList(type), "customDeckId", J.i(d, "deckId"))
                    : liveCards(st, cardList(type), J.i(d, "deckId"));
            long now = System.currentTimeMillis();
            List<JsonObject> due = J.filter(cards, c -> !J.b(c, "isDeleted") && J.i(c, "studyStatusId", 1) != 5
                    && J.l(c, "buriedUntil") <= now && (J.i(c, "studyStatusId", 1) != 3 || J.l(c, "dueMillis") <= now || J.b(d, "isCustomStudyDeck")));
            return J.map(due, c -> cardJson(st, c, deckList(type)));
        });
        srv.post("api/Qbank/saveStudyFlashCard", r -> {
            JsonObject b = r.bo();
            int type = J.i(b, "deckTypeId", 1);
            JsonObject c = card(st, cardList(type), J.i(b, "flashCardId"));
            if (b.has("statusId")) {
                long now = System.currentTimeMillis();
                int interval = J.i(b, "interval");
                c.addProperty("studyStatusId", J.i(b, "statusId"));
                c.addProperty("studyStepCount", J.i(b, "stepCount"));
                c.addProperty("studyPreviousInterval", interval);
                // interval is in minutes for learning steps and in days for review cards.
                long due = now + (J.i(b, "statusId") == 3 ? interval * DAY : interval * 60_000L);
                c.addProperty("dueMillis", due);
                c.addProperty("studyDueDate", J.date("yyyy-MM-dd'T'HH:mm:ss", due));
                JsonArray reviews = J.arr(c, "reviews");
                reviews.add(J.o("at", now, "timeSpent", J.i(b, "timeSpent"), "answerTime", J.i(b, "answerTime")));
                c.add("reviews", reviews);
            } else {
                c.addProperty("lastViewed", J.now());
            }
            JsonObject task = J.obj(b, "updateStudyTaskRequest");
            if (task != null) taskProgress(st, task, false);
            return null;
        });
        srv.post("api/Qbank/buryStudyFlashCard", r -> {
            JsonObject b = r.bo();
            long now = System.currentTimeMillis();
            card(st, cardList(J.i(b, "deckTypeId", 1)), J.i(b, "flashCardId")).addProperty("buriedUntil", now - now % DAY + DAY);
            return null;
        });
        srv.post("api/Qbank/suspendStudyFlashCard", r -> {
            JsonObject b = r.bo();
            JsonObject c = card(st, cardList(J.i(b, "deckTypeId", 1)), J.i(b, "flashCardId"));
            if (J.b(b, "isSuspend")) {
                c.addProperty("statusBeforeSuspend", J.i(c, "studyStatusId", 1));
                c.addProperty("studyStatusId", 5);
            } else {
                c.addProperty("studyStatusId", J.i(c, "statusBeforeSuspend", 1));
            }
            return null;
        });
        srv.post("api/Qbank/rescheduleStudyFlashCard", r -> {
            JsonObject b = r.bo();
            String list = cardList(J.i(b, "deckTypeId", 1));
            JsonObject c = card(st, list, J.i(b, "flashCardId"));
            if (J.i(b, "rescheduleTypeId") == 1) resetCard(c);
            else {
                long due = System.currentTimeMillis() + J.i(b, "days") * DAY;
                c.addProperty("studyStatusId", 3);
                c.addProperty("dueMillis", due);
                c.addProperty("studyDueDate", J.date("yyyy-MM-dd'T'HH:mm:ss", due));
            }
            return cardJson(st, c, deckList(J.i(b, "deckTypeId", 1)));
        });
    }

    // ------------------------------------------------------------------ study planner

    static JsonObject plan(Store st, JsonObject sub) {
        for (JsonObject p : st.where("plans", "subscriptionId", J.i(sub, "id"))) if (!J.b(p, "isDeleted")) return p;
        return null;
    }

    static JsonObject task(Store st, int uniqueId) {
        JsonObject t = st.find("tasks", "subscriptionTaskUniqueId", uniqueId);
        if (t == null) throw new BackendServer.ApiError(409, 5, "The task does not exist.");
        return t;
    }

    static List<JsonObject> tasks(Store st, JsonObject plan) {
        List<JsonObject> out = plan == null ? new ArrayList<>() : J.filter(st.where("tasks", "planId", J.i(plan, "planId")), t -> !J.b(t, "isDeleted"));
        out.sort(Comparator.comparing((JsonObject t) -> J.s(t, "plannedStartDate", "")).thenComparingInt(t -> J.i(t, "sequenceId")));
        return out;
    }

    /** Today's date on the app's clock (the app sends its plan dates in New York time). */
    static String today() {
        return J.date("yyyy-MM-dd", System.currentTimeMillis(), "America/New_York");
    }

    /** A task as UserTask reads it; overdue when planned before today and not completed. */
    static JsonObject taskJson(JsonObject t) {
        JsonObject o = J.copy(t);
        String today = today();
        boolean done = J.i(t, "taskStatus") == 2;
        o.addProperty("isTaskOverdue", !done && J.s(t, "plannedStartDate", "").compareTo(today) < 0);
        o.addProperty("currentDate", today + "T00:00:00");
        if (!o.has("taskCriterias") && o.has("criteria")) {
            JsonArray a = new JsonArray();
            a.add(o.get("criteria"));
            o.add("taskCriterias", a);
        }
        return o;
    }

    /** Progress sent with a test / flashcard / lecture save: time, and completion when the work is done. */
    static void taskProgress(Store st, JsonObject req, boolean ending) {
        JsonObject t = st.find("tasks", "subscriptionTaskUniqueId", J.i(req, "subscriptionTaskUniqueId"));
        if (t == null) return;
        t.addProperty("timeSpentInSeconds", J.i(t, "timeSpentInSeconds") + J.i(req, "timeSpentInSeconds"));
        if (J.s(t, "actualStartDate") == null) t.addProperty("actualStartDate", J.now());
        boolean complete = ending && (!req.has("canCompleteGroupedTask") || J.b(req, "canCompleteGroupedTask"));
        t.addProperty("taskStatus", complete ? 2 : Math.max(1, J.i(t, "taskStatus")));
        if (complete) t.addProperty("completionDate", J.now());
    }

    /** EnhancedStudyPlanInfo for the dashboard. */
    static JsonObject planInfo(Store st, JsonObject sub) {
        JsonObject p = plan(st, sub);
        if (p == null) return null;
        List<JsonObject> all = tasks(st, p);
        String today = today();
        JsonArray upcoming = new JsonArray(), overdue = new JsonArray();
        int done = 0, planned = 0, completedMin = 0, todayPlanned = 0, todayDone = 0;
        for (JsonObject t : all) {
            JsonObject tj = taskJson(t);
            boolean finished = J.i(t, "taskStatus") == 2;
            int minutes = Math.max(1, J.i(t, "totalUnits")) * 2;
            planned += minutes;
            if (finished) {
                done++;
                completedMin += minutes;
            }
            if (J.s(t, "plannedStartDate", "").startsWith(today)) {
                todayPlanned += minutes;
                if (finished) todayDone += minutes;
            }
            if (J.b(tj, "isTaskOverdue")) overdue.add(tj);
            else if (!finished) upcoming.add(tj);
        }
        long start = parseDay(J.s(p, "startDate")), end = parseDay(J.s(p, "endDate")), now = System.currentTimeMillis();
        int totalDays = (int) Math.max(1, (end - start) / DAY + 1);
        int completedDays = (int) Math.max(0, Math.min(totalDays, (now - start) / DAY));
        return J.o("upcomingTasks", upcoming, "overdueTasks", overdue, "noOfCompletedTasks", done, "noOfAllTasks", all.size(),
                "remainingDays", Math.max(0, totalDays - completedDays), "totalPlannedMinutes", planned,
                "totalCompletedMinutes", completedMin, "todayPlannedMinutes", todayPlanned, "todayCompletedMinutes", todayDone,
                "needUpgrade", false, "completedDays", completedDays, "totalDays", totalDays, "isMandatoryRelease", false,
                "settings", p.get("settings"), "taskCompletionAverage", J.pct(done, all.size()),
                "moduleProgress", moduleProgress(st, sub));
    }

    /** Percent done of each part of the course: lectures finished, questions used, cards studied. */
    static JsonObject moduleProgress(Store st, JsonObject sub) {
        List<JsonObject> ls = ContentApi.lectures(st, sub);
        int finished = 0;
        for (JsonObject l : ls) {
            JsonObject p = st.find("lectureProgress", "lectureId", J.i(l, "lectureId"));
            if (p != null && J.b(p, "isFinished")) finished++;
        }
        int total = st.questions(J.i(sub, "qbankId")).size(), used = 0;
        for (JsonObject q : st.questions(J.i(sub, "qbankId"))) {
            JsonObject s = st.stateIfAny(J.i(sub, "id"), J.i(q, "questionId"));
            if (s != null && !J.s(s, "status", "unused").equals("unused")) used++;
        }
        List<JsonObject> cards = J.filter(st.where("flashcards", "subscriptionId", J.i(sub, "id")), c -> !J.b(c, "isDeleted"));
        int studied = J.filter(cards, c -> J.i(c, "studyStatusId", 1) != 1).size();
        return J.o("lectures", J.pct(finished, ls.size()), "qBank", J.pct(used, total), "flashcards", J.pct(studied, cards.size()));
    }

    /** Units of each task type the course holds (questions, lectures, cards), for the plan options. */
    static int units(Store st, JsonObject sub, int taskTypeId) {
        switch (taskTypeId) {
            case 1: return ContentApi.lectures(st, sub).size();
            case 2: return st.questions(J.i(sub, "qbankId")).size();
            case 3: return J.filter(st.where("flashcards", "subscriptionId", J.i(sub, "id")), c -> !J.b(c, "isDeleted")).size();
            default: return 0;
        }
    }

    static long parseDay(String iso) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(iso.substring(0, 10)).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** Dates come as MM/dd/yyyy, MMM dd, yyyy (added and edited tasks) or ISO; stored as ISO date-times. */
    static String isoDay(String d) {
        if (d == null || d.isBlank()) return null;
        if (d.matches("[A-Za-z]{3} \\d{1,2}, \\d{4}"))
            return java.time.LocalDate.parse(d, java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)) + "T00:00:00";
        if (d.matches("\\d{2}/\\d{2}/\\d{4}.*")) return d.substring(6, 10) + "-" + d.substring(0, 2) + "-" + d.substring(3, 5) + "T00:00:00";
        return d.length() >= 10 ? d.substring(0, 10) + "T00:00:00" : d;
    }

    static JsonObject newTask(Store st, JsonObject plan, JsonObject b, String day, int seq) {
        int id = st.newId();
        JsonArray criteria = J.arr(b, "criteria");
        JsonObject first = criteria.size() > 0 && criteria.get(0).isJsonObject() ? criteria.get(0).getAsJsonObject() : null;
        return J.o("subscriptionTaskUniqueId", id, "taskId", id, "planId", J.i(plan, "planId"), "planTypeId", J.i(plan, "planTypeId"),
                "subscriptionId", J.i(plan, "subscriptionId"), "taskName", J.s(b, "taskName", "Task"),
                "taskTypeId", J.i(b, "taskTypeId"), "taskStatus", 0, "plannedStartDate", day, "sequenceId", seq,
                "superDivisionId", 0, "totalUnits", J.i(b, "totalUnits"), "active", true, "hasLimitedAccess", false,
                "isAvailableToday", true, "isLocked", false, "paceTypeId", J.i(b, "paceTypeId", 1), "subDivisionSequenceId", 0,
                "createPlanAction", 0, "timeStamp", System.currentTimeMillis(), "criteria", first, "taskCriterias", criteria,
                "customTaskSettingsId", b.has("customTaskSettingsId") ? b.get("customTaskSettingsId") : null,
                "contentId", first == null ? null : first.get("lectureId"));
    }

    static void registerPlanner(BackendServer srv, Store st) {
        srv.post("api/Qbank/GetPlanTypeOptions", r -> {
            JsonObject sub = st.currentSubscription();
            JsonObject p = plan(st, sub);
            JsonArray out = new JsonArray();
            for (JsonObject o : st.list("planTypeOptions")) {
                JsonObject c = J.copy(o);
                for (JsonObject tt : J.objs(J.arr(c, "taskTypeOptions"))) {
                    int type = J.i(tt, "taskTypeId"), doneUnits = 0, overdue = 0;
                    boolean current = p != null && J.i(p, "planTypeId") == J.i(o, "planTypeId");
                    for (JsonObject t : current ? tasks(st, p) : new ArrayList<JsonObject>())
                        if (J.i(t, "taskTypeId") == type) {
                            if (J.i(t, "taskStatus") == 2) doneUnits += J.i(t, "totalUnits");
                            else if (J.b(taskJson(t), "isTaskOverdue")) overdue += J.i(t, "totalUnits");
                        }
                    tt.add("unitsInfo", J.a(List.of(J.o("planTypeId", J.i(o, "planTypeId"), "taskTypeId", type, "paceTypeId", 1,
                            "totalUnits", units(st, sub, type), "totalCompletedUnits", doneUnits, "incompleteOverdueUnits", overdue,
                            "superDivisionId", null))));
                }
                c.add("userStudyPlan", p != null && J.i(p, "planTypeId") == J.i(o, "planTypeId") ? p : J.o("planTypeId", J.i(o, "planTypeId"),
                        "subscriptionId", J.i(sub, "id"), "qbankId", J.i(sub, "qbankId"), "isDefault", false,
                        "settings", J.o("taskTypeIds", new JsonArray(), "subTaskTypeIds", new JsonArray(), "pace", J.obj(o, "defaultPace"),
                                "offDays", new JsonArray(), "catchUpDays", new JsonArray(), "sortType", 0)));
                out.add(c);
            }
            return out;
        });
        srv.post("api/qbank/GetDefaultPlanAndTasks", r -> {
            JsonObject sub = st.currentSubscription();
            JsonObject p = plan(st, sub);
            // Behind the plan (a task overdue): not adjustable; ahead (a task done before its day): adjustable; else none.
            List<JsonObject> all = tasks(st, p);
            String today = today();
            Boolean adjustable = all.stream().anyMatch(t -> J.b(taskJson(t), "isTaskOverdue")) ? Boolean.FALSE
                    : all.stream().anyMatch(t -> J.i(t, "taskStatus") == 2 && J.s(t, "plannedStartDate", "").compareTo(today) > 0) ? Boolean.TRUE : null;
            return J.o("showCustomTasks", true, "userPlan", p, "userTasks", J.map(all, StudyApi::taskJson),
                    "isAdjustable", adjustable, "holidayList", new JsonArray(), "showHolidayToggle", false);
        });
        srv.post("api/qbank/CreateEnhancedStudyPlan", r -> {
            JsonObject b = r.bo();
            JsonObject sub = st.currentSubscription();
            JsonObject old = plan(st, sub);
            if (old != null) old.addProperty("isDeleted", true);
            JsonObject up = J.obj(b, "userStudyPlan");
            String start = isoDay(J.s(up, "startDate", J.s(up, "currentDate")));
            if (start == null) start = today() + "T00:00:00";
            String end = isoDay(J.s(up, "endDate"));
            if (end == null) end = J.day(parseDay(start) + 27 * DAY) + "T00:00:00";
            JsonObject p = J.o("planId", st.newId(), "needUpgrade", false, "isMandatoryRelease", false, "taskCompletionAverage", 0,
                    "excludeHolidays", false, "planTypeId", J.i(b, "planTypeId"), "isDefault", true, "subscriptionId", J.i(sub, "id"),
                    "qbankId", J.i(sub, "qbankId"), "startDate", start, "endDate", end, "dateCreated", J.now(), "dateUpdated", J.now(),
                    "settings", J.obj(up, "settings") == null ? new JsonObject() : J.obj(up, "settings"));
            st.list("plans").add(p);
            // Spread the course's subjects over the days: one practice-question task per subject and system,
            // plus one task per lecture, for the chosen task types.
            Set<Integer> types = new HashSet<>();
            for (JsonObject o : J.objs(J.arr(b, "taskTypeOptions"))) types.add(J.i(o, "taskTypeId"));
            List<JsonObject> work = new ArrayList<>();
            JsonObject divs = TestApi.divisions(st, sub);
            if (types.isEmpty() || types.contains(2))
                for (JsonObject d : J.objs(J.arr(divs, "divisionList")))
                    work.add(J.o("taskName", J.s(d, "superDivisionName") + " - " + J.s(d, "name") + " questions", "taskTypeId", 2,
                            "totalUnits", J.i(d, "questionCount"), "criteria", J.a(List.of(J.o("superDivisionIds", J.a(List.of(J.i(d, "superDivisionId"))),
                                    "divisionIds", J.a(List.of(J.i(d, "id"))), "maxQuestions", J.i(d, "questionCount"),
                                    "testTypes", J.a(List.of(1)), "questionModes", J.a(List.of(1)))))));
            if (types.isEmpty() || types.contains(1))
                for (JsonObject l : ContentApi.lectures(st, sub))
                    work.add(J.o("taskName", "Lecture: " + J.s(l, "topicName"), "taskTypeId", 1, "totalUnits", 1,
                            "criteria", J.a(List.of(J.o("lectureId", J.i(l, "lectureId"), "lectureIds", J.a(List.of(J.i(l, "lectureId"))))))));
            long s = parseDay(start);
            int days = (int) Math.max(1, (parseDay(end) - s) / DAY + 1);
            List<JsonObject> made = new ArrayList<>();
            for (int i = 0; i < work.size(); i++) {
                JsonObject t = newTask(st, p, work.get(i), J.day(s + (long) i * days / Math.max(1, work.size()) * DAY) + "T00:00:00", i + 1);
                st.list("tasks").add(t);
                made.add(taskJson(t));
            }
            return Store.arr(made);
        });
        srv.post("api/qbank/DeletePlan", r -> {
            JsonObject p = st.find("plans", "planId", J.i(r.bo(), "planId"));
            if (p == null) throw new BackendServer.ApiError(409, 5, "The plan does not exist.");
            p.addProperty("isDeleted", true);
            return "true";
        });
        srv.post("api/qbank/UpdateTaskTypeSettings", r -> {
            JsonObject p = plan(st, st.currentSubscription());
            if (p == null) throw new BackendServer.ApiError(409, 5, "There is no study plan.");
            J.merge(J.obj(p, "settings"), J.obj(r.bo(), "settings"));
            p.addProperty("dateUpdated", J.now());
            return "true";
        });
        srv.post("api/Qbank/AddTask", r -> {
            JsonObject b = r.bo();
            JsonObject p = plan(st, st.currentSubscription());
            if (p == null) throw new BackendServer.ApiError(409, 5, "Create a study plan first.");
            String day = isoDay(J.s(b, "plannedStartDate"));
            JsonObject t = newTask(st, p, b, day == null ? today() + "T00:00:00" : day, tasks(st, p).size() + 1);
            // A task the user adds is a custom task: the app tells those by a null taskId (plan tasks carry one).
            t.add("taskId", com.google.gson.JsonNull.INSTANCE);
            st.list("tasks").add(t);
            return "true";
        });
        srv.post("api/Qbank/EditTask", r -> {
            JsonObject b = r.bo();
            JsonObject t = task(st, J.i(b, "subscriptionTaskUniqueId"));
            if (b.has("taskName")) t.addProperty("taskName", J.s(b, "taskName"));
            if (b.has("totalUnits")) t.addProperty("totalUnits", J.i(b, "totalUnits"));
            if (b.has("plannedStartDate")) t.addProperty("plannedStartDate", isoDay(J.s(b, "plannedStartDate")));
            if (b.has("criteria")) {
                t.add("taskCriterias", J.arr(b, "criteria"));
                if (J.arr(b, "criteria").size() > 0) t.add("criteria", J.arr(b, "criteria").get(0));
            }
            t.addProperty("isTaskModified", true);
            return "true";
        });
        srv.post("api/qbank/MoveEnhancedStudyTasks", r -> {
            String day = isoDay(J.s(r.bo(), "moveToDate"));
            for (int id : J.ints(r.bo().get("subscriptionTaskUniqueIds"))) task(st, id).addProperty("plannedStartDate", day);
            return null;
        });
        srv.post("api/qbank/MarkUnmarkEnhancedStudyTasksAsComplete", r -> {
            boolean complete = J.i(r.bo(), "actionType") == 1;
            for (int id : J.ints(r.bo().get("subscriptionTaskUniqueIds"))) {
                JsonObject t = task(st, id);
                t.addProperty("taskStatus", complete ? 2 : 0);
                t.addProperty("completionDate", complete ? J.now() : null);
            }
            return null;
        });
        srv.post("api/qbank/DeleteStudyTasks", r -> {
            boolean delete = J.i(r.bo(), "actionType") == 1;
            for (int id : J.ints(r.bo().get("subscriptionTaskUniqueIds"))) task(st, id).addProperty("isDeleted", delete);
            return null;
        });
        srv.post("api/qbank/UpdateEnhancedStudyTaskStartDate", r -> {
            JsonObject t = task(st, J.i(r.bo(), "subscriptionTaskUniqueId"));
            if (J.s(t, "actualStartDate") == null) t.addProperty("actualStartDate", J.now());
            if (J.i(t, "taskStatus") == 0) t.addProperty("taskStatus", 1);
            return null;
        });
    }
}
