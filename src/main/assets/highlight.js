/*
 * Highlights, struck-through text and annotations of the app's content pages: the test screen's question
 * page, the article page and the lecture-document page. The page keeps one instance in the global highlight:
 *   highlight = new Highlight(savedHighlights, annotations[, highlightList, selectedAnnotation,
 *                             conflictedHighlights, splitHighlights]);
 * savedHighlights is the string the app stores (the question's highlights, the article's or the lecture
 * document's): one "start,end,color,element" entry per mark, entries joined by "*". start and end count the
 * characters of the element's text; color is a HighlightColors id of the app (1 yellow, 2 green, 3 blue,
 * 4 pink, 5 orange, 6 caribbean) or -1 for struck-through text; element is the part of the page the mark
 * is in (HIGHLIGHT_ELEMENT, or an answer id for an answer choice's text; -2, the passage, is what the app
 * splits off as the abstract's highlights).
 * annotations are the app's Annotation objects: a note on a range (id, start, end, type = the element,
 * text = the note). The last four arguments are what the page sent with showAnnotationPopup; the app
 * passes them back when it rebuilds the page while the annotation popup is open.
 */
var highlight = null;

var HIGHLIGHT_COLOR = { STRIKE: -1, YELLOW: 1, ANNOTATION: 21 };
var HIGHLIGHT_ELEMENT = { DOCUMENT: 0, QUESTION: -1, ABSTRACT: -2, EXPLANATION: -3 };

(function () {
  var style = document.createElement("style");
  style.textContent = ".qbHighlight { color: black; }" +
    ".qbHighlight.color1 { background-color: #FFFF00; } .qbHighlight.color2 { background-color: #B2FF59; }" +
    ".qbHighlight.color3 { background-color: #85FEFF; } .qbHighlight.color4 { background-color: #FCB1CB; }" +
    ".qbHighlight.color5 { background-color: #FFAC00; } .qbHighlight.color6 { background-color: #42C0FB; }" +
    ".qbStrike { text-decoration: line-through; }" +
    ".qbAnnotation { background-color: rgba(255, 196, 64, 0.35); border-bottom: 2px dashed #E8A33D; cursor: pointer; }" +
    ".qbMarksHidden .qbHighlight, .qbMarksHidden .qbAnnotation { background-color: transparent; border-bottom: 0; color: inherit; }";
  (document.head || document.documentElement).appendChild(style);
})();

// The app's interface object of this page.
function highlightAppInterface() {
  return window.launchTest || window.articleDetailsInterface || window.lectureInterface || null;
}

// The document pages (articles, lecture documents) keep their content in the LectureTools container.
function isDocumentPage() {
  return typeof LectureTools === "object" && typeof LectureTools.container === "function";
}

function highlightElement(key) {
  key = Number(key);
  if (key > 0) return document.getElementById("answerhighlight" + key);
  if (key === HIGHLIGHT_ELEMENT.QUESTION) return document.getElementById("questionText");
  if (key === HIGHLIGHT_ELEMENT.ABSTRACT) return document.getElementById("currentAbstract");
  if (key === HIGHLIGHT_ELEMENT.EXPLANATION) return document.getElementById("explanation");
  return isDocumentPage() ? LectureTools.container() : document.body;
}

/* The parts of the page a selection can mark, with their keys: the document container, or the question
   page's passage, question text, answer choices and explanation. */
function highlightTargets() {
  if (isDocumentPage() || !document.getElementById("questionText")) {
    return [{ key: HIGHLIGHT_ELEMENT.DOCUMENT, element: highlightElement(HIGHLIGHT_ELEMENT.DOCUMENT) }];
  }
  var keys = [HIGHLIGHT_ELEMENT.ABSTRACT, HIGHLIGHT_ELEMENT.QUESTION];
  if (typeof isQuestionTextHighlightNotAllowed !== "undefined" && isQuestionTextHighlightNotAllowed) keys = [HIGHLIGHT_ELEMENT.ABSTRACT];
  Array.prototype.forEach.call(document.querySelectorAll("[id^=answerhighlight]"), function (span) {
    var answerId = parseInt(span.id.substring("answerhighlight".length), 10);
    if (answerId > 0) keys.push(answerId);
  });
  keys.push(HIGHLIGHT_ELEMENT.EXPLANATION);
  return keys.map(function (key) { return { key: key, element: highlightElement(key) }; })
    .filter(function (target) { return target.element; });
}

