/*
 * Parses a generated-exam JSON object into GenerateExam. It first reads the header fields, then
 * parses each element of tests with GetTestDetailsParser.getTest and stores it in a map ordered by
 * test id. Only when the exam has ended does it merge every test's flashcard decks by deck id and
 * add up their flashcard counts.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.bean.DeckWithFlashCards;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExamParser {

    public static GenerateExam parse(String response, QbankEnums.TopLevelProduct productId,boolean isSubscriptionCheck,boolean isTrialCheck) throws Exception {
        if(CommonUtils.isNullOrEmpty(response)) throw new CustomException("Error in retrieving exam");

        JSONObject testObj = new JSONObject(response);
        GenerateExam generateExam = new GenerateExam();
        generateExam.setParentTestId(testObj.getInt("parentTestId"));
        generateExam.setLastTestIdVisited(testObj.getInt("lastTestIdVisited"));
        // The server sends seconds; multiplying as a long converts to milliseconds, so 5400 s
        // becomes 5,400,000 ms.
        generateExam.setTimeInMilliSeconds(testObj.getLong("timeInSeconds") * 1000);
        generateExam.setExamScore(testObj.getInt("examScore"));
        generateExam.setEnded(testObj.getBoolean("isEnded"));
        if (!testObj.isNull("tests")) {
            JSONArray testJSonArray = testObj.getJSONArray("tests");
            if (testJSonArray != null && testJSonArray.length() > 0) {
                // TreeMap orders tests by ascending test id regardless of array order; a repeated
                // test id replaces the earlier test.
                Map<Integer, GeneratedTest> generatedTestMap = new TreeMap<>();
                Map<Integer, DeckWithFlashCards> deckMap = null;
                int flashcardCounts = 0;
                for (int testIndex = 0; testIndex < testJSonArray.length(); testIndex++) {
                    JSONObject testJobj = testJSonArray.getJSONObject(testIndex);
                    GeneratedTest generatedTest = GetTestDetailsParser.getTest(testJobj.toString(), productId,isSubscriptionCheck,isTrialCheck);
                    generatedTestMap.put(generatedTest.getTestId(), generatedTest);
                    // isEnded was read from the header, so the merge is all or nothing for the
                    // whole exam.
                    if(generateExam.isEnded()){
                        if(deckMap == null) deckMap = new LinkedHashMap<>();
                        for(DeckWithFlashCards deckWithFlashCards : generatedTest.getDeckWithFlashCardsList()) {
                            int deckId = deckWithFlashCards.getDeck().get().getDeckId().get();
                            // The first test that contains a deck creates a fresh entry from its
                            // deck, and every test then appends its cards. For example, deck 7
                            // with 3 cards in one test and 2 in another becomes one entry with 5
                            // cards.
                            if(deckMap.get(deckId) == null)
                                deckMap.put(deckId, new DeckWithFlashCards(deckWithFlashCards.getDeck().get()));
                            deckMap.get(deckId).getFlashcardList().addAll(deckWithFlashCards.getFlashcardList());
                        }
                        flashcardCounts += generatedTest.getFlashcardCounts();
                    }
                }
                // deckMap is non-null here because the ended branch created it on the first
                // iteration, and the array is known to be non-empty.
                if(generateExam.isEnded()) {
                    generateExam.setDeckWithFlashCardsList(new ArrayList<>(deckMap.values()));
                    generateExam.setFlashcardCounts(flashcardCounts);
                }
                // The map is set only when tests is present and non-empty.
                generateExam.setGeneratedExamMap(generatedTestMap);
            }
        }
        return generateExam;
    }
}
