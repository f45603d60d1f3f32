package iterators;

/**
 * Iterator over int values without boxing: Kotlin's IntIterator.
 */
public abstract class RangeStepper extends kotlin.collections.IntIterator {
}
