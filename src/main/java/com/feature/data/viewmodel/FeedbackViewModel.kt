/*
 * Submits feedback to the app backend (ApiServiceFactory type 2) and posts one message: the
 * reply's msg, empty if null, or a fixed failure text when the call throws.
 */
package com.feature.data.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.network.api.bean.FeedbackRequest
import com.network.api.client.ApiServiceFactory
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {

    /** The message to show once a feedback request is answered or has failed. */
    val feedback = MutableLiveData<String>()

    fun getFeedback(request: FeedbackRequest) {
        // viewModelScope runs on the main thread, where setting value directly is allowed.
        viewModelScope.launch {
            feedback.value = try {
                ApiServiceFactory(2).service.feedback(request).msg ?: ""
            } catch (e: Exception) {
                "提交失败，请稍后重试"
            }
        }
    }
}
