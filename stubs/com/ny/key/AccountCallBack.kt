// Stand-in for the com.ny.key SDK (private, served by no registry): receives the key, null when none.
package com.ny.key

interface AccountCallBack {
    fun jishuInfro(key: String?)
}
