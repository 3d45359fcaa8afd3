/*
 * Flashcard editor (AddOrEditFlashCardFragmentKotlin): two summernote editors over #cardFront and
 * #cardBack, one shown at a time, and the tags input #tagsArea. The page reaches the app through
 * window.addEditFlashCard. The card view page loads this file too, and flashcardView.js after it.
 */

function cardHtml(id) {
  var card = $('#' + id);
  if (card.length && card.summernote && card.next('.note-editor').length) return card.summernote('code');
  return card.html() || '';
}

function setCardHtml(id, html) {
  var card = $('#' + id);
  if (card.summernote && card.next('.note-editor').length) card.summernote('code', html);
  else card.html(html);
}

// Empty means no text and no picture or table.
function isCardEmpty(html) {
  var div = $('<div>').html(html);
  return $.trim(div.text()) === '' && div.find('img, table').length === 0;
}

function flashcardTags() {
  return $('#tagsArea').val() || '';
}

// An empty side shows as empty (summernote starts it with an empty paragraph).
function checkForCardEmpty() {
  ['cardFront', 'cardBack'].forEach(function (id) {
    if (isCardEmpty(cardHtml(id))) setCardHtml(id, '');
  });
}

function inputChanged() {
  if (window.addEditFlashCard) addEditFlashCard.flashcardDataUpdated();
}

// Shows the back of the card when flipped, else the front.
function flipFlashcard(flipped) {
  var show = flipped ? '#cardBack' : '#cardFront';
  var hide = flipped ? '#cardFront' : '#cardBack';
  var shown = $(show).next('.note-editor');
  if (shown.length) {
    $(hide).next('.note-editor').hide();
    shown.show();
  } else {
    $(hide).hide();
    $(show).show();
  }
  setFlashCardHeight();
}

// The shown side fills the page above the tags row.
function setFlashCardHeight() {
  var used = ($('.note-toolbar:visible').outerHeight() || 0) + ($('.tagsContainer').outerHeight() || 0);
  $('.note-editable').css('min-height', Math.max(window.innerHeight - used - 30, 80) + 'px');
}

// Adds content selected elsewhere to the end of the front (isFront) or the back, and shows that side.
function addToExistingCard(isFront, html) {
  var id = isFront ? 'cardFront' : 'cardBack';
  var current = cardHtml(id);
  setCardHtml(id, isCardEmpty(current) ? html : current + html);
  flipFlashcard(!isFront);
}

function swapFlashCardContent() {
  var front = cardHtml('cardFront');
  setCardHtml('cardFront', cardHtml('cardBack'));
  setCardHtml('cardBack', front);
}

// The card to save: {isFlashCardEmpty, frontText, backText, titleText}.
function fetchFrontCardTextKitKatAbove() {
  var front = cardHtml('cardFront');
  var back = cardHtml('cardBack');
  return {
    isFlashCardEmpty: isCardEmpty(front) && isCardEmpty(back),
    frontText: isCardEmpty(front) ? '' : front,
    backText: isCardEmpty(back) ? '' : back,
    titleText: flashcardTags()
  };
}

// Hands the card to the app: when paused (isPause) to keep as the unsaved card, else to restore the view.
function fetchFlashCardDetailsForSaving(isPause) {
  if (!window.addEditFlashCard) return;
  var card = fetchFrontCardTextKitKatAbove();
  if (isPause) addEditFlashCard.saveFlashcardOnPause(card.frontText, card.backText, card.titleText);
  else addEditFlashCard.fetchFlashCardDetailsForSavingInstance(card.frontText, card.backText, card.titleText);
}
