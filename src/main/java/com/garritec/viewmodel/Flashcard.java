/*
 * Holds one flashcard's content, deck, classification ids and study-scheduling state. The display
 * fields are data-binding observables, so bound views refresh when a setter changes them, while
 * ids, names and study counters are plain fields. The object is Parcelable: writeToParcel writes
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must always be edited together.
 */
package com.garritec.viewmodel;

import com.garritec.bean.Deck;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableParcelable;

import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.QbankEnums;

/**
 * Setters for observable fields call set on the existing holder rather than replacing it, so
 * listeners a binding has already attached stay attached. Getters return the holder itself for the
 * same reason.
 */
public class Flashcard implements Parcelable {
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has this null; it is kept apart
     * from dateCreated and is reached only through its own getter and setter.
     */
    private String updateDateCreated;
    private ObservableInt flashcardId = new ObservableInt();
    private ObservableField<String> frontText = new ObservableField<>();
    private ObservableParcelable<FrontBackFlashcardMedia> frontMedia = new ObservableParcelable<>();
    private ObservableField<String> backText = new ObservableField<>();
    private ObservableParcelable<FrontBackFlashcardMedia> backMedia = new ObservableParcelable<>();
    private ObservableField<String> tags = new ObservableField<>();
    /**
     * Boxed so it has three states: null until set, then true or false. setIsCorrect takes a
     * primitive, so it cannot put null back.
     */
    private ObservableField<Boolean> isCorrect = new ObservableField<>();
    private ObservableBoolean isDeleted = new ObservableBoolean();
    private ObservableBoolean isLocked = new ObservableBoolean(false);
    private ObservableBoolean flipped = new ObservableBoolean();
    private ObservableParcelable<Deck> deck = new ObservableParcelable<>();
    /**
     * Public and outside the parcel, so callers read and set it directly, and a copy rebuilt from
     * a parcel starts unchecked.
     */
    public ObservableBoolean isChecked = new ObservableBoolean();
    private int questionIndex;
    private int abstractId;
    private int subjectId;
    private String subject;
    private int systemId;
    private String system;
    private int topicId;
    private int categoryId;
    private int sectionId;
    private String section;
    private int sequenceId;
    private String dateCreated;
    /**
     * Public and may be null; it travels through writeValue and readValue, which carry null as
     * well as an enum value.
     */
    public QbankEnums.FlashcardEvent flashcardEvent;
    /**
     * Nullable like flashcardEvent and parcelled the same way, with writeValue and readValue.
     */
    private QbankEnums.FlashcardStudyStatusIdEnums studyStatusId;
    private int studyStepCount;
    private String studyDueDate;
    private int studyPreviousInterval;
    private ObservableField<QbankEnums.MarkFlashcardColors> markFlashcardColors = new ObservableField<>();
    private ObservableBoolean showMarkColorOptions = new ObservableBoolean(false);
    private int subscriptionId;

    public Flashcard() {
    }

    /**
     * Reads every value in exactly the order writeToParcel writes it. A field added, removed or
     * moved on only one side shifts every later read onto the wrong data.
     */
    protected Flashcard(Parcel in) {
        // Holders written with writeParcelable are replaced here by the instances read back, not
        // filled with set; this is safe only because no binding can be attached yet during
        // construction.
        flashcardId = in.readParcelable(ObservableInt.class.getClassLoader());
        frontText.set(in.readString());
        frontMedia = in.readParcelable(FrontBackFlashcardMedia.class.getClassLoader());
        backText.set(in.readString());
        backMedia = in.readParcelable(FrontBackFlashcardMedia.class.getClassLoader());
        tags.set(in.readString());
        questionIndex = in.readInt();
        abstractId = in.readInt();
        subjectId = in.readInt();
        subject = in.readString();
        systemId = in.readInt();
        system = in.readString();
        topicId = in.readInt();
        categoryId = in.readInt();
        sectionId = in.readInt();
        section = in.readString();
        sequenceId = in.readInt();
        // readValue returns null when a null isCorrect was written, and the check then leaves the
        // field unset. The same pattern repeats below for flashcardEvent, studyStatusId and
        // markFlashcardColors.
        Object object = in.readValue(Flashcard.class.getClassLoader());
        if (object != null) {
            isCorrect.set((Boolean) object);
        }
        isDeleted = in.readParcelable(ObservableBoolean.class.getClassLoader());
        flipped = in.readParcelable(ObservableBoolean.class.getClassLoader());
        dateCreated = in.readString();
        deck = in.readParcelable(ObservableParcelable.class.getClassLoader());
        object = in.readValue(Flashcard.class.getClassLoader());
        if (object != null) {
            flashcardEvent = (QbankEnums.FlashcardEvent) object;
        }
        isLocked = in.readParcelable(ObservableBoolean.class.getClassLoader());
        object = in.readValue(Flashcard.class.getClassLoader());
        if (object != null) {
            studyStatusId = (QbankEnums.FlashcardStudyStatusIdEnums) object;
        }
        studyStepCount = in.readInt();
        studyDueDate = in.readString();
        studyPreviousInterval = in.readInt();
        object = in.readValue(Flashcard.class.getClassLoader());
        if (object != null) {
            markFlashcardColors.set((QbankEnums.MarkFlashcardColors) object);
        }
        showMarkColorOptions = in.readParcelable(ObservableBoolean.class.getClassLoader());
        subscriptionId = in.readInt();
    }

    public void setFlashcardId(int flashcardId) {
        this.flashcardId.set(flashcardId);
    }

    public void setFrontText(String frontText) {
        this.frontText.set(frontText);
    }

    public void setFrontMedia(FrontBackFlashcardMedia frontMedia) {
        this.frontMedia.set(frontMedia);
    }

