/*
 * Holds one question record as a mutable bean that Gson fills from JSON and that can also travel
 * through Java serialization or be shallow-copied with clone. The field name, or the
 * @SerializedName value and alternates on it, decides which JSON keys fill each field, so several
 * fields accept two or three server spellings. Most members are get/set pairs over a single field.
 * The ones with logic are getNonNullWeightedScore, getSetNumber, isDataNotAvailable, clone and the
 * ObservableBoolean-backed explanation visibility. Some state is reachable through more than one
 * accessor name, while overloads such as setCorrect(int) and setCorrect(boolean) write different
 * fields.
 */
package com.garritec.bean;

import androidx.databinding.ObservableBoolean;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;

import java.io.Serializable;
import java.util.List;

/**
 * Provides getters and setters for all the questions, answers, explanations and other details
 */
public class Question implements Serializable, Cloneable {

    /**
     * Has a getter but no setter in this class, so it carries whatever deserialization supplied,
     * and stays 0 when the JSON key is absent.
     */
    private int answerCharacterLimit;
    private int sectionId;
    private int active;
    private String section;
    /**
     * Int count, distinct from the boolean isCorrect. setCorrect(int) writes here while
     * setCorrect(boolean) writes isCorrect, so the argument type decides which field changes:
     * setCorrect(1) touches this one and setCorrect(true) the flag.
     */
    private int correct;
    /**
     * Gson writes this field under correctPercentile and, when reading, accepts either
     * correctPercentile or correctPercent. If one JSON object carries both keys, the one read last
     * overwrites the other. Every alternate-name field below follows the same rule.
     */
    @SerializedName(alternate = "correctPercent", value = "correctPercentile")
    private int correctPercentile;
    @SerializedName(alternate = "subDivisionName", value = "system")
    private String subDivisionName;
    private int incorrect;
    private int omitted;
    private int peopleTaken;
    /**
     * The JSON key activeStatusId fills this int, whereas getActiveStatusId and setActiveStatusId
     * read and write the enum field activeStatus. Changing one leaves the other untouched, so code
     * that needs the value from that key must call getActiveStatusInt.
     */
    @SerializedName("activeStatusId")
    private int activeStatusInt;
    @SerializedName("explanationText")
    private String explanation;
    private int formatTypeId;
    /**
     * Read from questionId or questionIndex and written back as questionId, so the getter name and
     * the emitted key differ.
     */
    @SerializedName(alternate = "questionIndex", value = "questionId")
    private int questionIndex;
    @SerializedName(alternate = "superDivisionName", value = "subject")
    private String superDivisionName;
    private int confSurveyValue;
    private int difficultyLevelId;
    /**
     * Gson fills enum fields like this one from a JSON string naming a constant. A string that
     * matches no constant leaves the field null, as does a missing key, so callers should check
     * for null.
     */
    private QbankEnumsKotlin.QuestionFormatType questionFormatType;
    private String userAnswer;
    private int parentQuestionId;
    private int questionSourceId;
    private int testTypeId;
    /**
     * The accessors for this flag drop the is prefix (isViewingNewExamQuestion /
     * setViewingNewExamQuestion). Gson still keys on the field name.
     */
    private boolean isViewingNewExamQuestion;
    private int newExamYearQuestionIndex;
    private List<Vocabulary> vocabularyList;
    private int subParentQuestionId;
    /**
     * Read from sequenceId or id, so a payload that uses the key id lands here rather than in
     * questionIndex.
     */
    @SerializedName(alternate = "id", value = "sequenceId")
    private int questionSequence;
    @SerializedName(alternate = "superDivisionId", value = "subjectId")
    private int superDivisionId;
    private int copyrightId;
    /**
     * Key competencyName fills this field and competencyId fills clientNeedsId below. Only the
     * name has a setter.
     */
    @SerializedName("competencyName")
    private String clientNeedsName;
    @SerializedName("competencyId")
    private int clientNeedsId;
    private String questionText;
    /**
     * Source string for getSetNumber, which splits it on dots. It must be non-null before that
     * method is called.
     */
    private String customSequenceId;
    @SerializedName(alternate = "subDivisionId", value = "systemId")
    private int subDivisionId;
    private int examYear;
    private boolean isHintUsed;
    private boolean allowCalculator;
    private int questionSetCount;
    /**
     * Filled from topic, title or topicName, and written back as topic.
     */
    @SerializedName(alternate = {"title", "topicName"}, value = "topic")
    private String title;
    private String additionalText;
    private QbankEnumsKotlin.QuestionActiveStatus activeStatus;
    private QbankEnumsKotlin.QuestionType questionType;
    private String hint;
    @SerializedName("correctAnswer")
    private String correctAnswer;
    /**
     * Filled from the key questionToAnswerBeforeThis, and defaults to 0 when that key is absent.
     */
    @SerializedName("questionToAnswerBeforeThis")
    private int previousQuestion;
    private int scoreTypeId;
    @SerializedName("questionMappingReferencesList")
    private List<Reference> referencesList;
    private List<Standard> standards;
    private String notes;
    private int mark;
    private boolean clientDirtyFlag;
    /**
     * Shared by two accessor pairs, getIsMarked/setIsMarked and getMarked/setMarked, so either
     * pair sees changes made through the other.
     */
    @SerializedName("isMarked")
    private boolean isMarked;
    @SerializedName("isIncorrect")
    private boolean isIncorrect;
    @SerializedName("isOmitted")
    private boolean isOmitted;
    @SerializedName("isCorrect")
    private boolean isCorrect;
    @SerializedName("answerChoiceList")
    private List<Answer> answersList;
    @SerializedName("timeSpent")
    private int timeSpent;
    @SerializedName("questionMedia")
    private MediaKotlin media;
    @SerializedName("exhibits")
    private List<MediaKotlin> exhibitList;
    private String secondarySubject;
    private int secondarySubjectId;
    private String topicAttribute;
    private int lectureId;
    private boolean isUpdateDateAttempted;
    /**
     * The JSON key is otherAvgTimeSpent, singular, while the field and accessors say others. It is
     * a long, unlike the int timeSpent.
     */
    @SerializedName("otherAvgTimeSpent")
    private long othersAvgTimeSpent;
    private String setIndicatorTag;
    private String questionHeader;
    private String highlights;
    private String frequentHighlights;
    private String abstractHighlight;
    private int abstractId;
    private String answerHeader;
    private String gridSelection;
    private String level3Division;
    /**
     * Created once per instance by this initializer and then mutated in place by
     * setExplanationVisible rather than replaced, so data-binding observers of this object stay
     * attached. Because clone is shallow, a clone shares this same instance, and toggling
     * visibility on one copy toggles it on the other.
     */
    private ObservableBoolean isExplanationVisible = new ObservableBoolean(false);
    private String weightScored;
    /**
     * Reached through getExamYears and setExamYears, but Gson keys on the field name, so the JSON
     * key is examYearList.
     */
    private List<Integer> examYearList;
    private String mobileExcerpt;
    private String passageExcerpt;
    private QuestionExtraInfo questionExtraInfo;
    private String scenario;
    private int totalWeight;
    /**
     * Holds nested Question objects. Java serialization writes them out recursively, while clone
     * copies only this list reference, so a clone and its source share the same list and the same
     * nested questions.
     */
    private List<Question> testQuestionInfoList;
    /**
     * This flag and the next few, together with maxAnswerSelection, have getters but no setters in
     * this class. Their values come from deserialization and stay false or 0 when the keys are
     * absent.
     */
    private boolean isQuestionDirty;
    private boolean isAnswerChoiceDisabled;
    private int maxAnswerSelection;
    private boolean isQuestionDisabled;
    private boolean questionLocked;
    /**
     * Int form of submission state. The boolean submittedBoolean below is filled from isSubmitted,
     * and nothing here keeps the two in step.
     */
    private int submitted;
    private boolean isShowQuestionDetails;
    private int parentPartitionIndex;
    @SerializedName("isSubmitted")
    private boolean submittedBoolean;

