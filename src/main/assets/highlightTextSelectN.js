/*
 * Highlight questions (NGN: highlight text, highlight text select-N, highlight table, highlight table
 * select-N) on the test screen's question page, loaded after test.js for them only. The question's HTML
 * (from the server) wraps each phrase that can be picked, in the text or in table cells, in
 * <span class="highlightOption" data-id="<id>">. A tap highlights a phrase or takes its highlight off;
 * the select-N formats take at most maxAnswerSelection. The answer is the ids of the highlighted phrases
 * joined by commas, in page order; it is scored as test.js scores choices.
 */

var HIGHLIGHT_SELECT_N_FORMATS = [25, 31];

function highlightOptions() { return $("#questionText .highlightOption"); }

// Picks and marks as test.js's setUpPickQuestion sets them up: the ids of the highlighted phrases.
setUpPickQuestion(highlightOptions, function (span) { return String($(span).data("id")); },
  function (span) { return $(span).hasClass("selected"); }, function (span) { return $(span); });

function highlightOptionOnClick(span) {
  if (isAnswerLocked()) return;
  var selecting = !$(span).hasClass("selected");
  if (selecting && HIGHLIGHT_SELECT_N_FORMATS.indexOf(questionFormatType) >= 0
      && highlightOptions().filter(".selected").length >= maxAnswerSelection) {
    launchTest.showToast("Select only " + maxAnswerSelection + " answers.");
    return;
  }
  $(span).toggleClass("selected", selecting);
  launchTest.answerRadioBtnOnClick(getSelectedAnswer());
}

document.addEventListener("DOMContentLoaded", function () {
  var picked = splitAnswer(loadedAnswer());
  highlightOptions().each(function () { $(this).toggleClass("selected", picked.indexOf(String($(this).data("id"))) >= 0); });
  highlightOptions().on("click", function () { highlightOptionOnClick(this); });
});
