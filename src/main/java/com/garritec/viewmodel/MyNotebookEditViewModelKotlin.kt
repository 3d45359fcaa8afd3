package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.Notebook
import com.garritec.extensions.foldResult
import com.garritec.repositories.MyNotebookRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonLogEventsHandler
import com.garritec.util.DateTimeUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.ArrayList

class MyNotebookEditViewModelKotlin: BaseViewModelKotlin() {
    var notebookToSave:Notebook = Notebook() //Notebook selected in notebook detail view

    var notebookForEdit:Notebook = Notebook() // Copy of notebookToSave. Used to store the changes and sending the notebook to server

    /**
     * initializeApiService must run before updateNote or createNote, or reading this lateinit
     * throws.
     */
    private lateinit var myNotebookRepository: MyNotebookRepositoryKotlin

    var currentEditMode = EditMode.DEFAULT

    val onUpdateNoteComplete = SingleLiveEvent<Void>() // Event fires when the update note api call is completed

    val onCreateNoteComplete = SingleLiveEvent<Notebook>()

    var isNotebookDirty = false // Indicates that the some fields of the notebook has been changed

    var isSaveNotePopVisible = false

    fun initializeApiService(retrofitService: RetrofitService){
        myNotebookRepository = MyNotebookRepositoryKotlin(retrofitService)
    }

    /**
     * Api call to update note
     */
    fun updateNote(id: String) {

        // Notebook Update Api Start Event
        try {
            // Logging is wrapped so that a failure in the event handler never stops the API call
            // below.
            CommonLogEventsHandler.getInstance()?.logNotebookEvent(
                "api_call",
                "nb_update_api",
                notebookToSave,
                notebookForEdit,
                params = null,
                error = null
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        viewModelScope.launch{

            // The result is a Flow, which is cold, so nothing runs until collect() is called at
            // the end.
            withLoading(

                myNotebookRepository.updateNote(id, notebookForEdit)

            ).foldResult(
                onSuccess = {

                    // Notebook Update Api Success Event
                    try {
                        CommonLogEventsHandler.getInstance()?.logNotebookEvent("api_success", "nb_update_api", notebookToSave, notebookForEdit, params = null, error = null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    onUpdateNoteComplete.postCall()

                },
                onFailure = { e ->

                    // Notebook Update Api Fail Event
                    try {
                        CommonLogEventsHandler.getInstance()?.logNotebookEvent("api_fail", "nb_update_api", notebookToSave, notebookForEdit, params = null, error = e)
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }

                    setException(e)
                }
            ).collect()
        }
    }

    /**
     * Create note api call and updating response to existing live data
     */
    fun createNote() {

        // Notebook Create Api Start Event
        try {
            CommonLogEventsHandler.getInstance()?.logNotebookEvent(
                "api_call",
                "nb_create_api",
                notebookToSave,
                notebookForEdit,
                params = null,
                error = null
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        viewModelScope.launch{

            withLoading(

                myNotebookRepository.createNote(notebookForEdit)

            ).foldResult(
                onSuccess = {

                    // Notebook Create Api Success Event
                    try {
                        // The success event logs the server response instead of notebookToSave.
                        CommonLogEventsHandler.getInstance()?.logNotebookEvent("api_success", "nb_create_api", it, notebookForEdit, params = null, error = null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    onCreateNoteComplete.postValue(it)

                },
                onFailure = { e ->

                    // Notebook Create Api Fail Event
                    try {
                        CommonLogEventsHandler.getInstance()?.logNotebookEvent("api_fail", "nb_create_api", notebookToSave, notebookForEdit, params = null, error = e)
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }


                    setException(e)
                }
            ).collect()
        }
    }

    /**
     * Make a copy of the notebook fetched from UI. This copy will be used in EDIT_NOTEBOOK screen. Modifications on the fields can be done on this copy
     */
    fun setNotebookForEdit(){
        try {
            // Edits go to this separate object, so notebookToSave keeps its values until
            // updateLocalNotebook runs.
            notebookForEdit = notebookToSave.copy()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Apply the values fetched from UI to the notebook copy which will be sent to the server
     *
     * @param noteTitle note title text sent for notebook creation.
     * @param noteText note content text
     * @param noteTags note tags list
     */
    fun setNotebookForEdit(noteTitle: String?, noteText: String?, noteTags: MutableList<String>?, qBankId: Int, subscriptionId: Int){
        // apply changes the existing notebookForEdit in place, so the reassignment keeps the same
        // instance. A null title or null tags leaves the current value, but noteText is always
        // overwritten, even with null.
        notebookForEdit = notebookForEdit.apply {
          if(noteTitle != null) title = noteTitle
          this.noteText = noteText
          if(noteTags != null) tags = noteTags
          // The IDs are filled only while still 0 (unset), so an existing notebook's IDs are never
          // replaced.
          if(this.qBankId == 0 )this.qBankId = qBankId
          if(this.subscriptionId == 0 )this.subscriptionId = subscriptionId
        }
    }

    fun updateLocalNotebook(updatedNotebook: Notebook){
        // This mutates notebookToSave in place, so every holder of this reference sees the change.
        // modifiedDate is the local current UTC time, not a value from the server.
        notebookToSave = notebookToSave.apply {
           id = updatedNotebook.id
            title = updatedNotebook.title
            noteText = updatedNotebook.noteText
            tags = updatedNotebook.tags
            modifiedDate = DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC")
        }
    }

    fun updateLocalNotebook(notebookToUpdate:Notebook, updatedNotebook: Notebook){
        // The caller's object is changed in place; no new instance is returned.
        notebookToUpdate.id = updatedNotebook.id
        notebookToUpdate.title = updatedNotebook.title
        notebookToUpdate.noteText = updatedNotebook.noteText
        notebookToUpdate.tags = updatedNotebook.tags
        notebookToUpdate.modifiedDate = DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC")
    }

    /**
     * Converting tags from comma separated string to list of string
     */
    fun convertTags(tags: String?): MutableList<String> {
        val tagList: MutableList<String> = ArrayList()
        if (!tags.isNullOrEmpty()) {
            // dropLastWhile removes only trailing empty pieces. For example, "a, b,," gives ["a",
            // " b"], but "a,,b" keeps the empty middle entry.
            val tagsArr: Array<String> = tags.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // remove surrounding blank spaces
            for (ele in tagsArr) {
                // Trimming drops every char up to ' ', including control characters. For example,
                // " b " becomes "b".
                tagList.add(ele.trim { it <= ' ' })
            }
        }
        return tagList
    }

    /**
     * Convert list of string to comma separated string
     */
    fun convertTags(tags : MutableList<String>?):String{
        var result = ""
        if(!tags.isNullOrEmpty()) {
            for (tag in tags) {
                result += "$tag,"
            }
            // Removing trailing comma "," from string
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    enum class EditMode{
        DEFAULT,CREATE_NEW_NOTE,EDIT_EXISTING_NOTE
    }

}
