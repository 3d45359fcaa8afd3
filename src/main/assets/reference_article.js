/*
 * Medical library article page (ArticleDetailsFragment): the article in #medicalLibraryArticle
 * (headers carry the ids the table of contents scrolls to), the Article / Media tabs (#articleTab,
 * #mediaTab over #articleContent, #mediaContent), the in-article search (marks span.MyAppHighlight
 * as lectureSearch.js does). Font size and colour mode come from common.js, header scrolling from
 * rangeSelection.js. Definitions in the article text are
 * elements with a data-definition-id attribute. The page reaches the app through
 * window.articleDetailsInterface.
 */

var lastTopMostHeaderId = null;

function articleApp() {
  return window.articleDetailsInterface;
}

function articleHeaders() {
  return $('#medicalLibraryArticle').find('h1[id], h2[id], h3[id], h4[id]');
}

// The last header above the top of the screen is the one being read.
function topMostHeaderId() {
  var id = null;
  articleHeaders().each(function () {
    if (this.getBoundingClientRect().top <= 10) id = this.id;
  });
  return id || (articleHeaders()[0] || {}).id || null;
}

function onArticleBodyScroll() {
  var app = articleApp();
  if (!app) return;
  app.onBodyScroll();
  var bottom = document.documentElement.scrollHeight - window.innerHeight;
  if (window.scrollY <= 0 || window.scrollY >= bottom - 1) app.onScrollToTopOrBottom();
  var id = topMostHeaderId();
  if (id && id !== lastTopMostHeaderId) {
    lastTopMostHeaderId = id;
    app.onTopMostHeaderReceived(id);
  }
}

// A tap on a definition opens it; a tap elsewhere in the text shows or hides the app's menu.
function onArticleBodyClick(event) {
  var app = articleApp();
  if (!app) return;
  var target = $(event.target);
  var definition = target.closest('[data-definition-id]');
  if (definition.length && $('body').hasClass('showDefinitions')) {
    app.showArticleDefinitionsPopup(String(definition.attr('data-definition-id')));
    return;
  }
  if (target.closest('a, [onclick]').not('#medicalLibraryArticle, #mediaContent').length) return;
  app.onBodyClick();
}

function showTab(tab) {
  var media = tab === 'media';
  $('#articleTab').toggleClass('active', !media);
  $('#mediaTab').toggleClass('active', media);
  $('#articleContent').toggleClass('active', !media);
  $('#mediaContent').toggleClass('active', media);
  if (articleApp()) articleApp().onTabSelected(String(tab));
}

function onMediaItemClick(mediaId, mediaTypeId) {
  if (articleApp()) articleApp().showArticleMediaPopup(mediaId, mediaTypeId);
}

function toggleArticleDefinitions(visible) {
  $('body').toggleClass('showDefinitions', !!visible);
}

function onArticleMarkAsComplete(isRead) {
  $('.mark-as-read-icon-wrapper .fa-circle-check').toggleClass('fa-solid', !!isRead).toggleClass('fa-light', !isRead);
}

// Marks every match of the query in the article (not its title or tags) with lectureSearch.js, which
// this page loads too, so Qbank_Question_CountAllHighlightsForElementId and goToSearchResult count the
// same marks.
function highlightAllOccurrencesOfStringInArticle(query, matchCase) {
  return MyApp_HighlightAllOccurencesOfStringIn(document.getElementById('medicalLibraryArticle'), query, matchCase);
}

// Results are numbered from the last one, as LectureTools numbers them.
function goToSearchResult(number) {
  LectureTools.goToSearchResult(number);
}
