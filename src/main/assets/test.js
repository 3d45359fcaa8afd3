/*
 * The question page of the test screen. LaunchTestActivity builds the page around the question's HTML:
 * an inline script sets the page's globals (questionIndex, questionFormatType, testMode, submitted,
 * userAnswer, correctAnswer, totalWeight, scoreTypeId, the test's answer-change counts, ...), the answer
 * choices call the handlers below, and the app is reached through window.launchTest. The app calls
 * initializeQuestion(colorMode) once the page has loaded, and getUserResponseKitKatAbove() (its result is
 * read as JSON) or getUserResponseKitKatBelow() (answers through launchTest.getUserResponse) to collect
 * the answer before it changes question, suspends, ends or rotates.
 * Formats other than single and multiple choice, select-N and fill in the blank are left to their own
 * scripts: for them the page gives back the answer it was loaded with.
 */

var TEST_MODE = { TIMED: 0, UNTIMED: 1, TUTOR: 2, REVIEW: 3, TIMEDTUTOR: 4 };
var FORMAT = { SINGLE: 1, MULTIPLE: 2, FILL_IN_THE_BLANK: 3, HOTSPOT_SINGLE: 4, HOTSPOT_ALL: 5, FILL_IN_THE_BLANK_RANGE: 7,
  MULTIPLE_RESPONSE_SELECT_N: 14 };
var SCORE_TYPE = { STANDARD: 1, NEGATIVE: 2 };

// A hotspot answer is chosen in the hotspot window; the app reports its outcome through setHotspotUserResponse.
var hotspotResponse = null;

/*
 * Keeps the question's saved highlights and annotations as the page got them, so that the answer is
 * sent back with them unchanged. highlight.js, when present, replaces it with one that draws them.
 */
function Highlight(savedHighlights, annotations) {
  this.savedHighlights = savedHighlights;
  this.annotations = annotations || [];
}

Highlight.prototype.getHighlightString = function () { return this.savedHighlights; };

function isTutorMode() { return testMode == TEST_MODE.TUTOR || testMode == TEST_MODE.TIMEDTUTOR; }

// Review and search pages, and a question submitted in tutor mode, show the answer and take no new one.
function isAnswerLocked() { return isReviewMode || isSearchMode || (submitted == 1 && isTutorMode()); }

function isChoiceFormat() {
  return questionFormatType == FORMAT.SINGLE || questionFormatType == FORMAT.MULTIPLE
    || questionFormatType == FORMAT.MULTIPLE_RESPONSE_SELECT_N;
}

function isFillInTheBlank() {
  return questionFormatType == FORMAT.FILL_IN_THE_BLANK || questionFormatType == FORMAT.FILL_IN_THE_BLANK_RANGE;
}

function isHotspot() { return questionFormatType == FORMAT.HOTSPOT_SINGLE || questionFormatType == FORMAT.HOTSPOT_ALL; }

// The answer the page was loaded with; the app writes a missing one as the text null.
function loadedAnswer() { return userAnswer == null || userAnswer === "null" ? "" : String(userAnswer); }

// "0" marks a skipped answer.
function isOmittedAnswer(answer) { return answer === "" || answer === "0"; }

function splitAnswer(answer) {
  return String(answer).split(",").map(function (part) { return part.trim(); }).filter(function (part) { return part !== ""; });
}

function sameChoices(first, second) { return splitAnswer(first).sort().join(",") === splitAnswer(second).sort().join(","); }

/* The answer shown on the page: answer ids joined by commas, the typed value, or the loaded answer. */
function getSelectedAnswer() {
  if (isChoiceFormat()) {
    var ids = [];
    $("input[name=answerGroup]:checked, td.selectedPrometric, td[name=answerGroup].selected").each(function () {
      ids.push(this.value || $(this).attr("value") || this.id.replace("singleAnswerRowElement", ""));
    });
    return ids.join(",");
  }
  if (isFillInTheBlank() && document.getElementById("fillInTheBlankTxt")) {
    return document.getElementById("fillInTheBlankTxt").value.trim();
  }
  return loadedAnswer();
}

function isCorrectAnswer(answer) {
  if (isFillInTheBlank()) {
    var value = parseFloat(answer), answers = splitAnswer(correctAnswer).map(parseFloat);
    if (isNaN(value)) return false;
    if (questionFormatType == FORMAT.FILL_IN_THE_BLANK_RANGE) {
      return value >= Math.min.apply(null, answers) && value <= Math.max.apply(null, answers);
    }
    return answers.indexOf(value) >= 0;
  }
  return sameChoices(answer, correctAnswer);
}

