/*
 * Written here (no served MathJax has this file): the pages load it after MathJax.js so that
 * MathML in the content is read with MathJax's MathML3 extension (extensions/MathML/mml3.js).
 */
MathJax.Hub.Config({ MathML: { extensions: ["mml3.js"] } });
