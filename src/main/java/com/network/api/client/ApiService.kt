package com.network.api.client

import com.mndksk.owiskks.djioks.AstroFortuneBean
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The calls the app makes to its servers. */
interface ApiService {

    /** The fortune of one sign: query appkey and astroid (1 = 白羊座 … 12 = 双鱼座). */
    @GET("astro/fortune")
    suspend fun getAstroFortune(@QueryMap map: HashMap<String, Any>): AstroFortuneBean
}
