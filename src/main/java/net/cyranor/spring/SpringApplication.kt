package net.cyranor.spring

import ads.AppOpenAdManager
import android.app.Application
import app.viewmodel.FilterViewModel
import app.viewmodel.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import settings.SettingsViewModel
import viewmodel.FilterAreaViewModel
import viewmodel.FilterSelection
import viewmodel.TutorialPreferences

/**
 * The application: starts Koin with what the screens inject, and remembers for the life of the
 * process whether the app-open ad has been shown.
 */
class SpringApplication : Application() {

    /** Set once an app-open ad has been shown; a later splash then skips the ad. */
    @JvmField
    var appOpenAdShown = false

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@SpringApplication)
            modules(appModule)
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}

val appModule = module {
    single { AppOpenAdManager(androidContext()) }
    viewModel { MainViewModel() }
    viewModel { SettingsViewModel(get()) }
    single { TutorialPreferences(androidContext()) }
    viewModel { FilterAreaViewModel(get()) }
    single { FilterSelection() }
    viewModel { FilterViewModel(androidContext(), get()) }
}
