/*
 * Matrix multiple choice questions (NGN) on the test screen's question page, loaded after test.js for
 * them only. The question's HTML (from the server) holds the matrix: a table whose rows each carry one
 * radio button per column, <input type="radio" name="matrixRow<row>" value="<row>-<column>"> (rows and
 * columns counted from 1). The answer is the values of the picked buttons joined by commas, in row order
 * ("1-2,2-1,3-3"); each right row scores a point (0/1 scoring, as test.js scores choices).
 */

// NGN items are answered by picking options and scored per pick, as test.js scores choices.
isChoiceFormat = function () { return true; };

function matrixInputs() { return $("#questionText input[name^=matrixRow]"); }

getSelectedAnswer = function () {
  return matrixInputs().filter(":checked").map(function () { return this.value; }).get().join(",");
};

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  testShowAnswerResult(answer);
  var right = splitAnswer(correctAnswer);
  matrixInputs().each(function () {
    var cell = $(this).closest("td");
    cell.toggleClass("correctOption", right.indexOf(this.value) >= 0);
    cell.toggleClass("wrongOption", this.checked && right.indexOf(this.value) < 0);
    this.disabled = true;
  });
};

document.addEventListener("DOMContentLoaded", function () {
  var picked = splitAnswer(loadedAnswer());
  matrixInputs().each(function () { this.checked = picked.indexOf(this.value) >= 0; });
  matrixInputs().prop("disabled", isAnswerLocked()).on("change", function () {
    launchTest.answerRadioBtnOnClick(getSelectedAnswer());
  });
});
