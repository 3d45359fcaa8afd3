/*
 * Builds JSON request bodies for notebook operations from Notebook and subscription beans. It
 * sends each body through ApiService with a fixed gateway base and returns the Rx type unchanged.
 * Each call builds a new body and keeps no state apart from the service. Several methods send a
 * parent id equal to the subscription id string as JSON null, so a note sitting directly under its
 * subscription goes out with no parent.
 */
package com.garritec.repositories;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.Notebook;
import com.garritec.bean.NotebookList;
import com.garritec.bean.SearchData;
import com.garritec.bean.Subscription;
import com.garritec.bean.SubscriptionLink;
import com.garritec.retrofit.ApiService;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class MyNotebookRepository {
    private final ApiService apiService;

    public MyNotebookRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Includes only links flagged as notebook-linked, then always appends the active subscription
     * last, so with no linked subscriptions the array holds one entry.
     */
    public Observable<NotebookList> getNotesList(Subscription activeSubscription, List<SubscriptionLink> subscriptionLinks) {
        final JsonArray linkedSubscriptions = new JsonArray();
        for (int i = 0; i < subscriptionLinks.size(); i++) {
            if (subscriptionLinks.get(i).isNotebookLinked()) {
                final JsonObject linkedSubscription = new JsonObject();
                linkedSubscription.addProperty("subscriptionId", subscriptionLinks.get(i).getLinkedSubscriptionId());
                linkedSubscription.addProperty("qBankId", subscriptionLinks.get(i).getLinkedQbankId());
                linkedSubscription.addProperty("qBankName", subscriptionLinks.get(i).getLinkedQbankName());
                linkedSubscription.addProperty("expirationDate", subscriptionLinks.get(i).getExpirationDate());
                linkedSubscriptions.add(linkedSubscription);
            }
        }
        final JsonObject currentSubscription = new JsonObject();
        currentSubscription.addProperty("subscriptionId", activeSubscription.getSubscriptionId());
        currentSubscription.addProperty("qBankId", activeSubscription.getqBankId());
        currentSubscription.addProperty("qBankName", activeSubscription.getName());
        currentSubscription.addProperty("expirationDate", activeSubscription.getExpirationDt());
        linkedSubscriptions.add(currentSubscription);
        return apiService.getAllNotesList("https://gateway-api.provider.example/", linkedSubscriptions);
    }

    public Observable<Notebook> getNote(String noteId) {
        return apiService.getByNoteId("https://gateway-api.provider.example/", noteId);
    }

    /**
     * Tags are copied in order, and an empty list sends an empty Tags array; keys here start with
     * a capital letter, unlike the lowercase keys in getNotesList.
     */
    public Completable updateNote(String noteId, String noteTitle, String noteContent, List<String> tags) {
        final JsonObject updateRequest = new JsonObject();
        updateRequest.addProperty("Title", noteTitle);
        updateRequest.addProperty("NoteText", noteContent);
        final JsonArray tagsArray = new JsonArray();
        for (String tag : tags) {
            tagsArray.add(tag);
        }
        updateRequest.add("Tags", tagsArray);
        return apiService.updateNote("https://gateway-api.provider.example/", noteId, updateRequest);
    }

    /**
     * Sends the order of every note in the affected group, with the moved note appended last
     * carrying its new order, parent and target subscription; noteId is also passed separately to
     * the service.
     */
    public Completable moveNote(String noteId, String parentId, int toQBankId, int toSubscriptionId, List<Notebook> notesList, int order) {
        final JsonArray orderGroup = new JsonArray();
        for (int i = 0; i < notesList.size(); i++) {
            final JsonObject groupNote = new JsonObject();
            groupNote.addProperty("id", notesList.get(i).getId());
            groupNote.addProperty("order", notesList.get(i).getOrder());
            // A parent equal to the subscription id as a string is sent as JSON null; for example,
            // parent "42" with subscription 42 becomes null, while parent "17" stays "17".
            groupNote.addProperty("parentId", notesList.get(i).getParentId().equals(String.valueOf(notesList.get(i).getSubscriptionId())) ? null : notesList.get(i).getParentId());
            groupNote.addProperty("qBankId", notesList.get(i).getQbankId());
            groupNote.addProperty("subscriptionId", notesList.get(i).getSubscriptionId());
            orderGroup.add(groupNote);
        }
        final JsonObject currentNote = new JsonObject();
        currentNote.addProperty("id", noteId);
        currentNote.addProperty("order", order);
        currentNote.addProperty("parentId", parentId.equals(String.valueOf(toSubscriptionId)) ? null : parentId);
        currentNote.addProperty("qBankId", toQBankId);
        currentNote.addProperty("subscriptionId", toSubscriptionId);
        orderGroup.add(currentNote);
        return apiService.moveNote("https://gateway-api.provider.example/", noteId, orderGroup);
    }

    /**
     * Copies tags and question indexes into arrays and applies the same root-parent rule before
     * filling the capitalized fields.
     */
    public Observable<Notebook> createNote(Notebook newNote) {
        final JsonObject request = new JsonObject();
        final JsonArray tags = new JsonArray();
        for (String tag : newNote.getTags()) {
            tags.add(tag);
        }
        final JsonArray questionIndexes = new JsonArray();

        for (Integer index :
                newNote.getQuestionIndexes()) {
            questionIndexes.add(index);
        }

        request.addProperty("ParentId", newNote.getParentId().equals(String.valueOf(newNote.getSubscriptionId())) ? null : newNote.getParentId());
        request.addProperty("IsLeftPanelExpanded", newNote.isLeftPanelExpanded());
        request.addProperty("Title", newNote.getTitle());
        request.addProperty("NoteText", newNote.getNoteText());
        request.add("Tags", tags);
        request.add("QuestionIndexes", questionIndexes);
        request.addProperty("Order", newNote.getOrder());
        request.addProperty("SubscriptionId", newNote.getSubscriptionId());
        request.addProperty("QBankId", newNote.getQbankId());
        request.addProperty("IsDeleted", newNote.isDeleted());
        request.addProperty("IsLastVisited", newNote.isLastVisited());
        return apiService.createNote("https://gateway-api.provider.example/", request);
    }

    /**
     * Collects the id of each note into one DeleteIds array; actionType is forwarded unchanged.
     */
    public Completable deleteNote(List<Notebook> notes, int actionType) {
        final JsonObject request = new JsonObject();
        final JsonArray deleteIds = new JsonArray();
        for (Notebook note : notes) {
            deleteIds.add(note.getId());
        }
        request.add("DeleteIds", deleteIds);
        request.addProperty("actionType", actionType);
        return apiService.deleteNote("https://gateway-api.provider.example/", request);
    }

    /**
     * Page number and page size are forwarded as given, and the subscription ids are sent as
     * strings.
     */
    public Observable<SearchData> searchNotes(String searchText, int pageNumber, int itemsPerPage, List<String> subscriptionIds, boolean isShowDeletedNotesEnabled) {
        final JsonObject request = new JsonObject();
        request.addProperty("searchText", searchText);
        request.addProperty("currentPage", pageNumber);
        request.addProperty("itemsPerPage", itemsPerPage);
        request.addProperty("isDeletedFilterEnabled", isShowDeletedNotesEnabled);
        final JsonArray subscriptions = new JsonArray();
        for (String subscription : subscriptionIds) {
            subscriptions.add(subscription);
        }
        request.add("subscriptionIds", subscriptions);
        return apiService.searchNotes("https://gateway-api.provider.example/", request);
    }
}
