/*
 * Keeps the history of one edit as two stacks of CacheKey steps. applyFilter numbers and pushes a
 * step, clears the redo stack and saves the step under its key. current and getCachedFilter read
 * the top of undoStack, falling back to original when it is empty. saveContentUri starts a fresh
 * history when a different image URI arrives.
 */
package viewmodel

import app.face.CacheKey
import app.model.FilterItem
import java.util.Stack

/**
 * The state of one edit, shared by the filter screens as a Koin single: the picked image, the
 * applied steps in order with their undo and redo stacks, and the current step.
 */
class FilterSelection {

    /** The applied steps, oldest first; the top one is the current step. */
    @JvmField
    val undoStack = Stack<CacheKey>()

    /** The undone steps, the last one undone on top. */
    @JvmField
    val redoStack = Stack<CacheKey>()

    /** The applied steps in the order they render. */
    @JvmField
    val filters: Collection<CacheKey> = undoStack

    /** Step 0: the picked image as it is, saved at preview size under "temp_0". */
    @JvmField
    val original = CacheKey()

    /**
     * Null until saveContentUri runs. The two stacks always belong to the image held here.
     */
    private var image: Image? = null

    /**
     * True while at least one step is applied; original alone does not count as a step.
     */
    fun canUndo(): Boolean = !undoStack.isEmpty()

    /**
     * The layout enables the redo and the confirm buttons on this one state, so it holds while the
     * edit has any step, applied or undone; redo itself moves a step only from a non-empty stack.
     */
    fun canRedo(): Boolean = !undoStack.isEmpty() || !redoStack.isEmpty()

    /** The current step's name, or null with no step applied. */
    fun current(): FilterItem? = if (undoStack.isEmpty()) null else FilterItem(undoStack.peek().program?.route.orEmpty())

    /** The current step, or step 0 with none applied, so a filter screen starts from its result. */
    fun getCachedFilter(): CacheKey = if (undoStack.isEmpty()) original else undoStack.peek()

    /**
     * Records the filter as the next step, dropping the undone ones, and hands its cache key to
     * save, which writes the step's result under that name.
     */
    fun applyFilter(filter: CacheKey, save: (String) -> Unit) {
        // Steps are numbered from 1 because original is step 0, so with two steps applied the new
        // one gets index 3.
        filter.index = undoStack.size + 1
        undoStack.push(filter)
        // A new step made after undoing drops the undone steps, since redo could no longer replay
        // them on top of it.
        redoStack.clear()
        // The key is built after index is set, so it names the step's new position.
        save(filter.buildCacheKey())
    }

    /** Keeps the picked image; another image starts a new edit. */
    fun saveContentUri(uri: String) {
        // Saving the same URI again keeps the history. The first call always starts fresh, because
        // image is null and a non-null uri cannot equal null.
        if (uri != image?.imagePath()) {
            image = Image(uri)
            undoStack.clear()
            redoStack.clear()
        }
    }

    fun loadContentUri(): String? = image?.imagePath()

    fun selectedImage(): Image? = image

    /** A picked image: the content URI the gallery handed on. */
    class Image(private val uri: String) {
        fun imagePath(): String = uri
    }
}
