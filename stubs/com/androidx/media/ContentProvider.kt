// Stand-in for the private com.androidx SDK (not android.content.ContentProvider): its clock.
package com.androidx.media

object ContentProvider {
    fun getTime(): Long = System.currentTimeMillis()
}
