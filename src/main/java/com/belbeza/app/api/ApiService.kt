/*
 * Declares the HTTP endpoints as a Retrofit interface, from which Retrofit generates the client.
 * Every call is a POST whose arguments travel as URL query parameters rather than in a body. Each
 * returns an RxJava Observable of a BaseResponse envelope whose data field carries the typed
 * result. Callers subscribe and check the code before reading data.
 */
package com.belbeza.app.api

import com.belbeza.app.model.entity.AppConf
import com.belbeza.app.model.entity.GuideItem
import com.belbeza.app.model.entity.TinyVideo
import com.belbeza.app.model.entity.User
import com.belbeza.app.model.entity.UserApp
import com.belbeza.app.model.entity.VideoBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * Paged by page_num; the album string selects whose video items come back.
     */
    @POST("GetAlbumVideoList")
    fun getAlbumVideoList(@Query("album") album: String, @Query("page_num") page_num: Int): Observable<BaseResponse<ArrayList<VideoBean.VideoAlbum.VideoItem>>>

    @POST("GetAppConf")
    fun getAppConf(@Query("app_market") app_market: String): Observable<BaseResponse<AppConf>>

    @POST("GetCateAlbumList")
    fun getCateAlbumList(@Query("category") category: String, @Query("page_num") page_num: Int): Observable<BaseResponse<ArrayList<VideoBean.VideoAlbum>>>

    @POST("GetCateVideoList")
    fun getCateVideoList(@Query("category") category: String): Observable<BaseResponse<ArrayList<VideoBean.VideoAlbum.VideoItem>>>

    @POST("GetGuideItemList")
    fun getGuideItemList(): Observable<BaseResponse<ArrayList<GuideItem>>>

    /**
     * Home feed paged by page_num alone, with no category filter.
     */
    @POST("GetHomeVideoList")
    fun getHomeVideoList(@Query("page_num") page_num: Int): Observable<BaseResponse<ArrayList<VideoBean.VideoAlbum.VideoItem>>>

    @POST("GetHotSearchWordList")
    fun getHotSearchWordList(): Observable<BaseResponse<ArrayList<String>>>

    @POST("GetRecommendVideoList")
    fun getRecommendVideoList(@Query("video_id") video_id: Int, @Query("category") category: String): Observable<BaseResponse<ArrayList<VideoBean.VideoAlbum.VideoItem>>>

    @POST("GetSearchArtVideoList")
    fun getSearchArtVideoList(@Query("word") word: String): Observable<BaseResponse<ArrayList<VideoBean.VideoAlbum.VideoItem>>>

    /**
     * First batch of tiny videos; later batches come from getTinyVideoListNextPage.
     */
    @POST("GetTinyVideoList")
    fun getTinyVideoList(): Observable<BaseResponse<java.util.ArrayList<TinyVideo>>>

    /**
     * The next page is chosen by a video_id rather than a page number.
     */
    @POST("GetTinyVideoListNextPage")
    fun getTinyVideoListNextPage(@Query("video_id") video_id: Int): Observable<BaseResponse<java.util.ArrayList<TinyVideo>>>

    @POST("GetUser")
    fun getUser(@Query("uuid") uuid: String): Observable<BaseResponse<User>>

    /**
     * Takes both the user uuid and the market string, unlike getAppConf, which takes the market
     * alone.
     */
    @POST("GetUserAppConf")
    fun getUserAppConf(@Query("uuid") uuid: String, @Query("app_market") app_market: String): Observable<BaseResponse<UserApp>>

    /**
     * The payload is typed Any, so callers get no typed data back, only code and msg.
     */
    @POST("PostAdAction")
    fun postAdAction(@Query("provider") provider: String, @Query("app_id") app_id: String, @Query("ad_id") ad_id: String, @Query("action") action: String): Observable<BaseResponse<Any>>

    @POST("PostSuggest")
    fun postSuggest(@Query("user_id") user_id: Long, @Query("suggest") suggest: String): Observable<BaseResponse<Any>>

    @POST("TestArg")
    fun testApi(@Query("test_arg") test_arg: String): Observable<BaseResponse<Any>>
}
