/*
 * What the app's pages do with the user's selection besides marking it: hand it to the app for a
 * flashcard or a notebook entry (the selected text or image, or a tapped image or table through the
 * page's menu), and close the page's tooltips when the app opens its selection menu. Also the article
 * page's header helpers.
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

// Whether the app offers an option; a page whose interface has no such question offers it.
function appOffers(app, question) {
  return typeof app[question] !== "function" || app[question]();
}

/* The menu of a tapped image or table (the app writes onclick="showContextMenu(this)" into the document):
   add it to a new or existing flashcard or to the notebook. An image goes as its source to
   fetchImageDetailsToAddToFlashCard, a table as its markup to getSelectedTextFromSelection. */
function showContextMenu(element) {
  var app = selectionAppInterface(!!window.lectureInterface);
  closeToolTip();
  if (!app || !appOffers(app, "showContextMenuEnabled")) return;
  var options = [
    { label: "Add to new flashcard", shown: appOffers(app, "showAddToFlashcardCard"), existing: false, notebook: false },
    { label: "Add to existing flashcard", shown: appOffers(app, "setShowAddToExistingCard"), existing: true, notebook: false },
    { label: "Add to notebook", shown: appOffers(app, "showAddToNotebook"), existing: false, notebook: true }
  ].filter(function (option) { return option.shown; });
  if (options.length === 0) return;
  var menu = document.createElement("div"), box = element.getBoundingClientRect();
  menu.id = "contentContextMenu";
  menu.style.cssText = "position:absolute; z-index:1000; background:#fff; color:#000; border:1px solid #999;" +
    "border-radius:4px; box-shadow:0 2px 6px rgba(0,0,0,.3); left:" + (box.left + window.scrollX) + "px; top:" +
    (box.bottom + window.scrollY + 4) + "px;";
  options.forEach(function (option) {
    var item = document.createElement("div");
    item.textContent = option.label;
    item.style.cssText = "padding:8px 12px; cursor:pointer;";
    item.addEventListener("click", function (event) {
      event.stopPropagation();
      closeToolTip();
      if (element.nodeName === "IMG") {
        app.fetchImageDetailsToAddToFlashCard(element.getAttribute("src"), option.existing, option.notebook);
      } else {
        app.getSelectedTextFromSelection(element.outerHTML.replace(/ onclick="showContextMenu\(this\)"/i, ""),
          option.existing, option.notebook);
      }
    });
    menu.appendChild(item);
  });
  document.body.appendChild(menu);
}

// Closes the tooltips the page has open: the image and table menu, and tooltipster's where the page loads it.
function closeToolTip() {
  var menu = document.getElementById("contentContextMenu");
  if (menu) menu.parentNode.removeChild(menu);
  if (window.jQuery && jQuery.tooltipster && jQuery.tooltipster.instances) {
    jQuery.tooltipster.instances().forEach(function (instance) { instance.close(); });
  }
}

// A tap elsewhere closes the image and table menu.
document.addEventListener("click", function (event) {
  var menu = document.getElementById("contentContextMenu");
  if (menu && !menu.contains(event.target) && !/showContextMenu/.test(event.target.getAttribute("onclick") || "")) closeToolTip();
});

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
