/*
 * Lecture notes editor (NotesInWebViewWindowActivityKotlin): the note is the editable #notesDivId.
 * The page reaches the app through window.notesWebviewInterface.
 */

function notesHtml() {
  var notes = document.getElementById('notesDivId');
  return notes ? notes.innerHTML : '';
}

// Typing marks the note as changed.
function inputChanged() {
  if (window.notesWebviewInterface) notesWebviewInterface.notesDataUpdated();
}

// The note to save: {notesText}.
function fetchNotesKitKatAbove() {
  return { notesText: notesHtml() };
}

// Hands the note to the app to keep while the screen is rebuilt.
function fetchNotesForSavingInstanceKitKatAbove() {
  if (window.notesWebviewInterface) notesWebviewInterface.fetchNotesDetailsForSavingInstance(notesHtml());
}
