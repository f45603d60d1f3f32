/*
 * Holds the one-shot tutorial event and the preferences the area screen reads and writes. send
 * marks the event pending and sets its value. Each observer is wrapped so that the first delivery
 * clears the flag, and any later delivery of the same value is dropped, including one to a
 * re-attached observer.
 */
package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.face.Program
import java.util.concurrent.atomic.AtomicBoolean

/**
 * View model of the area screen: the event that shows a filter type's tutorial, and the saved
 * flags of the tutorials already shown.
 */
class FilterAreaViewModel(val preferences: TutorialPreferences) : ViewModel() {

    val tutorialEvent = TutorialEvent()

    /** Hands each sent filter type to an observer once, so a recreated screen does not show it again. */
    class TutorialEvent : MutableLiveData<Program>() {
        private val pending = AtomicBoolean(false)

        fun send(type: Program) {
            pending.set(true)
            // Assigning value calls setValue, which LiveData allows only on the main thread.
            value = type
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in Program>) {
            // The pending flag is shared by every observer, so with two observers only the first
            // to receive a value sees it.
            super.observe(owner, Observer { if (pending.compareAndSet(true, false)) observer.onChanged(it) })
        }
    }
}
