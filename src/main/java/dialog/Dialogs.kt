package dialog

import android.app.Activity
import android.app.AlertDialog

object Dialogs {

    /** Builds an alert over the activity, lets the block fill it in and shows it. */
    @JvmStatic
    fun showAlert(activity: Activity, block: (AlertDialog.Builder) -> Any?): AlertDialog =
        AlertDialog.Builder(activity).setCancelable(false).also { block(it) }.show()
}
