/*
 * Helpers shared by the app's content pages (the test screen's question page, articles, notes, flashcards):
 * the reading settings the app changes while a page is shown. Written here as a plain working form.
 */

// Body classes of each color mode id (QbankEnumsKotlin.ColorMode): the question page writes them in lower
// case, the article pages as ColorMode.toCssClassName() gives them.
var COLOR_MODE_CLASSES = {
  0: ["nightmode", "nightMode"],
  1: ["daymode", "dayMode"],
  2: ["sepiamode", "sepiaMode"],
  3: ["graymode", "grayMode"],
  4: ["prometricLayoutEnabled prometricDefaultTheme", "dayMode"],
  5: ["prometricLayoutEnabled prometricBlackAndWhite", "dayMode"]
};

function changeBackGroundColorForModeChange(colorMode) {
  var body = document.body, camelCase = /\b(day|night|sepia|gray)Mode\b/.test(body.className);
  var classes = function (id) { return (COLOR_MODE_CLASSES[id] || COLOR_MODE_CLASSES[1])[camelCase ? 1 : 0].split(" "); };
  Object.keys(COLOR_MODE_CLASSES).forEach(function (id) {
    classes(id).forEach(function (name) { body.classList.remove(name); });
  });
  classes(colorMode).forEach(function (name) { body.classList.add(name); });
}

// Sets the text size in points, as the question page is first written: sub and sup 10pt smaller above 12pt.
function changeFontSize(fontSize) {
  var rules = "body, table, #referenceTbl, #referenceItemTbl {font-size:" + fontSize + "pt;}";
  rules += "sub, sup {font-size:" + (fontSize > 12 ? (fontSize - 10) + "pt" : "smaller") + ";}";
  var style = document.getElementById("fontSizeStyle");
  if (!style) {
    style = document.createElement("style");
    style.id = "fontSizeStyle";
    document.head.appendChild(style);
  }
  style.textContent = rules;
}
