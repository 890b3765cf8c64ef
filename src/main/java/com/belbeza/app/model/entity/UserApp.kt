/*
 * Pairs a user with the app settings; neither field is nullable or has a default.
 */
package com.belbeza.app.model.entity

data class UserApp(
    val user: User,
    val appConf: AppConf
)
