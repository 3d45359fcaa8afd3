/*
 * The calculator of the in-test calculator window (CalculatorWindowActivityKotlin), shared by the
 * calculator_*.html, scientific_calc.html and graphing-calculator pages, which only name their variant
 * on the body (data-calc) and load this script at the end of it: the markup is built below.
 *
 * The app calls, once the page has loaded: setColorMode(modeName, isTablet) (or, on the graphing
 * page, updateAttributes(colorCode, isDsat)), loadTape(entries joined by "#"),
 * restoreOutputNumber(number) and showCalculatorBody(). The page reports back through
 * window.calculatorActivityFunction: sendTapeOperator(entry) for each tape line,
 * clearOperatorStr() when the tape is cleared, copyCalcNumber(number) / getNumberCopy() for
 * copy and paste, and getCalcResultCopy(number) whenever the display changes.
 */
// The keys of each variant, a row a line; the page names its variant on the body (data-calc="basic",
// "scientific" or "graphing": the graphing page keeps its graph beside them).
var CALC_KEYS = {
  basic: [
    '<button data-mem="MC">MC</button><button data-mem="MR">MR</button><button data-mem="M+">M+</button><button data-mem="M-">M−</button><button data-action="back">&larr;</button>',
    '<button data-key="7">7</button><button data-key="8">8</button><button data-key="9">9</button><button class="op" data-op="÷">÷</button><button data-fn="√">√</button>',
    '<button data-key="4">4</button><button data-key="5">5</button><button data-key="6">6</button><button class="op" data-op="×">×</button><button data-fn="%">%</button>',
    '<button data-key="1">1</button><button data-key="2">2</button><button data-key="3">3</button><button class="op" data-op="−">−</button><button data-fn="1/x">1/x</button>',
    '<button data-key="0">0</button><button data-key=".">.</button><button data-fn="±">±</button><button class="op" data-op="+">+</button><button class="op" data-action="equals">=</button>',
    '<button data-action="clearEntry">CE</button><button data-action="clear">C</button><button data-action="copy">Copy</button><button data-action="paste">Paste</button>'
  ],
  scientific: [
    '<button data-action="angle">Rad</button><button data-in="sin(">sin</button><button data-in="cos(">cos</button><button data-in="tan(">tan</button><button data-action="back">&larr;</button>',
    '<button data-in="asin(">sin⁻¹</button><button data-in="acos(">cos⁻¹</button><button data-in="atan(">tan⁻¹</button><button data-in="(">(</button><button data-in=")">)</button>',
    '<button data-in="ln(">ln</button><button data-in="log(">log</button><button data-in="sqrt(">√</button><button data-in="^">xʸ</button><button data-in="^2">x²</button>',
    '<button data-key="7">7</button><button data-key="8">8</button><button data-key="9">9</button><button class="op" data-in="÷">÷</button><button data-in="!">n!</button>',
    '<button data-key="4">4</button><button data-key="5">5</button><button data-key="6">6</button><button class="op" data-in="×">×</button><button data-in="π">π</button>',
    '<button data-key="1">1</button><button data-key="2">2</button><button data-key="3">3</button><button class="op" data-in="−">−</button><button data-in="e">e</button>',
    '<button data-key="0">0</button><button data-key=".">.</button><button data-in="abs(">|x|</button><button class="op" data-in="+">+</button><button class="op" data-action="equals">=</button>',
    '<button data-action="clear">C</button><button data-action="copy">Copy</button><button data-action="paste">Paste</button>'
  ]
};

// Builds the calculator into the page's div.calc (made when the page has none): the display (with the
// expression line above it in the expression variants), the keys and the tape.
(function buildCalculator() {
  var variant = document.body.getAttribute("data-calc") || "basic";
  var keys = CALC_KEYS[variant === "basic" ? "basic" : "scientific"];
  var calc = document.querySelector(".calc");
  if (!calc) {
    calc = document.createElement("div");
    calc.className = "calc";
    document.body.insertBefore(calc, document.body.firstChild);
  }
  calc.insertAdjacentHTML("beforeend", '<div class="main">\n' +
    (variant === "basic" ? "" : '<div id="expression"></div>\n') +
    '<div id="display">0</div>\n<div class="keys">\n' + keys.join("\n") + '\n</div>\n</div>\n' +
    '<div class="tapebox"><div id="tape"></div><button data-action="clearTape">Clear tape</button></div>\n');
})();

