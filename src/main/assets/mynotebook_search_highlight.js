/*
 * My Notebook search: marks the searched words in a note shown from the search results
 * (MyNotebookViewPagerAdapterKotlin) and in each result (MyNotebookAdvancedSearchListAdapterKotlin).
 * The page sets jsSearchArray to the app's list of terms as text, e.g. '[heart, \"left atrium\"]':
 * single words, and quoted phrases whose quotes come escaped.
 */

function searchTerms() {
  if (typeof jsSearchArray !== 'string') return [];
  var list = jsSearchArray.replace(/^\s*\[/, '').replace(/\]\s*$/, '');
  var terms = [];
  var re = /\\?"(.+?)\\?"|([^,\s]+)/g;
  var m;
  while ((m = re.exec(list)) !== null) {
    var term = (m[1] || m[2] || '').trim();
    if (term && term !== 'null') terms.push(term);
  }
  return terms;
}

function escapeRegExp(text) {
  return text.replace(/[.*+?^${}()|[\]\\]/g, '\\$&');
}

// Wraps every whole-word, case-insensitive match of the terms in span.search-highlight.
function highlightSearchTerms() {
  var terms = searchTerms();
  if (!terms.length) return;
  var re = new RegExp('\\b(' + terms.map(escapeRegExp).join('|') + ')\\b', 'gi');
  $('.noteText, .search-result-title, .search-result-content').each(function () {
    var walker = document.createTreeWalker(this, NodeFilter.SHOW_TEXT, null, false);
    var nodes = [];
    while (walker.nextNode()) nodes.push(walker.currentNode);
    nodes.forEach(function (node) {
      var text = node.nodeValue;
      re.lastIndex = 0;
      if (!re.test(text)) return;
      var fragment = document.createDocumentFragment();
      var last = 0;
      re.lastIndex = 0;
      text.replace(re, function (match, word, offset) {
        fragment.appendChild(document.createTextNode(text.substring(last, offset)));
        var span = document.createElement('span');
        span.className = 'search-highlight';
        span.textContent = match;
        fragment.appendChild(span);
        last = offset + match.length;
        return match;
      });
      fragment.appendChild(document.createTextNode(text.substring(last)));
      node.parentNode.replaceChild(fragment, node);
    });
  });
}
