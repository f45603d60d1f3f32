/*
 * Renders a bitmap through a grid warp with OpenGL ES 2.0. The constructor lays out interior grid
 * points in pixel space and mirrors them into clip space. onDrawFrame builds the shader program, a
 * triangle mesh over the unit square and the texture on the frames where they are still missing.
 * On every frame it converts the destination points, which callers edit through
 * getDstGridPositions, to clip space and sends them with the fixed source points as the p1 and p2
 * uniform arrays before drawing the mesh.
 */
package base;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.cyranor.spring.R;

import kotlin.text.StringsKt;

import app.util.GlUtils;

public class MeshWarpRenderer extends GridWarpBase implements GLSurfaceView.Renderer {
    /**
     * Used only to read the raw shader sources.
     */
    public final Context context;
    /**
     * Direct, native-order buffer holding the mesh. It stays null until the first frame with a
     * ready program builds it.
     */
    public FloatBuffer vertexBuffer;
    /**
     * This, imageUniform and programId use zero to mean "not yet fetched or created".
     */
    public int positionAttribute = 0;
    public int imageUniform = 0;
    public int programId = 0;
    public boolean programLinked = false;
    /**
     * Cells per side. It sets the number of grid points, the mesh size and the value put into the
     * shader's row-count placeholder.
     */
    public int gridSize = 10;
    public Bitmap bitmap = null;
    public boolean textureCreated = false;
    /**
     * Bitmap width and height in pixels. The clip-space mapping divides by these, and onDrawFrame
     * refuses to draw while either is zero.
     */
    public float[] sourceSize = new float[2];
    /**
     * Cached result of getTriangleCount; zero means not yet computed.
     */
    public int triangleCount = 0;
    /**
     * Interleaved x,y pairs. The src arrays are in pixels and the Coord arrays are the same points
     * in clip space.
     */
    public float[] srcCoordPositions;
    public float[] dstCoordPositions;
    public float[] srcGridPositions;
    public float[] dstGridPositions;

    /**
     * Maps 0..width to -1..1 and clamps the result. For example, with width 200 and x = 50: 50 /
     * 200 * 2 - 1 = -0.5.
     */
    public final float toClipX(float x) {
        float clamp = x / this.sourceSize[0] * 2 - 1;
        if (clamp < -1.0f) {
            clamp = -1.0f;
        }
        return clamp > 1.0f ? 1.0f : clamp;
    }

    public final float toClipY(float y) {
        float clamp = y / this.sourceSize[1] * 2 - 1;
        if (clamp < -1.0f) {
            clamp = -1.0f;
        }
        return clamp > 1.0f ? 1.0f : clamp;
    }

    public final float[] getDstGridPositions() {
        return this.dstGridPositions;
    }

    public final float[] getSrcGridPositions() {
        return this.srcGridPositions;
    }

    /**
     * Despite the name, this is the float length of the point arrays: (n - 1)² interior points,
     * two floats each. For n = 10 that is 9 * 9 * 2 = 162.
     */
    public final int getTriangleCount() {
        if (this.triangleCount == 0) {
            int n = this.gridSize;
            this.triangleCount = (n - 1) * (n - 1) * 2;
        }
        return this.triangleCount;
    }

