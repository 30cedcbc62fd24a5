// Stand-in for the private com.androidx SDK: the EventBus message of its wallpaper flow (222: ended).
package com.androidx.wall

class PlateWallMsg(private val code: Int) {
    fun getCode(): Int = code
}
