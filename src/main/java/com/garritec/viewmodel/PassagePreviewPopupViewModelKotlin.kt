/*
 * Holds passage preview popup state: passages, a size flag and the tab position.
 */
package com.garritec.viewmodel

import com.garritec.bean.PassagePreviewKotlin

class PassagePreviewPopupViewModelKotlin : BaseViewModelKotlin() {
  var passageList: List<PassagePreviewKotlin> = emptyList()
  var popUpMaxMinSize = false
  var tabPosition = 0
}
