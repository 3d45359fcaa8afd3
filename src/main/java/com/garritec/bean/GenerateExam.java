/*
 * Groups the generated tests of one exam with its score, elapsed time, parent test links and
 * flashcard decks; it holds only data and runs no logic between fields.
 */
package com.garritec.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GenerateExam implements Serializable {

    private boolean isEnded;
    private int examScore;
    private int parentTestId;
    private int parentTestRecordId;
    private int lastTestIdVisited;
    /**
     * Has a getter but no setter, so in this class it stays 0 unless deserialization fills it.
     */
    private int sequenceId;
    private int flashcardCounts;
    /**
     * Milliseconds and seconds are stored apart and nothing converts between them, so each must be
     * set on its own.
     */
    private long timeInMilliSeconds;
    private long timeInSeconds;

    /**
     * The tests list and generatedExamMap are independent references; putting a test in one does
     * not add it to the other.
     */
    private List<GeneratedTest> tests;
    private Map<Integer, GeneratedTest> generatedExamMap;
    /**
     * Being Serializable, every GeneratedTest and DeckWithFlashCards stored here must be
     * serializable too for Java serialization of the exam to succeed.
     */
    private List<DeckWithFlashCards> deckWithFlashCardsList;

    public int getParentTestId() {
        return parentTestId;
    }

    public void setParentTestId(int parentTestId) {
        this.parentTestId = parentTestId;
    }

    public int getLastTestIdVisited() {
        return lastTestIdVisited;
    }

    public void setLastTestIdVisited(int lastTestIdVisited) {
        this.lastTestIdVisited = lastTestIdVisited;
    }

    public long getTimeInMilliSeconds() {
        return timeInMilliSeconds;
    }

    public void setTimeInMilliSeconds(long timeInMilliSeconds) {
        this.timeInMilliSeconds = timeInMilliSeconds;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public boolean isEnded() {
        return isEnded;
    }

    public void setEnded(boolean ended) {
        this.isEnded = ended;
    }

    /**
     * Getters return the stored collection itself, not a copy, so callers that change it change
     * this exam.
     */
    public Map<Integer, GeneratedTest> getGeneratedExamMap() {
        return generatedExamMap;
    }

    public void setGeneratedExamMap(Map<Integer, GeneratedTest> generatedExamMap) {
        this.generatedExamMap = generatedExamMap;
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

    public int getParentTestRecordId() {
        return parentTestRecordId;
    }

    public void setParentTestRecordId(int parentTestRecordId) {
        this.parentTestRecordId = parentTestRecordId;
    }

    public long getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(long timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public List<GeneratedTest> getTests() {
        return tests;
    }

    public void setTests(List<GeneratedTest> tests) {
        this.tests = tests;
    }

    public int getSequenceId() {
        return sequenceId;
    }
}
