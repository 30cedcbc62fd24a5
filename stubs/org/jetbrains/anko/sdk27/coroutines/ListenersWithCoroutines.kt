// Stand-in for anko-sdk27-coroutines (no longer served): RadioGroup.onCheckedChange runs its
// suspend handler in a coroutine on the main thread for every change of the checked button.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * No coroutine context parameter, unlike Anko.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun RadioGroup.onCheckedChange(handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit) {
    setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(Dispatchers.Main) { handler(group, checkedId) }
    }
}
