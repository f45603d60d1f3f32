/*
 * Warps a bitmap by moving each vertex of a mesh grid by an amount scaled by strength, leaving the
 * drawing itself to the MeshWarpRenderer base. Each frame reads source vertex pairs, computes
 * their shifted positions into the destination grid, and calls the base onDrawFrame before and
 * after that rewrite.
 */
package bulge;

import android.content.Context;
import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import base.MeshWarpRenderer;
import kotlin.jvm.internal.Intrinsics;

public final class BulgeRenderer extends MeshWarpRenderer {
    /**
     * Scales every displacement; at its default of 0 each destination vertex equals its source
     * vertex.
     */
    public float strength;

    public BulgeRenderer(Context context, Bitmap originBitmap) {
        super(context, originBitmap);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(originBitmap, "bitmap");
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Intrinsics.checkNotNullParameter(gl, "gl");

        double distance;
        float absDiffX;
        super.onDrawFrame(gl);
        float width = this.sourceSize[0];
        float height = this.sourceSize[1];
        float centerX = width / 2;
        float centerY = height / 2;
        int index = 0;

        int count = this.getTriangleCount();
        float[] srcGrid = this.getSrcGridPositions();
        float[] dstGrid = this.getDstGridPositions();
        float diffX;
        double diffY;

        // Pull vertices toward the horizontal center and the bottom edge;
        // points outside the central radius move less the farther away they are.
        int i = 0;
        // i advances by two per pass, reading an x then a y, and index writes pairs in the same
        // order, so dstGrid and srcGrid entries stay aligned.
        while (i < count) {
            float posX = srcGrid[i++];
            float posY = srcGrid[i++];
            diffX = centerX - posX;
            absDiffX = Math.abs(diffX);
            diffY = Math.abs(centerY - posY);
            distance = Math.sqrt(diffY * diffY + absDiffX * absDiffX);

            // The radius is half the width, measured from the image center; e.g. width 200, height
            // 400 and vertex (40, 250) give distance about 78.1 < 100, so x becomes 40 - 3.9 *
            // strength and y becomes 250 + 6 * strength.
            if (distance < centerX) {
                dstGrid[index++] = posX - 0.065f * diffX * strength;
                dstGrid[index++] = posY + 0.04f * (height - posY) * strength;
            } else {
                // Outside that radius the shift is scaled by centerX / distance / 2, e.g.
                // 100 / 200 / 2 = 0.25.
                double falloff = centerX / distance / 2;
                dstGrid[index++] = (float) (posX - 0.065f * (diffX) * falloff * strength);
                dstGrid[index++] = (float) (posY + 0.04f * (height - posY) * falloff * strength);
            }
        }

        // This call runs after the destination grid is rewritten, so it sees this frame's
        // positions.
        super.onDrawFrame(gl);
    }
}
