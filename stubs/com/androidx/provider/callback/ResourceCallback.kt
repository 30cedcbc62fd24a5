// Stand-in for the private com.androidx SDK: what a full-screen ad reports.
package com.androidx.provider.callback

abstract class ResourceCallback {
    open fun onShow() {}
    open fun onClose() {}
}
