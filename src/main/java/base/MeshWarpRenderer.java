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
    public final Context context;
    public FloatBuffer vertexBuffer;
    public int positionAttribute = 0;
    public int imageUniform = 0;
    public int programId = 0;
    public boolean programLinked = false;
    public int gridSize = 10;
    public Bitmap bitmap = null;
    public boolean textureCreated = false;
    public float[] sourceSize = new float[2];
    public int triangleCount = 0;
    public float[] srcCoordPositions;
    public float[] dstCoordPositions;
    public float[] srcGridPositions;
    public float[] dstGridPositions;

    /**
     * Maps a pixel x to clip space and clamps it to [-1, 1]; with width 200, x = 50 gives 50 / 200
     * * 2 - 1 = -0.5.
     */
    public final float toClipX(float f) {
        float clamp = f / this.sourceSize[0] * 2 - 1;
        if (clamp < -1.0f) {
            clamp = -1.0f;
        }
        return clamp > 1.0f ? 1.0f : clamp;
    }

    /**
     * Same mapping as toClipX, for height.
     */
    public final float toClipY(float f) {
        float clamp = f / this.sourceSize[1] * 2 - 1;
        if (clamp < -1.0f) {
            clamp = -1.0f;
        }
        return clamp > 1.0f ? 1.0f : clamp;
    }

    /**
     * Returns the live array, so writes by callers move the destination points used when drawing.
     */
    public final float[] getDstGridPositions() {
        return this.dstGridPositions;
    }

    public final float[] getSrcGridPositions() {
        return this.srcGridPositions;
    }

    /**
     * Cached length of the grid-point arrays: (n - 1)^2 interior points with two floats each, 162
     * for gridSize 10.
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
        int i = this.gridSize;
        int i2 = i - 1;
        int i3 = 0;
        // Only interior grid lines are placed; with width 200 and gridSize 10, x runs 20, 40, ...,
        // 180 and the image edges carry no point.
        for (int i4 = 0; i4 < i2; i4++) {
            for (int i5 = 0; i5 < i2; i5++) {
                float width = (this.sourceSize[0] / i) * (i5 + 1);
                float height = (this.sourceSize[1] / i) * (i4 + 1);
                getSrcGridPositions()[i3] = width;
                getSrcGridPositions()[i3 + 1] = height;
                this.srcCoordPositions[i3] = toClipX(width);
                this.srcCoordPositions[i3 + 1] = toClipY(height);
                i3 += 2;
            }
        }
        // Destination points start equal to the source points, in arrays separate from them, so
        // moving one leaves the source untouched.
        this.dstGridPositions = getSrcGridPositions().clone();
        this.dstCoordPositions = this.srcCoordPositions.clone();
        // Set up the surface right away only when running on the thread that owns the GL context.
        this.renderer = this;
        // Running the surface callbacks from any other thread would issue GL calls without a
        // current context, so that case only logs.
        if (!Objects.equals(Thread.currentThread().getName(), this.glThreadName)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            this.renderer.onSurfaceCreated(this.gl, this.eglConfig);
            this.renderer.onSurfaceChanged(this.gl, this.width, this.height);
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig arg1) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        if (!(this.sourceSize[0] == 0.0f)) {
            if (!(this.sourceSize[1] == 0.0f)) {
                if (this.programId == 0) {
                    this.programId = GLES20.glCreateProgram();
                }
                boolean programReady;
                if (!this.programLinked) {
                    String readRawResource = GlUtils.readRawResource(this.context, R.raw.mesh_warp_shader);
                    if (readRawResource != null) {
                        // Substitute the grid size for every row-count placeholder in the vertex shader.
                        readRawResource = StringsKt.replace(readRawResource, "PLEASE_REPLACE_ROWCOUNT", String.valueOf(this.gridSize), false);
                    }
                    // The vertex shader is compiled from the text with placeholders substituted,
                    // the fragment shader from its resource unchanged.
                    int compileShader = GlUtils.compileShader(35633, readRawResource);
                    int compileShader2 = GlUtils.compileShader(35632, GlUtils.readRawResource(this.context, R.raw.mesh_warp_fragment));
                    if (this.programId != 0) {
                        GLES20.glAttachShader(this.programId, compileShader);
                        GlUtils.checkGlError("glAttachShader");
                        GLES20.glAttachShader(this.programId, compileShader2);
                        GlUtils.checkGlError("glAttachShader");
                        GLES20.glLinkProgram(this.programId);
                        int[] iArr = new int[1];
                        GLES20.glGetProgramiv(this.programId, 35714, iArr, 0);
                        // On a failed link the program is deleted and the id reset, so the next
                        // frame creates and links a fresh program.
                        if (iArr[0] != 1) {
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
                    if (this.positionAttribute == 0) {
                        this.positionAttribute = GLES20.glGetAttribLocation(this.programId, "a_texCoord");
                    }
                    if (this.vertexBuffer == null) {
                        int[] iArr2 = new int[1];
                        GLES20.glGenBuffers(1, iArr2, 0);
                        GLES20.glBindBuffer(34962, iArr2[0]);
                        int i3 = this.gridSize;
                        // Cell size in texture space with a 0.001 inset on each side; for gridSize
                        // 10 it is (1 - 0.002) / 10 = 0.0998, so the cells span 0.001 to 0.999.
                        float f = (1 - (2 * 0.001f)) / i3;
                        // Each cell is two triangles of three x,y vertices, 12 floats; gridSize 10
                        // gives 1200 floats, or 4800 bytes in the direct buffer.
                        float[] fArr2 = new float[i3 * i3 * 2 * 3 * 2];
                        this.vertexBuffer = ByteBuffer.allocateDirect(fArr2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                        int i4 = 0;
                        for (int i5 = 0; i5 < i3; i5++) {
                            for (int i6 = 0; i6 < i3; i6++) {
                                float f2 = (i5 * f) + 0.001f;
                                float f3 = (i6 * f) + 0.001f;
                                // First triangle: (x, y), (x + f, y), (x, y + f); second triangle:
                                // (x + f, y), (x, y + f), (x + f, y + f).
                                int i7 = i4 + 1;
                                fArr2[i4] = f2;
                                int i8 = i7 + 1;
                                fArr2[i7] = f3;
                                int i9 = i8 + 1;
                                fArr2[i8] = f + f2;
                                int i10 = i9 + 1;
                                fArr2[i9] = f3;
                                int i11 = i10 + 1;
                                fArr2[i10] = f2;
                                int i12 = i11 + 1;
                                fArr2[i11] = f3 + f;
                                int i13 = i12 + 1;
                                fArr2[i12] = f + f2;
                                int i14 = i13 + 1;
                                fArr2[i13] = f3;
                                int i15 = i14 + 1;
                                fArr2[i14] = f2;
                                int i16 = i15 + 1;
                                fArr2[i15] = f + f3;
                                int i17 = i16 + 1;
                                fArr2[i16] = f + f2;
                                i4 = i17 + 1;
                                fArr2[i17] = f + f3;
                            }
                        }
                        FloatBuffer floatBuffer = this.vertexBuffer;
                        if (floatBuffer != null) {
                            Buffer position = floatBuffer.put(fArr2);
                            if (position != null) {
                                // Rewind after filling so the upload reads from the first float.
                                position.position(0);
                            }
                        }
                    }
                    FloatBuffer floatBuffer2 = this.vertexBuffer;
                    GLES20.glBufferData(34962, floatBuffer2.capacity() * 4, this.vertexBuffer, 35044);
                    GLES20.glEnableVertexAttribArray(this.positionAttribute);
                    GLES20.glVertexAttribPointer(this.positionAttribute, 2, 5126, false, 0, 0);
                    if (this.imageUniform == 0) {
                        this.imageUniform = GLES20.glGetUniformLocation(this.programId, "u_image");
                        GLES20.glUniform1i(this.imageUniform, 0);
                    }
                    // The bitmap is recycled right after upload, so the texture is created only
                    // once; a second upload would have no bitmap.
                    if (!this.textureCreated) {
                        int[] iArr3 = new int[1];
                        GLES20.glGenTextures(1, iArr3, 0);
                        GLES20.glBindTexture(3553, iArr3[0]);
                        GLES20.glPixelStorei(3333, 1);
                        GLES20.glTexParameteri(3553, 10242, 33071);
                        GLES20.glTexParameteri(3553, 10243, 33071);
                        GLES20.glTexParameteri(3553, 10241, 9729);
                        GLES20.glTexParameteri(3553, 10240, 9729);
                        GLUtils.texImage2D(3553, 0, this.bitmap, 0);
                        Bitmap bitmap = this.bitmap;
                        bitmap.recycle();
                        this.bitmap = null;
                        this.textureCreated = true;
                    }
                    GLES20.glUseProgram(this.programId);
                }
                GLES20.glViewport(0, 0, this.width, this.height);
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
                GLES20.glClear(16384);
                int triangleCount = getTriangleCount();
                // Steps by two over x,y pairs, re-deriving clip coordinates from dstGridPositions
                // so edits made through getDstGridPositions show on the next frame.
                for (int i18 = 0; i18 < triangleCount; i18 += 2) {
                    float f4 = getDstGridPositions()[i18];
                    float f5 = getDstGridPositions()[i18 + 1];
                    this.dstCoordPositions[i18] = toClipX(f4);
                    this.dstCoordPositions[i18 + 1] = toClipY(f5);
                }
                // 162 floats for gridSize 10 become 81 vec2 uniforms; p1 holds the fixed source
                // points and p2 the moved ones.
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.programId, "p1"), triangleCount / 2, this.srcCoordPositions, 0);
                GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.programId, "p2"), triangleCount / 2, this.dstCoordPositions, 0);
                GLES20.glVertexAttribPointer(this.positionAttribute, 2, 5126, false, 0, 0);
                GLES20.glEnableVertexAttribArray(this.positionAttribute);
                // Vertex count matches the buffer: gridSize 10 gives 10 * 10 * 2 * 3 = 600
                // vertices.
                GLES20.glDrawArrays(4, 0, (this.gridSize * this.gridSize * 2) * 3);
                return;
            }
        }
        // Reached only when a source dimension is zero; drawing would otherwise divide by zero in
        // toClipX and toClipY.
        throw new RuntimeException("setBitmapForTexture\ub97c \uc548\ud574\uc11c \uc548\ub429\ub2c8\ub2e4!");
    }
}
