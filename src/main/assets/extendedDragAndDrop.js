/*
 * Extended drag-and-drop questions (NGN) on the test screen's question page, loaded after test.js for
 * them only. LaunchTestActivity writes the findings as check boxes, .answer-container > ... >
 * input[type=checkbox]#<answerId> (the user selects the concerning ones instead of dragging them). The
 * answer is the checked answer ids joined by commas, in the listed order; it is scored as test.js scores
 * a multiple response: a point for each right pick, less one for each wrong pick under +/- scoring.
 */

// NGN items are answered by picking options and scored per pick, as test.js scores choices.
isChoiceFormat = function () { return true; };

function findingInputs() { return $(".dnd-list .answer-container input[type=checkbox]"); }

getSelectedAnswer = function () {
  return findingInputs().filter(":checked").map(function () { return this.id; }).get().join(",");
};

function showFindingState(input) { $(input).closest(".answer-container").toggleClass("mat-checkbox-checked", input.checked); }

// The label's for names the container (the ids repeat), so the tap on a finding toggles its box here.
function findingOnClick(container) {
  if (isAnswerLocked()) return false;
  var input = $(container).find("input[type=checkbox]")[0];
  input.checked = !input.checked;
  showFindingState(input);
  launchTest.answerRadioBtnOnClick(getSelectedAnswer());
  return false;
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  testShowAnswerResult(answer);
  var right = splitAnswer(correctAnswer);
  findingInputs().each(function () {
    var container = $(this).closest(".answer-container");
    container.toggleClass("correctOption", right.indexOf(this.id) >= 0);
    container.toggleClass("wrongOption", this.checked && right.indexOf(this.id) < 0);
    this.disabled = true;
  });
};

document.addEventListener("DOMContentLoaded", function () {
  var picked = splitAnswer(loadedAnswer());
  findingInputs().each(function () {
    this.checked = picked.indexOf(this.id) >= 0;
    showFindingState(this);
  });
  $(".dnd-list .answer-container").on("click", function () { return findingOnClick(this); });
});
