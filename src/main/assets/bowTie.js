/*
 * Bow-tie questions (NGN) on the test screen's question page, loaded after test.js for them only.
 * tbsJson (the first answer's text) gives the three columns, left to right: [{"title": "Actions to
 * take", "select": 2, "options": ["option", ...]}, {"title": "Condition", "select": 1, ...}, {...}].
 * The page draws the bow tie under the question text: each column's picks in its boxes (the condition in
 * the middle), and its options below. A tap picks an option or puts it back; a column takes at most
 * "select" options, and the app warns past that (displayMaxSelectionAlertForBowTie). The answer is
 * "<column>-<option>" for each pick (both counted from 1) joined by commas, column by column
 * ("1-2,1-4,2-1,3-3,3-5"); it is scored as test.js scores choices.
 */

// NGN items are answered by picking options and scored per pick, as test.js scores choices.
isChoiceFormat = function () { return true; };

function bowTieOptions() { return $("#bowTie .bowTieOption"); }

function tokenOf(option) { return option.dataset.column + "-" + option.dataset.option; }

getSelectedAnswer = function () {
  return bowTieOptions().filter(".selected").map(function () { return tokenOf(this); }).get().join(",");
};

// Each column's boxes show its picks, in the order of its options.
function showBowTiePicks() {
  tbsJson.forEach(function (column, index) {
    var boxes = $("#bowTieColumn" + (index + 1) + " .bowTieBox").text("");
    $("#bowTieColumn" + (index + 1) + " .bowTieOption.selected").each(function (box) { $(boxes[box]).text($(this).text()); });
  });
}

function bowTieOptionOnClick(option) {
  if (isAnswerLocked()) return;
  var column = tbsJson[option.dataset.column - 1];
  if (!$(option).hasClass("selected")
      && $("#bowTieColumn" + option.dataset.column + " .bowTieOption.selected").length >= column.select) {
    launchTest.displayMaxSelectionAlertForBowTie(column.select);
    return;
  }
  $(option).toggleClass("selected");
  showBowTiePicks();
  launchTest.answerRadioBtnOnClick(getSelectedAnswer());
}

function buildBowTie() {
  var bowTie = $("<div id='bowTie'></div>"), picked = splitAnswer(loadedAnswer());
  tbsJson.forEach(function (column, index) {
    var div = $("<div class='bowTieColumn'>").attr("id", "bowTieColumn" + (index + 1));
    div.append($("<div class='bowTieTitle'>").text(column.title));
    for (var box = 0; box < column.select; box++) div.append("<div class='bowTieBox'></div>");
    var list = $("<div class='bowTieOptions'>");
    column.options.forEach(function (text, option) {
      var item = $("<div class='bowTieOption'>").text(text).attr({ "data-column": index + 1, "data-option": option + 1 });
      item.toggleClass("selected", picked.indexOf((index + 1) + "-" + (option + 1)) >= 0);
      list.append(item);
    });
    bowTie.append(div.append(list));
  });
  $("#questionText").append(bowTie);
  showBowTiePicks();
  bowTieOptions().on("click", function () { bowTieOptionOnClick(this); });
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  testShowAnswerResult(answer);
  var right = splitAnswer(correctAnswer);
  bowTieOptions().each(function () {
    $(this).toggleClass("correctOption", right.indexOf(tokenOf(this)) >= 0);
    $(this).toggleClass("wrongOption", $(this).hasClass("selected") && right.indexOf(tokenOf(this)) < 0);
  });
};

document.addEventListener("DOMContentLoaded", buildBowTie);
