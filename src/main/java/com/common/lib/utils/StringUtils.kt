/*
 * True for a null string and for one of length zero.
 */
package com.common.lib.utils

object StringUtils {

    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