/* Points of an answer: 0/1 scoring gives a point for each correct choice picked, +/- scoring takes one off
   for each wrong pick (not below 0); a single answer or a typed value scores 1 when right. Other formats
   keep the score the page was loaded with. */
function scoreAnswer(answer) {
  if (!isChoiceFormat() && !isFillInTheBlank()) return weightScored;
  if (isOmittedAnswer(answer)) return null;
  if (!isChoiceFormat() || questionFormatType == FORMAT.SINGLE) return isCorrectAnswer(answer) ? 1 : 0;
  var right = splitAnswer(correctAnswer), picked = splitAnswer(answer);
  var hits = picked.filter(function (id) { return right.indexOf(id) >= 0; }).length;
  if (scoreTypeId == SCORE_TYPE.NEGATIVE) return Math.max(0, hits - (picked.length - hits));
  if (scoreTypeId == SCORE_TYPE.STANDARD) return hits;
  return isCorrectAnswer(answer) ? right.length : 0;
}

/* omitted and incorrect flags (1 or 0) of an answer, as the app stores them. */
function answerStatus(answer) {
  if (isHotspot() && hotspotResponse) return { omitted: hotspotResponse.omitted, incorrect: hotspotResponse.incorrect };
  if (!isChoiceFormat() && !isFillInTheBlank()) return { omitted: valOmitted, incorrect: valIncorrect };
  if (isOmittedAnswer(answer)) return { omitted: 1, incorrect: 0 };
  return { omitted: 0, incorrect: isCorrectAnswer(answer) ? 0 : 1 };
}

/* The test's answer-change counts with this visit's change added: from the loaded answer to the current one. */
function answerChangeCounts(answer) {
  var counts = { corrToIncorr: corrToIncorr, incorrToCorr: incorrToCorr, incorrToIncorr: incorrToIncorr };
  var before = loadedAnswer();
  if ((isChoiceFormat() || isFillInTheBlank()) && !isOmittedAnswer(before) && !isOmittedAnswer(answer)
      && !sameChoices(before, answer)) {
    var wasCorrect = isCorrectAnswer(before), nowCorrect = isCorrectAnswer(answer);
    if (wasCorrect && !nowCorrect) counts.corrToIncorr++;
    else if (!wasCorrect && nowCorrect) counts.incorrToCorr++;
    else if (!wasCorrect && !nowCorrect) counts.incorrToIncorr++;
  }
  return counts;
}

function currentHighlights() {
  return highlight && typeof highlight.getHighlightString === "function" ? highlight.getHighlightString() : null;
}

/* The response the app stores for this question (field names as LaunchTestActivity reads them). */
function collectUserResponse() {
  var answer = getSelectedAnswer(), status = answerStatus(answer), counts = answerChangeCounts(answer);
  var score = scoreAnswer(answer);
  var changed = isUserAnswerChanged || (hotspotResponse ? hotspotResponse.changed : !sameChoices(answer, loadedAnswer()));
  return {
    questionIndex: questionIndex,
    userAnswer: answer,
    valIncorrect: status.incorrect,
    valOmitted: status.omitted,
    submitted: submitted == 1 ? 1 : 0,
    corrToIncorr: counts.corrToIncorr,
    incorrToCorr: counts.incorrToCorr,
    incorrToIncorr: counts.incorrToIncorr,
    weightScored: score == null ? null : String(score),
    highlights: currentHighlights(),
    isUserAnswerChanged: changed
  };
}

function getUserResponseKitKatAbove() { return collectUserResponse(); }

function getUserResponseKitKatBelow() {
  var r = collectUserResponse();
  launchTest.getUserResponse(r.questionIndex, r.userAnswer, r.valIncorrect, r.valOmitted, r.submitted, r.corrToIncorr,
    r.incorrToCorr, r.incorrToIncorr, r.isUserAnswerChanged, r.highlights, r.weightScored);
}

/* ---- answer choices ---- */

function answerRadioOnclick(input) {
  if (isAnswerLocked()) return false;
  launchTest.answerRadioBtnOnClick(input.value);
}

function answerCheckboxOnclick(input, event) {
  if (isAnswerLocked()) return false;
  if (questionFormatType == FORMAT.MULTIPLE_RESPONSE_SELECT_N && input.checked
      && $("input[name=answerGroup]:checked").length > maxAnswerSelection) {
    input.checked = false;
    launchTest.showToast("Select only " + maxAnswerSelection + " answers.");
    return false;
  }
  launchTest.answerRadioBtnOnClick(getSelectedAnswer());
}

