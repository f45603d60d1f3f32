/*
 * Picks the context the WebView superclass is built on, swapping it only on API levels 21 and 22
 * and passing it through unchanged elsewhere.
 */
package net.cyranor.spring.view.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that can be inflated on Android 5.0 and 5.1, whose WebView crashes on an AppCompat
 * context: there it is built on a context with its own configuration.
 */
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(fixedContext(context), attrs, defStyleAttr) {

    private companion object {
        /**
         * This runs inside the superclass constructor call, before any instance exists, so it has
         * to sit in the companion. On the affected levels the view gets a new context from
         * createConfigurationContext with an empty Configuration, not the passed-in context
         * itself.
         */
        fun fixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) context.createConfigurationContext(Configuration()) else context
    }
}
