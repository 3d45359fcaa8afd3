/*
 * Describes one generated test: its ids and parent, mode and timing settings, progress counters,
 * and the questions, abstracts and flashcards it holds, often in both list and map form. Gson
 * fills it from JSON, with SerializedName mapping keys such as "lastQuestionVisited", "isStarted"
 * and "isSim" onto differently named fields. Several settings are kept both as an enum and as a
 * numeric id, and nothing in this class converts between them, so each must be set on its own.
 * Setters store the references they receive and getters hand them back, so collections are shared
 * with callers.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.QbankEnumsKotlin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneratedTest extends BaseBean implements Serializable {

    private int reviewMode;
    private int containsMediaQuestions;
    private int correctToIncorrect;
    private int incorrectToCorrect;
    private int incorrectToIncorrect;
    /**
     * JSON key "lastQuestionVisited" fills this field, read and written through getLastQuestion
     * and setLastQuestion.
     */
    @SerializedName("lastQuestionVisited")
    private int lastQuestion;
    private int userId;
    private int testPercent;
    private int testId;
    private int status;
    /**
     * Enum settings and their numeric ids (questionModeId, testModeId, allottedTimeTypeId) are
     * separate fields; setting one leaves the other unchanged.
     */
    private QbankEnumsKotlin.QuestionMode questionMode;
    /**
     * Has a setter but no getter, so in this class the enum can be stored but not read back.
     */
    private QbankEnumsKotlin.TestAllotedTimeType allottedTimeType;
    private String testName;
    private int parentTestId;
    /**
     * An int, separate from startedBoolean: the JSON key "isStarted" goes to startedBoolean, while
     * isStarted() returns this int, which Gson reads from key "started".
     */
    private int started;
    private QbankEnumsKotlin.TestMode testMode;
    private int testModeId;
    /**
     * An int, while timeInMilliSec is a long; the two are not converted into each other.
     */
    private int timeInSeconds;
    @SerializedName("isStarted")
    private boolean startedBoolean;
    @SerializedName("questionModeId")
    private int questionModeId;
    /**
     * Getter only; setAllottedTimeType stores the enum and leaves this id at whatever
     * deserialization gave, 0 by default.
     */
    private int allottedTimeTypeId;
    private List<Question> questionList;
    private List<Abstract> abstractList;
    /**
     * questionList, sortedQuestionList and filteredQuestionList are independent; this class
     * derives neither of the latter two from the first, so callers must keep them in step.
     */
    private List<Question> sortedQuestionList;
    private List<Question> filteredQuestionList;
    /**
     * Not the same as the int containsMediaQuestions: setContainsMediaQuestion(boolean) leaves
     * that int untouched, and the accessor names differ by one letter.
     */
    private boolean containsMediaQuestion;
    private int testTypeId;
    /**
     * newExamYearQuestionList and newExamYearQuestionMap are set separately; updating one does not
     * update the other.
     */
    private List<Question> newExamYearQuestionList;
    private boolean isEnded;
    private int sequenceId;
    /**
     * Flashcards arrive in two forms, decks in deckWithFlashCardsList and plain cards in
     * flashCardList, with flashcardCounts kept apart from both sizes.
     */
    private List<DeckWithFlashCards> deckWithFlashCardsList;
    private int flashcardCounts;
    /**
     * Gson reads the JSON array "possibleQuestionCounts" into this list; with the key absent it
     * stays null.
     */
    @SerializedName("possibleQuestionCounts")
    private ArrayList<Integer> possibleQuestionCountsArray;
    private int sectionId;
    private String sectionName;
    /**
     * Accessors are spelled getbLockId and setbLockId.
     */
    private int bLockId;
    private String testTypes;
    private int questionCount;
    private long timeInMilliSec;
    /**
     * abstractMap and abstractList are held apart; adding an Abstract to one does not put it in
     * the other.
     */
    private Map<Integer, Abstract> abstractMap;
    /**
     * Getter getqBankId only, no setter; Gson fills it from key "qbankId", matching the field
     * name, not the getter.
     */
    private int qbankId;
    private int formId;
    /**
     * JSON "isSim" is read as an int, so the value there must be numeric; a true or false fails to
     * parse.
     */
    @SerializedName("isSim")
    private int sim;

    /**
     * testType, testTypeName, testTypes and testTypeId are four independent fields set through
     * their own setters; none is computed from another.
     */
    private QbankEnumsKotlin.CpaTestType testType;
    private String testTypeName;
    /**
     * testSource, questionSourceIds and endCATTest have getters only, so in this class they come
     * only from deserialization.
     */
    private int testSource;
    private String questionSourceIds;
    private boolean endCATTest;
    /**
     * The key matches the field name, so the annotation only pins the key if the field is renamed;
     * getter only.
     */
    @SerializedName("flashCardList")
    private List<FlashcardDb> flashCardList;
    /**
     * Integer-to-Integer map stored by reference through its setter; this class never fills or
     * reads it itself.
     */
    private Map<Integer, Integer> startAbstractIdQuestionSequenceId;
    /**
     * Public, uninitialised HashMap with no accessors: it is null until some caller assigns it, so
     * reading it first throws NullPointerException.
     */
    public HashMap<Integer, ArrayList<Integer>> exhibitMapForQuestionText;
    private Map<Integer, Question> newExamYearQuestionMap;
    private boolean showAutoFeedback;

    public int getQuestionCount() {
        return questionCount;
    }

    /**
     * Parameter qs is the new question count; no check is made against the size of questionList.
     */
    public void setQuestionCount(int qs) {
        this.questionCount = qs;
    }

    public long getTimeInMilliSec() {
        return timeInMilliSec;
    }

    public void setTimeInMilliSec(long timeInMilliSec) {
        this.timeInMilliSec = timeInMilliSec;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public QbankEnumsKotlin.TestMode getTestMode() {
        return testMode;
    }

    public void setTestMode(QbankEnumsKotlin.TestMode testMode) {
        this.testMode = testMode;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getCorrectToIncorrect() {
        return correctToIncorrect;
    }

    public void setCorrectToIncorrect(int correctToIncorrect) {
        this.correctToIncorrect = correctToIncorrect;
    }

    public int getIncorrectToCorrect() {
        return incorrectToCorrect;
    }

    public void setIncorrectToCorrect(int incorrectToCorrect) {
        this.incorrectToCorrect = incorrectToCorrect;
    }

    public int getIncorrectToIncorrect() {
        return incorrectToIncorrect;
    }

    public void setIncorrectToIncorrect(int incorrectToIncorrect) {
        this.incorrectToIncorrect = incorrectToIncorrect;
    }

    public int getLastQuestion() {
        return lastQuestion;
    }

    public void setLastQuestion(int lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public int getTestPercent() {
        return testPercent;
    }

    public void setTestPercent(int testPercent) {
        this.testPercent = testPercent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public QbankEnumsKotlin.QuestionMode getQuestionMode() {
        return questionMode;
    }

    public void setQuestionMode(QbankEnumsKotlin.QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public int getReviewMode() {
        return reviewMode;
    }

    public void setReviewMode(int reviewMode) {
        this.reviewMode = reviewMode;
    }

    public int getContainsMediaQuestions() {
        return containsMediaQuestions;
    }

    public void setContainsMediaQuestions(int containsMediaQuestions) {
        this.containsMediaQuestions = containsMediaQuestions;
    }

    public int getqBankId() {
        return qbankId;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getSim() {
        return sim;
    }

    public void setSim(int sim) {
        this.sim = sim;
    }

    public List<Question> getFilteredQuestionList() {
        return filteredQuestionList;
    }

    public void setFilteredQuestionList(List<Question> filteredQuestionList) {
        this.filteredQuestionList = filteredQuestionList;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Map<Integer, Abstract> getAbstractMap() {
        return abstractMap;
    }

    public void setAbstractMap(Map<Integer, Abstract> abstractMap) {
        this.abstractMap = abstractMap;
    }

    public int getbLockId() {
        return bLockId;
    }

    public void setbLockId(int bLockId) {
        this.bLockId = bLockId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public Map<Integer, Integer> getStartAbstractIdQuestionSequenceId() {
        return startAbstractIdQuestionSequenceId;
    }

    public void setStartAbstractIdQuestionSequenceId(Map<Integer, Integer> startAbstractIdQuestionSequenceId) {
        this.startAbstractIdQuestionSequenceId = startAbstractIdQuestionSequenceId;
    }

    public ArrayList<Integer> getPossibleQuestionCountsArray() {
        return possibleQuestionCountsArray;
    }

    public void setPossibleQuestionCountsArray(ArrayList<Integer> possibleQuestionCountsArray) {
        this.possibleQuestionCountsArray = possibleQuestionCountsArray;
    }

    public List<DeckWithFlashCards> getDeckWithFlashCardsList() {
        return deckWithFlashCardsList;
    }

    public void setDeckWithFlashCardsList(List<DeckWithFlashCards> deckWithFlashCardsList) {
        this.deckWithFlashCardsList = deckWithFlashCardsList;
    }

    public int getFlashcardCounts() {
        return flashcardCounts;
    }

    public void setFlashcardCounts(int flashcardCounts) {
        this.flashcardCounts = flashcardCounts;
    }

    public Map<Integer, Question> getNewExamYearQuestionMap() {
        return newExamYearQuestionMap;
    }

    public void setNewExamYearQuestionMap(Map<Integer, Question> newExamYearQuestionMap) {
        this.newExamYearQuestionMap = newExamYearQuestionMap;
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }

    public QbankEnumsKotlin.CpaTestType getTestType() {
        return testType;
    }

    public void setTestType(QbankEnumsKotlin.CpaTestType testType) {
        this.testType = testType;
    }

    public void setAllottedTimeType(QbankEnumsKotlin.TestAllotedTimeType allottedTimeType) {
        this.allottedTimeType = allottedTimeType;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getParentTestId() {
        return parentTestId;
    }

    public void setParentTestId(int parentTestId) {
        this.parentTestId = parentTestId;
    }

    /**
     * Despite the is- prefix this returns the int started, not a boolean; use isStartedBoolean for
     * the value of JSON "isStarted".
     */
    public int isStarted() {
        return started;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public List<Question> getSortedQuestionList() {
        return sortedQuestionList;
    }

    public void setSortedQuestionList(List<Question> sortedQuestionList) {
        this.sortedQuestionList = sortedQuestionList;
    }

    public int getTestModeId() {
        return testModeId;
    }

    public void setTestModeId(int testModeId) {
        this.testModeId = testModeId;
    }

    public int getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(int timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public boolean isStartedBoolean() {
        return startedBoolean;
    }

    public void setStartedBoolean(boolean startedBoolean) {
        this.startedBoolean = startedBoolean;
    }

    public int getQuestionModeId() {
        return questionModeId;
    }

    public void setQuestionModeId(int questionModeId) {
        this.questionModeId = questionModeId;
    }

    public int getAllottedTimeTypeId() {
        return allottedTimeTypeId;
    }

    public List<Abstract> getAbstractList() {
        return abstractList;
    }

    public void setAbstractList(List<Abstract> abstractList) {
        this.abstractList = abstractList;
    }

    public void setContainsMediaQuestion(boolean containsMediaQuestion) {
        this.containsMediaQuestion = containsMediaQuestion;
    }

    public boolean isContainsMediaQuestion() {
        return containsMediaQuestion;
    }

    public void setTestTypeId(int testTypeId) {
        this.testTypeId = testTypeId;
    }

    public int getTestTypeId() {
        return testTypeId;
    }

    public List<Question> getNewExamYearQuestionList() {
        return newExamYearQuestionList;
    }

    public void setNewExamYearQuestionList(List<Question> newExamYearQuestionList) {
        this.newExamYearQuestionList = newExamYearQuestionList;
    }

    public boolean isEnded() {
        return isEnded;
    }

    public void setEnded(boolean ended) {
        isEnded = ended;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getTestTypes() {
        return testTypes;
    }

    public void setTestTypes(String testTypes) {
        this.testTypes = testTypes;
    }

    public String getQuestionSourceIds() {
        return questionSourceIds;
    }

    public boolean isEndCATTest() {
        return endCATTest;
    }

    public List<FlashcardDb> getFlashCardList() {
        return flashCardList;
    }

    public int getTestSource() {
        return testSource;
    }

    public boolean isShowAutoFeedback() {
        return showAutoFeedback;
    }

    public void setShowAutoFeedback(boolean showAutoFeedback) {
        this.showAutoFeedback = showAutoFeedback;
    }
}
