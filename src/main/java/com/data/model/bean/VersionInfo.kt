package com.data.model.bean

/** The newest release, parsed from the backend's version config. */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    /**
     * Each field stays null when the config omits it.
     */
    var mustUpdate: Boolean? = null
}
