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
   * GL can hold several error flags, so this loops until glGetError returns GL_NO_ERROR, logging
   * each one. It never throws.
   */
  public static final void checkGlError(String op) {
    while (true) {
      int error = GLES20.glGetError();
      if (error == GLES20.GL_NO_ERROR) {
        return;
      }
      Log.e("GLHelper", op + ": glError" + error);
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
   * after its log is printed, so callers only need to check for 0.
   */
  public static final int compileShader(int shaderType, String source) {
    int shader = GLES20.glCreateShader(shaderType);
    if (shader != 0) {
      GLES20.glShaderSource(shader, source);
      GLES20.glCompileShader(shader);
      int[] status = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
      if (status[0] == 0) {
        Log.e("GLHelper", "Could not compile shader " + shaderType + ':');
        Log.e("GLHelper", GLES20.glGetShaderInfoLog(shader));
        GLES20.glDeleteShader(shader);
        return 0;
      }
    }
    return shader;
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
  public static final String readRawResource(Context context, int resourceId) {
    Intrinsics.checkNotNullParameter(context, "context");
    InputStream stream = context.getResources().openRawResource(resourceId);
    Intrinsics.checkNotNullExpressionValue(stream, "context.resources.openRawResource(resourceId)");
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
    StringBuilder sb = new StringBuilder();
    try (bufferedReader) {
      String line = bufferedReader.readLine();
      while (line != null) {
        sb.append(line);
        sb.append('\n');
        line = bufferedReader.readLine();
      }
      return sb.toString();
    } catch (IOException e) {
      return null;
    }
  }
}
