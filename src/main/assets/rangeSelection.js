/*
 * What the app's pages do with the user's selection besides marking it: hand it to the app for a
 * flashcard or a notebook entry (the selected text, or the selected image), and close the page's
 * tooltips when the app opens its selection menu. Also the article page's header helpers.
 */

// The app's interface object of this page: the test screen's, the article page's or the lecture document's.
function selectionAppInterface(isLecture) {
  if (isLecture && window.lectureInterface) return window.lectureInterface;
  return window.launchTest || window.articleDetailsInterface || window.lectureInterface || null;
}

// The selected image when the selection holds an image and no text.
function selectedImageSource(selection) {
  if (selection.rangeCount === 0) return null;
  var holder = document.createElement("div");
  holder.appendChild(selection.getRangeAt(0).cloneContents());
  var image = holder.querySelector("img");
  if (!image) {
    var node = selection.anchorNode;
    var element = node && (node.nodeType === 1 ? node : node.parentNode);
    image = element && element.nodeName === "IMG" ? element : null;
  }
  return image ? image.getAttribute("src") : null;
}

/* The app's "add to flashcard / existing flashcard / notebook" with the selection: the selected text
   goes to getSelectedTextFromSelection, a selected image's source to fetchImageDetailsToAddToFlashCard. */
function getSelectedTextAndAddToFlashCard(addToExistingCard, addToNotebook, isLecture) {
  var app = selectionAppInterface(isLecture), selection = window.getSelection();
  if (!app || !selection) return;
  var text = selection.toString().trim();
  var image = text === "" ? selectedImageSource(selection) : null;
  if (image) {
    app.fetchImageDetailsToAddToFlashCard(image, !!addToExistingCard, !!addToNotebook);
  } else {
    app.getSelectedTextFromSelection(text, !!addToExistingCard, !!addToNotebook);
  }
}

// Closes the tooltips the page has open (tooltipster's, where the page loads it).
function closeToolTip() {
  if (window.jQuery && jQuery.tooltipster && jQuery.tooltipster.instances) {
    jQuery.tooltipster.instances().forEach(function (instance) { instance.close(); });
  }
}

/* ---- article page ---- */

// Scrolls the article to a header by its bookmark id; smooth false jumps there at once.
function scrollIntoHeader(headerId, smooth) {
  var header = document.getElementById(headerId);
  if (header) header.scrollIntoView({ behavior: smooth === false ? "auto" : "smooth", block: "start" });
}

// Shows the article's section headers in capitals (the text itself is kept, so highlight offsets stay).
function uppercaseArticleHeaders() {
  Array.prototype.forEach.call(document.querySelectorAll("#medicalLibraryArticle h1, #medicalLibraryArticle h2"),
    function (header) { header.style.textTransform = "uppercase"; });
}
