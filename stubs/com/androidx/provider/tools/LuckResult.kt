// Stand-in for the private com.androidx SDK: its start-up call, with nothing to start here.
package com.androidx.provider.tools

import android.content.Context

object LuckResult {
    fun init(context: Context, options: Any?) {}
}
