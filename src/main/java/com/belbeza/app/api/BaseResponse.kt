/*
 * Generic envelope pairing a status code and message with typed data.
 */
package com.belbeza.app.api

class BaseResponse<out T>(val code: Int, val msg: String, val data: T) {
    companion object {
        const val SUCESS = 0
        const val ERROR = 1
    }
}
