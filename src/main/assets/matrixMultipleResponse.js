/*
 * Matrix multiple response questions (NGN) on the test screen's question page, loaded after test.js for
 * them only. The question's HTML (from the server) holds the matrix: a table whose rows each carry a
 * check box per column, <input type="checkbox" name="matrixRow<row>" value="<row>-<column>"> (rows and
 * columns counted from 1). The answer is the values of the checked boxes joined by commas, in row order
 * ("1-1,1-3,2-2"); each right box scores a point, less one for each wrong box under +/- scoring (as
 * test.js scores choices).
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
