package app.model

/** A step of the edit by the name the filter selection screen gives it. */
class FilterItem(val name: String)