    public void setBackText(String backText) {
        this.backText.set(backText);
    }

    public void setBackMedia(FrontBackFlashcardMedia backMedia) {
        this.backMedia.set(backMedia);
    }

    public void setTags(String tags) {
        this.tags.set(tags);
    }

    public void setDeck(Deck deck) {
        this.deck.set(deck);
    }

    /**
     * Always stores a non-null Boolean, which moves isCorrect out of its initial null state for
     * good.
     */
    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect.set(isCorrect);
    }

    public void setFlipped(boolean flipped) {
        this.flipped.set(flipped);
    }

    /**
     * Writes the isLocked holder; the matching getter is named isLocked() rather than getLocked().
     */
    public void setLocked(boolean locked) {
        isLocked.set(locked);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates the array, and
     * the caller fills it.
     */
    public static final Creator<Flashcard> CREATOR = new Creator<Flashcard>() {
        @Override
        public Flashcard createFromParcel(Parcel in) {
            return new Flashcard(in);
        }

        @Override
        public Flashcard[] newArray(int size) {
            return new Flashcard[size];
        }
    };

    /**
     * The flags argument i is passed on to each nested writeParcelable. Nullable Boolean and enum
     * values go through writeValue, which tags each value's type so readValue can restore null as
     * well as the value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(flashcardId, i);
        parcel.writeString(frontText.get());
        parcel.writeParcelable(frontMedia, i);
        parcel.writeString(backText.get());
        parcel.writeParcelable(backMedia, i);
        parcel.writeString(tags.get());
        parcel.writeInt(questionIndex);
        parcel.writeInt(abstractId);
        parcel.writeInt(subjectId);
        parcel.writeString(subject);
        parcel.writeInt(systemId);
        parcel.writeString(system);
        parcel.writeInt(topicId);
        parcel.writeInt(categoryId);
        parcel.writeInt(sectionId);
        parcel.writeString(section);
        parcel.writeInt(sequenceId);
        // isCorrect.get() may be null; writeValue records that, and the constructor then skips the
        // set.
        parcel.writeValue(isCorrect.get());
        parcel.writeParcelable(isDeleted, i);
        parcel.writeParcelable(flipped, i);
        parcel.writeString(dateCreated);
        parcel.writeParcelable(deck, i);
        parcel.writeValue(flashcardEvent);
        parcel.writeParcelable(isLocked, i);
        parcel.writeValue(studyStatusId);
        parcel.writeInt(studyStepCount);
        parcel.writeString(studyDueDate);
        parcel.writeInt(studyPreviousInterval);
        parcel.writeValue(markFlashcardColors.get());
        parcel.writeParcelable(showMarkColorOptions, i);
        // Last value in the parcel, matching the final read in the Parcel constructor.
        parcel.writeInt(subscriptionId);
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted.set(isDeleted);
    }

    public void setMarkFlashcardColors(QbankEnums.MarkFlashcardColors markFlashcardColors) {
        this.markFlashcardColors.set(markFlashcardColors);
    }

    public void setShowMarkColorOptions(boolean showMarkColorOptions) {
        this.showMarkColorOptions.set(showMarkColorOptions);
    }

    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAbstractId() {
        return abstractId;
    }

    /**
     * Declared as ObservableField though the field is an ObservableParcelable, which extends it.
     * Callers get the live holder, so calling set on it notifies bindings.
     */
    public ObservableField<FrontBackFlashcardMedia> getBackMedia() {
        return backMedia;
    }

    public ObservableField<String> getBackText() {
        return backText;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public ObservableField<Deck> getDeck() {
        return deck;
    }

    public ObservableInt getFlashcardId() {
        return flashcardId;
    }

    public ObservableBoolean getFlipped() {
        return flipped;
    }

    public ObservableField<FrontBackFlashcardMedia> getFrontMedia() {
        return frontMedia;
    }

    public ObservableField<String> getFrontText() {
        return frontText;
    }

    public ObservableField<Boolean> getIsCorrect() {
        return isCorrect;
    }

    public ObservableBoolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * Named like a boolean test but returns the observable holder; read the value with get().
     */
    public ObservableBoolean isLocked() {
        return isLocked;
    }

    public ObservableField<QbankEnums.MarkFlashcardColors> getMarkFlashcardColors() {
        return markFlashcardColors;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public String getSection() {
        return section;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public ObservableBoolean getShowMarkColorOptions() {
        return showMarkColorOptions;
    }

    public String getStudyDueDate() {
        return studyDueDate;
    }

    public int getStudyPreviousInterval() {
        return studyPreviousInterval;
    }

    public QbankEnums.FlashcardStudyStatusIdEnums getStudyStatusId() {
        return studyStatusId;
    }

    public int getStudyStepCount() {
        return studyStepCount;
    }

    public String getSubject() {
        return subject;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getSystem() {
        return system;
    }

    public int getSystemId() {
        return systemId;
    }

    public ObservableField<String> getTags() {
        return tags;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setAbstractId(int abstractId) {
        this.abstractId = abstractId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setStudyDueDate(String studyDueDate) {
        this.studyDueDate = studyDueDate;
    }

    public void setStudyPreviousInterval(int studyPreviousInterval) {
        this.studyPreviousInterval = studyPreviousInterval;
    }

    public void setStudyStatusId(QbankEnums.FlashcardStudyStatusIdEnums studyStatusId) {
        this.studyStatusId = studyStatusId;
    }

    public void setStudyStepCount(int studyStepCount) {
        this.studyStepCount = studyStepCount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getUpdateDateCreated() {
        return updateDateCreated;
    }

    public void setUpdateDateCreated(String updateDateCreated) {
        this.updateDateCreated = updateDateCreated;
    }
}
