/*
 * The hotspot window's page (HotspotWindowActivityKotlin): the question's image (img#h) with a map whose
 * areas (area#r_<answerId>) are the answer's hot spots. Each tap calls showSelection with the area tapped,
 * or 'h' for the image outside every area, and leaves a mark there; at most maxSelectionLimit marks stay
 * (a further tap replaces the oldest), and tapping a mark takes it off. The answer is the marks in tap
 * order, "answerId:x:y" each (answerId 0 outside every area, x and y in image pixels), joined by commas;
 * it goes to the app through hotspotInterface.setUserAnswer at each change. The page gets userAnswer,
 * maxSelectionLimit and isReview from the app, which calls LoadStrokePreferences(true) to outline the hot
 * spots once the answer is shown, populateUserAnswer(submitted) to put the saved marks back, and
 * validateUserAnswer(formatTypeId, areaCount) when the window closes.
 */

var HOTSPOT_FORMAT = { SINGLE: 4, ALL: 5 };
var STROKE_STYLE = { strokeColor: "#1e88e5", fillColor: "rgba(30, 136, 229, 0.2)", lineWidth: 3 };

var hotspotSelections = [];
var showHotspotAreas = false;

function hotspotImage() { return document.getElementById("h"); }

// Taps are taken while the image has its tap handler (the app leaves it off once the answer is final).
function isHotspotLocked() { return isReview || !hotspotImage().getAttribute("onclick"); }

function imageScale() {
  var img = hotspotImage();
  return img.naturalWidth ? img.width / img.naturalWidth : 1;
}

function hotspotAnswer() {
  return hotspotSelections.map(function (s) { return s.answerId + ":" + s.x + ":" + s.y; }).join(",");
}

function parseHotspotAnswer(answer) {
  return splitAnswer(answer || "").map(function (part) {
    var values = part.split(":");
    return { answerId: parseInt(values[0], 10) || 0, x: parseFloat(values[1]) || 0, y: parseFloat(values[2]) || 0 };
  });
}

/* Draws the marks again: an X at each selection, green or red once the hot spots are shown. */
function drawHotspotMarks() {
  var img = hotspotImage(), scale = imageScale();
  $("#divHotSpotImgContainer .hotspotMark").remove();
  hotspotSelections.forEach(function (selection, index) {
    var mark = $("<div class='divShowClass hotspotMark'>X</div>").css({
      position: "absolute", left: img.offsetLeft + selection.x * scale, top: img.offsetTop + selection.y * scale,
      transform: "translate(-50%, -50%)", color: !showHotspotAreas ? "black" : selection.answerId ? "green" : "red"
    });
    mark.on("click", function () { removeSelection(index); return false; });
    $("#divHotSpotImgContainer").append(mark);
  });
}

function selectionsChanged() {
  drawHotspotMarks();
  hotspotInterface.setUserAnswer(hotspotAnswer());
}

function removeSelection(index) {
  if (isHotspotLocked()) return;
  hotspotSelections.splice(index, 1);
  selectionsChanged();
}

function showSelection(id, submitted, event) {
  if (isHotspotLocked()) return;
  var img = hotspotImage(), box = img.getBoundingClientRect(), scale = imageScale();
  var selection = {
    answerId: id === "h" ? 0 : parseInt(String(id).replace("r_", ""), 10),
    x: Math.round((event.clientX - box.left) / scale),
    y: Math.round((event.clientY - box.top) / scale)
  };
  // A tap without a pointer position (a scripted click) marks the area's middle.
  if (selection.answerId && (event.clientX === undefined || event.clientX === 0 && event.clientY === 0)) {
    var c = areaCoords(document.getElementById(id));
    selection.x = c.length == 3 ? c[0] : c[0] + (c[2] - c[0]) / 2;
    selection.y = c.length == 3 ? c[1] : c[1] + (c[3] - c[1]) / 2;
  }
  if (hotspotSelections.length >= maxSelectionLimit) hotspotSelections.shift();
  hotspotSelections.push(selection);
  selectionsChanged();
}

function populateUserAnswer(submitted) {
  hotspotSelections = parseHotspotAnswer(userAnswer);
  afterImageLoad(drawHotspotMarks);
}

function LoadStrokePreferences(showAreas) {
  showHotspotAreas = showAreas;
  afterImageLoad(function () {
    if (showAreas) highlightMapAreas(hotspotImage(), STROKE_STYLE);
    else clearMapHighlights(hotspotImage());
    drawHotspotMarks();
  });
}

function afterImageLoad(draw) {
  var img = hotspotImage();
  if (img.complete) draw();
  else img.addEventListener("load", draw);
}

/* The answer and whether it is wrong (1) or not (0): a single hot spot is right when the tap hit a hot
   spot; "all" is right when every one of the areaCount hot spots was hit and no tap missed. An empty
   answer is not wrong (the app counts it omitted). */
function validateUserAnswer(formatTypeId, areaCount) {
  var answer = hotspotAnswer(), hits = {}, misses = 0;
  hotspotSelections.forEach(function (s) { if (s.answerId) hits[s.answerId] = true; else misses++; });
  var hitCount = Object.keys(hits).length, incorrect;
  if (hotspotSelections.length == 0) incorrect = 0;
  else if (formatTypeId == HOTSPOT_FORMAT.SINGLE) incorrect = hitCount == 1 && misses == 0 ? 0 : 1;
  else incorrect = hitCount == areaCount && misses == 0 ? 0 : 1;
  return { userAnswer: answer, retValIsInCorrect: incorrect };
}
