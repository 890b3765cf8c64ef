/*
 * Keeps a capped watch history in two SharedPreferences files keyed by video id. One file holds
 * each video as JSON, and the other holds the time of its latest viewing as a sortable timestamp.
 * putVideo writes to both files and evicts the oldest entry once the cap is passed. getAllHistory
 * joins the two files newest first, so every dated id must also exist in the video file.
 */
package com.belbeza.app.utils

import android.annotation.SuppressLint
import android.content.Context
import com.belbeza.app.MyApp
import com.belbeza.app.model.entity.VideoBean
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap

/**
 * 用户观看记录管理
 */
object WatchHistoryUtils {
    /**
     * All fields are fixed-width digits, so comparing the formatted strings as text orders them by
     * time. Milliseconds keep two videos watched within one second apart.
     */
    @SuppressLint("SimpleDateFormat")
    val DATE_FORMAT = SimpleDateFormat("yyyyMMddHHmmssSSS")
    const val HISTORY_ID_VIDEO_FILE_NAME = "history_id_video_file"
    const val HISTORY_ID_DATE_FILE_NAME = "history_id_data_file"
    /**
     * The cap is checked after the insert, so reaching 101 entries removes one and brings the
     * count back to 100.
     */
    const val MAX_HISTORY_NUM = 100

    fun putVideo(video : VideoBean.VideoAlbum.VideoItem){
        val videoSp = MyApp.context
                .getSharedPreferences(HISTORY_ID_VIDEO_FILE_NAME, Context.MODE_PRIVATE)
        val dateSp = MyApp.context
                .getSharedPreferences(HISTORY_ID_DATE_FILE_NAME, Context.MODE_PRIVATE)

        val id = video.id.toString()

        // JSON is stored only on the first viewing. Later viewings refresh just the timestamp, so
        // the stored details are not updated.
        if (!videoSp.contains(id)) {
            videoSp.edit().putString(id, JsonUtils.toJson(video)).apply()
        }

        dateSp.edit().putString(id, DATE_FORMAT.format(Date())).apply()

        if(videoSp.all.size > MAX_HISTORY_NUM){
            var deleteId = ""
            val dateMap = dateSp.all

            var minDate = ""

            // The first entry seeds the minimum, and a later entry replaces it only if its
            // timestamp is strictly older. For example, timestamps ending 500, 300 and 300 keep
            // the first 300 seen.
            for (item in dateMap.entries) {
                if(deleteId == ""){
                    deleteId = item.key
                    minDate = item.value as String
                } else if((item.value as String) < minDate){
                    deleteId = item.key
                    minDate = item.value as String
                }
            }

            videoSp.edit().remove(deleteId).apply()
            dateSp.edit().remove(deleteId).apply()
        }
    }

    fun getAllHistory() : ArrayList<VideoBean.VideoAlbum.VideoItem>{
        val videoSp = MyApp.context
                .getSharedPreferences(HISTORY_ID_VIDEO_FILE_NAME, Context.MODE_PRIVATE)
        val dateSp = MyApp.context
                .getSharedPreferences(HISTORY_ID_DATE_FILE_NAME, Context.MODE_PRIVATE)

        // Maps each timestamp back to its id so that the sorted timestamps can be turned into
        // videos.
        val idByDate = HashMap<String, String>()
        val sortedDates = dateSp.all.values.toTypedArray()
        Arrays.sort(sortedDates)
        for (entry in dateSp.all) {
            idByDate[entry.value as String] = entry.key
        }

        val res = ArrayList<VideoBean.VideoAlbum.VideoItem>()
        val len = sortedDates.size

        //取出全部的视频
        for (item in 1..len){
            val id = idByDate[sortedDates[len - item]] as String
            val videoStr = videoSp.getString(id, "") ?: ""
            res.add(JsonUtils.fromJson(videoStr, VideoBean.VideoAlbum.VideoItem::class.java)!!)
        }

        return res
    }
}
