/*
 * Drag-and-drop cloze questions (NGN) on the test screen's question page, loaded after test.js for them
 * only. The question's HTML (from the server) marks each blank with an empty <span class="clozeBlank">
 * </span>; tbsJson (the first answer's text) lists the word tiles: ["tile", "tile", ...]. A tile goes
 * into a blank by dragging it there, or by tapping it and then the blank; a tile fills one blank at a
 * time, and tapping a filled blank empties it. The answer is "<blank>-<tile>" for each filled blank (both
 * counted from 1) joined by commas ("1-3,2-1"); each right blank scores a point, as test.js scores choices.
 */

// NGN items are answered by picking options and scored per pick, as test.js scores choices.
isChoiceFormat = function () { return true; };

var pickedTile = null;

function clozeBlanks() { return $("#questionText .clozeBlank"); }

getSelectedAnswer = function () {
  return clozeBlanks().map(function (index) {
    var tile = $(this).attr("data-tile");
    return tile ? (index + 1) + "-" + tile : null;
  }).get().join(",");
};

// Puts tile (counted from 1, or null) into the blank, taking it out of the blank it filled before.
function fillBlank(blank, tile) {
  if (tile) clozeBlanks().filter("[data-tile='" + tile + "']").each(function () { fillBlank(this, null); });
  $(blank).attr("data-tile", tile || "").text(tile ? tbsJson[tile - 1] : "");
  $(".clozeTile").each(function () { $(this).toggleClass("used", clozeBlanks().filter("[data-tile='" + this.dataset.tile + "']").length > 0); });
}

function answerChanged() { launchTest.answerRadioBtnOnClick(getSelectedAnswer()); }

function tileOnClick(tile) {
  if (isAnswerLocked()) return;
  pickedTile = pickedTile === tile.dataset.tile ? null : tile.dataset.tile;
  $(".clozeTile").each(function () { $(this).toggleClass("picked", this.dataset.tile === pickedTile); });
}

function blankOnClick(blank) {
  if (isAnswerLocked() || (!pickedTile && !$(blank).attr("data-tile"))) return;
  fillBlank(blank, pickedTile);
  pickedTile = null;
  $(".clozeTile").removeClass("picked");
  answerChanged();
}

function buildTiles() {
  var tiles = $("<div class='clozeTiles'></div>");
  tbsJson.forEach(function (text, index) {
    tiles.append($("<span class='clozeTile'>").attr("data-tile", index + 1).text(text));
  });
  $("#questionText").append(tiles);
  splitAnswer(loadedAnswer()).forEach(function (token) {
    var parts = token.split("-");
    fillBlank(clozeBlanks()[parts[0] - 1], parts[1]);
  });
  $(".clozeTile").on("click", function () { tileOnClick(this); });
  clozeBlanks().on("click", function () { blankOnClick(this); });
  if (isAnswerLocked() || !$.fn.draggable) return;
  $(".clozeTile").draggable({ helper: "clone", revert: "invalid" });
  clozeBlanks().droppable({
    drop: function (event, ui) {
      fillBlank(this, ui.draggable[0].dataset.tile);
      answerChanged();
    }
  });
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  testShowAnswerResult(answer);
  var right = splitAnswer(correctAnswer);
  if ($.fn.draggable && $(".clozeTile").draggable("instance")) $(".clozeTile").draggable("disable");
  clozeBlanks().each(function (index) {
    var blank = index + 1, rightTile = right.filter(function (t) { return t.split("-")[0] == blank; })[0];
    var ok = !!$(this).attr("data-tile") && rightTile === blank + "-" + $(this).attr("data-tile");
    $(this).toggleClass("correctOption", ok).toggleClass("wrongOption", !ok);
    if (!ok && rightTile) {
      $(this).next(".clozeRightAnswer").remove();
      $(this).after($("<span class='clozeRightAnswer'>").text(tbsJson[rightTile.split("-")[1] - 1]));
    }
  });
};

document.addEventListener("DOMContentLoaded", buildTiles);
