/*
 * Maps a JSON array of deck objects to DeckDb beans in array order. An empty array gives an empty
 * list, and any missing or mistyped key in an element makes JSONException abort the whole parse.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.DeckDb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeckListParser {

    public static List<DeckDb> parse(String jsonString,int userId) throws JSONException
    {
        JSONArray jsonArray = new JSONArray(jsonString);
        List<DeckDb> decks = new ArrayList<DeckDb>();
        for(int i =0;i<jsonArray.length();i++)
        {
            decks.add(parse(jsonArray.getJSONObject(i),userId));
        }
        return decks;
    }

    /**
     * Package-private overload that fills one DeckDb from the deckId, deckName, deckColor,
     * isDefault, dateCreated and noOfFlashCards keys, all of which are required.
     */
    static DeckDb parse(JSONObject jsonObject,int userId) throws JSONException
    {
        DeckDb deck = new DeckDb();

        deck.setDeckId(jsonObject.getInt("deckId"));
        deck.setDeckName(jsonObject.getString("deckName"));
        deck.setDeckColor(jsonObject.getString("deckColor"));
        deck.setDefault(jsonObject.getBoolean("isDefault"));
        deck.setDateCreated(jsonObject.getString("dateCreated"));
        deck.setNoOfFlashCards(jsonObject.getInt("noOfFlashCards"));

        return deck;
    }
}
