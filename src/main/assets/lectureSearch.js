/*
 * Keyword search of the app's book and document pages: MyApp_HighlightAllOccurencesOfString(keyword, matchCase)
 * marks every match with span.MyAppHighlight, MyApp_RemoveAllHighlights() takes the marks away, and
 * Qbank_Question_CountAllHighlightsForElementId(id) counts the marks inside one element.
 * LectureTools.goToSearchResult numbers the matches from the last one in the document.
 */
var MyApp_SearchResultCount = 0;

(function () {
  var style = document.createElement("style");
  style.textContent = ".MyAppHighlight { background-color: yellow; color: black; }" +
    ".MyAppHighlight.MyAppCurrentHighlight { background-color: orange; }";
  (document.head || document.documentElement).appendChild(style);
})();

function MyApp_HighlightAllOccurencesOfString(keyword, matchCase) {
  return MyApp_HighlightAllOccurencesOfStringIn(document.body, keyword, matchCase);
}

// The same inside one element (reference_article.js searches the article only).
function MyApp_HighlightAllOccurencesOfStringIn(root, keyword, matchCase) {
  MyApp_RemoveAllHighlights();
  if (!keyword || !root) return 0;
  var needle = matchCase ? keyword : keyword.toLowerCase();
  var walker = document.createTreeWalker(root, NodeFilter.SHOW_TEXT, {
    acceptNode: function (node) {
      var parent = node.parentNode.nodeName;
      return parent === "SCRIPT" || parent === "STYLE" ? NodeFilter.FILTER_REJECT : NodeFilter.FILTER_ACCEPT;
    }
  });
  var nodes = [];
  while (walker.nextNode()) nodes.push(walker.currentNode);
  nodes.forEach(function (node) {
    var text = node.nodeValue, haystack = matchCase ? text : text.toLowerCase();
    var at = haystack.indexOf(needle);
    if (at < 0) return;
    var fragment = document.createDocumentFragment(), from = 0;
    while (at >= 0) {
      fragment.appendChild(document.createTextNode(text.substring(from, at)));
      var span = document.createElement("span");
      span.className = "MyAppHighlight";
      span.textContent = text.substr(at, keyword.length);
      fragment.appendChild(span);
      MyApp_SearchResultCount++;
      from = at + keyword.length;
      at = haystack.indexOf(needle, from);
    }
    fragment.appendChild(document.createTextNode(text.substring(from)));
    node.parentNode.replaceChild(fragment, node);
  });
  return MyApp_SearchResultCount;
}

function MyApp_RemoveAllHighlights() {
  MyApp_SearchResultCount = 0;
  Array.prototype.forEach.call(document.querySelectorAll("span.MyAppHighlight"), function (span) {
    var parent = span.parentNode;
    parent.replaceChild(document.createTextNode(span.textContent), span);
    parent.normalize();
  });
}

function Qbank_Question_CountAllHighlightsForElementId(id) {
  var element = document.getElementById(id);
  return element ? element.querySelectorAll("span.MyAppHighlight").length : 0;
}
