/*
 * Sorts views by x alone, so y decides only between equal x values: (10, 90) comes before (11, 0).
 */
package overlay

import android.view.View

/**
 * Orders overlay views left to right, then top to bottom, so a view's neighbours sit beside it.
 */
class PositionComparator<T : View> : Comparator<T> {

    override fun compare(first: T, second: T): Int = compareValuesBy(first, second, { it.x }, { it.y })
}
