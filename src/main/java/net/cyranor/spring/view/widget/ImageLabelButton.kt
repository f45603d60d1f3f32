/*
 * A text view that takes taps and key focus like a button.
 */
package net.cyranor.spring.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A button made of an icon above its label (android:drawableTop and android:text); the selected
 * state comes from View's own and drives the state lists the layout gives it.
 */
class ImageLabelButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // A plain text view is neither clickable nor focusable by default, so without these it
        // would not react to taps and its pressed and focused states would never apply.
        isClickable = true
        isFocusable = true
    }
}
