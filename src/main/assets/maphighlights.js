/*
 * Outlines the areas of an image map on a canvas laid over its image (the hotspot window's image,
 * img.map with usemap="#name"). Each <area> keeps its shape and coords as HotspotWindowActivityKotlin
 * writes them: rect "x1,y1,x2,y2", circle "x,y,r", poly "x1,y1,x2,y2,...", in image pixels.
 */

// The canvas over the image, made once, as large as the image is shown.
function mapHighlightCanvas(img) {
  var canvas = document.getElementById(img.id + "_highlights");
  if (!canvas) {
    canvas = document.createElement("canvas");
    canvas.id = img.id + "_highlights";
    canvas.style.position = "absolute";
    canvas.style.pointerEvents = "none";
    img.parentNode.insertBefore(canvas, img.nextSibling);
  }
  canvas.style.left = img.offsetLeft + "px";
  canvas.style.top = img.offsetTop + "px";
  canvas.width = img.width;
  canvas.height = img.height;
  return canvas;
}

function areaCoords(area) { return area.getAttribute("coords").split(",").map(parseFloat); }

function traceArea(context, area, scale) {
  var c = areaCoords(area).map(function (value) { return value * scale; });
  var shape = (area.getAttribute("shape") || "rect").toLowerCase();
  context.beginPath();
  if (shape.indexOf("circ") == 0) {
    context.arc(c[0], c[1], c[2], 0, 2 * Math.PI);
  } else if (shape.indexOf("poly") == 0) {
    context.moveTo(c[0], c[1]);
    for (var i = 2; i + 1 < c.length; i += 2) context.lineTo(c[i], c[i + 1]);
    context.closePath();
  } else {
    context.rect(c[0], c[1], c[2] - c[0], c[3] - c[1]);
  }
}

/* Strokes (and lightly fills) every area of the image's map; style gives strokeColor, fillColor, lineWidth. */
function highlightMapAreas(img, style) {
  var canvas = mapHighlightCanvas(img), context = canvas.getContext("2d");
  var map = document.querySelector("map[name='" + img.getAttribute("usemap").replace("#", "") + "']");
  var scale = img.naturalWidth ? img.width / img.naturalWidth : 1;
  context.clearRect(0, 0, canvas.width, canvas.height);
  context.strokeStyle = style.strokeColor;
  context.fillStyle = style.fillColor;
  context.lineWidth = style.lineWidth;
  Array.prototype.forEach.call(map ? map.getElementsByTagName("area") : [], function (area) {
    traceArea(context, area, scale);
    context.fill();
    context.stroke();
  });
}

function clearMapHighlights(img) {
  var canvas = document.getElementById(img.id + "_highlights");
  if (canvas) canvas.getContext("2d").clearRect(0, 0, canvas.width, canvas.height);
}
