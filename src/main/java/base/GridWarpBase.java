/*
 * Sets up offscreen OpenGL ES 2 rendering in the constructor. It initialises the default EGL
 * display, picks an 8-bit RGBA pbuffer config, creates a context and a width × height pbuffer
 * surface, makes them current on the calling thread and records that thread's name. The caller
 * then assigns renderer, calls render on that same thread and reads the frame with getPixels.
 * release unbinds, then destroys the surface and the context.
 */
package base;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Objects;

import javax.microedition.khronos.opengles.GL10;

/**
 * Offscreen OpenGL ES 2 host: an EGL context and a pixel buffer of the image's size, current on
 * the thread that creates it. render() runs the renderer's frame there and getPixels() reads the
 * frame back.
 */
public class GridWarpBase {
    public final int width;
    public final int height;
    /**
     * This must be assigned before render is called.
     */
    public GLSurfaceView.Renderer renderer;
    /**
     * The name of the constructing thread, on which the context was made current. render compares
     * thread names against it.
     */
    public final String glThreadName;
    /** EGL14 hands out no GL10; the renderers draw through GLES20, so this one does nothing. */
    public final GL10 gl;
    /** EGL14 has no javax config either; the renderers ignore it. */
    public javax.microedition.khronos.egl.EGLConfig eglConfig;

    private final EGLDisplay eglDisplay;
    private final EGLContext eglContext;
    private final EGLSurface eglSurface;

    public GridWarpBase(int width, int height) {
        this.width = width;
        this.height = height;
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor versions land in version[0] and version[1] and are not used after
        // this.
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        // At most one matching config is requested, and that config serves both the context and
        // the surface.
        EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, 1, configCount, 0);
        // Client version 2 makes this an ES 2 context, matching the ES 2 bit required of the
        // config.
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        // The pbuffer has the image's size, so reading width × height in getPixels covers it
        // exactly.
        int[] surfaceAttributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttributes, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        glThreadName = Thread.currentThread().getName();
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> null);
    }

    /** Draws one frame; only the thread that owns the context can. */
    public void render() {
        // On any other thread, the frame is skipped with a log message rather than drawn into
        // whatever context that thread holds.
        if (!Objects.equals(Thread.currentThread().getName(), glThreadName)) {
            Log.e("PixelBuffer", "render: This thread does not own the OpenGL context.");
            return;
        }
        renderer.onDrawFrame(gl);
    }

    /**
     * The frame as packed ARGB colours, width x height. The renderers draw the image's top row
     * at the buffer's first row, which is the first row read back, so no row is flipped.
     */
    public int[] getPixels() {
        int[] pixels = new int[width * height];
        // Reads must run on the owning thread, with the context current. GL_RGBA with
        // GL_UNSIGNED_BYTE writes four bytes per pixel, which fill one int each.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels));
        // Each int holds the bytes R, G, B, A in memory order; Canvas wants A, R, G, B.
        for (int i = 0; i < pixels.length; i++) {
            int rgba = pixels[i];
            // On a little-endian device, opaque red reads back as 0xff0000ff. Keeping A and G
            // gives 0xff000000, moving R to bits 16 to 23 gives 0x00ff0000, and B moves down to
            // 0x00. The result is 0xffff0000, opaque red in ARGB.
            pixels[i] = (rgba & 0xff00ff00) | ((rgba & 0xff) << 16) | ((rgba >> 16) & 0xff);
        }
        return pixels;
    }

    public void release() {
        // Unbinding first means the surface and the context are no longer current when they are
        // destroyed. The display itself is left initialised.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
    }
}
