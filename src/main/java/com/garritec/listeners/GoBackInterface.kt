package com.garritec.listeners

/**
 * Implemented by a screen that handles the back press itself; the activity routes back here while
 * the screen is registered as its goBackInterface.
 */
interface GoBackInterface {
    fun goBack()
}
