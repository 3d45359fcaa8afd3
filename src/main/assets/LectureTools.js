/*
 * Page tools of the app's book and lecture-document pages (ETextBookFragmentKotlin, LectureEBookFragmentKotlin,
 * ArticleDetailsFragment). The page creates one instance in place of the constructor:
 *   LectureTools = new LectureTools(containerId, isReplay, currentPage, pageSize, paginationIndex);
 * The book's pages are the div.page elements of the container; the app's parser hides their children
 * (the original style kept in a lazy-div attribute) and moves image sources to data-src, and loadDocument
 * shows them again. Page numbers are counted over the whole book: this volume holds pages
 * paginationIndex * pageSize + 1 onwards. While the reader scrolls, the page in view is reported to
 * lectureInterface.updateCurrentPageNumber(page).
 */
function LectureTools(containerId, isReplay, currentPage, pageSize, paginationIndex) {
  this.containerId = containerId;
  this.isReplay = isReplay;
  this.currentPage = parseInt(currentPage, 10) || 1;
  this.pageSize = pageSize || 500;
  this.paginationIndex = paginationIndex || 0;
  this.listening = false;
}

LectureTools.prototype.container = function () {
  return document.getElementById(this.containerId) || document.body;
};

LectureTools.prototype.pages = function () {
  return this.container().querySelectorAll(".page");
};

LectureTools.prototype.getTotalPages = function () {
  return Math.max(1, this.pages().length);
};

LectureTools.prototype.firstPageNumber = function () {
  return this.paginationIndex * this.pageSize + 1;
};

// Shows the hidden page contents and the images, then scrolls to position.position (percent of the page)
// and starts reporting the page in view.
LectureTools.prototype.loadDocument = function (position, isReplay) {
  var root = this.container();
  Array.prototype.forEach.call(root.querySelectorAll("[lazy-div]"), function (element) {
    element.setAttribute("style", element.getAttribute("lazy-div"));
    element.removeAttribute("lazy-div");
  });
  Array.prototype.forEach.call(root.querySelectorAll("img[data-src]"), function (image) {
    image.loading = "lazy";
    image.src = image.getAttribute("data-src");
    image.removeAttribute("data-src");
  });
  var percent = position && parseFloat(position.position);
  if (percent > 0) {
    window.scrollTo(0, (document.documentElement.scrollHeight - window.innerHeight) * percent / 100);
  }
  if (!this.listening) {
    this.listening = true;
    var tools = this, waiting = false;
    window.addEventListener("scroll", function () {
      if (waiting) return;
      waiting = true;
      window.requestAnimationFrame(function () { waiting = false; tools.reportPage(); });
    });
  }
  return this.getTotalPages();
};

// The book page number of the page at the top of the screen.
LectureTools.prototype.pageInView = function () {
  var pages = this.pages(), top = window.scrollY + 10;
  for (var i = 0; i < pages.length; i++) {
    var page = pages[i], bottom = page.getBoundingClientRect().bottom + window.scrollY;
    if (bottom > top) return this.firstPageNumber() + i;
  }
  return this.firstPageNumber() + Math.max(0, pages.length - 1);
};

LectureTools.prototype.reportPage = function () {
  var page = this.pageInView();
  if (page !== this.currentPage) {
    this.currentPage = page;
    if (window.lectureInterface && window.lectureInterface.updateCurrentPageNumber) {
      window.lectureInterface.updateCurrentPageNumber(String(page));
    }
  }
};

// Scrolls to a book page number of this volume.
LectureTools.prototype.pageNumberEnter = function (pageNumber) {
  var page = this.pages()[parseInt(pageNumber, 10) - this.firstPageNumber()];
  if (page) {
    page.scrollIntoView();
    this.currentPage = parseInt(pageNumber, 10);
  }
};

LectureTools.prototype.updateDisplay = function (pageNumber) {
  this.pageNumberEnter(pageNumber);
};

// Search results are numbered from the last one in the document (lectureSearch.js): 1 is the last match.
LectureTools.prototype.goToSearchResult = function (number) {
  var results = this.container().querySelectorAll(".MyAppHighlight");
  var target = results[results.length - parseInt(number, 10)];
  Array.prototype.forEach.call(results, function (result) { result.classList.remove("MyAppCurrentHighlight"); });
  if (target) {
    target.classList.add("MyAppCurrentHighlight");
    target.scrollIntoView({ block: "center" });
  }
};

LectureTools.prototype.getScrollPercent = function () {
  var scrollable = document.documentElement.scrollHeight - window.innerHeight;
  return scrollable > 0 ? window.scrollY / scrollable * 100 : 0;
};

LectureTools.prototype.scrollToBookMarkElement = function (id) {
  var element = document.getElementById(id);
  if (element) element.scrollIntoView();
};

/* Marks of the book and lecture-document pages, through the page's highlight (highlight.js). Each answers
   with the highlight string the app stores. highlightsHidden (article page): the highlights are hidden
   now, so the selection is only kept until the app calls highlight.saveHighlight(color). */
LectureTools.prototype.pageHighlight = function () {
  if (!highlight) highlight = new Highlight("", []);
  return highlight;
};

LectureTools.prototype.highlightAndReturnUpdatedHighlightObject = function (color, highlightsHidden) {
  var marks = this.pageHighlight();
  if (highlightsHidden) {
    marks.pendingParts = marks.selectedParts();
    return marks.getHighlightString();
  }
  return marks.highlightSelection(color || HIGHLIGHT_COLOR.YELLOW);
};

LectureTools.prototype.strikeTextAndReturnUpdatedHighlightObject = function () {
  return this.pageHighlight().highlightSelection(HIGHLIGHT_COLOR.STRIKE);
};

LectureTools.prototype.removeHighlight = function () {
  return this.pageHighlight().removeSelection();
};

LectureTools.prototype.removeHighlightNew = LectureTools.prototype.removeHighlight;