var Calc = (function () {
  function app() { return window.calculatorActivityFunction || null; }
  var display = "0";
  var acc = null;       // left operand waiting for an operator
  var op = null;        // pending operator: + - × ÷ or ^
  var fresh = true;     // the next digit starts a new number
  var memory = 0;
  var expression = "";  // scientific mode: the expression being typed
  var degrees = false;

  function $(id) { return document.getElementById(id); }

  function format(n) {
    if (!isFinite(n)) return "Error";
    return String(parseFloat(n.toPrecision(12)));
  }

  function show() {
    var out = $("display");
    if (out) out.textContent = display;
    var exp = $("expression");
    if (exp) exp.textContent = expression;
    if (app() && display !== "Error") app().getCalcResultCopy(display);
  }

  function addTape(entry) {
    var tape = $("tape");
    if (tape) {
      var line = document.createElement("div");
      line.textContent = entry;
      tape.appendChild(line);
      tape.scrollTop = tape.scrollHeight;
    }
    if (app()) app().sendTapeOperator(entry);
  }

  function apply(a, operator, b) {
    switch (operator) {
      case "+": return a + b;
      case "−": return a - b;
      case "×": return a * b;
      case "÷": return b === 0 ? NaN : a / b;
      case "^": return Math.pow(a, b);
    }
    return b;
  }

  // ---- basic (immediate execution) keys ----
  function digit(d) {
    if (display === "Error") display = "0";
    if (fresh) {
      display = d === "." ? "0." : d;
      fresh = false;
    } else if (d !== "." || display.indexOf(".") < 0) {
      display = display === "0" && d !== "." ? d : display + d;
    }
    show();
  }

  function operator(o) {
    if (display === "Error") return;
    if (acc !== null && op !== null && !fresh) equals();
    acc = parseFloat(display);
    op = o;
    fresh = true;
  }

  function equals() {
    if (acc === null || op === null || display === "Error") return;
    var b = parseFloat(display);
    var result = format(apply(acc, op, b));
    addTape(format(acc) + " " + op + " " + format(b));
    addTape("= " + result);
    display = result;
    acc = null;
    op = null;
    fresh = true;
    show();
  }

  function unary(name) {
    if (display === "Error") return;
    var x = parseFloat(display);
    var result;
    switch (name) {
      case "√": result = x < 0 ? NaN : Math.sqrt(x); break;
      case "1/x": result = x === 0 ? NaN : 1 / x; break;
      case "%": result = acc !== null ? acc * x / 100 : x / 100; break;
      case "±": display = format(-x); show(); return;
    }
    addTape(name === "1/x" ? "1/(" + format(x) + ")" : name === "%" ? format(x) + "%" : "√(" + format(x) + ")");
    display = format(result);
    addTape("= " + display);
    fresh = true;
    show();
  }

  function clearEntry() { display = "0"; fresh = true; show(); }

  function clearAll() { display = "0"; acc = null; op = null; fresh = true; expression = ""; show(); }

  function backspace() {
    if (expression && $("expression")) {
      expression = expression.slice(0, -1);
    } else if (!fresh && display !== "Error") {
      display = display.length > 1 ? display.slice(0, -1) : "0";
    }
    show();
  }

  function memoryKey(name) {
    var x = parseFloat(display);
    switch (name) {
      case "MC": memory = 0; break;
      case "MR": display = format(memory); fresh = true; break;
      case "M+": if (isFinite(x)) memory += x; fresh = true; break;
      case "M-": if (isFinite(x)) memory -= x; fresh = true; break;
    }
    show();
  }

  function copy() { if (app() && display !== "Error") app().copyCalcNumber(display); }

  function paste() {
    var n = app() ? app().getNumberCopy() : "";
    if (n && isFinite(parseFloat(n))) {
      if ($("expression")) expression += n;
      else { display = String(parseFloat(n)); fresh = true; }
      show();
    }
  }

  function clearTape() {
    var tape = $("tape");
    if (tape) tape.innerHTML = "";
    if (app()) app().clearOperatorStr();
  }

  // ---- expressions (scientific and graphing pages) ----
  var FUNCTIONS = {
    sin: function (v) { return Math.sin(degrees ? v * Math.PI / 180 : v); },
    cos: function (v) { return Math.cos(degrees ? v * Math.PI / 180 : v); },
    tan: function (v) { return Math.tan(degrees ? v * Math.PI / 180 : v); },
    asin: function (v) { return degrees ? Math.asin(v) * 180 / Math.PI : Math.asin(v); },
    acos: function (v) { return degrees ? Math.acos(v) * 180 / Math.PI : Math.acos(v); },
    atan: function (v) { return degrees ? Math.atan(v) * 180 / Math.PI : Math.atan(v); },
    sqrt: Math.sqrt, abs: Math.abs, ln: Math.log, log: function (v) { return Math.log(v) / Math.LN10; }
  };

  // Parses text such as "2sin(x)^2 + 3(4-1)" into a function of x; throws on bad input.
  function compile(text) {
    var tokens = text.replace(/\s+/g, "").replace(/×/g, "*").replace(/÷/g, "/").replace(/−/g, "-")
      .replace(/π/g, "pi").match(/\d*\.?\d+(e[+-]?\d+)?|[a-z]+|[-+*/^()!]/gi) || [];
    var pos = 0;
    function peek() { return tokens[pos]; }
    function next() { return tokens[pos++]; }
    function startsFactor(t) { return t !== undefined && (/^[\d.a-z(]/i.test(t)); }
    function expr() {
      var node = term();
      while (peek() === "+" || peek() === "-") {
        var o = next(), l = node, r = term();
        node = o === "+" ? function (x) { return l(x) + r(x); } : function (x) { return l(x) - r(x); };
      }
      return node;
    }
    function term() {
      var node = unaryMinus();
      while (peek() === "*" || peek() === "/" || startsFactor(peek())) {
        var o = startsFactor(peek()) ? "*" : next(), l = node, r = unaryMinus();
        node = o === "*" ? function (x) { return l(x) * r(x); } : function (x) { return l(x) / r(x); };
      }
      return node;
    }
    function unaryMinus() {
      if (peek() === "-") { next(); var v = unaryMinus(); return function (x) { return -v(x); }; }
      if (peek() === "+") { next(); return unaryMinus(); }
      return power();
    }
    function power() {
      var base = postfix();
      if (peek() === "^") { next(); var e = unaryMinus(); return function (x) { return Math.pow(base(x), e(x)); }; }
      return base;
    }
    function postfix() {
      var node = atom();
      while (peek() === "!") {
        next();
        var v = node;
        node = function (x) { var n = v(x), f = 1; if (n < 0 || n % 1) return NaN; for (var i = 2; i <= n; i++) f *= i; return f; };
      }
      return node;
    }
    function atom() {
      var t = next();
      if (t === undefined) throw new Error("incomplete");
      if (t === "(") { var inner = expr(); if (next() !== ")") throw new Error("missing )"); return inner; }
      if (/^[\d.]/.test(t)) { var n = parseFloat(t); return function () { return n; }; }
      var name = t.toLowerCase();
      if (name === "x") return function (x) { return x; };
      if (name === "pi") return function () { return Math.PI; };
      if (name === "e") return function () { return Math.E; };
      if (FUNCTIONS[name]) { var f = FUNCTIONS[name], arg = postfix(); return function (x) { return f(arg(x)); }; }
      throw new Error("unknown " + t);
    }
    var fn = expr();
    if (pos < tokens.length) throw new Error("unexpected " + peek());
    return fn;
  }

  function input(text) {
    if (fresh && /^[\d.(a-zπ]/i.test(text)) { expression = ""; }
    fresh = false;
    expression += text;
    show();
  }

  function evaluate() {
    if (!expression) return;
    var result;
    try { result = format(compile(expression)(0)); } catch (e) { result = "Error"; }
    addTape(expression);
    addTape("= " + result);
    display = result;
    if (result !== "Error") expression = result;
    fresh = true;
    show();
  }

  function toggleAngle(button) {
    degrees = !degrees;
    if (button) button.textContent = degrees ? "Deg" : "Rad";
  }

  // ---- calls from the app ----
  function setColorMode(mode) {
    document.body.className = (document.body.className.replace(/\b\w+mode\b/gi, "") + " " + mode).trim();
  }

  function loadTape(entries) {
    var tape = $("tape");
    if (!tape) return;
    tape.innerHTML = "";
    String(entries || "").split("#").forEach(function (entry) {
      if (entry) {
        var line = document.createElement("div");
        line.textContent = entry;
        tape.appendChild(line);
      }
    });
    tape.scrollTop = tape.scrollHeight;
  }

  function restoreOutputNumber(number) {
    display = String(number);
    if ($("expression")) expression = display;
    fresh = true;
    show();
  }

  // Keys: <button data-key="7">, data-op="+", data-fn="√", data-in="sin(" and data-action="equals".
  document.addEventListener("click", function (event) {
    var b = event.target.closest ? event.target.closest("button") : null;
    if (!b) return;
    var d = b.dataset;
    if (d.key !== undefined) { if ($("expression")) input(d.key); else digit(d.key); }
    else if (d.op !== undefined) operator(d.op);
    else if (d.fn !== undefined) unary(d.fn);
    else if (d["in"] !== undefined) input(d["in"]);
    else if (d.mem !== undefined) memoryKey(d.mem);
    else if (d.action) {
      ({ equals: $("expression") ? evaluate : equals, clear: clearAll, clearEntry: clearEntry, back: backspace,
         copy: copy, paste: paste, clearTape: clearTape, angle: function () { toggleAngle(b); } })[d.action]();
    }
  });

  return { compile: compile, setColorMode: setColorMode, loadTape: loadTape, restoreOutputNumber: restoreOutputNumber };
})();

function setColorMode(mode, isTablet) { Calc.setColorMode(mode); }
function loadTape(entries) { Calc.loadTape(entries); }
function restoreOutputNumber(number) { Calc.restoreOutputNumber(number); }
function showCalculatorBody() { document.body.style.visibility = "visible"; }
