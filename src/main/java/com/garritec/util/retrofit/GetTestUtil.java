package com.garritec.util.retrofit;

import com.garritec.bean.Abstract;
import com.garritec.bean.Answer;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.util.GetTestUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Prepares the tests and exams the server returns for the test screens: the enums are resolved
 * from their ids, times are converted to milliseconds, the texts are cleaned up, the passages are
 * indexed by id and the derived question lists are built.
 */
public class GetTestUtil {

    /**
     * Most questions fetched at once when a search result's questions are loaded on demand.
     */
    private static final int MAX_QUESTIONS_TO_FETCH = 10;

    private GetTestUtil() {
    }

    /**
     * Prepares a test in place and returns it. isReviewMode and isSearchMode tell how the test is
     * opened; the preparation is the same.
     */
    public static GeneratedTest getTest(GeneratedTest generatedTest, QbankEnumsKotlin.TopLevelProduct topLevelProduct,
                                        QbankEnumsKotlin.QbankId qbankId, boolean isTablet, boolean isReviewMode,
                                        boolean isSearchMode) throws Exception {
        if (generatedTest == null) throw new Exception("Error in retrieving test");

        generatedTest.setTestMode(QbankEnumsKotlin.TestMode.Companion.getTestModeById(generatedTest.getTestModeId()));
        generatedTest.setQuestionMode(QbankEnumsKotlin.QuestionMode.Companion.getQuestionModeId(generatedTest.getQuestionModeId()));
        if (generatedTest.getAllottedTimeTypeId() > 0) {
            generatedTest.setAllottedTimeType(QbankEnumsKotlin.TestAllotedTimeType.Companion
                    .getAllotedTimeTypeById(generatedTest.getAllottedTimeTypeId()));
        }
        generatedTest.setTestType(QbankEnumsKotlin.CpaTestType.Companion.getTestType(generatedTest.getTestTypeId()));
        // Seconds to milliseconds, e.g. 3600 becomes 3,600,000.
        generatedTest.setTimeInMilliSec(generatedTest.getTimeInSeconds() * 1000L);

        // Passages are looked up by id while the questions are shown; list order is kept.
        Map<Integer, Abstract> abstractMap = new LinkedHashMap<>();
        if (generatedTest.getAbstractList() != null) {
            for (Abstract anAbstract : generatedTest.getAbstractList()) {
                if (anAbstract == null) continue;
                anAbstract.setText(removeSpaces(anAbstract.getText()));
                abstractMap.put(anAbstract.getAbstractId(), anAbstract);
            }
        }
        generatedTest.setAbstractMap(abstractMap);

        List<Question> questionList = generatedTest.getQuestionList() != null ? generatedTest.getQuestionList() : new ArrayList<>();
        generatedTest.setQuestionList(questionList);
        boolean containsMedia = generatedTest.getContainsMediaQuestions() == 1;
        // The sequence id of the first question of each passage.
        Map<Integer, Integer> startAbstractIdQuestionSequenceId = new LinkedHashMap<>();
        for (Question question : questionList) {
            prepareQuestion(question);
            if (question.getMedia() != null) containsMedia = true;
            if (question.getAbstractId() > 0 && !startAbstractIdQuestionSequenceId.containsKey(question.getAbstractId())) {
                startAbstractIdQuestionSequenceId.put(question.getAbstractId(), question.getQuestionSequence());
            }
        }
        generatedTest.setContainsMediaQuestion(containsMedia);
        generatedTest.setStartAbstractIdQuestionSequenceId(startAbstractIdQuestionSequenceId);
        generatedTest.setQuestionCount(questionList.size());

        List<Question> sortedQuestionList = new ArrayList<>(questionList);
        Collections.sort(sortedQuestionList, Comparator.comparingInt(Question::getQuestionSequence));
        generatedTest.setSortedQuestionList(sortedQuestionList);
        generatedTest.setFilteredQuestionList(new ArrayList<>(questionList));
        return generatedTest;
    }

