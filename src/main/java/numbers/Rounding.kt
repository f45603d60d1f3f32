/*
 * Rounds a float by scaling it with a power of ten in Double, rounding to a Long and scaling back.
 */
package numbers

import kotlin.math.pow
import kotlin.math.roundToLong

/** Rounds [value] to [decimals] places: 0.256 to two places gives 0.26. */
fun roundToDecimals(value: Float, decimals: Int): Float {
    val factor = 10.0.pow(decimals)
    return ((value * factor).roundToLong() / factor).toFloat()
}
