/*
 * Forwards deck inserts, bulk deletes and reads to the DecksDao taken from the app's Room
 * database, and returns reads as a Maybe.
 */
package com.garritec.repositories;

import android.app.Application;

import com.garritec.bean.DeckDb;
import com.garritec.dao.DecksDao;
import com.garritec.retrofit.ApiService;
import com.garritec.roomdb.UworldRoomDatabase;

import io.reactivex.Maybe;

import java.util.List;

public class DecksRepository {

    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
      this.apiService = apiService;
    }


     private DecksDao decksDao;

    /**
     * This constructor leaves decksDao null, so the dao-backed methods work only on instances
     * built with the Application constructor.
     */
    public DecksRepository() {
    }

    public DecksRepository(Application application) {
        UworldRoomDatabase db = UworldRoomDatabase.getDatabase(application);
        decksDao = db.decksDao();
    }

    public void insertDeck(DeckDb deckDb) {
        decksDao.insertDeck(deckDb);
    }

    public void deleteAllDecks() {
        decksDao.deleteAllDecks();
    }

    public Maybe<List<DeckDb>> getDecks(){
        return decksDao.getDecks();
    }
}
