/*
 * The splash screen shows its layout and then checks for a network. When one is found, it fetches
 * and activates Firebase Remote Config, and the completion goes to RemoteConfigCallback along with
 * this activity and the application. When none is found, it shows a network error dialog. goToMain
 * opens MainActivity and closes the splash.
 */
package net.cyranor.spring.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dialog.Dialogs
import java.util.Objects
import net.cyranor.spring.R
import net.cyranor.spring.SpringApplication
import org.koin.android.ext.android.inject
import ads.AppOpenAdManager
import tutorial.NetworkErrorDialog
import tutorial.RemoteConfigCallback

/**
 * Activity:
 *
 * Application start point.
 *
 * Checks the network connection before going on.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * inject returns a lazy holder, so the ad manager is resolved from Koin only when it is first
     * read.
     */
    @JvmField
    val appOpenAdManager = inject<AppOpenAdManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        Objects.requireNonNull(view, "rootView")
        setContentView(view)

        // Remote Config is fetched only when a network is present, and the next step is handed to
        // the callback.
        if (isConnected()) {
            val springApplication = application as SpringApplication
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(RemoteConfigCallback(remoteConfig, this, springApplication))
        } else {
            // Offline, only the error dialog is shown, and the activity stays open.
            Dialogs.showAlert(this, NetworkErrorDialog(this))
        }
    }

    private fun isConnected(): Boolean {
        val connectionManager = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // On API 23 and later, the active network counts only if its capabilities include Wi-Fi,
        // cellular, Ethernet or Bluetooth transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectionManager.activeNetwork?.let { network ->
                connectionManager.getNetworkCapabilities(network)?.also { capabilities ->
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    ) {
                        return true
                    }
                }
            }
        } else {
            // Before API 23, the result is the isConnected flag of the active NetworkInfo.
            connectionManager.activeNetworkInfo?.run {
                return isConnected
            }
        }
        // This is reached when there is no active network, no capabilities, or none of the listed
        // transports.
        return false
    }

    companion object {
        /**
         * Finishing the splash after starting MainActivity keeps back navigation from returning to
         * it.
         */
        @JvmStatic
        fun goToMain(activity: SplashActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }
}
