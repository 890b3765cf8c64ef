/*
 * Defines the callbacks a caller receives after a splash ad ends, is clicked or fails.
 */
package com.belbeza.app.utils.ad

interface AdEventListener {
    fun onAdClicked()
    fun onAdFinished()
    fun onAdFailed()
}