    /**
     * Stored as an int with no conversion here; the getter and setter pass the value through
     * unchanged.
     */
    private int timePerQuestionInMilliSec;
    /**
     * Starts false, so isDataNotAvailable reports true until setDataFetched(true) is called or
     * deserialization sets the key isDataFetched.
     */
    private boolean isDataFetched;

    /**
     * Filled from isActive. It is separate from the int active and the enum activeStatus, and none
     * of the three update each other.
     */
    @SerializedName("isActive")
    private boolean isActiveBoolean;
    /**
     * Exposed as getAnnotationsList/setAnnotationsList, while the JSON key stays annotations.
     */
    private List<Annotation> annotations;

    /**
     * Kept as the raw string from lastUpdatedDate; no parsing or format check happens in this
     * class.
     */
    @SerializedName("lastUpdatedDate")
    private String lastUpdated;

    /**
     * Read from skill or skillName. Like passageTypeName below, it has only a getter.
     */
    @SerializedName(alternate = "skillName", value = "skill")
    private String skillName;

    @SerializedName(alternate = "passageTypeName", value = "passageType")
    private String passageTypeName;
    private int skillId;

    /**
     * These daily and review time counters are plain ints with get/set pairs and no arithmetic
     * here. Any accumulation happens in the caller.
     */
    private int dailyTimeSpent;
    private int dailyTimeSpentReview;
    private int totalTimeSpentReview;
    /**
     * Boolean accessors here drop the is prefix from the field name. Gson ignores accessors and
     * uses the field name isHintUsed as the key.
     */
    public boolean isHintUsed() {
        return isHintUsed;
    }

