/*
 * Ordered questions on the test screen's question page (loaded after test.js for them only).
 * LaunchTestActivity writes the answers as div.UnSelectedItem#Item_<answerId> in #orderedAnswerDiv, in the
 * saved order when there is one, with the up and down buttons beside them, and the correct order in
 * #correctResponseDiv. orderedDirtyFlag is true once the shown order is the user's: the default listing
 * is no answer. The answer is the answer ids in the shown order, joined by commas ("3,1,2,4"); it is
 * right when it is the correct order itself.
 */

function orderedItems() { return $("#orderedAnswerDiv > div[id^=Item_]"); }

function orderedAnswer() {
  if (!orderedDirtyFlag) return "";
  return orderedItems().map(function () { return this.id.replace("Item_", ""); }).get().join(",");
}

// The user's order changed: the page keeps it as the answer and tells the app.
function orderChanged() {
  orderedDirtyFlag = true;
  launchTest.answerRadioBtnOnClick(orderedAnswer());
}

function selectOrderedItem(item) {
  if (isAnswerLocked()) return;
  orderedItems().not(item).removeClass("SelectedItem").addClass("UnSelectedItem");
  $(item).toggleClass("SelectedItem UnSelectedItem");
}

function moveItemUp() {
  var item = $("#orderedAnswerDiv > .SelectedItem");
  if (isAnswerLocked() || item.length == 0 || item.prev().length == 0) return;
  item.insertBefore(item.prev());
  orderChanged();
}

function moveItemDown() {
  var item = $("#orderedAnswerDiv > .SelectedItem");
  if (isAnswerLocked() || item.length == 0 || item.next().length == 0) return;
  item.insertAfter(item.next());
  orderChanged();
}

/* ---- the answer as test.js collects and shows it ---- */

getSelectedAnswer = function () { return orderedAnswer(); };

// Answers compare in order: "1,2" is not "2,1" (test.js compares them as sets of choices).
sameChoices = function (first, second) { return splitAnswer(first).join(",") === splitAnswer(second).join(","); };

scoreAnswer = function (answer) { return isOmittedAnswer(answer) ? null : isCorrectAnswer(answer) ? 1 : 0; };

answerStatus = function (answer) {
  if (isOmittedAnswer(answer)) return { omitted: 1, incorrect: 0 };
  return { omitted: 0, incorrect: isCorrectAnswer(answer) ? 0 : 1 };
};

answerChangeCounts = function (answer) {
  var counts = { corrToIncorr: corrToIncorr, incorrToCorr: incorrToCorr, incorrToIncorr: incorrToIncorr };
  var before = loadedAnswer();
  if (!isOmittedAnswer(before) && !isOmittedAnswer(answer) && !sameChoices(before, answer)) {
    var wasCorrect = isCorrectAnswer(before), nowCorrect = isCorrectAnswer(answer);
    if (wasCorrect && !nowCorrect) counts.corrToIncorr++;
    else if (!wasCorrect && nowCorrect) counts.incorrToCorr++;
    else if (!wasCorrect && !nowCorrect) counts.incorrToIncorr++;
  }
  return counts;
};

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  if ($.fn.sortable && $("#orderedAnswerDiv").sortable("instance")) $("#orderedAnswerDiv").sortable("disable");
  orderedItems().removeClass("SelectedItem").addClass("UnSelectedItem");
  $("#upDownNavButtons").hide();
  testShowAnswerResult(answer);
};

// Items can also be dragged into place (jQuery UI, with touch-punch on the device).
document.addEventListener("DOMContentLoaded", function () {
  if (isAnswerLocked() || !$.fn.sortable) return;
  $("#orderedAnswerDiv").sortable({ axis: "y", handle: ".orderedResponseArrow", update: orderChanged });
});