// The text nodes of an element in document order, without those of scripts and styles.
function highlightTextNodes(element) {
  var walker = document.createTreeWalker(element, NodeFilter.SHOW_TEXT, {
    acceptNode: function (node) {
      var parent = node.parentNode.nodeName;
      return parent === "SCRIPT" || parent === "STYLE" ? NodeFilter.FILTER_REJECT : NodeFilter.FILTER_ACCEPT;
    }
  });
  var nodes = [];
  while (walker.nextNode()) nodes.push(walker.currentNode);
  return nodes;
}

// Where a range lies in an element's text: { start, end }, or null when it takes none of it.
function rangeOffsetsIn(element, range) {
  var position = 0, start = null, end = null;
  highlightTextNodes(element).forEach(function (node) {
    var length = node.nodeValue.length;
    if (range.intersectsNode(node)) {
      var from = node === range.startContainer ? range.startOffset : 0;
      var to = node === range.endContainer ? range.endOffset : length;
      if (to > from) {
        if (start === null) start = position + from;
        end = position + to;
      }
    }
    position += length;
  });
  return start === null ? null : { start: start, end: end };
}

// Text between table rows or list items cannot take a span.
var UNMARKABLE_PARENTS = ["TABLE", "TBODY", "THEAD", "TFOOT", "TR", "UL", "OL", "SELECT"];

// Wraps the characters start..end of an element's text in spans that makeSpan gives.
function wrapTextRange(element, start, end, makeSpan) {
  var position = 0;
  highlightTextNodes(element).forEach(function (node) {
    var length = node.nodeValue.length, from = Math.max(start - position, 0), to = Math.min(end - position, length);
    position += length;
    if (to <= from || UNMARKABLE_PARENTS.indexOf(node.parentNode.nodeName) >= 0) return;
    if (to < length) node.splitText(to);
    if (from > 0) node = node.splitText(from);
    var span = makeSpan();
    node.parentNode.replaceChild(span, node);
    span.appendChild(node);
  });
}

function overlaps(first, second) {
  return first.type == second.type && first.start < second.end && first.end > second.start;
}

/* The marks with the range cut out of those that pass the filter: a mark over it keeps its parts on
   either side. */
function cutOutRange(marks, range, filter) {
  var kept = [];
  marks.forEach(function (mark) {
    if (!overlaps(mark, range) || !filter(mark)) {
      kept.push(mark);
      return;
    }
    if (mark.start < range.start) kept.push({ start: mark.start, end: range.start, color: mark.color, type: mark.type });
    if (mark.end > range.end) kept.push({ start: range.end, end: mark.end, color: mark.color, type: mark.type });
  });
  return kept;
}

function isStrike(mark) { return mark.color == HIGHLIGHT_COLOR.STRIKE; }

function isColorHighlight(mark) { return !isStrike(mark); }

// Marks sorted by element and start, touching marks of one colour joined.
function joinMarks(marks) {
  var sorted = marks.slice().sort(function (a, b) { return a.type - b.type || a.color - b.color || a.start - b.start; });
  var joined = [];
  sorted.forEach(function (mark) {
    var last = joined[joined.length - 1];
    if (last && last.type == mark.type && last.color == mark.color && mark.start <= last.end) {
      last.end = Math.max(last.end, mark.end);
    } else {
      joined.push({ start: mark.start, end: mark.end, color: mark.color, type: mark.type });
    }
  });
  return joined.sort(function (a, b) { return a.type - b.type || a.start - b.start; });
}

function parseHighlightString(savedHighlights) {
  var marks = [];
  String(savedHighlights || "").split("*").forEach(function (entry) {
    var fields = entry.split(",").map(function (field) { return parseInt(field, 10); });
    if (fields.length < 4 || fields.some(isNaN) || fields[1] <= fields[0]) return;
    marks.push({ start: fields[0], end: fields[1], color: fields[2], type: fields[3] });
  });
  return marks;
}

function Highlight(savedHighlights, annotations, highlightList, selectedAnnotation, conflictedHighlights, splitHighlights) {
  this.marks = parseHighlightString(savedHighlights);
  this.annotations = annotations || [];
  // The annotation open in the app's popup, and for a new one what saving it changes.
  this.selectedAnnotation = selectedAnnotation || null;
  this.highlightList = highlightList || null;
  this.conflictedHighlights = conflictedHighlights || [];
  this.splitHighlights = splitHighlights || [];
  // The selection kept while the app asks whether to show hidden highlights again (article page).
  this.pendingParts = null;
  this.draw();
}

