package com.belbeza.app.model.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Data-class equality and hashCode compare the whole album list, so beans with equal albums in the
 * same order are equal.
 */
data class VideoBean(var albumList: ArrayList<VideoAlbum>) {
    /**
     * Only view_type has a default, so every other field must be given; its default
     * "view_video_album" differs from an item's "view_video" unless set explicitly.
     */
    data class VideoAlbum(
        var id: Int, var view_type: String = "view_video_album",
        var category: String,
        var album: String,
        var desc: String,
        var item_cnt: Int,
        var cover_url: String,
        var cover_img_width: Int,
        var cover_img_height: Int,
        var hot: Boolean,
        var weight: Int,
        var pv: Int,
        var favor: Int,
        var video_list: ArrayList<VideoItem>
    ){
        /**
         * Every parameter has a default, so a no-argument constructor also exists; unlike the
         * enclosing classes it is Serializable, and serializing throws if ad holds a
         * non-serializable object.
         */
        data class VideoItem(
            var id: Int = 0, var view_type: String = "view_video",
            var category: String = "",
            var title: String = "",
            var album: String = "",
            var author: String = "",
            var avatar: String = "",
            var duration: Int = 0,
            var cover_url: String = "",
            var cover_img_width: Int = 0,
            var cover_img_height: Int = 0,
            var play_url: String = "",
            var hot: Boolean = false,
            var weight: Int = 0,
            var pv: Int = 0,
            var favor: Int = 0,
            var is_ad: Boolean = false,
            var ad: Any? = null
        ):Serializable
    }
}