    public void setHintUsed(boolean hintUsed) {
        isHintUsed = hintUsed;
    }

    /**
     * Declared between methods, which Java allows; a field's position has no effect on
     * serialization. This field has a getter only.
     */
    private int passingScore;
    
    private String scoringGuide;
    /**
     * Instance of the nested GradeDetails. That type implements Serializable, so serializing a
     * Question with a non-null gradeDetails does not fail with NotSerializableException.
     */
    private GradeDetails gradeDetails;
    private int passageTypeId;

    private int testModeAvgTimeInSeconds;

    public int getDailyTimeSpent() {
        return dailyTimeSpent;
    }

    public void setDailyTimeSpent(int dailyTimeSpent) {
        this.dailyTimeSpent = dailyTimeSpent;
    }

    public int getDailyTimeSpentReview() {
        return dailyTimeSpentReview;
    }

    public void setDailyTimeSpentReview(int dailyTimeSpentReview) {
        this.dailyTimeSpentReview = dailyTimeSpentReview;
    }

    public int getTotalTimeSpentReview() {
        return totalTimeSpentReview;
    }

    public void setTotalTimeSpentReview(int totalTimeSpentReview) {
        this.totalTimeSpentReview = totalTimeSpentReview;
    }

    public boolean isUpdateDateAttempted() {
        return isUpdateDateAttempted;
    }

    public void setUpdateDateAttempted(boolean updateDateAttempted) {
        isUpdateDateAttempted = updateDateAttempted;
    }

    public int getQuestionSequence() {
        return questionSequence;
    }

    public void setQuestionSequence(int questionSequence) {
        this.questionSequence = questionSequence;
    }

    /**
     * Returns the Question Index of the current question.
     *
     * @return questionIndex
     */
    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * Sets the question Index
     */
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * Returns the question text
     */
    public String getQuestionText() {
        return questionText;
    }

    /**
     * Sets the question text
     */
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * Returns the question explanation
     */
    public String getExplanation() {
        return explanation;
    }

    /**
     * Sets the question explanation
     */
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Returns the correct answer
     */
    public String getCorrectAnswer() {
        return correctAnswer;
    }

    /**
     * Sets the correct answer
     */
    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    /**
     * Returns the subDivisionId
     */
    public int getSubDivisionId() {
        return subDivisionId;
    }

