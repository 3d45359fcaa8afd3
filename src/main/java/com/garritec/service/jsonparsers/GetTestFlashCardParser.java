package com.garritec.service.jsonparsers;

import com.google.gson.Gson;
import com.garritec.bean.DeckDb;
import com.garritec.bean.FlashCardsByCategory;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.FlashcardsInCategory;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.bean.GetTestFlashCards;
import com.garritec.util.CustomException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @brief  This class having the methods to parse the Flash cards from the response JsonObject
 *
 */

public class GetTestFlashCardParser {
	
	/**
	 * 
	 * @brief 	parser - It parses and returns the decks and flash cards of a test from the webservice response
	 *	
	 * @param response
	 * @param subscriptionId
	 * @return GetTestFlashCards
	 * @throws CustomException
	 * @throws Exception
	 */
	
	public static GetTestFlashCards parser(final String response, final int subscriptionId ) throws CustomException, Exception{
		// initialize getTestFlashCards
		final GetTestFlashCards getTestFlashCards = new GetTestFlashCards();
		DeckDb deckDb;
		// Get JsonObject
		JSONObject jsonObject = new JSONObject(response);
		List<DeckDb> deckDbList = new ArrayList<DeckDb>();
		
		// Get decks json array and parse each deck
		if (!jsonObject.isNull("decks")){
			// The deck list is set only when "decks" is present and not null; otherwise it is left
			// unset.
			JSONArray decksJsonArray = jsonObject.getJSONArray("decks");
			for (int index = 0; index < decksJsonArray.length(); index++){
				deckDb = DeckListParser.parse(decksJsonArray.getJSONObject(index), subscriptionId);
				deckDbList.add(deckDb);
			}
			// Set the deck list to GetTestFlashCards object
			getTestFlashCards.setDeckList(deckDbList);
		}
		
		// Get flash cards json array and call parse flash cards method
		if (!jsonObject.isNull("flashCards")){
			final JSONArray flashCardsJsonArray = jsonObject.getJSONArray("flashCards");
			// Parse flash card and set the return list to GetTestFlashCards object
			getTestFlashCards.setFlashCardsList(parseFlashCard(flashCardsJsonArray,subscriptionId));
		}
		return getTestFlashCards;
	}
	
	/**
	 * 
	 * @brief  getFlashCards - Method is used to parse the related and other Flash Cards
	 * 
	 * @param response
	 * @param subscriptionId
	 * @return FlashCardsByCategory
	 * @throws CustomException
	 * @throws Exception
	 */
	
	public static FlashCardsByCategory getFlashCards(final String response, final int subscriptionId ) throws CustomException, Exception{
		FlashCardsByCategory flashCardsByCategory = new FlashCardsByCategory();
		JSONObject jsonObject = new JSONObject(response);
		
		// Get related json object and Flash card information and set it to FlashCardsByCategory object 
		if (!jsonObject.isNull("related")){
			// Either category may be absent and its field is then left unset. Inside a present
			// category, totalCount and flashCards are required, and a missing key throws
			// JSONException.
			JSONObject relatedJsonObject = jsonObject.getJSONObject("related");
			final FlashcardsInCategory relatedFlashCard = new FlashcardsInCategory();
			relatedFlashCard.setTotalCount(relatedJsonObject.getInt("totalCount"));
			
			final JSONArray relatedFlashCardJsonArray = relatedJsonObject.getJSONArray("flashCards");
			relatedFlashCard.setFlashCards(parseFlashCard(relatedFlashCardJsonArray, subscriptionId));
			flashCardsByCategory.setRelated(relatedFlashCard);
		}
		
		// Get Other json object and Flash card information and set it to FlashCardsByCategory object
		if (!jsonObject.isNull("other")){
			JSONObject jsonObjectOther = jsonObject.getJSONObject("other");
			final FlashcardsInCategory otherFlashCard = new FlashcardsInCategory();
			otherFlashCard.setTotalCount(jsonObjectOther.getInt("totalCount"));
			
			final JSONArray otherFlashCardJsonArray = jsonObjectOther.getJSONArray("flashCards");
			otherFlashCard.setFlashCards(parseFlashCard(otherFlashCardJsonArray, subscriptionId));
			flashCardsByCategory.setOther(otherFlashCard);
		}
		return flashCardsByCategory;
	}
	
	/**
	 * 
	 * @brief  parseFlashCard - Parses a json array of flash cards
	 * 
	 * @param flashCardsArray
	 * @param subscriptionId
	 * @return list of FlashcardDb
	 * @throws CustomException
	 * @throws Exception
	 */
	