    /**
     * Prepares every test of an exam and indexes them by test id, in ascending order. For an
     * ended exam the flashcard decks of all tests are merged by deck id and their cards counted.
     */
    public static GenerateExam parseExam(GenerateExam generateExam, QbankEnumsKotlin.TopLevelProduct topLevelProduct,
                                         QbankEnumsKotlin.QbankId qbankId, boolean isTablet, boolean isReviewMode) throws Exception {
        if (generateExam == null) throw new Exception("Error in retrieving exam");

        generateExam.setTimeInMilliSeconds(generateExam.getTimeInSeconds() * 1000);
        if (generateExam.getTests() == null || generateExam.getTests().isEmpty()) return generateExam;

        Map<Integer, GeneratedTest> generatedTestMap = new TreeMap<>();
        Map<Integer, DeckWithFlashCards> deckMap = new LinkedHashMap<>();
        int flashcardCounts = 0;
        for (GeneratedTest test : generateExam.getTests()) {
            GeneratedTest generatedTest = getTest(test, topLevelProduct,
                    qbankId, isTablet, isReviewMode, false);
            generatedTestMap.put(generatedTest.getTestId(), generatedTest);
            if (generateExam.isEnded() && generatedTest.getDeckWithFlashCardsList() != null) {
                // Decks are merged by id across tests: deck 7 with 2 cards in one test and 3 in
                // another gives one deck 7 with 5 cards.
                for (DeckWithFlashCards deckWithFlashCards : generatedTest.getDeckWithFlashCardsList()) {
                    int deckId = deckWithFlashCards.getDeck().get().getDeckId().get();
                    if (deckMap.get(deckId) == null)
                        deckMap.put(deckId, new DeckWithFlashCards(deckWithFlashCards.getDeck().get()));
                    deckMap.get(deckId).getFlashcardList().addAll(deckWithFlashCards.getFlashcardList());
                }
                flashcardCounts += generatedTest.getFlashcardCounts();
            }
        }
        if (generateExam.isEnded()) {
            generateExam.setDeckWithFlashCardsList(new ArrayList<>(deckMap.values()));
            generateExam.setFlashcardCounts(flashcardCounts);
        }
        generateExam.setGeneratedExamMap(generatedTestMap);
        return generateExam;
    }

    /**
     * The questions to load for the search result at searchQuestionIndex: that question and the
     * not yet loaded ones right after it, at most MAX_QUESTIONS_TO_FETCH.
     */
    public static List<Question> getQuestionsToBeFetched(List<Question> originalQuestionList, int searchQuestionIndex) {
        List<Question> questionsToBeFetched = new ArrayList<>();
        if (originalQuestionList == null) return questionsToBeFetched;
        for (int i = Math.max(searchQuestionIndex, 0); i < originalQuestionList.size()
                && questionsToBeFetched.size() < MAX_QUESTIONS_TO_FETCH; i++) {
            Question question = originalQuestionList.get(i);
            if (i != searchQuestionIndex && !question.isDataNotAvailable()) break;
            questionsToBeFetched.add(question);
        }
        return questionsToBeFetched;
    }

    /**
     * See GetTestUtilsKotlin.mergeFetchedQuestions.
     */
    public static GeneratedTest mergeFetchedQuestions(GeneratedTest generatedTest, List<Question> originalQuestionList,
                                                      Map<Integer, Integer> searchResultSequenceMap,
                                                      List<Question> questionsToBeFetched, int qbankId,
                                                      QbankEnumsKotlin.TopLevelProduct topLevelProduct,
                                                      boolean isTablet) throws Exception {
        return GetTestUtilsKotlin.INSTANCE.mergeFetchedQuestions(generatedTest, originalQuestionList,
                searchResultSequenceMap, questionsToBeFetched, qbankId, topLevelProduct, isTablet);
    }

    /**
     * Removes line breaks and tabs from server HTML, which would otherwise break the JavaScript
     * strings the text is passed in, and trims it. Null stays null.
     */
    public static String removeSpaces(String text) {
        if (text == null) return null;
        return text.replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    private static void prepareQuestion(Question question) {
        question.setQuestionType(QbankEnumsKotlin.QuestionType.Companion.getQuestionType(question.getQuestionTypeId()));
        question.setQuestionFormatType(QbankEnumsKotlin.QuestionFormatType.Companion.getQuestionFormatType(question.getFormatTypeId()));
        question.setActiveStatusId(QbankEnumsKotlin.QuestionActiveStatus.Companion.getQuestionActiveStatusById(question.getActiveStatusInt()));
        question.setMarked(question.getMark() > 0);
        question.setCorrect(question.getCorrect() > 0);
        question.setIncorrect(question.getIncorrect() > 0);
        question.setOmitted(question.getOmitted() > 0);
        question.setQuestionText(removeSpaces(question.getQuestionText()));
        question.setExplanation(removeSpaces(question.getExplanation()));
        if (question.getAnswersList() != null) {
            for (Answer answer : question.getAnswersList()) {
                answer.setAnswerText(removeSpaces(answer.getAnswerText()));
            }
        }
    }
}
