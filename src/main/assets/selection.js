/*
 * The question page's commands of the app's text-selection menu (LaunchTestActivity.addHighlight,
 * addStrikeThrough, removeHighlight): they mark the selected text through the page's highlight
 * (highlight.js) and answer with the highlight string the app stores. The page has no highlight in
 * search mode, and then the commands do nothing.
 */

// color: a HighlightColors id; without one the text is highlighted yellow, and 21 starts an annotation.
function highlightAndReturnUpdatedHighlightObject(color) {
  if (!highlight) return null;
  return highlight.highlightSelection(color || HIGHLIGHT_COLOR.YELLOW);
}

function strikeTextAndReturnUpdatedHighlightObject() {
  if (!highlight) return null;
  return highlight.highlightSelection(HIGHLIGHT_COLOR.STRIKE);
}

function removeHighlightNew() {
  if (!highlight) return null;
  return highlight.removeSelection();
}
