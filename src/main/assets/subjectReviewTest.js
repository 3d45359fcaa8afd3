/*
 * Subject review (SubjectReviewFragmentKotlin and the other UsmleAdditionalSubjectsFragmentKotlin
 * pages): one question at a time in #questionAnswerDiv (choices .answerChoices with ids
 * answerInputN), the topic's explanation in #explanationDivSubjectReview.
 * The page reaches the app through window.subjectReviewTest.
 */

// A choice tapped before the topic ends becomes the question's answer.
function setSelectedAnswer(element, answerId, questionIndex) {
  if ($('#questionAnswerDiv').hasClass('testSubmitted')) return;
  $('#answerListContainer .answerChoices').removeClass('selected');
  $(element).addClass('selected');
  if (window.subjectReviewTest) subjectReviewTest.updateUserAnswer(String(answerId), questionIndex);
}

// A letter or number key picks the choice with that id.
function clickAnswerFromKeyboard(answerId) {
  var choice = document.getElementById('answerInput' + answerId);
  if (choice && choice.onclick) choice.click();
}

// Puts another question in place; returns 1 once done.
function changeQuestion(html, displayQuestion) {
  $('#questionAnswerDiv').html(html);
  $('#explanationDivSubjectReview').hide();
  if (displayQuestion) $('#questionAnswerDiv').show();
  return 1;
}

// The explanation in place of the question (true), or the question back (false).
function showExplanation(show) {
  $('#questionAnswerDiv').toggle(!show);
  $('#explanationDivSubjectReview').toggle(show);
}

// The topic ends: answers are fixed and marked right or wrong, and the explanation shows.
function endTest() {
  $('#questionAnswerDiv').addClass('testSubmitted');
  $('#answerListContainer .answerChoices').removeAttr('onclick');
  showExplanation(true);
}

// Colour mode ids: 0 black, 2 sepia; others are the plain day colours.
function changeBackGroundColorForModeChange(colorModeId) {
  $('body').removeClass('nightmode sepiamode');
  if (colorModeId == 0) $('body').addClass('nightmode');
  else if (colorModeId == 2) $('body').addClass('sepiamode');
}

function changeFontSize(size) {
  $('body, table').css('font-size', size + 'pt');
}
