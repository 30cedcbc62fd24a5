package com.common.lib.utils

object VersionChecker {

    /** Whether the dotted version [remote] is newer than [current], compared part by part as numbers. */
    fun isUpdate(current: String, remote: String): Boolean {
        // Parts that are not numbers count as 0. "1.10" is newer than "1.2", since 10 > 2.
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        // Missing parts count as 0, so "1.2" and "1.2.0" are equal.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return y > x
        }
        return false
    }
}