    public MeshWarpRenderer(final Context context, Bitmap srcImage) {
        super(srcImage.getWidth(), srcImage.getHeight());
        this.context = context;
        this.sourceSize[0] = srcImage.getWidth();
        this.sourceSize[1] = srcImage.getHeight();
        this.bitmap = srcImage;
        this.srcGridPositions = new float[getTriangleCount()];
        this.srcCoordPositions = new float[getTriangleCount()];
        // Only interior lines are used: indices 1..n-1 along each axis, so the image border gets
        // no control point.
        int n = this.gridSize;
        int lineCount = n - 1;
        int offset = 0;
        for (int row = 0; row < lineCount; row++) {
            for (int column = 0; column < lineCount; column++) {
                // Points sit at multiples of width / n. For example, width 1000 with n = 10 gives
                // x = 100, 200, …, 900.
                float x = (this.sourceSize[0] / n) * (column + 1);
                float y = (this.sourceSize[1] / n) * (row + 1);
                getSrcGridPositions()[offset] = x;
                getSrcGridPositions()[offset + 1] = y;
                this.srcCoordPositions[offset] = toClipX(x);
                this.srcCoordPositions[offset + 1] = toClipY(y);
                offset += 2;
            }
        }
        // The destination arrays start equal to the source, so p1 and p2 match until a caller
        // moves destination points.
        this.dstGridPositions = getSrcGridPositions().clone();
        this.dstCoordPositions = this.srcCoordPositions.clone();
        // Set up the surface right away only when running on the thread that owns the GL context.
        this.renderer = this;
        // On any other thread the surface callbacks are skipped and only an error is logged.
        if (!Objects.equals(Thread.currentThread().getName(), this.glThreadName)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            this.renderer.onSurfaceCreated(this.gl, this.eglConfig);
            this.renderer.onSurfaceChanged(this.gl, this.width, this.height);
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        if (!(this.sourceSize[0] == 0.0f)) {
            if (!(this.sourceSize[1] == 0.0f)) {
                // The program object is created once and kept across frames unless linking fails.
                if (this.programId == 0) {
                    this.programId = GLES20.glCreateProgram();
                }
                boolean programReady;
                if (!this.programLinked) {
                    String vertexSource = GlUtils.readRawResource(this.context, R.raw.mesh_warp_shader);
                    if (vertexSource != null) {
                        // Substitute the grid size for every row-count placeholder in the vertex shader.
                        vertexSource = StringsKt.replace(vertexSource, "PLEASE_REPLACE_ROWCOUNT", String.valueOf(this.gridSize), false);
                    }
                    int vertexShader = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
                    int fragmentShader = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, GlUtils.readRawResource(this.context, R.raw.mesh_warp_fragment));
                    if (this.programId != 0) {
                        GLES20.glAttachShader(this.programId, vertexShader);
                        GlUtils.checkGlError("glAttachShader");
                        GLES20.glAttachShader(this.programId, fragmentShader);
                        GlUtils.checkGlError("glAttachShader");
                        GLES20.glLinkProgram(this.programId);
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        // On link failure the program is deleted and programId reset to zero, so
                        // the next frame creates a fresh program and tries again.
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            Log.e("GlMeshWarp", "Could not link program :");
                            Log.e("GlMeshWarp", GLES20.glGetProgramInfoLog(this.programId));
                            GLES20.glDeleteProgram(this.programId);
                            this.programId = 0;
                            programReady = false;
                        } else {
                            this.programLinked = true;
                            programReady = true;
                        }
                    } else {
                        this.programLinked = true;
                        programReady = true;
                    }
                } else {
                    programReady = true;
                }
                if (programReady) {
                    // Location lookups are cached in fields so later frames skip the query.
                    if (this.positionAttribute == 0) {
                        this.positionAttribute = GLES20.glGetAttribLocation(this.programId, "a_texCoord");
                    }
                    if (this.vertexBuffer == null) {
                        int[] buffers = new int[1];
                        GLES20.glGenBuffers(1, buffers, 0);
                        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
                        int n = this.gridSize;
                        // Each cell spans the unit square less a 0.001 inset on both sides. For n
                        // = 10 that is 0.998 / 10 = 0.0998.
                        float cell = (1 - (2 * 0.001f)) / n;
                        // n * n cells, each made of two triangles of three x,y vertices. For n =
                        // 10 that is 1200 floats.
                        float[] vertices = new float[n * n * 2 * 3 * 2];
                        // Four bytes per float, in native order, as glBufferData expects.
                        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                        int offset = 0;
                        for (int column = 0; column < n; column++) {
                            for (int row = 0; row < n; row++) {
                                float x = (column * cell) + 0.001f;
                                float y = (row * cell) + 0.001f;
                                // First triangle: (x, y), (x + cell, y), (x, y + cell); second
                                // triangle: (x + cell, y), (x, y + cell), (x + cell, y + cell).
                                vertices[offset++] = x;
                                vertices[offset++] = y;
                                vertices[offset++] = cell + x;
                                vertices[offset++] = y;
                                vertices[offset++] = x;
                                vertices[offset++] = y + cell;
                                vertices[offset++] = cell + x;
                                vertices[offset++] = y;
                                vertices[offset++] = x;
                                vertices[offset++] = cell + y;
                                vertices[offset++] = cell + x;
                                vertices[offset++] = cell + y;
                            }
                        }
                        FloatBuffer floatBuffer = this.vertexBuffer;
                        if (floatBuffer != null) {
                            Buffer buffer = floatBuffer.put(vertices);
                            if (buffer != null) {
                                // Rewinding is needed so glBufferData reads the buffer from its
                                // start rather than after the vertices just written.
                                buffer.position(0);
                            }
                        }
                    }
                    // The whole mesh is re-uploaded into the bound array buffer on every frame,
                    // and attribute reads start at offset zero of that buffer.
                    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
                    GLES20.glEnableVertexAttribArray(this.positionAttribute);
                    GLES20.glVertexAttribPointer(this.positionAttribute, 2, GLES20.GL_FLOAT, false, 0, 0);
                    if (this.imageUniform == 0) {
                        // The sampler reads texture unit 0.
                        this.imageUniform = GLES20.glGetUniformLocation(this.programId, "u_image");
                        GLES20.glUniform1i(this.imageUniform, 0);
                    }
                    if (!this.textureCreated) {
                        int[] textures = new int[1];
                        GLES20.glGenTextures(1, textures, 0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        // The bitmap is uploaded once and then recycled. textureCreated must stay
                        // true afterwards, because the bitmap field is null from here on.
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.bitmap, 0);
                        this.bitmap.recycle();
                        this.bitmap = null;
                        this.textureCreated = true;
                    }
                    GLES20.glUseProgram(this.programId);
                }
                // Uses the inherited surface size, not the width and height passed to
                // onSurfaceChanged.
                GLES20.glViewport(0, 0, this.width, this.height);
                // Clears to white with zero alpha.
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                int triangleCount = getTriangleCount();
                // Steps over x,y pairs and recomputes destination clip coordinates from the pixel
                // array on each frame, so edits made through getDstGridPositions show up on the
                // next draw.
                for (int i = 0; i < triangleCount; i += 2) {
                    this.dstCoordPositions[i] = toClipX(getDstGridPositions()[i]);
                    this.dstCoordPositions[i + 1] = toClipY(getDstGridPositions()[i + 1]);
                }
                // The count is the number of vec2 values: half the float length. For n = 10 that
                // is 81 points.
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.programId, "p1"), triangleCount / 2, this.srcCoordPositions, 0);
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.programId, "p2"), triangleCount / 2, this.dstCoordPositions, 0);
                GLES20.glVertexAttribPointer(this.positionAttribute, 2, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(this.positionAttribute);
                // The vertex count matches the mesh built above: n * n * 2 triangles * 3 vertices,
                // which is 600 for n = 10.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, (this.gridSize * this.gridSize * 2) * 3);
                return;
            }
        }
        // Reached only when the source width or height is zero.
        throw new RuntimeException("setBitmapForTexture\ub97c \uc548\ud574\uc11c \uc548\ub429\ub2c8\ub2e4!");
    }
}
