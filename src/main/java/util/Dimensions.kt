package util

/** The dp converter under the name the tutorial sheet uses. */
typealias Dimensions = app.util.DpUtils
