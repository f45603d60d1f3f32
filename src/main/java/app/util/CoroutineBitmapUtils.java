/*
 * Helpers that wrap a two-argument callback as a resumable task, keep a task's intercepted form,
 * crop a face region out of a bitmap, and handle small formatting and lookup jobs. createCoroutine
 * builds a task whose first resume runs the callback. interceptCoroutine asks that task's context
 * for an Interceptor once and stores the answer on the task. getFaceRect turns a face's ratios
 * into pixels, and cropFace clamps that rectangle before copying. throwAlreadyDefined relies on
 * rethrow to throw without a throws clause.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.jvm.functions.Function2;

import async.EmptyTaskContext;
import async.Interceptor;
import async.Resumable;
import async.TaskContext;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.TypeIntrinsics;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;

import definitions.Definition;

import app.face.Face;

import org.koin.core.error.DefinitionOverrideException;

import java.io.Serializable;

import support.ByteSequence;
import support.CachedSource;
import support.SerializableCachedSource;
import support.ValueSource;

import tasks.BaseTask;
import tasks.ContextTask;
import tasks.RestrictedTask;

public class CoroutineBitmapUtils {
  /**
   * A callback that is already a BaseTask makes its own task through create. Any other callback is
   * wrapped in an anonymous task that calls it with the receiver and the task itself as
   * continuation. That task is a RestrictedTask when the completion's context is the shared
   * EmptyTaskContext instance, and a ContextTask carrying the context otherwise.
   */
  public static final <R, T> Resumable<Unit> createCoroutine(Function2<? super R, ? super Resumable<? super T>, ? extends Object> binaryCallback, R r, Resumable<? super T> completion) {
    Intrinsics.checkNotNullParameter(binaryCallback, "<this>");
    Intrinsics.checkNotNullParameter(completion, "completion");
    Resumable resumable;
    if (binaryCallback instanceof BaseTask) {
      resumable = ((BaseTask) binaryCallback).create(r, completion);
    } else {
      TaskContext context = completion.getContext();
      final Function2<? super R, ? super Resumable<? super T>, ? extends Object> callback = binaryCallback;
      final R receiver = r;
      if (context == EmptyTaskContext.instance) {
        resumable = new RestrictedTask((Resumable) completion) {
          public int label;

          // Label 0 starts the callback, label 1 takes its result, anything else is a second resume.
          @Override
          public Object invokeStep(Object obj) {
            int state = this.label;
            if (state != 0) {
              if (state != 1) {
                throw new IllegalStateException("This coroutine had already completed".toString());
              }
              this.label = 2;
              ResultKt.throwOnFailure(obj);
            } else {
              // The label moves to 1 before throwOnFailure, so a failed first resume still marks
              // the task as started, and a later resume takes the result branch instead of running
              // the callback again.
              this.label = 1;
              ResultKt.throwOnFailure(obj);
              Function2 function = callback;
              TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
              obj = function.invoke(receiver, this);
            }
            return obj;
          }
        };
      } else {
        resumable = new ContextTask((Resumable) completion, context) {
          public int label;

          @Override
          public Object invokeStep(Object obj) {
            int state = this.label;
            if (state != 0) {
              if (state != 1) {
                throw new IllegalStateException("This coroutine had already completed".toString());
              }
              this.label = 2;
              ResultKt.throwOnFailure(obj);
            } else {
              this.label = 1;
              ResultKt.throwOnFailure(obj);
              Function2 function = callback;
              TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
              obj = function.invoke(receiver, this);
            }
            return obj;
          }
        };
      }
    }
    return resumable;
  }

  @SuppressWarnings("unchecked")
  public static final <T> Resumable<T> interceptCoroutine(Resumable<? super T> resumable) {
    Intrinsics.checkNotNullParameter(resumable, "<this>");
    ContextTask task;
    if (resumable instanceof ContextTask) {
      task = (ContextTask) resumable;
    } else {
      task = null;
    }
    if (task != null) {
      resumable = task.intercepted;
      if (resumable == null) {
        TaskContext context = task.taskContext;
        Intrinsics.checkNotNull(context);
        Interceptor interceptor = context.get(Interceptor.Key.instance);
        if (interceptor == null || (resumable = interceptor.intercept(task)) == null) {
          resumable = task;
        }
        task.intercepted = (Resumable<Object>) resumable;
      }
    }
    return (Resumable<T>) resumable;
  }

  /**
   * Always throws. The message names the definition's descriptor and the given location, and the
   * exception leaves through rethrow unchanged.
   */
  public static final void throwAlreadyDefined(Definition<?> definition, String str) {
    try {
      throw new DefinitionOverrideException(new StringBuilder("Already existing definition for ").append(definition.descriptor)
          .append(" at ").append(str).toString());
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The radius and the x centre both scale by the bitmap width; only the y centre uses the height.
   * For a 200x100 bitmap with ratioRadius 0.1 and centre ratios 0.5, 0.5: radius 20, centre (100,
   * 50), rect (80, 30, 120, 70). Casts truncate and nothing is clipped, so the rect can extend
   * past the bitmap.
   */
  public static final Rect getFaceRect(Face face, Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    Rect rect = new Rect();
    float radius = bitmap.getWidth() * face.ratioRadius;
    float centerX = bitmap.getWidth() * face.ratioCX;
    float centerY = bitmap.getHeight() * face.ratioCY;
    rect.left = (int) (centerX - radius);
    rect.right = (int) (centerX + radius);
    rect.top = (int) (centerY - radius);
    rect.bottom = (int) (centerY + radius);
    return rect;
  }

  public static void appendObjectIdentity(Object obj, StringBuilder sb) {
    String hash;
    if (obj == null) {
      sb.append("null");
      return;
    }
    String simpleName = obj.getClass().getSimpleName();
    // Anonymous classes have an empty simple name, so the text after the last separator in the
    // full name is used. The whole name is kept when no separator appears after index 0.
    if (simpleName.length() <= 0) {
      String name = obj.getClass().getName();
      int lastIndexOf = name.lastIndexOf(46);
      simpleName = lastIndexOf > 0 ? name.substring(lastIndexOf + 1) : name;
    }
    sb.append(simpleName);
    sb.append('{');
    hash = Integer.toHexString(System.identityHashCode(obj));
    sb.append(hash);
  }

  /**
   * Linear scan. A null array throws NullPointerException from the loop, unlike containsElement.
   */
  public static boolean containsInt(int[] values, int i) {
    for (int value : values) {
      if (value == i) {
        return true;
      }
    }
    return false;
  }

  public static <T> boolean containsElement(T[] tArr, T t) {
    // A null array returns false, and elements compare through Objects.equals.
    if (tArr != null) {
      for (T element : tArr) {
        if (Objects.equals(element, t)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Left and top are raised to 0 first, and width and height are measured from those clamped
   * edges. For example, rect (-10, 20, 50, 80) on a 100x100 bitmap gives left 0, top 20, width 50,
   * height 60. The face must overlap the bitmap, because a width or height of zero or less makes
   * createBitmap throw.
   */
  public static final Bitmap cropFace(Face face, Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    Rect faceRect = getFaceRect(face, bitmap);
    int left = Math.max(faceRect.left, 0);
    int top = Math.max(faceRect.top, 0);
    int width = faceRect.right - left;
    int height = faceRect.bottom - top;
    // Every edge is clamped to the bitmap, since Bitmap.createBitmap throws
    // IllegalArgumentException for a part outside it.
    if (bitmap.getWidth() < left + width) {
      width = bitmap.getWidth() - left;
    }
    if (bitmap.getHeight() < top + height) {
      height = bitmap.getHeight() - top;
    }
    Bitmap createBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
    Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(bitmap, fac…p, faceWidth, faceHeight)");
    return createBitmap;
  }

  // Escapes quotes, backslashes and control characters; other non-printable bytes become octal escapes.
  public static String escapeString(ByteSequence bytes) {
    StringBuilder sb = new StringBuilder(bytes.size());
    for (int i = 0; i < bytes.size(); i++) {
      int f = bytes.byteAt(i);
      String str;
      if (f != 34) {
        if (f != 39) {
          if (f != 92) {
            switch (f) {
              case 7:
                str = "\\a";
                break;
              case 8:
                str = "\\b";
                break;
              case 9:
                str = "\\t";
                break;
              case 10:
                str = "\\n";
                break;
              case 11:
                str = "\\v";
                break;
              case 12:
                str = "\\f";
                break;
              case 13:
                str = "\\r";
                break;
              default:
                // Other values below 32 or above 126 become a backslash and three octal digits.
                // For example, 127 becomes \177. A value of -1 keeps only its low bits through the
                // masks and becomes \377.
                if (f < 32 || f > 126) {
                  sb.append('\\');
                  sb.append((char) (((f >>> 6) & 3) + 48));
                  sb.append((char) (((f >>> 3) & 7) + 48));
                  f = (f & 7) + 48;
                }
                sb.append((char) f);
                continue;
            }
          } else {
            str = "\\\\";
          }
        } else {
          str = "\\'";
        }
      } else {
        str = "\\\"";
      }
      sb.append(str);
    }
    return sb.toString();
  }

  /**
   * A source that is already a CachedSource or SerializableCachedSource is returned as is, so
   * wrappers never nest. Other sources are wrapped, and SerializableCachedSource is used when the
   * source is itself Serializable.
   */
  public static ValueSource ensureSerializable(ValueSource source) {
    return (!(source instanceof CachedSource) && !(source instanceof SerializableCachedSource)) ? source instanceof Serializable ? new SerializableCachedSource(source) : new CachedSource(source) : source;
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
