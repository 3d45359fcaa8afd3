/*
 * Multiple response grouping questions (NGN) on the test screen's question page, loaded after test.js
 * for them only. tbsJson (the first answer's text) gives the groups: [{"title": "Group", "options":
 * ["option", ...]}, ...]; the page lists them under the question text, one row per group with a check
 * box for each of its options. The answer is "<group>-<option>" for each checked box (both counted from
 * 1) joined by commas ("1-2,2-1,2-3"); it is scored as test.js scores choices.
 */

// NGN items are answered by picking options and scored per pick, as test.js scores choices.
isChoiceFormat = function () { return true; };

function groupingInputs() { return $("#responseGroups input[type=checkbox]"); }

getSelectedAnswer = function () {
  return groupingInputs().filter(":checked").map(function () { return this.value; }).get().join(",");
};

function buildGroups() {
  var table = $("<table id='responseGroups'></table>"), picked = splitAnswer(loadedAnswer());
  tbsJson.forEach(function (group, index) {
    var options = $("<td>");
    group.options.forEach(function (text, option) {
      var value = (index + 1) + "-" + (option + 1);
      var input = $("<input type='checkbox'>").val(value).prop("checked", picked.indexOf(value) >= 0);
      options.append($("<label class='groupOption'>").append(input, " ", $("<span>").text(text)));
    });
    table.append($("<tr>").append($("<th>").text(group.title), options));
  });
  $("#questionText").append(table);
  groupingInputs().prop("disabled", isAnswerLocked()).on("change", function () {
    launchTest.answerRadioBtnOnClick(getSelectedAnswer());
  });
}

var testShowAnswerResult = showAnswerResult;
showAnswerResult = function (answer) {
  testShowAnswerResult(answer);
  var right = splitAnswer(correctAnswer);
  groupingInputs().each(function () {
    var label = $(this).prop("disabled", true).closest("label");
    label.toggleClass("correctOption", right.indexOf(this.value) >= 0);
    label.toggleClass("wrongOption", this.checked && right.indexOf(this.value) < 0);
  });
};

document.addEventListener("DOMContentLoaded", buildGroups);