Highlight.prototype.getHighlightString = function () {
  return this.marks.map(function (mark) { return [mark.start, mark.end, mark.color, mark.type].join(","); }).join("*");
};

// The parts of the page the user's selection takes: { start, end, type } for each element.
Highlight.prototype.selectedParts = function () {
  var selection = window.getSelection();
  if (!selection || selection.rangeCount === 0 || selection.isCollapsed) return [];
  var range = selection.getRangeAt(0), parts = [];
  highlightTargets().forEach(function (target) {
    var offsets = rangeOffsetsIn(target.element, range);
    if (offsets) parts.push({ start: offsets.start, end: offsets.end, type: target.key });
  });
  return parts;
};

Highlight.prototype.takeSelection = function () {
  var parts = this.pendingParts || this.selectedParts();
  this.pendingParts = null;
  if (window.getSelection()) window.getSelection().removeAllRanges();
  return parts;
};

// Marks the selection with a colour, or strikes it through; an annotation colour opens the annotation popup.
Highlight.prototype.highlightSelection = function (color) {
  var parts = this.takeSelection();
  if (color == HIGHLIGHT_COLOR.ANNOTATION) {
    this.startAnnotation(parts[0]);
    return this.getHighlightString();
  }
  var marks = this.marks, layer = color == HIGHLIGHT_COLOR.STRIKE ? isStrike : isColorHighlight;
  parts.forEach(function (part) {
    marks = cutOutRange(marks, part, layer);
    marks.push({ start: part.start, end: part.end, color: color, type: part.type });
  });
  this.marks = joinMarks(marks);
  this.draw();
  return this.getHighlightString();
};

// Takes highlights and strike-through off the selected text.
Highlight.prototype.removeSelection = function () {
  var marks = this.marks;
  this.takeSelection().forEach(function (part) {
    marks = cutOutRange(marks, part, function () { return true; });
  });
  this.marks = joinMarks(marks);
  this.draw();
  return this.getHighlightString();
};

// Article page: highlights the selection kept while highlights were hidden.
Highlight.prototype.saveHighlight = function (color) {
  return this.highlightSelection(color);
};

Highlight.prototype.toggleHighlightsAndAnnotations = function (show) {
  document.body.classList.toggle("qbMarksHidden", !show);
};

Highlight.prototype.clear = function () {
  var parents = [];
  Array.prototype.forEach.call(document.querySelectorAll("span.qbMark"), function (span) {
    var parent = span.parentNode;
    while (span.firstChild) parent.insertBefore(span.firstChild, span);
    parent.removeChild(span);
    if (parents.indexOf(parent) < 0) parents.push(parent);
  });
  parents.forEach(function (parent) { parent.normalize(); });
};

// Redraws every mark: colours first, then strike-through, then the annotations.
Highlight.prototype.draw = function () {
  this.clear();
  var marks = this.marks.filter(isColorHighlight).concat(this.marks.filter(isStrike));
  marks.forEach(function (mark) {
    var element = highlightElement(mark.type);
    if (!element) return;
    wrapTextRange(element, mark.start, mark.end, function () {
      var span = document.createElement("span");
      span.className = isStrike(mark) ? "qbMark qbStrike" : "qbMark qbHighlight color" + mark.color;
      return span;
    });
  });
  var annotations = this.annotations.slice();
  if (this.selectedAnnotation && this.selectedAnnotation.isAddMode) annotations.push(this.selectedAnnotation);
  annotations.forEach(function (annotation) {
    var element = highlightElement(annotation.type);
    if (!element) return;
    wrapTextRange(element, annotation.start, annotation.end, function () {
      var span = document.createElement("span");
      span.className = "qbMark qbAnnotation";
      span.setAttribute("data-annotation-id", annotation.id);
      return span;
    });
  });
};

/* ---- annotations ---- */

Highlight.prototype.nextAnnotationId = function () {
  return this.annotations.reduce(function (max, annotation) { return Math.max(max, annotation.id || 0); }, 0) + 1;
};

Highlight.prototype.showAnnotationPopup = function () {
  var app = highlightAppInterface();
  if (!app || !app.showAnnotationPopup) return;
  app.showAnnotationPopup(JSON.stringify(this.selectedAnnotation), JSON.stringify(this.highlightList),
    JSON.stringify(this.conflictedHighlights), JSON.stringify(this.splitHighlights));
};

