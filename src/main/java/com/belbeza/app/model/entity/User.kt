/*
 * User record; built with no arguments, it has id -1 and level 0.
 */
package com.belbeza.app.model.entity

data class User(
    val id: Long = -1,
    val nickname: String = "舞友",
    val level: Int = 0
)
