package com.network.api.client

import com.data.model.bean.BaseResponse
import com.data.model.bean.ConfigData
import com.data.model.bean.UpdateRequestBean
import com.network.api.bean.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The calls the app makes to its servers. */
interface ApiService {

    @POST("config")
    suspend fun getUpdate(@Body request: UpdateRequestBean): BaseResponse<ConfigData>

    @POST("feedback")
    suspend fun feedback(@Body request: FeedbackRequest): BaseResponse<Any>
}
