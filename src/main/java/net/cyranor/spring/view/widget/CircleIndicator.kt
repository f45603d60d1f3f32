/*
 * Shows which page is current by swapping every child view's background between the selected and
 * unselected circle drawables.
 */
package net.cyranor.spring.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import net.cyranor.spring.R

/**
 * Row of page dots: the dot of the shown page is marked selected, the others unselected.
 */
class CircleIndicator(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    fun selectPosition(position: Int) {
        for (i in 0 until childCount) {
            // Every child is reset on each call, so the previous dot needs no tracking; a position
            // outside 0 until childCount leaves all dots unselected.
            getChildAt(i).setBackgroundResource(
                if (i == position) R.drawable.indicator_cicle_selected else R.drawable.indicator_cicle_unselected
            )
        }
    }
}
