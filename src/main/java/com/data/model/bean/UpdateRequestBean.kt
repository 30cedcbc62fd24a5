package com.data.model.bean

/** Asks the backend for the config stored under [configKey]. */
class UpdateRequestBean {
    var appSource: String? = null
    var channelName: String? = null
    /**
     * The field names go into the request body as written.
     */
    var configKey: String? = null
}
