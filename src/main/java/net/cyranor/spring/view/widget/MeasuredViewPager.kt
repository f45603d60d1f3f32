/*
 * Measures a ViewPager at the height of its tallest attached page whenever the parent does not fix
 * that height.
 */
package net.cyranor.spring.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose wrap_content height is that of its tallest page.
 */
class MeasuredViewPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        // A height the parent sets EXACTLY is kept as given; only AT_MOST and UNSPECIFIED specs
        // take the children's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each page is measured with an UNSPECIFIED height so that it reports its natural
                // height. Only the pages attached as children count: pages 120 and 300 tall give
                // 300.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            // The tallest height is passed on as an EXACTLY spec, so ViewPager's own measuring
            // treats it as a fixed height.
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
