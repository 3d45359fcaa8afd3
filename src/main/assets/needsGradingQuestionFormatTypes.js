/*
 * Needs-grading questions (written communication, multi response) on the test screen's question page,
 * loaded after test.js for them only. The user writes the answer; once it is submitted (or reviewed) the
 * user grades it from the answer strip (#gradingScore calls showGradingPopUpList), and the app is told
 * the grade through launchTest.updateQuestionAnswerStatus. Below the question text the page adds a text
 * box: one for a written communication; one for each prompt of tbsJson (the first answer's text,
 * ["prompt", ...]) for a multi response, whose answer is then the texts as a JSON array. A grade under
 * passingScore counts as incorrect. The app's auto-save reads getUserAnswerOfNeedsGradeForAutoSave().
 */

var NEEDS_GRADING_MULTI_RESPONSE = 32;

function isMultiResponse() { return questionFormatType == NEEDS_GRADING_MULTI_RESPONSE; }

function answerBoxes() { return $("#questionText textarea.needsGradingAnswer"); }

getSelectedAnswer = function () {
  var texts = answerBoxes().map(function () { return this.value; }).get();
  if (!isMultiResponse()) return texts.length ? texts[0].trim() : loadedAnswer();
  return texts.some(function (text) { return text.trim() !== ""; }) ? JSON.stringify(texts) : "";
};

function getUserAnswerOfNeedsGradeForAutoSave() { return getSelectedAnswer(); }

// The grade, once given, decides incorrect; before that an answer is neither right nor wrong.
answerStatus = function (answer) {
  if (isOmittedAnswer(answer)) return { omitted: 1, incorrect: 0 };
  if (weightScored == null || weightScored === "") return { omitted: 0, incorrect: 0 };
  return { omitted: 0, incorrect: parseFloat(weightScored) < passingScore ? 1 : 0 };
};

function buildAnswerBoxes() {
  var loaded = loadedAnswer(), prompts = isMultiResponse() ? tbsJson : [null], texts = [loaded];
  if (isMultiResponse()) {
    try { texts = loaded ? JSON.parse(loaded) : []; } catch (e) { texts = []; }
  }
  prompts.forEach(function (prompt, index) {
    if (prompt) $("#questionText").append($("<div class='needsGradingPrompt'>").text(prompt));
    var box = $("<textarea class='needsGradingAnswer' rows='8'></textarea>").val(texts[index] || "");
    box.prop("readonly", isAnswerLocked()).on("input", function () { isUserAnswerChanged = true; });
    $("#questionText").append(box);
  });
}

/* The grades 0 to totalWeight, shown under the answer strip's score once the answer shows. */
function showGradingPopUpList() {
  if (!$("#mainContentDiv").hasClass("displayExplanation") || isSearchMode) return;
  var list = $("#gradingList");
  if (list.length) { list.remove(); return; }
  list = $("<div id='gradingList'></div>");
  for (var grade = 0; grade <= totalWeight; grade++) {
    list.append($("<div class='gradingOption'>").text(grade).attr("data-grade", grade));
  }
  list.on("click", ".gradingOption", function () { setGrade(this.dataset.grade); list.remove(); });
  $("#gradingScore").after(list);
}

function setGrade(grade) {
  weightScored = String(grade);
  var status = answerStatus(getSelectedAnswer());
  $("#gradingScoreText").text(" " + weightScored + " / " + totalWeight);
  $("#needs-grading-div").removeClass("gradingRequired").addClass("graded");
  launchTest.updateQuestionAnswerStatus(status.omitted, status.incorrect, weightScored);
  showAnswerStatus(getSelectedAnswer());
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  answerBoxes().prop("readonly", true);
  testShowAnswerResult(answer);
};

document.addEventListener("DOMContentLoaded", buildAnswerBoxes);
