/*
 * $(...).checkator(): the question page runs it on its answer radio buttons and check boxes, which the
 * page writes transparent (opacity 0) for the plugin to draw. This plain form shows the inputs themselves.
 */
(function ($) {
  $.fn.checkator = function () {
    return this.addClass("checkator_source").css("opacity", "");
  };
})(jQuery);
