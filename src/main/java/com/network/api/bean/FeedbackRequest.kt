package com.network.api.bean

/** A feedback message for the backend. */
class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    /**
     * Sent as 1 unless the caller changes it.
     */
    var feedbackType: Int = 1
}
