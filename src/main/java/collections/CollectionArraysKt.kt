/*
 * Copies a collection's elements into an array by walking its iterator, so the result stays right
 * even when the reported size and the number of elements actually yielded differ. Both overloads
 * start from the reported size, grow the array when the iterator outlasts it, and trim or
 * null-terminate it when the iterator runs short. The second overload fills the caller's array
 * when it is large enough and otherwise makes a new one of the same component type.
 */
package collections

import java.util.Arrays

/**
 * Shared zero-length result; it has no slots, so no caller can change what another caller
 * receives.
 */
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

public fun Collection<*>.toArray(): Array<Any?> {
   val size: Int = this.size
   if (size != 0) {
      val iterator: Iterator<*> = this.iterator()
      if (iterator.hasNext()) {
         var result: Array<Any?> = arrayOfNulls<Any?>(size)
         var i: Int = 0

         while (true) {
            val next: Int = i + 1
            result[i] = iterator.next()
            if (next >= result.size) {
               if (!iterator.hasNext()) {
                  return result
               }

               // the collection yields more elements than its size reported, so grow by about half
               var newSize: Int = next * 3 + 1 ushr 1
               // (next * 3 + 1) ushr 1 is about 1.5 times next, e.g. 10 gives 15; ushr keeps the
               // result positive until the product passes 32 bits, after which newSize falls to
               // next or below and is capped here.
               if (newSize <= next) {
                  if (next >= 2147483645) {
                     throw OutOfMemoryError()
                  }

                  newSize = 2147483645
               }

               result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
               // Fewer elements than reported are trimmed, e.g. size 5 with 3 yielded gives a
               // 3-slot copy.
               val copyOf: Array<Any?> = Arrays.copyOf(result, next)
               return copyOf
            }

            i = next
         }
      }
   }

   return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
public fun <T> Collection<T>.toArray(array: Array<T>): Array<T> {
   val size: Int = this.size
   if (size == 0) {
      if (array.size > 0) {
         // Empty collection: the first slot is nulled so a reader of the caller's array can tell
         // where the elements end.
         array[0] = null as T
      }

      return array
   } else {
      val iterator: Iterator<T> = this.iterator()
      if (iterator.hasNext()) {
         // The caller's array is reused only when the reported size fits; otherwise reflection
         // makes one of the same component type.
         var result: Array<T> = if (size <= array.size) {
            array
         } else {
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
         }
         var i: Int = 0

         while (true) {
            val next: Int = i + 1
            result[i] = iterator.next()
            if (next >= result.size) {
               if (!iterator.hasNext()) {
                  return result
               }

               // the collection yields more elements than its size reported, so grow by about half
               var newSize: Int = next * 3 + 1 ushr 1
               if (newSize <= next) {
                  if (next >= 2147483645) {
                     throw OutOfMemoryError()
                  }

                  newSize = 2147483645
               }

               result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
               // The caller's array is not trimmed; the slot after the last element is nulled,
               // e.g. 3 elements in a 5-slot array leave index 3 null. A new array is trimmed to
               // the count.
               if (result === array) {
                  array[next] = null as T
                  return array
               } else {
                  val copyOf: Array<T> = Arrays.copyOf(result, next)
                  return copyOf
               }
            }

            i = next
         }
      }

      if (array.size > 0) {
         array[0] = null as T
      }

      return array
   }
}