    /**
     * Sets the subDivisionId
     */
    public void setSubDivisionId(int subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    /**
     * Returns the list of all the answers
     */
    public List<Answer> getAnswersList() {
        return answersList;
    }

    /**
     * Sets the list of all answers
     */
    public void setAnswersList(List<Answer> answersList) {
        this.answersList = answersList;
    }

    /**
     * Returns the user's answer
     */
    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * Sets the user's answer
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Returns the subDivision name
     */
    public String getSubDivisionName() {
        return subDivisionName;
    }

    /**
     * Sets the subDivison name
     */
    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    /**
     * Returns the superDivision name
     */
    public String getSuperDivisionName() {
        return superDivisionName;
    }

    /**
     * Sets the superDivision name
     */
    public void setSuperDivisionName(String superDivisionName) {
        this.superDivisionName = superDivisionName;
    }

    /**
     * Returns the notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Sets the notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Returns the mark
     *
     * @return int
     */
    public int getMark() {
        return mark;
    }

    /**
     * Sets the mark
     */
    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public int getOmitted() {
        return omitted;
    }

    public void setOmitted(int omitted) {
        this.omitted = omitted;
    }

    public int getPeopleTaken() {
        return peopleTaken;
    }

    public void setPeopleTaken(int peopleTaken) {
        this.peopleTaken = peopleTaken;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getSuperDivisionId() {
        return superDivisionId;
    }

    public void setSuperDivisionId(int superDivisionId) {
        this.superDivisionId = superDivisionId;
    }

    public boolean isClientDirtyFlag() {
        return clientDirtyFlag;
    }

    public void setClientDirtyFlag(boolean clientDirtyFlag) {
        this.clientDirtyFlag = clientDirtyFlag;
    }

    public int getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(int parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    /**
     * Returns questionSet, which is declared just below. Within methods, the order in which fields
     * are declared does not matter.
     */
    public int getQuestionSet() {
        return questionSet;
    }

    public void setQuestionSet(int questionSet) {
        this.questionSet = questionSet;
    }

    /**
     * Filled from questionSetSequenceId, and unrelated to questionSetCount.
     */
    @SerializedName("questionSetSequenceId")
    private int questionSet;

    public int getQuestionSetCount() {
        return questionSetCount;
    }

    public void setQuestionSetCount(int questionSetCount) {
        this.questionSetCount = questionSetCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPreviousQuestion() {
        return previousQuestion;
    }

    public void setPreviousQuestion(int previousQuestion) {
        this.previousQuestion = previousQuestion;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public List<Reference> getReferencesList() {
        return referencesList;
    }

    public void setReferencesList(List<Reference> referencesList) {
        this.referencesList = referencesList;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }

    public QbankEnumsKotlin.QuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(QbankEnumsKotlin.QuestionType questionType) {
        this.questionType = questionType;
    }

    public QbankEnumsKotlin.QuestionFormatType getQuestionFormatType() {
        return questionFormatType;
    }

    public void setQuestionFormatType(QbankEnumsKotlin.QuestionFormatType questionFormatType) {
        this.questionFormatType = questionFormatType;
    }

    public boolean isQuestionLocked() {
        return questionLocked;
    }

    public void setQuestionLocked(boolean questionLocked) {
        this.questionLocked = questionLocked;
    }

    public int getSubmitted() {
        return submitted;
    }

    public void setSubmitted(int submitted) {
        this.submitted = submitted;
    }

    public boolean isShowQuestionDetails() {
        return isShowQuestionDetails;
    }

    public void setShowQuestionDetails(boolean showQuestionDetails) {
        isShowQuestionDetails = showQuestionDetails;
    }

    /**
     * Object.clone copies field values one by one. Primitives and immutable strings end up
     * independent in effect, but every list, MediaKotlin, ObservableBoolean and nested object is
     * shared with the source. Because the class implements Cloneable, super.clone succeeds instead
     * of throwing. Deep-copy shared parts before mutating a clone if the source must stay
     * unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the active status
     */
    public QbankEnumsKotlin.QuestionActiveStatus getActiveStatusId() {
        // Returns the enum field activeStatus, which Gson fills only from an activeStatus key. It
        // is null when that key is missing, even if activeStatusId was present.
        return activeStatus;
    }

    /**
     * Sets the active status
     */
    public void setActiveStatusId(QbankEnumsKotlin.QuestionActiveStatus activeStat) {
        this.activeStatus = activeStat;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getCorrectPercentile() {
        return correctPercentile;
    }

    public void setCorrectPercentile(int correctPercentile) {
        this.correctPercentile = correctPercentile;
    }

    /**
     * Returns the abstractId
     */
    public int getAbstractId() {
        return abstractId;
    }

    /**
     * Sets the abstractId
     */
    public void setAbstractId(int abstractId) {
        this.abstractId = abstractId;
    }

    /**
     * Returns the media object
     */
    public MediaKotlin getMedia() {
        return media;
    }

    /**
     * Sets the media object
     */
    public void setMedia(MediaKotlin media) {
        this.media = media;
    }

    /**
     * Returns the SectionId
     */
    public int getSectionId() {
        return sectionId;
    }

    /**
     * Sets the section Id
     */
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Returns the section
     */
    public String getSection() {
        return section;
    }

    /**
     * Sets the section
     */
    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Returns the hint
     */
    public String getHint() {
        return hint;
    }

    /**
     * Sets the hint
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getMobileExcerpt() {
        return mobileExcerpt;
    }

    public void setMobileExcerpt(String mobileExcerpt) {
        this.mobileExcerpt = mobileExcerpt;
    }

    public String getPassageExcerpt() {
        return passageExcerpt;
    }

    public void setPassageExcerpt(String passageExcerpt) {
        this.passageExcerpt = passageExcerpt;
    }

    public boolean isAllowCalculator() {
        return allowCalculator;
    }

    public void setAllowCalculator(boolean allowCalculator) {
        this.allowCalculator = allowCalculator;
    }

    public int getDifficultyLevelId() {
        return difficultyLevelId;
    }

    public void setDifficultyLevelId(int difficultyLevelId) {
        this.difficultyLevelId = difficultyLevelId;
    }

    public int getConfSurveyValue() {
        return confSurveyValue;
    }

    public void setConfSurveyValue(int confSurveyValue) {
        this.confSurveyValue = confSurveyValue;
    }

    public QuestionExtraInfo getQuestionExtraInfo() {
        return questionExtraInfo;
    }

    public void setQuestionExtraInfo(QuestionExtraInfo questionExtraInfo) {
        this.questionExtraInfo = questionExtraInfo;
    }

    public String getGridSelection() {
        return gridSelection;
    }

    public void setGridSelection(String gridSelection) {
        this.gridSelection = gridSelection;
    }

    public String getAnswerHeader() {
        return answerHeader;
    }

    public void setAnswerHeader(String answerHeader) {
        this.answerHeader = answerHeader;
    }

    public int getTimePerQuestionInMilliSec() {
        return timePerQuestionInMilliSec;
    }

    public void setTimePerQuestionInMilliSec(int timePerQuestionInMilliSec) {
        this.timePerQuestionInMilliSec = timePerQuestionInMilliSec;
    }

    public long getOthersAvgTimeSpent() {
        return othersAvgTimeSpent;
    }

    public void setOthersAvgTimeSpent(long othersAvgTimeSpent) {
        this.othersAvgTimeSpent = othersAvgTimeSpent;
    }

    public int getSubParentQuestionId() {
        return subParentQuestionId;
    }

    public void setSubParentQuestionId(int subParentQuestionId) {
        this.subParentQuestionId = subParentQuestionId;
    }

    public String getSetIndicatorTag() {
        return setIndicatorTag;
    }

    public void setSetIndicatorTag(String setIndicatorTag) {
        this.setIndicatorTag = setIndicatorTag;
    }

    public String getQuestionHeader() {
        return questionHeader;
    }

    public void setQuestionHeader(String questionHeader) {
        this.questionHeader = questionHeader;
    }

    public List<Standard> getStandards() {
        return standards;
    }

    public void setStandards(List<Standard> standards) {
        this.standards = standards;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getAbstractHighlight() {
        return abstractHighlight;
    }

    public void setAbstractHighlight(String abstractHighlight) {
        this.abstractHighlight = abstractHighlight;
    }

    public int getNewExamYearQuestionIndex() {
        return newExamYearQuestionIndex;
    }

    public void setNewExamYearQuestionIndex(int newExamYearQuestionIndex) {
        this.newExamYearQuestionIndex = newExamYearQuestionIndex;
    }

    public List<Integer> getExamYears() {
        return examYearList;
    }

    public void setExamYears(List<Integer> examYearList) {
        this.examYearList = examYearList;
    }

    public boolean isViewingNewExamQuestion() {
        return isViewingNewExamQuestion;
    }

    public void setViewingNewExamQuestion(boolean viewingNewExamQuestion) {
        isViewingNewExamQuestion = viewingNewExamQuestion;
    }

    public List<MediaKotlin> getExhibitList() {
        return exhibitList;
    }

    public void setExhibitList(List<MediaKotlin> exhibitList) {
        this.exhibitList = exhibitList;
    }

    /**
     * Returns the live ObservableBoolean rather than its value, so layouts can bind to it. Callers
     * read the state with get().
     */
    public ObservableBoolean isExplanationVisible() {
        return isExplanationVisible;
    }

    public void setExplanationVisible(boolean explanationVisible) {
        // Sets the value on the existing object so that bound views are notified. Assigning a new
        // ObservableBoolean would leave them watching the old one.
        isExplanationVisible.set(explanationVisible);
    }

    public String getWeightScored() {
        return weightScored;
    }

    public String getNonNullWeightedScore(String defaultValue) {
        // Returns weightScored unless CommonUtils.isNullOrEmpty accepts it, in which case
        // defaultValue comes back. For example, with weightScored "7.5", a default of "-" and
        // isNullOrEmpty returning false, the result is "7.5". The getter above always returns the
        // raw field.
        return !CommonUtils.isNullOrEmpty(weightScored)? weightScored : defaultValue;
    }

    public void setWeightScored(String weightScored) {
        this.weightScored = weightScored;
    }

    public List<Vocabulary> getVocabularyList() {
        return vocabularyList;
    }

    public void setVocabularyList(List<Vocabulary> vocabularyList) {
        this.vocabularyList = vocabularyList;
    }

    public int getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(int copyrightId) {
        this.copyrightId = copyrightId;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    public void setCopyrightText(String copyrightText) {
        this.copyrightText = copyrightText;
    }

    private String copyrightText;

    public int getSecondarySubjectId() {
        return secondarySubjectId;
    }

    public void setSecondarySubjectId(int secondarySubjectId) {
        this.secondarySubjectId = secondarySubjectId;
    }

    public String getSecondarySubject() {
        return secondarySubject;
    }

    public void setSecondarySubject(String secondarySubject) {
        this.secondarySubject = secondarySubject;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Keyed topicId, and not linked to title, which takes the topic key.
     */
    private int topicId;

    /**
     * Same field as getMarked and setMarked below.
     */
    public boolean getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(boolean marked) {
        isMarked = marked;
    }

    public boolean getIsIncorrect() {
        return isIncorrect;
    }

    public void setIsIncorrect(boolean incorrect) {
        isIncorrect = incorrect;
    }

    public boolean getIsOmitted() {
        return isOmitted;
    }

    public void setIsOmitted(boolean omitted) {
        isOmitted = omitted;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public int getFormatTypeId() {
        return formatTypeId;
    }

    public void setFormatTypeId(int formatTypeId) {
        this.formatTypeId = formatTypeId;
    }

    private int questionTypeId;

    public boolean isActiveBoolean() {
        return isActiveBoolean;
    }

    public void setActiveBoolean(boolean activeBoolean) {
        isActiveBoolean = activeBoolean;
    }

    public void setActiveStatusInt(int activeStatusInt) {
        this.activeStatusInt = activeStatusInt;
    }

    public int getActiveStatusInt() {
        return activeStatusInt;
    }

    public void setSubmittedBoolean(boolean submittedBoolean) {
        this.submittedBoolean = submittedBoolean;
    }

    public boolean getSubmittedBoolean() {
        return submittedBoolean;
    }

    /**
     * Alias of setIsMarked; both write isMarked.
     */
    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public boolean getMarked() {
        return isMarked;
    }

    /**
     * Returns the boolean flag. getCorrect returns the separate int count.
     */
    public boolean isCorrect() {
        return isCorrect;
    }

    /**
     * Boolean overload: it writes isCorrect, not the int correct that setCorrect(int) writes.
     * Passing a boolean expression selects this one.
     */
    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public boolean isIncorrect() {
        return isIncorrect;
    }

    /**
     * Same split as setCorrect: this overload writes the flag isIncorrect, and the int overload
     * writes the count incorrect.
     */
    public void setIncorrect(boolean incorrect) {
        isIncorrect = incorrect;
    }

    public boolean isOmitted() {
        return isOmitted;
    }

    /**
     * Same split again: this overload writes the flag isOmitted, and setOmitted(int) writes the
     * count omitted.
     */
    public void setOmitted(boolean omitted) {
        isOmitted = omitted;
    }

    public int getExamYear() {
        return examYear;
    }

    public void setExamYear(int examYear) {
        this.examYear = examYear;
    }

    public String getTopicAttribute() {
        return topicAttribute;
    }

    public void setTopicAttribute(String topicAttribute) {
        this.topicAttribute = topicAttribute;
    }

    public String getFrequentHighlights() {
        return frequentHighlights;
    }

    public void setFrequentHighlights(String frequentHighlights) {
        this.frequentHighlights = frequentHighlights;
    }

    public boolean isQuestionDirty() {
        return isQuestionDirty;
    }

    public boolean isAnswerChoiceDisabled() {
        return isAnswerChoiceDisabled;
    }

    public boolean isQuestionDisabled() {
        return isQuestionDisabled;
    }

    public int getMaxAnswerSelection() {
        return maxAnswerSelection;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    /**
     * Returns the stored list reference itself, so a caller's edits change this question's list.
     */
    public List<Question> getTestQuestionInfoList() {
        return testQuestionInfoList;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public int getScoreTypeId() {
        return scoreTypeId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getLevel3Division() {
        return level3Division;
    }

    public void setLevel3Division(String level3Division) {
        this.level3Division = level3Division;
    }

    public int getQuestionSourceId() {
        return questionSourceId;
    }

    public void setParentPartitionIndex(int parentPartitionIndex) {
        this.parentPartitionIndex = parentPartitionIndex;
    }

    public int getParentPartitionIndex() {
        return parentPartitionIndex;
    }

    public String getCustomSequenceId() {
        return customSequenceId;
    }

    public void setCustomSequenceId(String customSequenceId) {
        this.customSequenceId = customSequenceId;
    }

    /**
     * Returns the part of the custom sequence id before the first dot
     */
    public String getSetNumber() {
        // Splits on a literal dot, since the regex is escaped, and keeps element 0: "12.3" gives
        // "12", "12" gives "12", and ".5" gives an empty string. A null customSequenceId throws
        // NullPointerException. An id made only of dots, such as "..", yields an empty array once
        // trailing empty strings are dropped, so indexing throws ArrayIndexOutOfBoundsException.
        return customSequenceId.split("\\.")[0];
    }

    public boolean isDataNotAvailable() {
        // Inverts isDataFetched, so a freshly built question, or one deserialized without that
        // key, reports its data as unavailable.
        return !isDataFetched;
    }

    public void setDataFetched(boolean dataFetched) {
        isDataFetched = dataFetched;
    }

    public List<Annotation> getAnnotationsList() {
        return annotations;
    }

    public void setAnnotationsList(List<Annotation> annotationsList) {
        annotations = annotationsList;
    }

    public int getTestTypeId() {
        return testTypeId;
    }

    /**
     * Stores the list passed in, not a copy, so later changes to it show through
     * getTestQuestionInfoList.
     */
    public void setTestQuestionInfoList(List<Question> testQuestionInfoList) {
        this.testQuestionInfoList = testQuestionInfoList;
    }

    public String getClientNeedsName() {
        return clientNeedsName;
    }

    public int getClientNeedsId() {
        return clientNeedsId;
    }

    /**
     * Only the name can be set; clientNeedsId keeps its deserialized value.
     */
    public void setClientNeedsName(String clientNeedsName) {
        this.clientNeedsName = clientNeedsName;
    }

    public String getScoringGuide() {
        return scoringGuide;
    }

    public String getSkillName() {
        return skillName;
    }

    public GradeDetails getGradeDetails() {
        return gradeDetails;
    }

    public String getPassageTypeName() {
        return passageTypeName;
    }

    public int getSkillId() {
        return skillId;
    }

    public int getPassageTypeId() {
        return passageTypeId;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public int getAnswerCharacterLimit() {
        return answerCharacterLimit;
    }

    public int getTestModeAvgTimeInSeconds() {
        return testModeAvgTimeInSeconds;
    }

    /**
     * Static nested type, so it carries no reference to an enclosing Question and can be created
     * or serialized on its own.
     */
    public static class GradeDetails implements Serializable {

        private int status;

        /**
         * Private constructor: outside code cannot call new on it, so instances come from
         * deserialization. Gson can use a private no-argument constructor, and Java serialization
         * does not need one.
         */
        private GradeDetails() {}

        public int getStatus() {
            return status;
        }

        public String getComment() {
            return comment;
        }

        public String getCriteria() {
            return criteria;
        }

        private String comment;

        private String criteria;

        /**
         * Setters exist even though construction is closed, so a deserialized GradeDetails can be
         * edited in place.
         */
        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCriteria(String criteria) {
            this.criteria = criteria;
        }

    }
}
