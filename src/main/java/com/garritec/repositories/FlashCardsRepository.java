/*
 * Combines local flashcard storage through FlashcardDao with a remote fetch of flashcards for
 * content through ApiService. The constructor takes the dao from the Room database. The service
 * must be set with initializeApiService before getContentFlashCards is called.
 */
package com.garritec.repositories;

import android.app.Application;

import com.google.gson.JsonObject;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.GetTestFlashCards;
import com.garritec.dao.FlashcardDao;
import com.garritec.retrofit.ApiService;
import com.garritec.roomdb.UworldRoomDatabase;
import com.garritec.util.QbankConstantsKotlin;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public class FlashCardsRepository {

    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
      this.apiService = apiService;
    }
    
    private final FlashcardDao flashcardDao;

    public FlashCardsRepository(Application application) {
        UworldRoomDatabase db = UworldRoomDatabase.getDatabase(application);
        flashcardDao = db.flashcardDao();
    }

    public Maybe<List<FlashcardDb>> getFlashcardsByContentId( int contentId) {
        return flashcardDao.getFlashcardsByContentId( contentId);
    }

    public void insertFlashcards(FlashcardDb flashcard) {
        flashcardDao.insertFlashcard( flashcard);
    }

    public void deleteAllFlashCards() {
        flashcardDao.deleteAllFlashCards();
    }

    /**
     * contentId is sent unchanged as a string under the key contentIds, next to the numeric
     * contentTypeId, in the JSON body posted with the base URL.
     */
    public Observable<GetTestFlashCards> getContentFlashCards(String contentId, int contentTypeId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contentIds", contentId);
        jsonObject.addProperty("contentTypeId", contentTypeId);
        return apiService.getContentFlashCards(QbankConstantsKotlin.BASE_URL, jsonObject);
    }
}
