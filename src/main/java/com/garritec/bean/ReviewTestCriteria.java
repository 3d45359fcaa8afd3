/*
 * Holds the narrow-by and sort-by choices for a test review list. It keeps which NarrowBy entry is
 * picked for each question mode and each question type, the typed narrow and sort keywords, the
 * chosen sort header with its direction, and the positions of the chosen options. It has no logic
 * of its own: callers write through the setters and read back through the getters. Both maps are
 * handed out as live references, so callers change them in place.
 */
package com.garritec.bean;

import com.garritec.util.QbankEnums;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReviewTestCriteria {
    /**
     * Both maps start empty rather than null. As LinkedHashMap they iterate in first-insertion
     * order, and putting a new value for an existing key keeps that key's place.
     */
    private Map<QbankEnums.QuestionMode, NarrowBy> selectedNarrowByMap = new LinkedHashMap<>();
    /**
     * There is no setter for this map, so the instance created here stays in use and callers fill
     * it through its getter.
     */
    private Map<QbankEnums.QuestionTypeForCreateTest, NarrowBy> selectedNarrowByNgnQuestionTypeMap = new LinkedHashMap<>();
    private boolean isSelectedHeaderInAscendingOrder;
    private String narrowByString;
    private int narrowByByPosition;
    private String narrowBKeyword;
    private String sortByKeyword;
    private QbankEnums.TestResultHeaderCategory selectedSortByHeader;
    private int sortByPosition;

    public String getNarrowBKeyword() {
        return narrowBKeyword;
    }

    public int getNarrowByByPosition() {
        return narrowByByPosition;
    }

    public String getNarrowByString() {
        return narrowByString;
    }

    public Map<QbankEnums.QuestionMode, NarrowBy> getSelectedNarrowByMap() {
        return selectedNarrowByMap;
    }

    public Map<QbankEnums.QuestionTypeForCreateTest, NarrowBy> getSelectedNarrowByNgnQuestionTypeMap() {
        return selectedNarrowByNgnQuestionTypeMap;
    }

    public QbankEnums.TestResultHeaderCategory getSelectedSortByHeader() {
        return selectedSortByHeader;
    }

    public String getSortByKeyword() {
        return sortByKeyword;
    }

    public int getSortByPosition() {
        return sortByPosition;
    }

    public boolean isSelectedHeaderInAscendingOrder() {
        return isSelectedHeaderInAscendingOrder;
    }

    public void setNarrowBKeyword(String narrowBKeyword) {
        this.narrowBKeyword = narrowBKeyword;
    }

    public void setNarrowByByPosition(int narrowByByPosition) {
        this.narrowByByPosition = narrowByByPosition;
    }

    public void setNarrowByString(String narrowByString) {
        this.narrowByString = narrowByString;
    }

    public void setSelectedHeaderInAscendingOrder(boolean selectedHeaderInAscendingOrder) {
        isSelectedHeaderInAscendingOrder = selectedHeaderInAscendingOrder;
    }

    /**
     * Stores the caller's map object itself and drops the default LinkedHashMap. Passing null
     * makes the getter return null.
     */
    public void setSelectedNarrowByMap(Map<QbankEnums.QuestionMode, NarrowBy> selectedNarrowByMap) {
        this.selectedNarrowByMap = selectedNarrowByMap;
    }

    public void setSelectedSortByHeader(QbankEnums.TestResultHeaderCategory selectedSortByHeader) {
        this.selectedSortByHeader = selectedSortByHeader;
    }

    public void setSortByKeyword(String sortByKeyword) {
        this.sortByKeyword = sortByKeyword;
    }

    public void setSortByPosition(int sortByPosition) {
        this.sortByPosition = sortByPosition;
    }
}
