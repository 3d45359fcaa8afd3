/*
 * Helpers of the exhibit window's media pages (ExhibitWindowActivityKotlin): the Play and Pause buttons
 * of an audio or video #player, the player's onplay/onpause handlers that keep those buttons in step,
 * and matchWord(id), which the vocabulary words of a document call to open the app's definition popup.
 */
function player() { return document.getElementById("player"); }

function setButtons(playing) {
  var playButton = document.getElementById("playButton"), pauseButton = document.getElementById("pauseButton");
  if (playButton) playButton.disabled = playing;
  if (pauseButton) pauseButton.disabled = !playing;
}

function play(button) { var p = player(); if (p) p.play(); }

function pause(button) { var p = player(); if (p) p.pause(); }

function playEvent() { setButtons(true); }

function pauseEvent() { setButtons(false); }

function matchWord(id) {
  if (window.mediaInterface) window.mediaInterface.callShowVocabularyPopup(String(id));
}