// Tapping an answer's text picks it as its radio button or check box would.
function clickOnAnswerText(span, answerId, isMultiple) {
  var input = document.getElementById("answerElement" + answerId);
  if (!input || isAnswerLocked()) return;
  if (input.type === "checkbox") {
    input.checked = !input.checked;
    $(input).trigger("change");
    answerCheckboxOnclick(input);
  } else {
    input.checked = true;
    $(input).trigger("change");
    answerRadioOnclick(input);
  }
}

function setSelectedChoicePrometric(answerId) {
  if (isAnswerLocked()) return;
  $("td.selectedPrometric").removeClass("selectedPrometric").addClass("unselectedPrometric");
  $("#answerChoicePrometric" + answerId).removeClass("unselectedPrometric").addClass("selectedPrometric");
  launchTest.answerRadioBtnOnClick(String(answerId));
}

function selectAndSetUserAnswerForSAT(cell, answerId) {
  if (isAnswerLocked() || $(cell).hasClass("disabled")) return;
  $("td[name=answerGroup]").removeClass("selected");
  $(cell).addClass("selected");
  launchTest.answerRadioBtnOnClick(String(answerId));
}

function markQuestionSAT() {
  if (!isSearchMode) $("#markFlag").toggleClass("fas fal");
  launchTest.markQuestionSAT();
}

// Strikes an answer's text out, or back in.
function callStrikeOutMethod(span, answerId, event) {
  $(span).toggleClass("strikeOut");
  launchTest.strickAnswer();
}

// Keeps a fill-in-the-blank entry a number: digits, one point and a leading minus.
function validateNumericValue(input) {
  var value = input.value.replace(/[^0-9.\-]/g, "").replace(/(?!^)-/g, "");
  var point = value.indexOf(".");
  if (point >= 0) value = value.substring(0, point + 1) + value.substring(point + 1).replace(/\./g, "");
  if (value !== input.value) input.value = value;
}

/* ---- submit and the answer shown ---- */

function submitButtonOnClick(button) {
  var answer = getSelectedAnswer();
  if (isOmittedAnswer(answer) && !isHotspot()) {
    if (!confirm("omit_confirm_message")) return;
  } else if (showSubmitConfirmation && !confirm("Submit your answer?")) {
    return;
  }
  var status = answerStatus(answer);
  submitted = 1;
  launchTest.submitButtonOnClick(answer, status.omitted, status.incorrect);
  $("#submitBtnDiv").hide();
  showAnswerResult(answer);
}

/* Marks the correct choices (and the wrong ones picked), shows the outcome in the answer strip and the
   explanation, and locks the choices. */
function showAnswerResult(answer) {
  $("input[name=answerGroup]").prop("disabled", true);
  $("#fillInTheBlankTxt").prop("readonly", true);
  if (isChoiceFormat()) {
    var right = splitAnswer(correctAnswer), picked = splitAnswer(answer);
    right.forEach(function (id) {
      $("#correctWrongImg" + id).addClass("fa-check correctAnswerMark").show();
    });
    picked.forEach(function (id) {
      if (right.indexOf(id) < 0) $("#correctWrongImg" + id).addClass("fa-times wrongAnswerMark").show();
    });
  }
  showAnswerStatus(answer);
  if (typeof hideExplanationEvidenceBasedQuestion !== "undefined" && hideExplanationEvidenceBasedQuestion) {
    $("#evidenceBasedQuestionMsg").show();
  } else {
    $("#mainContentDiv").addClass("displayExplanation");
  }
}

function showAnswerStatus(answer) {
  $("#correctText, #incorrectText, #omittedText, #needsGradingText").hide();
  if (isSearchMode) return;
  var status = answerStatus(answer);
  $(status.omitted == 1 ? "#omittedText" : status.incorrect == 1 ? "#incorrectText" : "#correctText").show();
  var score = scoreAnswer(answer);
  if (document.getElementById("weightScored")) {
    $("#weightScored").text((score == null ? " - " : score) + " / " + totalWeight);
  }
}

function setTimespent(time) { $("#spnTimeSpent").text(time); }

// The app passes true to hide the answer statistics.
function setShowHideAnswerStats(hide) {
  showHideAnswerStats = hide;
  $("#userAnswerStats, .answerPerCentage").toggle(!hide);
}

function enableSubmitConfirmation(enabled) { showSubmitConfirmation = enabled; }

function setHotspotUserResponse(incorrect, omitted, changed) {
  hotspotResponse = { incorrect: incorrect, omitted: omitted, changed: changed };
}

