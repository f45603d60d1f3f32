/*
 * Mesh warp renderer that, each frame, pulls destination grid points toward the image centre by
 * amplitude and shifts them down by radius, then lets the base class draw.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import base.MeshWarpRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class RippleRenderer extends MeshWarpRenderer {
    public float amplitude;
    public float radius;

    public RippleRenderer(Context context, Bitmap bitmap) {
        super(context, bitmap);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        float[] size = this.sourceSize;
        float width = size[0];
        float height = size[1];
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        // A twentieth of the height, times radius, halved: height 400 and radius 1 give 10.
        float verticalShift = (((height / 20.0f) * this.radius) / 2.0f);
        int triangleCount = getTriangleCount();
        float[] srcGridPositions = getSrcGridPositions();
        float[] dstGridPositions = getDstGridPositions();
        // The arrays hold x,y pairs, so the index steps by two up to getTriangleCount().
        for (int i = 0; i < triangleCount; i += 2) {
            int yIndex = i + 1;
            float x = srcGridPositions[i];
            float y = srcGridPositions[yIndex];
            float dx = centerX - x;
            float absDx = Math.abs(dx);
            float dy = centerY - y;
            double absDy = Math.abs(dy);
            float distance = (float) Math.sqrt((absDy * absDy) + (absDx * absDx));
            // Points within half the width of the centre get the full pull and shift: dx 50 with
            // amplitude 1 moves x by 2.5.
            if (distance < centerX) {
                dstGridPositions[i] = (x + ((dx * 0.05f) * this.amplitude));
                dstGridPositions[yIndex] = (y + ((dy * 0.05f) * this.amplitude) + verticalShift);
            } else {
                // Falloff is below one half here: width 200 gives centerX 100, so a point 200 away
                // gets 0.25, which scales both pull and shift.
                float falloff = ((centerX / distance) / 2.0f);
                dstGridPositions[i] = (x + ((0.05f * dx) * falloff) * this.amplitude);
                dstGridPositions[yIndex] = (y + (dy * 0.05f * falloff * this.amplitude) + (falloff * verticalShift));
            }
        }
        super.onDrawFrame(gl);
    }
}
