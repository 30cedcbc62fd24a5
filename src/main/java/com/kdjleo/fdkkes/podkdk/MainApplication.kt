package com.kdjleo.fdkkes.podkdk

import android.app.Application
import android.content.Context
import com.androidx.utils.PlateInsideActivityUtil
import com.feature.data.viewmodel.FeedbackViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class MainApplication : Application() {

    companion object {
        /** The Application itself, for code that has no Context at hand. */
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        PlateInsideActivityUtil.getInstance().register(this)
        startKoin {
            androidContext(this@MainApplication)
            modules(module { viewModel { FeedbackViewModel() } })
        }
    }
}
