package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Observes LiveData for as long as the owner's lifecycle allows, handing each value to a function.
 */
object Observers {
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onChanged: (T) -> Unit) {
        liveData.observe(owner) { onChanged(it) }
    }
}
