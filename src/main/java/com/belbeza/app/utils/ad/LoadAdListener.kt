/*
 * Defines a generic callback that receives one loaded ad of type T.
 */
package com.belbeza.app.utils.ad

interface LoadAdListener<T> {
    fun onLoad(ad: T)
}