	private static List<FlashcardDb> parseFlashCard(final JSONArray flashCardsArray, final int subscriptionId ) throws CustomException, Exception{
		// Keys read with get* are required, and one missing key throws and aborts the whole array.
		// Keys checked with isNull first are optional: frontMedia, backMedia, tags, isCorrect,
		// isLocked, topicId and isDeleted. For those the setter is not called when the value is
		// null or absent.
		List<FlashcardDb> flashCardsDbList = new ArrayList<FlashcardDb>();
		FlashcardDb flashCardDb;
		for (int index = 0; index < flashCardsArray.length(); index++){
			final JSONObject flashCardObject = flashCardsArray.getJSONObject(index);
			
			// Parse flashCardsArray and set it to FlashcardDb
			flashCardDb = new FlashcardDb();
			flashCardDb.setFlashCardId(flashCardObject.getInt("flashCardId"));
			flashCardDb.setDeckId(flashCardObject.getInt("deckId"));
			flashCardDb.setDeckName(flashCardObject.getString("deckName"));
			flashCardDb.setDeckColor(flashCardObject.getString("deckColor"));
			flashCardDb.setQuestionIndex(flashCardObject.getInt("questionIndex"));
			flashCardDb.setAbstractId(flashCardObject.getInt("abstractId"));
			flashCardDb.setFrontText(flashCardObject.getString("frontText"));

			// If front media is present then store it as JSON in FlashcardDb
			if(!flashCardObject.isNull("frontMedia")) {
				final JSONObject frontMediaObj = flashCardObject.getJSONObject("frontMedia");
				
				final FrontBackFlashcardMedia frontBackFlashcardMedia = new FrontBackFlashcardMedia();
				frontBackFlashcardMedia.setMediaId(frontMediaObj.getInt("mediaId"));
				frontBackFlashcardMedia.setFilePath(frontMediaObj.getString("filePath"));
				frontBackFlashcardMedia.setTypeId(frontMediaObj.getInt("typeId"));
				
				// Media is kept as a Gson JSON string of FrontBackFlashcardMedia with only
				// mediaId, filePath and typeId filled. Reading it back needs the same class. The
				// back media below is stored the same way.
				Gson gsonFrontBackFlashcardMedia = new Gson();
				String mediaDb = gsonFrontBackFlashcardMedia.toJson(frontBackFlashcardMedia);
				flashCardDb.setFrontMediaDb(mediaDb);
			}
			
			flashCardDb.setBackText(flashCardObject.getString("backText"));
			 
			if(!flashCardObject.isNull("backMedia")) {
				final JSONObject backMediaObj = flashCardObject.getJSONObject("backMedia");
				 
				final FrontBackFlashcardMedia backFlashcardMedia = new FrontBackFlashcardMedia();
				backFlashcardMedia.setMediaId(backMediaObj.getInt("mediaId"));
				backFlashcardMedia.setFilePath(backMediaObj.getString("filePath"));
				backFlashcardMedia.setTypeId(backMediaObj.getInt("typeId"));

				final Gson gsonFrontBackFlashcardMedia = new Gson();
				final String backMediaDb = gsonFrontBackFlashcardMedia.toJson(backFlashcardMedia);
				flashCardDb.setBackMediaDb(backMediaDb);
			}
			
			if(!flashCardObject.isNull("tags"))
				flashCardDb.setTags(flashCardObject.getString("tags"));
			
			flashCardDb.setSubjectId(flashCardObject.getInt("subjectId"));
			flashCardDb.setSubject(flashCardObject.getString("subject"));
			flashCardDb.setSystemId(flashCardObject.getInt("systemId"));
			flashCardDb.setSystem(flashCardObject.getString("system"));
			flashCardDb.setSectionId(flashCardObject.getInt("sectionId"));
			flashCardDb.setSection(flashCardObject.getString("section"));
			flashCardDb.setSequenceId(flashCardObject.getInt("sequenceId"));
			// isCorrect, isLocked, topicId and isDeleted may be null, and they then keep the
			// bean's default.
			if(!flashCardObject.isNull("isCorrect"))
				flashCardDb.setCorrect(flashCardObject.getBoolean("isCorrect"));
			flashCardDb.setMarked(flashCardObject.getBoolean("isMarked"));
			flashCardDb.setDateCreated(flashCardObject.getString("dateCreated"));
			flashCardDb.setUpdateDateCreated(flashCardObject.getString("updateDateCreated"));
			
			if(!flashCardObject.isNull("isLocked"))
				flashCardDb.setLocked(flashCardObject.getBoolean("isLocked"));
			
			if(!flashCardObject.isNull("topicId"))
				flashCardDb.setTopicId(flashCardObject.getInt("topicId"));
			
			if(!flashCardObject.isNull("isDeleted"))
				flashCardDb.setDeleted(flashCardObject.getBoolean("isDeleted"));
			
			flashCardsDbList.add(flashCardDb);
		}
		return flashCardsDbList;
	}


	/**
	 * 
	 * @brief  parseSearchQuestionFlashCards - Parses the search Question Flash Cards
	 * 
	 * @param response
	 * @param subscriptionId
	 * @return FlashcardsInCategory
	 * @throws CustomException
	 * @throws Exception
	 */
	public static FlashcardsInCategory parseSearchQuestionFlashCards(final String response, final int subscriptionId ) throws CustomException, Exception{
		 // initialize the FlashcardsInCategory object
		final FlashcardsInCategory flashCardsByCategory = new FlashcardsInCategory();
		// Get jsonObject from response and set total count in FlashcardsInCategory object
		final JSONObject jsonObject = new JSONObject(response);
		// totalCount is optional here, unlike getFlashCards where a present category must carry
		// it.
		if (!jsonObject.isNull("totalCount"))
			flashCardsByCategory.setTotalCount(jsonObject.getInt("totalCount"));

		// Get flash cards json array and call parse flash cards method
		if (!jsonObject.isNull("flashCards")){
			// Get flash cards json array and parse it and set return list to set the FlashcardsInCategory object
			final JSONArray flashCardsArray = jsonObject.getJSONArray("flashCards");
			flashCardsByCategory.setFlashCards(parseFlashCard(flashCardsArray, subscriptionId));
		}
		
		return flashCardsByCategory;
	}
}
