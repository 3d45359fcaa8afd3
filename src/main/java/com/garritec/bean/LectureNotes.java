/*
 * Models one lecture note with its division grouping, and also carries UI state for a list that
 * shows it. Gson fills the annotated fields from JSON keys of the same names, and only those ten
 * fields cross a Parcel. The notes id, display flag, chapter number, nested list and the two
 * observables stay local. After unparcelling they hold their defaults: 0, false, null, null, an
 * unset flag, and a flag set to true.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LectureNotes implements Parcelable {

    @SerializedName("lectureId")
    private int lectureId;
    @SerializedName("userNotes")
    private String userNotes;
    @SerializedName("superDivisionId")
    private int superDivisionId;
    @SerializedName("superDivisionName")
    private String superDivisionName;
    @SerializedName("superDivisionSequenceId")
    private int superDivisionSequenceId;
    @SerializedName("subDivisionId")
    private int subDivisionId;
    @SerializedName("subDivisionSequenceId")
    private int subDivisionSequenceId;
    @SerializedName("subDivisionName")
    private String subDivisionName;
    @SerializedName("lectureTypeId")
    private int lectureTypeId;
    @SerializedName("dateUpdated")
    private String dateUpdated;

    /**
     * Not written to the Parcel, so it is 0 on any copy built by CREATOR.
     */
    private int notesId;
    private boolean isShowFullNotes; //whether to show full note or i.e. partial.
    private String chapterNumber;
    /**
     * Child notes of the same type, used for grouping; null unless set, and not parcelled.
     */
    private List<LectureNotes> lectureNotesList;
    /**
     * Starts false; views bound to it through data binding follow the changes made by setExpanded.
     */
    private ObservableBoolean isExpanded = new ObservableBoolean();
    /**
     * Starts true, unlike isExpanded, so the question id shows until it is explicitly hidden.
     */
    private ObservableBoolean isQuestionIdVisible = new ObservableBoolean(true);

    public LectureNotes() {

    }

    /**
     * Used by CREATOR. Field initializers run before this body, so the observables exist even
     * though the Parcel never touches them.
     */
    public LectureNotes(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<LectureNotes> CREATOR = new Creator<LectureNotes>() {
        @Override
        public LectureNotes createFromParcel(Parcel in) {
            return new LectureNotes(in);
        }

        @Override
        public LectureNotes[] newArray(int size) {
            return new LectureNotes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly. Here subDivisionName goes before
        // subDivisionSequenceId, even though the fields are declared the other way round, and the
        // reader follows the same order.
        dest.writeInt(lectureId);
        dest.writeString(userNotes);
        dest.writeInt(superDivisionId);
        dest.writeString(superDivisionName);
        dest.writeInt(superDivisionSequenceId);
        dest.writeInt(subDivisionId);
        dest.writeString(subDivisionName);
        dest.writeInt(subDivisionSequenceId);
        dest.writeInt(lectureTypeId);
        dest.writeString(dateUpdated);
    }

    /**
     * Reads the ten parcelled fields by position. Inserting or reordering a write without
     * mirroring it here would shift every later value into the wrong field.
     */
    private void readFromParcel(Parcel in) {
        lectureId = in.readInt();
        userNotes = in.readString();

        superDivisionId = in.readInt();
        superDivisionName = in.readString();
        superDivisionSequenceId = in.readInt();

        subDivisionId = in.readInt();
        subDivisionName = in.readString();
        subDivisionSequenceId = in.readInt();

        lectureTypeId = in.readInt();
        dateUpdated = in.readString();
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getUserNotes() {
        return userNotes;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    public int getSuperDivisionId() {
        return superDivisionId;
    }

    public void setSuperDivisionId(int superDivisionId) {
        this.superDivisionId = superDivisionId;
    }

    public String getSuperDivisionName() {
        return superDivisionName;
    }

    public void setSuperDivisionName(String superDivisionName) {
        this.superDivisionName = superDivisionName;
    }

    public int getSuperDivisionSequenceId() {
        return superDivisionSequenceId;
    }

    public void setSuperDivisionSequenceId(int superDivisionSequenceId) {
        this.superDivisionSequenceId = superDivisionSequenceId;
    }

    public int getSubDivisionId() {
        return subDivisionId;
    }

    public void setSubDivisionId(int subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    public String getSubDivisionName() {
        return subDivisionName;
    }

    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    public int getSubDivisionSequenceId() {
        return subDivisionSequenceId;
    }

    public void setSubDivisionSequenceId(int subDivisionSequenceId) {
        this.subDivisionSequenceId = subDivisionSequenceId;
    }

    public int getLectureTypeId() {
        return lectureTypeId;
    }

    public void setLectureTypeId(int lectureTypeId) {
        this.lectureTypeId = lectureTypeId;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public int getNotesId() {
        return notesId;
    }

    public void setNotesId(int notesId) {
        this.notesId = notesId;
    }

    public boolean isShowFullNotes() {
        return isShowFullNotes;
    }

    public void setShowFullNotes(boolean showFullNotes) {
        isShowFullNotes = showFullNotes;
    }

    public List<LectureNotes> getLectureNotesList() {
        return lectureNotesList;
    }

    public void setLectureNotesList(List<LectureNotes> lectureNotesList) {
        this.lectureNotesList = lectureNotesList;
    }

    /**
     * Returns the live ObservableBoolean so a layout can observe it. The setter changes its value
     * in place, which keeps existing observers attached.
     */
    public ObservableBoolean getIsExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded.set(expanded);
    }

    public ObservableBoolean getIsQuestionIdVisible() {
        return isQuestionIdVisible;
    }

    /**
     * Updates the shared observable in place, so bound views watching it are notified of the
     * change.
     */
    public void setIsQuestionIdVisible(boolean questionIdVisible) {
        isQuestionIdVisible.set(questionIdVisible);
    }

    public String getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(String chapterNumber) {
        this.chapterNumber = chapterNumber;
    }
}
