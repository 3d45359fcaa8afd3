/*
 * Multiple response grouping questions (NGN) on the test screen's question page, loaded after test.js
 * for them only. tbsJson (the first answer's text) gives the groups: [{"title": "Group", "options":
 * ["option", ...]}, ...]; the page lists them under the question text, one row per group with a check
 * box for each of its options. The answer is "<group>-<option>" for each checked box (both counted from
 * 1) joined by commas ("1-2,2-1,2-3"); it is scored as test.js scores choices.
 */

function groupingInputs() { return $("#responseGroups input[type=checkbox]"); }

// Picks and marks as test.js's setUpPickQuestion sets them up: the values of the checked boxes.
setUpPickQuestion(groupingInputs, function (input) { return input.value; }, function (input) { return input.checked; },
  function (input) { return $(input).closest("label"); });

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

document.addEventListener("DOMContentLoaded", buildGroups);
