/*
 * Flashcard view (ViewFlashCardsPagerAdapter): the card's #front and #back, one shown at a time,
 * the back with its tags. Loaded after flashCard.js, whose editor versions these replace.
 */

// The shown side fills at least the page, so a tap anywhere lands on the card.
function setFlashCardHeight() {
  var tags = $('#back').is(':visible') ? ($('.tagsContainer').outerHeight() || 0) : 0;
  $('#front, #back .card-wrapper').css('min-height', Math.max(window.innerHeight - tags - 10, 0) + 'px');
}

function flipFlashcard(flipped) {
  $(flipped ? '#front' : '#back').hide();
  $(flipped ? '#back' : '#front').show();
  setFlashCardHeight();
}
