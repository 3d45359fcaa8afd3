package com.garritec.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.garritec.bean.Notebook;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.MyNotebookRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.DateTimeUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyNotebookEditViewModel extends BaseViewModelKotlin {

    /**
     * This is the last saved copy, and editing never writes to it directly; only
     * updateLocalNotebook changes it.
     */
    public Notebook notebookToSave = new Notebook();
    /**
     * Both requests read their values from this object, not from notebookToSave.
     */
    public Notebook notebookForEdit = new Notebook();
    public MyNotebookEditViewModel.EditMode currentEditMode = MyNotebookEditViewModel.EditMode.DEFAULT;
    public boolean isNotebookDirty = false;
    public SingleLiveEvent<Void> onUpdateNoteComplete = new SingleLiveEvent<>();
    /**
     * A create passes the server's returned notebook through this event, while an update carries
     * no value.
     */
    public SingleLiveEvent<Notebook> onCreateNoteComplete = new SingleLiveEvent<>();
    /**
     * This field stays null until initializeApiService is called.
     */
    private MyNotebookRepository myNotebookRepository;
    private final Application application;

    public MyNotebookEditViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void initializeApiService(ApiService mApi) {
        myNotebookRepository = new MyNotebookRepository(mApi);
    }

    public void updateNote() {
        isLoading.set(true);
        // The update sends only id, title, text and tags; other fields of notebookForEdit are not
        // part of the request.
        myNotebookRepository.updateNote(notebookForEdit.getId(), notebookForEdit.getTitle(), notebookForEdit.getNoteText(), notebookForEdit.getTags()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // When offline, the error is posted and the request is disposed, so
                        // neither the completion callback nor the error callback runs.
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // Only success fires this event; a failed update posts to exception and
                        // leaves the event untouched.
                        onUpdateNoteComplete.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            MyNotebookEditViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                    }
                });
    }

    public void createNote() {
        isLoading.set(true);
        myNotebookRepository.createNote(notebookForEdit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Notebook>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Notebook notebookFromServer) {
                        // The event fires for each emitted notebook, and loading is cleared later
                        // in onComplete, not here.
                        onCreateNoteComplete.setValue(notebookFromServer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            MyNotebookEditViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                    }
                });
    }

    public void setNotebookForEdit() { //Use to set notebook for editing
        try {
            // notebookForEdit becomes the new object returned by Notebook.clone. If cloning
            // throws, the trace is printed and notebookForEdit keeps its previous object.
            notebookForEdit = (Notebook) notebookToSave.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setNotebookForEdit(String noteTitle, String noteText, List<String> tags) {
        //Use to set local notebook to be used for view binding
        if (noteTitle != null) {
            notebookForEdit.setTitle(noteTitle);
        }

        if (noteText != null) {
            notebookForEdit.setNoteText(noteText);
        }

        if (tags != null) {
            notebookForEdit.setTags(tags);
        }
    }

    public void updateLocalNotebook(Notebook updatedNotebook) {

        //Use to update notebookToSave with recently saved note details

        notebookToSave.setId(updatedNotebook.getId());
        // The modified date below is the device's current time in UTC, formatted as "MMM dd, yyyy
        // HH:mm:ss", not a value taken from the server.
        notebookToSave.setTitle(updatedNotebook.getTitle());
        notebookToSave.setNoteText(updatedNotebook.getNoteText());
        notebookToSave.setTags(updatedNotebook.getTags());
        notebookToSave.setModifiedDate(DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC"));
    }

    /**
     * Does the same copy as the one-argument overload but onto any notebook the caller passes in,
     * so another instance can be brought up to date.
     */
    public void updateLocalNotebook(Notebook notebookToUpdate, Notebook updatedNotebook) {
        notebookToUpdate.setId(updatedNotebook.getId());
        notebookToUpdate.setTitle(updatedNotebook.getTitle());
        notebookToUpdate.setNoteText(updatedNotebook.getNoteText());
        notebookToUpdate.setTags(updatedNotebook.getTags());
        notebookToUpdate.setModifiedDate(DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC"));
    }

    public List<String> convertTags(String tagsString) {
        List<String> tagsList = new ArrayList<>();

        if (CommonUtils.isNullOrEmpty(tagsString)) return tagsList;

        // Each piece is trimmed, and empty pieces between commas are kept. For example, "a, b ,c"
        // gives [a, b, c], "a,,b" gives [a, "", b], and a trailing comma as in "a,b," adds
        // nothing, because String.split drops trailing empty strings.
        String[] tags = tagsString.split(",");
        for (String tag : tags) {
            tagsList.add(tag.trim());
        }
        return tagsList;
    }

    public String convertTags(List<String> tagsList) {
        if (CommonUtils.isNullOrEmpty(tagsList)) {
            return "";
        }
        // Tags are joined with a bare comma and no space, so "a, b" converted to a list and back
        // becomes "a,b".
        StringBuilder tagsBuilder = new StringBuilder();

        for (String tag : tagsList) {
            tagsBuilder.append(tag).append(",");
        }
        // This removes the final comma, for example "a,b," becomes "a,b". The empty-list return
        // above ensures the length is at least one here.
        return tagsBuilder.substring(0, tagsBuilder.length() - 1);
    }

    /**
     * Nothing in this class reads currentEditMode; it is held only for callers.
     */
    public enum EditMode {
        DEFAULT,
        CREATE_NEW_NOTE,
        EDIT_EXISTING_NOTE
    }
}
