/*
 * Extended drag-and-drop questions (NGN) on the test screen's question page, loaded after test.js for
 * them only. LaunchTestActivity writes the findings as check boxes, .answer-container > ... >
 * input[type=checkbox]#<answerId> (the user selects the concerning ones instead of dragging them). The
 * answer is the checked answer ids joined by commas, in the listed order; it is scored as test.js scores
 * a multiple response: a point for each right pick, less one for each wrong pick under +/- scoring.
 */

function findingInputs() { return $(".dnd-list .answer-container input[type=checkbox]"); }

// Picks and marks as test.js's setUpPickQuestion sets them up: the answer ids of the checked findings.
setUpPickQuestion(findingInputs, function (input) { return input.id; }, function (input) { return input.checked; },
  function (input) { return $(input).closest(".answer-container"); });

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

document.addEventListener("DOMContentLoaded", function () {
  var picked = splitAnswer(loadedAnswer());
  findingInputs().each(function () {
    this.checked = picked.indexOf(this.id) >= 0;
    showFindingState(this);
  });
  $(".dnd-list .answer-container").on("click", function () { return findingOnClick(this); });
});
