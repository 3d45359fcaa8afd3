/*
 * The ACT self-assessment score report (act_sim_report_for_mobile.html, act_sim_report_for_tablet.html):
 * the composite line and the section table are built at the top of the page; the app
 * (ReportsFragmentKotlin) calls setACTsimScore(composite, math, science, english, reading), and on the
 * tablet page, which has the div#bars, generateGraph(...) with the same scores first.
 */
document.body.insertAdjacentHTML("afterbegin",
  '<h2>Composite score <span class="total" id="composite">–</span> <small>of 36</small></h2>\n' +
  '<table>\n<tr><th>Section</th><th class="n">Score</th></tr>\n' +
  [["English", "english"], ["Math", "math"], ["Reading", "reading"], ["Science", "science"]].map(function (s) {
    return '<tr><td>' + s[0] + '</td><td class="n" id="' + s[1] + '">–</td></tr>\n';
  }).join("") + '</table>\n');

// Called by the app (ReportsFragmentKotlin) with the composite and the section scores.
function setACTsimScore(composite, math, science, english, reading) {
  var values = { composite: composite, math: math, science: science, english: english, reading: reading };
  for (var id in values) document.getElementById(id).textContent = Math.round(values[id]);
}

// Bars of the composite and the section scores on the 1-36 scale: only the tablet page, which has the
// div#bars, has this call.
if (document.getElementById("bars")) window.generateGraph = function (composite, math, science, english, reading) {
  var bars = document.getElementById("bars");
  bars.innerHTML = "";
  [["Composite", composite], ["English", english], ["Math", math], ["Reading", reading], ["Science", science]].forEach(function (b) {
    var bar = document.createElement("div"), fill = document.createElement("div"), label = document.createElement("span");
    bar.className = "bar";
    fill.style.height = Math.max(0, Math.min(36, b[1])) / 36 * 100 + "%";
    label.textContent = b[0] + " " + Math.round(b[1]);
    bar.appendChild(fill);
    bar.appendChild(label);
    bars.appendChild(bar);
  });
};
