/*
 * Android helpers for building a Bundle from key-value pairs, comparing nullable values, and
 * measuring a view's rectangle. getViewRectF and containsPoint both build on getScreenRect.
 */
package app.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.view.View;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import compat.BinderBundles;
import compat.SizeBundles;
import kotlin.Pair;

public class ViewUtils {
  /**
   * Each pair's first element must be a String key. The order of the type checks decides which put
   * method is used. For example, a String hits the CharSequence branch before Serializable, and
   * boxed numbers are matched before Serializable. A null value is stored through putString with
   * null.
   */
  public static final Bundle createBundle(Pair... keyValueArr) {
    Bundle bundle = new Bundle(keyValueArr.length);
    for (Pair keyValue : keyValueArr) {
      String str = (String) keyValue.getFirst();
      Object obj = keyValue.getSecond();
      if (obj == null) {
        bundle.putString(str, null);
      } else if (obj instanceof Boolean) {
        bundle.putBoolean(str, ((Boolean) obj).booleanValue());
      } else if (obj instanceof Byte) {
        bundle.putByte(str, ((Number) obj).byteValue());
      } else if (obj instanceof Character) {
        bundle.putChar(str, ((Character) obj).charValue());
      } else if (obj instanceof Double) {
        bundle.putDouble(str, ((Number) obj).doubleValue());
      } else if (obj instanceof Float) {
        bundle.putFloat(str, ((Number) obj).floatValue());
      } else if (obj instanceof Integer) {
        bundle.putInt(str, ((Number) obj).intValue());
      } else if (obj instanceof Long) {
        bundle.putLong(str, ((Number) obj).longValue());
      } else if (obj instanceof Short) {
        bundle.putShort(str, ((Number) obj).shortValue());
      } else if (obj instanceof Bundle) {
        bundle.putBundle(str, (Bundle) obj);
      } else if (obj instanceof CharSequence) {
        bundle.putCharSequence(str, (CharSequence) obj);
      } else if (obj instanceof Parcelable) {
        bundle.putParcelable(str, (Parcelable) obj);
      } else if (obj instanceof boolean[]) {
        bundle.putBooleanArray(str, (boolean[]) obj);
      } else if (obj instanceof byte[]) {
        bundle.putByteArray(str, (byte[]) obj);
      } else if (obj instanceof char[]) {
        bundle.putCharArray(str, (char[]) obj);
      } else if (obj instanceof double[]) {
        bundle.putDoubleArray(str, (double[]) obj);
      } else if (obj instanceof float[]) {
        bundle.putFloatArray(str, (float[]) obj);
      } else if (obj instanceof int[]) {
        bundle.putIntArray(str, (int[]) obj);
      } else if (obj instanceof long[]) {
        bundle.putLongArray(str, (long[]) obj);
      } else if (obj instanceof short[]) {
        bundle.putShortArray(str, (short[]) obj);
      } else if (!(obj instanceof Object[])) {
        if (obj instanceof Serializable) {
          bundle.putSerializable(str, (Serializable) obj);
        } else if (obj instanceof IBinder) {
          BinderBundles.putBinder(bundle, str, (IBinder) obj);
        } else if (obj instanceof Size) {
          SizeBundles.putSize(bundle, str, (Size) obj);
        } else if (obj instanceof SizeF) {
          SizeBundles.putSizeF(bundle, str, (SizeF) obj);
        } else {
          String canonicalName = obj.getClass().getCanonicalName();
          throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + str + '\"');
        }
      } else {
        Class<?> componentType = obj.getClass().getComponentType();
        Intrinsics.checkNotNull(componentType);
        if (Parcelable.class.isAssignableFrom(componentType)) {
          bundle.putParcelableArray(str, (Parcelable[]) obj);
        } else if (String.class.isAssignableFrom(componentType)) {
          bundle.putStringArray(str, (String[]) obj);
        } else if (CharSequence.class.isAssignableFrom(componentType)) {
          bundle.putCharSequenceArray(str, (CharSequence[]) obj);
        } else if (Serializable.class.isAssignableFrom(componentType)) {
          bundle.putSerializable(str, (Serializable) obj);
        } else {
          String canonicalName2 = componentType.getCanonicalName();
          throw new IllegalArgumentException("Illegal value array type " + canonicalName2 + " for key \"" + str + '\"');
        }
      }
    }
    return bundle;
  }

  @SuppressWarnings("unchecked")
  public static final <T extends Comparable<?>> int compareNullable(T first, T second) {
    if (first == second) {
      return 0;
    }
    if (first == null) {
      return -1;
    }
    if (second == null) {
      return 1;
    }
    return ((Comparable<Object>) first).compareTo(second);
  }

  public static boolean equalsNullable(Object obj, Object obj2) {
    return obj == obj2 || (obj != null && obj.equals(obj2));
  }

  public static final RectF getViewRectF(View view) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    RectF rectF = new RectF(getScreenRect(view));
    // Right and bottom are computed before left and top are overwritten, because they need the old
    // screen-based edges. For example, screen rect (100, 200, 150, 260) with getX 10 and getY 20
    // gives (10, 20, 60, 80). The result keeps the size but moves to the view's x and y.
    rectF.right = (view.getX() + rectF.right) - rectF.left;
    rectF.bottom = (view.getY() + rectF.bottom) - rectF.top;
    rectF.left = view.getX();
    rectF.top = view.getY();
    return rectF;
  }

  /**
   * getDrawingRect starts at the view's scroll position, and the offset adds the on-screen
   * location.
   */
  public static final Rect getScreenRect(View view) {
    Rect rect = new Rect();
    int[] location = new int[2];
    view.getDrawingRect(rect);
    view.getLocationOnScreen(location);
    rect.offset(location[0], location[1]);
    return rect;
  }

  /**
   * Coordinates are truncated to int and read in screen space. Rect.contains excludes the right
   * and bottom edges.
   */
  public static final boolean containsPoint(View view, float x, float y) {
    return getScreenRect(view).contains((int) x, (int) y);
  }
}
