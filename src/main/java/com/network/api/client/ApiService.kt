package com.network.api.client

import com.data.model.bean.BaseResponse
import com.data.model.bean.ConfigData
import com.data.model.bean.UpdateRequestBean
import com.network.api.bean.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.POST
import com.mndksk.owiskks.djioks.AstroFortuneBean
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The calls the app makes to its servers. */
interface ApiService {

    /**
     * Paths have no leading slash, so they resolve below the base URL's path.
     */
    @POST("config")
    suspend fun getUpdate(@Body request: UpdateRequestBean): BaseResponse<ConfigData>

    /**
     * BaseResponse<Any>: callers read only msg.
     */
    @POST("feedback")
    suspend fun feedback(@Body request: FeedbackRequest): BaseResponse<Any>

    /** The fortune of one sign: query appkey and astroid (1 = 白羊座 … 12 = 双鱼座). */
    @GET("astro/fortune")
    suspend fun getAstroFortune(@QueryMap map: HashMap<String, Any>): AstroFortuneBean
}