/* A new annotation on a selected part. Annotations it overlaps are merged into it (their notes become its
   text, and saving replaces them); colour highlights under it are cut around it when it is saved. */
Highlight.prototype.startAnnotation = function (part) {
  if (!part) return;
  var conflicted = this.annotations.filter(function (annotation) { return overlaps(annotation, part); });
  var range = { start: part.start, end: part.end, type: part.type };
  conflicted.forEach(function (annotation) {
    range.start = Math.min(range.start, annotation.start);
    range.end = Math.max(range.end, annotation.end);
  });
  var element = highlightElement(part.type);
  this.selectedAnnotation = {
    id: this.nextAnnotationId(), start: range.start, end: range.end, type: part.type,
    typeid: typeof questionIndex !== "undefined" ? questionIndex : 0,
    text: conflicted.map(function (annotation) { return annotation.text; }).join("\n"),
    elementDiv: element && element.id ? element.id : "", highLightcolor: HIGHLIGHT_COLOR.ANNOTATION,
    isAddMode: true, isMergedText: conflicted.length > 0
  };
  this.conflictedHighlights = conflicted;
  this.splitHighlights = this.marks.filter(function (mark) { return isColorHighlight(mark) && overlaps(mark, range); });
  this.highlightList = cutOutRange(this.marks, range, isColorHighlight);
  this.draw();
  this.showAnnotationPopup();
};

// Opens the popup on a saved annotation the user tapped.
Highlight.prototype.openAnnotation = function (id) {
  var annotation = this.annotations.filter(function (item) { return item.id == id; })[0];
  if (!annotation) return;
  this.selectedAnnotation = JSON.parse(JSON.stringify(annotation));
  this.selectedAnnotation.isAddMode = false;
  this.selectedAnnotation.isMergedText = false;
  this.highlightList = this.marks;
  this.conflictedHighlights = [];
  this.splitHighlights = [];
  this.showAnnotationPopup();
};

Highlight.prototype.closeAnnotation = function () {
  this.selectedAnnotation = null;
  this.highlightList = null;
  this.conflictedHighlights = [];
  this.splitHighlights = [];
};

// Tells the document pages' app the highlights changed; the question page sends them with the answer.
Highlight.prototype.reportHighlights = function () {
  var app = window.articleDetailsInterface || window.lectureInterface;
  if (app && app.getHighlightsString) app.getHighlightsString(this.getHighlightString());
};

Highlight.prototype.saveAnnotation = function (text) {
  var selected = this.selectedAnnotation;
  if (!selected) return this.annotations;
  selected.text = text;
  if (selected.isAddMode) {
    var merged = this.conflictedHighlights.map(function (annotation) { return annotation.id; });
    this.annotations = this.annotations.filter(function (annotation) { return merged.indexOf(annotation.id) < 0; });
    selected.isAddMode = false;
    selected.isMergedText = false;
    this.annotations.push(selected);
    var highlightsCut = this.splitHighlights.length > 0;
    if (this.highlightList) this.marks = joinMarks(this.highlightList);
    this.closeAnnotation();
    this.draw();
    if (highlightsCut) this.reportHighlights();
  } else {
    this.annotations.forEach(function (annotation) { if (annotation.id == selected.id) annotation.text = text; });
    this.closeAnnotation();
  }
  return this.annotations;
};

Highlight.prototype.deleteAnnotation = function (id) {
  this.annotations = this.annotations.filter(function (annotation) { return annotation.id != id; });
  this.closeAnnotation();
  this.draw();
  return this.annotations;
};

// Drops a new annotation the user did not save; a saved one stays as it was.
Highlight.prototype.cancelAnnotation = function () {
  var wasNew = this.selectedAnnotation && this.selectedAnnotation.isAddMode;
  this.closeAnnotation();
  if (wasNew) this.draw();
};

// The app's calls after the annotation popup closes: the first two answer with the annotation list.
function saveAnnotation(text) { return highlight ? highlight.saveAnnotation(text) : []; }

function deleteAnnotation(id) { return highlight ? highlight.deleteAnnotation(id) : []; }

function cancelAnnotation() { if (highlight) highlight.cancelAnnotation(); }

document.addEventListener("click", function (event) {
  var mark = event.target.closest ? event.target.closest(".qbAnnotation") : null;
  if (mark && highlight && !document.body.classList.contains("qbMarksHidden")) {
    highlight.openAnnotation(mark.getAttribute("data-annotation-id"));
  }
});
