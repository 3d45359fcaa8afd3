/*
 * Lab values page (LabsWindowActivityKotlin, LabValuesFragmentKotlin): tabs in #buttons (li.tab,
 * id NAME or _NAME, calling labsButtonOnClick('NAME')), one table block per tab (id NAMEContent, or
 * NAME), the search box #input-text with its button #input-button, the match count #searchResultCount.
 * The page reaches the app through window.labsInterface.
 */

var LAB_COLOR_MODES = 'dayMode nightMode sepiaMode grayMode';
var labsShownTab = null;

function labTabs() {
  return $('#buttons li.tab');
}

function labTabName(tab) {
  return tab.id.replace(/^_/, '');
}

function labContent(name) {
  var content = document.getElementById(name + 'Content') || document.getElementById(name);
  return content && content.tagName !== 'LI' ? $(content) : $();
}

function labContents() {
  var all = $();
  labTabs().each(function () { all = all.add(labContent(labTabName(this))); });
  return all;
}

// Shows the tab's table and marks the tab active.
function labsButtonOnClick(name) {
  clearLabsSearch();
  labsShownTab = name;
  labTabs().removeClass('active').find('a').removeClass('active');
  var tab = $(document.getElementById('_' + name) || document.getElementById(name));
  tab.addClass('active').find('a').addClass('active');
  labContents().hide();
  labContent(name).show();
}

function clearLabsSearch() {
  $('span.labsSearchHighlight').each(function () {
    $(this).replaceWith(document.createTextNode($(this).text()));
  });
  labContents().find('tr').show();
  labContents().each(function () { this.normalize(); });
  $('#searchResultCount').text('');
}

function highlightInNode(node, lowerKeyword) {
  var count = 0;
  var walker = document.createTreeWalker(node, NodeFilter.SHOW_TEXT, null, false);
  var texts = [];
  while (walker.nextNode()) texts.push(walker.currentNode);
  texts.forEach(function (text) {
    var value = text.nodeValue, lower = value.toLowerCase(), at = lower.indexOf(lowerKeyword);
    if (at < 0) return;
    var fragment = document.createDocumentFragment(), last = 0;
    while (at >= 0) {
      fragment.appendChild(document.createTextNode(value.substring(last, at)));
      var span = document.createElement('span');
      span.className = 'labsSearchHighlight';
      span.textContent = value.substr(at, lowerKeyword.length);
      fragment.appendChild(span);
      count++;
      last = at + lowerKeyword.length;
      at = lower.indexOf(lowerKeyword, last);
    }
    fragment.appendChild(document.createTextNode(value.substring(last)));
    text.parentNode.replaceChild(fragment, text);
  });
  return count;
}

// Searches all tables: rows holding the keyword stay, with the keyword marked; submitted (the
// search button, or a search kept over a restart) also closes the keyboard and shows the first match.
function searchKeyword(isSubmitted) {
  var keyword = $.trim($('#input-text').val() || '');
  $('#input-button').prop('disabled', keyword === '');
  if (keyword === '') {
    var active = labTabs().filter('.active')[0] || labTabs()[0];
    if (labsShownTab || active) labsButtonOnClick(labsShownTab || labTabName(active)); else clearLabsSearch();
    return;
  }
  clearLabsSearch();
  labTabs().removeClass('active').find('a').removeClass('active');
  var total = 0, lowerKeyword = keyword.toLowerCase();
  labContents().each(function () {
    var found = 0;
    $(this).find('tr').each(function () {
      var n = highlightInNode(this, lowerKeyword);
      $(this).toggle(n > 0);
      found += n;
    });
    $(this).toggle(found > 0);
    total += found;
  });
  $('#searchResultCount').text(total === 0 ? 'No results found' : total + (total === 1 ? ' result' : ' results'));
  if (isSubmitted) {
    $('#input-text').blur();
    var first = $('span.labsSearchHighlight')[0];
    if (first) first.scrollIntoView();
  }
}

// Keeps the typed keyword in the app, so a rebuilt page can search it again.
function getSearchKeyword() {
  if (window.labsInterface) labsInterface.retainSearchKeyword($('#input-text').val() || '');
}

function setColorMode(mode) {
  colorMode = mode;
  $('body').removeClass(LAB_COLOR_MODES).addClass(mode);
}

function setTextSize(size) {
  var points = parseInt(size, 10);
  var style = document.getElementById('labsTextSize');
  if (!style) {
    style = document.createElement('style');
    style.id = 'labsTextSize';
    document.head.appendChild(style);
  }
  style.textContent = 'td { font-size: ' + points + 'pt; } sub, sup { font-size: ' + (points - 5) + 'pt; }';
}

// First view: the active (or first) tab, or the results of a keyword the page was built with.
$(document).ready(function () {
  searchKeyword(false);
});
