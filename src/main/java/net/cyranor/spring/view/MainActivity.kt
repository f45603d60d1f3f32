package net.cyranor.spring.view

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ContainerBinding
import app.media.openGallery
import app.viewmodel.MainViewModel
import dialog.DialogButtonListener
import dialog.Dialogs
import net.cyranor.spring.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tutorial.MainFragment
import tutorial.SettingFragment

/**
 * Activity:
 *
 * The main screen: home and settings in two frames, switched by the bottom tab bar.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ContainerBinding>(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.firstFrame.id, MainFragment())
                .add(binding.secondFrame.id, SettingFragment())
                .commit()
        }
    }

    /** Answer to the media permission that home's "load photo" asks for (request code 2000). */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 2000) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openGallery()
        } else {
            Dialogs.showAlert(this) {
                it.setMessage(R.string.permission_denied_message)
                it.setPositiveButton(R.string.open_settings, DialogButtonListener(OpenAppSettingsListener(this)))
                it.setNegativeButton(R.string.cancel, null)
            }
        }
    }
}
