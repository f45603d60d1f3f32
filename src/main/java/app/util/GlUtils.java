package app.util;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

public final class GlUtils {
  public static void checkArgument(boolean condition, Object obj) {
    if (!condition) {
      throw new IllegalArgumentException(String.valueOf(obj));
    }
  }

  public static int checkNonNegative(int i) {
    if (i >= 0) {
      return i;
    }
    throw new IllegalArgumentException();
  }

  public static int checkNonNegativeWithMessage(int i, String str) {
    if (i >= 0) {
      return i;
    }
    throw new IllegalArgumentException(str);
  }

  /**
   * GL can hold several error flags, so this loops until glGetError returns 0 (GL_NO_ERROR),
   * logging each one. It never throws.
   */
  public static final void checkGlError(String str) {
    while (true) {
      int glGetError = GLES20.glGetError();
      if (glGetError == 0) {
        return;
      }
      Log.e("GLHelper", str + ": glError" + glGetError);
    }
  }

  public static <T> T requireNonNullWithMessage(T t, Object obj) {
    if (t != null) {
      return t;
    }
    throw new NullPointerException(String.valueOf(obj));
  }

  public static void checkState(boolean condition, String str) {
    if (!condition) {
      throw new IllegalStateException(str);
    }
  }

  /**
   * Returns the shader handle, or 0 when creation or compilation fails. A failed shader is deleted
   * after its log is printed, so callers only need to check for 0. 35713 is GL_COMPILE_STATUS.
   */
  public static final int compileShader(int i, String str) {
    int glCreateShader = GLES20.glCreateShader(i);
    if (glCreateShader != 0) {
      GLES20.glShaderSource(glCreateShader, str);
      GLES20.glCompileShader(glCreateShader);
      int[] status = new int[1];
      GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
      if (status[0] == 0) {
        Log.e("GLHelper", "Could not compile shader " + i + ':');
        Log.e("GLHelper", GLES20.glGetShaderInfoLog(glCreateShader));
        GLES20.glDeleteShader(glCreateShader);
        return 0;
      }
    }
    return glCreateShader;
  }

  public static String interleaveStrings(String str, String str2) {
    // The first string must be as long as the second or one char longer: "ace" and "bd" give
    // "abcde".
    if (!(str.length() - str2.length() >= 0 && str.length() - str2.length() <= 1)) {
      throw new IllegalArgumentException("Invalid input received");
    }
    StringBuilder sb = new StringBuilder(str.length() + str2.length());
    for (int i = 0; i < str.length(); i++) {
      sb.append(str.charAt(i));
      if (str2.length() > i) {
        sb.append(str2.charAt(i));
      }
    }
    return sb.toString();
  }

  /**
   * Reads with the platform default charset and ends every line, including the last, with '\n', so
   * \r\n endings become \n. Returns null on an IOException. The reader is closed either way.
   */
  public static final String readRawResource(Context context, int i) {
    Intrinsics.checkNotNullParameter(context, "context");
    InputStream openRawResource = context.getResources().openRawResource(i);
    Intrinsics.checkNotNullExpressionValue(openRawResource, "context.resources.openRawResource(resourceId)");
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
    StringBuilder sb = new StringBuilder();
    try (bufferedReader) {
      String readLine = bufferedReader.readLine();
      while (readLine != null) {
        sb.append(readLine);
        sb.append('\n');
        readLine = bufferedReader.readLine();
      }
      return sb.toString();
    } catch (IOException e) {
      return null;
    }
  }
}
