/*
 * My Notebook pages: the note editor (MyNotebookEditFragmentKotlin), the note view
 * (MyNotebookViewPagerAdapterKotlin), the search results (MyNotebookAdvancedSearchListAdapterKotlin)
 * and the message editor (ComposeMessageFragment), which reuses the editor.
 * The editor pages reach the app through window.editNotebookInterface.
 * Globals the pages set: htmlToAdd, isLaunchTest, isTablet, isSearchMode (jsSearchArray in search mode).
 */

function notebookInterface() {
  return window.editNotebookInterface;
}

// The editable area summernote builds over .noteText.
function noteEditable() {
  return $('.note-editable');
}

function noteHtml() {
  var editable = noteEditable();
  return editable.length ? editable.html() : $('.noteText').html();
}

function tagText() {
  var tags = $('#tagsArea');
  return tags.length ? (tags.val() || '') : '';
}

// Typing in the editor marks the note (or message) as changed.
function inputChanged() {
  var app = notebookInterface();
  if (app) app.setNotebookDirty();
}

// Returns {noteText, tagText}; with isStateChange true it also hands them to the app to keep.
function getNoteDataToSave(isStateChange) {
  var data = { noteText: noteHtml(), tagText: tagText() };
  var app = notebookInterface();
  if (isStateChange && app) app.saveNotebookOnStateChange(data.noteText, data.tagText);
  return data;
}

// Returns {messageText}; with isStateChange true it also hands it to the app to keep.
function getMessageDataToSave(isStateChange) {
  var data = { messageText: noteHtml() };
  var app = notebookInterface();
  if (isStateChange && app) app.saveMessageOnStateChange(data.messageText);
  return data;
}

// The editor fills the page height left by its toolbar and the tags row.
function setNotebookEditAreaHeight() {
  var used = $('.note-toolbar').outerHeight() || 0;
  used += $('.tagsContainer').outerHeight() || 0;
  noteEditable().css('min-height', Math.max(window.innerHeight - used - 20, 100) + 'px');
}

function setComposeMessageEditAreaHeight() {
  var used = $('.note-toolbar').outerHeight() || 0;
  noteEditable().css('min-height', Math.max(window.innerHeight - used - 20, 100) + 'px');
}

// The keyboard closed: the tags input gives up its focus.
function clearTagContainerFocus() {
  $('.bootstrap-tagsinput input').blur();
}

// Content sent from a question, article or lecture (htmlToAdd) goes at the end of the note once.
function pasteHtmlToAdd() {
  var app = notebookInterface();
  if (!app || !app.finishPasteSelectedHtml) return;
  if (typeof htmlToAdd !== 'string' || htmlToAdd === '' || htmlToAdd === 'null') return;
  noteEditable().append(htmlToAdd);
  htmlToAdd = null;
  app.finishPasteSelectedHtml();
}

$(document).ready(function () {
  // summernote builds its editor in a ready handler of the page written before this one runs.
  setTimeout(pasteHtmlToAdd, 0);
  if (window.isSearchMode && typeof highlightSearchTerms === 'function') {
    highlightSearchTerms();
  }
});
