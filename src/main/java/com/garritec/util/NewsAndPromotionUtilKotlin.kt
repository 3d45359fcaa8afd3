/*
 * Builds one HTML page for a web view from optional news, promotions and a notification message,
 * each in its own full-width table inside an outer table. News and promotions each prefer their
 * device-specific HTML over the web variant, and their text is appended as markup. The hasContent
 * flag records whether any block was added; if none was, a fixed fallback sentence fills the page.
 * The page links a relative styles.css, which resolves against whatever base URL the page is
 * loaded with.
 */
package com.garritec.util

import com.garritec.bean.Message
import com.garritec.bean.NewsAndPromotions

object NewsAndPromotionUtilKotlin {

   fun getNewsPromotionsHtml(isTablet: Boolean?, newsAndPromotion : NewsAndPromotions?, message : Message?): String {

      var hasContent = false
      val htmlString = StringBuilder()
      htmlString.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=1\">")
      htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"></link>")
      htmlString.append("<style type= \"text/css\">")
      // Only an explicit false widens images to the page width; a null isTablet gets the same
      // styling as true.
      if(isTablet == false){
         htmlString.append("img {width: 100%;}" +
                 "a {border:0}")
      }
      htmlString.append("body {font-family: helvetica;nowrap:nowrap}" +
              "</style></head><body><table cellspacing=\"0\" cellpadding=\"2\" width=\"100%\" height=\"100%\" border=\"0\" align=\"center\">" +
              "<tr><td valign=\"top\">")

      newsAndPromotion?.let {
         // A block is added when either variant is non-empty; for example, deviceSpecific "" and
         // web "<p>Hi</p>" append "<p>Hi</p>".
         if(!newsAndPromotion.news?.deviceSpecific.isNullOrEmpty() || !newsAndPromotion.news?.web.isNullOrEmpty()){
            hasContent = true
            htmlString.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" width=\"100%\">" +
                    "<tr><td valign=\"middle\"><div>")
                    .append(if(!newsAndPromotion.news!!.deviceSpecific.isNullOrEmpty())
                       newsAndPromotion.news!!.deviceSpecific
                    else
                       newsAndPromotion.news!!.web)
                    .append("</div></td></tr></table>")
                    .append("<br/>")
         }
         if(!newsAndPromotion.promotions?.deviceSpecific.isNullOrEmpty() || !newsAndPromotion.promotions?.web.isNullOrEmpty()){
            hasContent = true
            htmlString.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" width=\"100%\">" +
                    "<tr><td valign=\"middle\"><div>")
                    .append(if(!newsAndPromotion.promotions!!.deviceSpecific.isNullOrEmpty())
                       newsAndPromotion.promotions!!.deviceSpecific
                    else
                       newsAndPromotion.promotions!!.web)
                    .append("</div></td></tr></table>")
                    .append("<br/>")
         }
      }

      var notifMessage: String?
      message?.let {
         // A null message text becomes empty, so a message object without text adds no block.
         notifMessage = message.message
         if (notifMessage == null) {
            notifMessage = ""
         }
         if (notifMessage!!.isNotEmpty()) {
            hasContent = true
            htmlString.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" width=\"100%\"><tr><td><div><b>Message:</b><br/><br/>")
                    .append(notifMessage)
                    .append("</div></td></tr></table><br/>")
         }
      }
      // Also reached when both arguments are null or all their texts are empty.
      if (!hasContent) {
         htmlString.append("No news and updates found at this moment.")
      }
      htmlString.append("</td></tr></table></body></html>")
      return htmlString.toString()
   }
}
