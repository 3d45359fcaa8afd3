/*
 * Drop-down cloze and drop-down table questions (NGN) on the test screen's question page, loaded after
 * test.js for them only. The question's HTML (from the server) marks each blank, in the text or in table
 * cells, with an empty <span class="clozeBlank"></span>; tbsJson (the first answer's text) lists the
 * options of each blank in the same order: [["option", "option", ...], ...]. Each blank becomes a
 * drop-down. The answer is "<blank>-<option>" for each filled blank (both counted from 1) joined by commas
 * ("1-2,2-1"); each right blank scores a point, as test.js scores choices.
 */

// NGN items are answered by picking options and scored per pick, as test.js scores choices.
isChoiceFormat = function () { return true; };

function clozeDropDowns() { return $("#questionText select.clozeDropDown"); }

getSelectedAnswer = function () {
  return clozeDropDowns().map(function (index) {
    return this.value ? (index + 1) + "-" + this.value : null;
  }).get().join(",");
};

function buildDropDowns() {
  var picked = splitAnswer(loadedAnswer());
  $("#questionText .clozeBlank").each(function (index) {
    var select = $("<select class='clozeDropDown'><option value=''>Select...</option></select>");
    (tbsJson[index] || []).forEach(function (text, option) {
      var value = String(option + 1);
      select.append($("<option>").val(value).text(text).prop("selected", picked.indexOf((index + 1) + "-" + value) >= 0));
    });
    select.prop("disabled", isAnswerLocked());
    select.on("change", function () { launchTest.answerRadioBtnOnClick(getSelectedAnswer()); });
    $(this).empty().append(select);
  });
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  testShowAnswerResult(answer);
  var right = splitAnswer(correctAnswer);
  clozeDropDowns().each(function (index) {
    var blank = index + 1, rightOption = right.filter(function (t) { return t.split("-")[0] == blank; })[0];
    var ok = !!this.value && rightOption === blank + "-" + this.value;
    $(this).prop("disabled", true).parent().toggleClass("correctOption", ok).toggleClass("wrongOption", !ok);
    if (!ok && rightOption) {
      $(this).parent().find(".clozeRightAnswer").remove();
      $(this).after($("<span class='clozeRightAnswer'>").text(tbsJson[index][rightOption.split("-")[1] - 1]));
    }
  });
};

document.addEventListener("DOMContentLoaded", buildDropDowns);
