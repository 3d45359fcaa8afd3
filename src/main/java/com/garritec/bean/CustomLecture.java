/*
 * One node of a lecture tree: a division name, depth level, leaf and expanded flags, and child
 * nodes kept in a public list that callers add to directly.
 */
package com.garritec.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomLecture {

    /**
     * Public three-slot array that starts as all zeros; nothing in this class reads or writes it.
     */
    public int[] lectureLevelIndex = new int[3];

    private String divisionName;
    /**
     * Boxed and null until setTotalLen runs; getTotalLen unboxes it, so calling it first throws
     * NullPointerException.
     */
    private Double totalLen;
    private int level;
    private boolean isLeaf;
    private boolean isExpanded;

    public List<CustomLecture> childList = new ArrayList<>();

    /**
     * Final and fixed by the constructor; as a boxed Boolean it may be null.
     */
    private final Boolean isNewLecture;

    public CustomLecture(String divName, int level, boolean isLeaf, Boolean isNewLecture) {
        divisionName = divName;
        this.level = level;
        this.isLeaf = isLeaf;
        this.isNewLecture = isNewLecture;
    }

    public Boolean getIsNewLecture() {
        return isNewLecture;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public double getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(double totalLen) {
        this.totalLen = totalLen;
    }

    public List<CustomLecture> getChildList() {
        return childList;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
