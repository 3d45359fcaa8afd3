/*
 * Written communication (TBS) questions on the test screen's question page, loaded after test.js for them
 * only. The page adds a text box for the answer below the question text; its text is the answer. When the
 * app passes recommendedCharLimit (essay syllabus tests), typing past it tells the app once per crossing
 * (launchTest.onTextInputLimitCrossed). The app's auto-save reads getUserAnswerOfTBSForAutoSave().
 * The answer is not scored on the page: an empty one counts omitted, any other keeps the loaded outcome.
 */

function writtenAnswerBox() { return document.getElementById("writtenCommunicationAnswer"); }

getSelectedAnswer = function () { return writtenAnswerBox() ? writtenAnswerBox().value : loadedAnswer(); };

function getUserAnswerOfTBSForAutoSave() { return getSelectedAnswer(); }

answerStatus = function (answer) {
  if (answer.trim() === "") return { omitted: 1, incorrect: 0 };
  return { omitted: 0, incorrect: valIncorrect };
};

function isOverCharLimit() {
  return typeof recommendedCharLimit !== "undefined" && recommendedCharLimit > 0
    && writtenAnswerBox().value.length > recommendedCharLimit;
}

function buildWrittenAnswerBox() {
  var box = $("<textarea id='writtenCommunicationAnswer' rows='12'></textarea>").val(loadedAnswer());
  var wasOver = false;
  box.prop("readonly", isAnswerLocked()).on("input", function () {
    isUserAnswerChanged = true;
    var over = isOverCharLimit();
    if (over && !wasOver) launchTest.onTextInputLimitCrossed();
    wasOver = over;
  });
  $("#questionText").append(box);
  wasOver = isOverCharLimit();
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  $("#writtenCommunicationAnswer").prop("readonly", true);
  testShowAnswerResult(answer);
};

document.addEventListener("DOMContentLoaded", buildWrittenAnswerBox);
