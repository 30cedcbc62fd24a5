package com.data.model.bean

/** The backend's reply: a code (200 = ok), a message and the data. */
class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)

/** A stored config: its value (JSON text) and whether it is on (status 1). */
class ConfigData(val configValue: String?, val status: Int?)
