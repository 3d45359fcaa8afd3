/*
 * Holds one reference as plain mutable fields, each with a getter and setter and no logic. Ints
 * start at 0 and strings at null until set, so any unset division id reads 0. With only String and
 * int fields, the whole object serializes without extra work.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * A reference of a question (article, book, lecture, video, image, citation...). referenceId is
 * the id of the referenced item as text; for lectures the division ids locate it.
 */
public class Reference implements Serializable {

    /**
     * Kept as text even though the division ids beside it are ints, so compare it as a String.
     */
    private String referenceId;
    /**
     * The class never checks this type against the other fields, so link, videoPath and the
     * division ids may be unset for any type.
     */
    private int referenceTypeId;
    private String title;
    private String link;
    private String videoPath;
    private int superDivisionId;
    private int subDivisionId;
    private int level3DivisionId;
    private int level4DivisionId;

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceTypeId() {
        return referenceTypeId;
    }

    public void setReferenceTypeId(int referenceTypeId) {
        this.referenceTypeId = referenceTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getSuperDivisionId() {
        return superDivisionId;
    }

    public void setSuperDivisionId(int superDivisionId) {
        this.superDivisionId = superDivisionId;
    }

    public int getSubDivisionId() {
        return subDivisionId;
    }

    public void setSubDivisionId(int subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    public int getLevel3DivisionId() {
        return level3DivisionId;
    }

    public void setLevel3DivisionId(int level3DivisionId) {
        this.level3DivisionId = level3DivisionId;
    }

    public int getLevel4DivisionId() {
        return level4DivisionId;
    }

    public void setLevel4DivisionId(int level4DivisionId) {
        this.level4DivisionId = level4DivisionId;
    }
}
