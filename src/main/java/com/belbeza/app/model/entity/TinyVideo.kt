/*
 * A mutable video record that implements Serializable, so the whole object can be passed in
 * serialized form.
 */
package com.belbeza.app.model.entity

import java.io.Serializable

/**
 * Only is_ad and ad have defaults; ad is typed Any?, so callers must check and cast it.
 */
data class TinyVideo(
        var id: Int,
        var category: String,
        var title: String,
        var author: String,
        var avatar: String,
        var duration: Int,
        var cover_url: String,
        var cover_img_width: Int,
        var cover_img_height: Int,
        var play_url: String,
        var hot: Boolean,
        var weight: Int,
        var pv: Int,
        var favor: Int,
        var is_ad: Boolean = false,
        var ad: Any? = null
    ) : Serializable