/* Runs once the page has loaded. */
function initializeQuestion(colorMode) {
  // The new SAT layout marks its picked row by class, not by a checked input.
  if (isChoiceFormat()) splitAnswer(loadedAnswer()).forEach(function (id) { $("#singleAnswerRowElement" + id).addClass("selected"); });
  if (isAnswerLocked()) showAnswerResult(loadedAnswer());
  if (timeSpent) setTimespent(timeSpent);
  if (typeof showHideAnswerStats !== "undefined" && showHideAnswerStats) setShowHideAnswerStats(true);
}

/* ---- explanation tabs and buttons ---- */

var EXPLANATION_TABS = { firstExp: "#firstExplanation", altExp: "#alternateExplanation", videoExp: "#videoExplanation" };

function selectExplanationTab(tab) {
  $(".nav-tabs [value]").each(function () {
    var selected = this === tab;
    $(this).toggleClass("tab-active", selected).toggleClass("tab-inactive", !selected);
    $(EXPLANATION_TABS[$(this).attr("value")]).toggle(selected);
  });
  if (tab.id !== "videoExplanationTab") pauseExplanationVideo();
  launchTest.onExplanationTabClick(tab.id);
}

function showAlternateExplanation(tab) { selectExplanationTab(tab); }

function onExplanationVideoTabClick(lectureId, subjectId, productId, tab) {
  selectExplanationTab(tab);
  launchTest.fetchExplanationVideoLectures(lectureId, subjectId, productId);
}

function explanationVideo() { return document.getElementById("explanationVideoPlayer"); }

function pauseExplanationVideo() { if (explanationVideo()) explanationVideo().pause(); }

function setExplanationVideoUrl(videoUrl, subtitleUrl, position) {
  var video = explanationVideo();
  if (!video) return;
  $(video).find("source").attr("src", videoUrl);
  if (subtitleUrl && subtitleUrl !== "null") $("#explanationVideoSubtitleTrack").attr("src", subtitleUrl);
  video.load();
  if (position) video.currentTime = position;
}

function getExplanationVideoCurrentTime() { return explanationVideo() ? explanationVideo().currentTime : null; }

function mediaOnClick(button) { launchTest.showMedia(button.id === "drugBtn"); }

function hotspotBtnOnClick(button) { launchTest.showHotspotImage(); }

function proceedToNextItemOnClick(button) { launchTest.proceedToNextItem(null); }

function getAnswerStatistics(element) { launchTest.getAnswerStatisticsForQuestion(null); }

function showHideCalcStrokePopup(display) { $(".explanationiconsPopup").css("display", display); }

/* ---- NGN formats answered by picks (their scripts load after this one) ---- */

/*
 * picks() gives the jQuery set of the pickable elements, keyOf(pick) a pick's answer key, isPicked(pick)
 * whether it is picked, boxOf(pick) the jQuery element that shows its mark. The answer is the picked keys
 * joined by commas in page order, scored per pick as choices are; the answer result marks each box
 * correctOption (its key is right) or wrongOption (picked, not right) and locks the pick inputs.
 */
function setUpPickQuestion(picks, keyOf, isPicked, boxOf) {
  isChoiceFormat = function () { return true; };
  getSelectedAnswer = function () {
    return picks().filter(function () { return isPicked(this); }).map(function () { return keyOf(this); }).get().join(",");
  };
  var shownBefore = showAnswerResult;
  showAnswerResult = function (answer) {
    shownBefore(answer);
    var right = splitAnswer(correctAnswer);
    picks().each(function () {
      var key = keyOf(this), box = boxOf(this);
      box.toggleClass("correctOption", right.indexOf(key) >= 0);
      box.toggleClass("wrongOption", isPicked(this) && right.indexOf(key) < 0);
      if (this.tagName === "INPUT") this.disabled = true;
    });
  };
}

/*
 * Matrix multiple choice and multiple response (matrixMultipleChoice.js, matrixMultipleResponse.js): the
 * question's HTML holds a table whose rows carry inputs name="matrixRow<row>" value="<row>-<column>"
 * (radio buttons or check boxes); the answer is the values of the picked ones, marked on their cells.
 */
function setUpMatrixQuestion() {
  function matrixInputs() { return $("#questionText input[name^=matrixRow]"); }
  setUpPickQuestion(matrixInputs, function (input) { return input.value; }, function (input) { return input.checked; },
    function (input) { return $(input).closest("td"); });
  document.addEventListener("DOMContentLoaded", function () {
    var picked = splitAnswer(loadedAnswer());
    matrixInputs().each(function () { this.checked = picked.indexOf(this.value) >= 0; });
    matrixInputs().prop("disabled", isAnswerLocked()).on("change", function () {
      launchTest.answerRadioBtnOnClick(getSelectedAnswer());
    });
  });
}
