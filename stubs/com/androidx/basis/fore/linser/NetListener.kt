// Stand-in for the private com.androidx SDK: told when the config fetch has finished.
package com.androidx.basis.fore.linser

interface NetListener {
    fun onFinish()
}
