/*
 * Holds the selected tab as LiveData, starting at HOME. select writes only on a change, so
 * observers are never told of repeats.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.face.Screen

/** State of the main screen: which tab, home or settings, is shown. */
class MainViewModel : ViewModel() {

    @JvmField
    val screen = MutableLiveData(Screen.HOME)

    fun select(tab: Screen) {
        if (screen.value != tab) screen.value = tab
    }
}
