/*
 * Holds one passage and the material shown with it, as Gson reads it from JSON, matching each
 * field by its name except annotationsList. Because it is Serializable, Java serialization writes
 * the whole object graph, including each list and its elements, and the nested Footnote objects.
 * Each getter returns its field as stored, so callers share the same list objects, and a list is
 * null when nothing has set it.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The passage (abstract) that a group of questions shares, with its header, source, footnotes,
 * the user's highlights and annotations on it, the passage previews and its vocabulary.
 */
public class Abstract implements Serializable {

    /**
     * Identifies the passage that a group of questions shares.
     */
    private int abstractId;
    private String title;
    private String text;
    private String abstractHeader;
    private String abstractAdoptedFrom;
    private String abstractCitation;
    private String source;
    /**
     * The user's highlights on the passage, held as one string.
     */
    private String highlight;
    /**
     * The JSON key is annotations; every other field is read under its own name.
     */
    @SerializedName("annotations")
    private List<Annotation> annotationsList;
    /**
     * Java serialization of an Abstract also writes the elements of these lists, so their element
     * types must be serializable for it to succeed.
     */
    private List<Footnote> footnoteList;
    private List<PassagePreviewKotlin> passagePreviewList;
    private List<Vocabulary> vocabularyList;

    public int getAbstractId() {
        return abstractId;
    }

    public void setAbstractId(int abstractId) {
        this.abstractId = abstractId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAbstractHeader() {
        return abstractHeader;
    }

    public void setAbstractHeader(String abstractHeader) {
        this.abstractHeader = abstractHeader;
    }

    public String getAbstractAdoptedFrom() {
        return abstractAdoptedFrom;
    }

    public void setAbstractAdoptedFrom(String abstractAdoptedFrom) {
        this.abstractAdoptedFrom = abstractAdoptedFrom;
    }

    public String getAbstractCitation() {
        return abstractCitation;
    }

    public void setAbstractCitation(String abstractCitation) {
        this.abstractCitation = abstractCitation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * Abstract.
     */
    public List<Annotation> getAnnotationsList() {
        return annotationsList;
    }

    public void setAnnotationsList(List<Annotation> annotationsList) {
        this.annotationsList = annotationsList;
    }

    public List<Footnote> getFootnoteList() {
        return footnoteList;
    }

    public void setFootnoteList(List<Footnote> footnoteList) {
        this.footnoteList = footnoteList;
    }

    public List<PassagePreviewKotlin> getPassagePreviewList() {
        return passagePreviewList;
    }

    public void setPassagePreviewList(List<PassagePreviewKotlin> passagePreviewList) {
        this.passagePreviewList = passagePreviewList;
    }

    public List<Vocabulary> getVocabularyList() {
        return vocabularyList;
    }

    public void setVocabularyList(List<Vocabulary> vocabularyList) {
        this.vocabularyList = vocabularyList;
    }

    /**
     * A footnote of the passage: its marker (prefix) and its text.
     */
    public static class Footnote implements Serializable {

        /**
         * The marker that ties the footnote to its place in the passage text.
         */
        private String prefix;
        private String text;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
