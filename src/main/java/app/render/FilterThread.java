package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import base.GridWarpBase;

import bulge.BulgeRenderer;

import kotlin.jvm.functions.Function0;

import app.face.Program;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class FilterThread extends Thread {
    public Function0<Unit> animation;
    public BulgeRenderer blurFilter;
    public Bitmap bitmap;
    public final Canvas canvas;
    public final Context context;
    public final Program filterType;
    public float currentValue;
    public final Paint paint;
    public RippleRenderer ripple;

    public volatile boolean running;
    public float threshold;
    public float targetValue;

    public FilterThread(Context context, Canvas canvas, Bitmap bitmap, Program program) {
        this.context = context;
        this.canvas = canvas;
        this.bitmap = bitmap;
        this.filterType = program;
        // 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, which smooths scaled bitmap draws.
        this.paint = new Paint(3);
    }

    @Override
    public void run() {
        super.run();
        // Ordinal 1 builds the bulge renderer and 2 the ripple renderer. Any other value throws
        // before the loop, so nothing is drawn. An existing renderer is reused.
        int ordinal = filterType.ordinal();
        if (ordinal == 1) {
            if (blurFilter == null) {
                blurFilter = new BulgeRenderer(context, bitmap);
            }
        } else if (ordinal != 2) {
            throw new IllegalArgumentException("Invalid filter type: " + filterType);
        } else if (this.ripple == null) {
            this.ripple = new RippleRenderer(context, bitmap);
        }
        // running is never set to true here. The loop runs only if it was set before start, and it
        // ends once release clears it.
        while (running) {
            BulgeRenderer blurFilter = this.blurFilter;
            // Nothing is drawn while targetValue is 0 or blurFilter is null, so the last frame
            // stays on the canvas.
            if (!Intrinsics.areEqual(blurFilter != null ? Float.valueOf(blurFilter.strength) : null, this.targetValue) && !(this.targetValue == 0.0f)) {
                BulgeRenderer blurFilter2 = this.blurFilter;

                if (blurFilter2 != null) {
                    blurFilter2.strength = this.targetValue;
                    blurFilter2.render();
                    Canvas canvas = this.canvas;
                    int[] pixels = blurFilter2.getPixels();
                    int width = blurFilter2.width;
                    // The row stride equals the width, so the pixels must be a packed width ×
                    // height array drawn at the origin.
                    canvas.drawBitmap(pixels, 0, width, 0, 0, width, blurFilter2.height, true, this.paint);
                }
            }
            RippleRenderer ripple = this.ripple;
            RippleRenderer currentRipple = this.ripple;
            // No ripple frame is drawn when both currentValue and threshold are 0, or when there
            // is no ripple renderer.
            if (!((Intrinsics.areEqual(ripple != null ? Float.valueOf(ripple.amplitude) : null, this.currentValue) && Intrinsics.areEqual(currentRipple != null ? Float.valueOf(currentRipple.radius) : null, this.threshold)) || (this.currentValue == 0.0f && this.threshold == 0.0f))) {
                RippleRenderer ripple2 = this.ripple;
                if (ripple2 != null) {
                    // The targets are copied into the renderer before render so the frame uses
                    // them.
                    ripple2.amplitude = this.currentValue;
                    ripple2.radius = this.threshold;
                    ripple2.render();
                    Canvas canvas2 = this.canvas;
                    int[] pixels2 = ripple2.getPixels();
                    int width2 = ripple2.width;
                    canvas2.drawBitmap(pixels2, 0, width2, 0, 0, width2, ripple2.height, true, this.paint);
                }
            }
            // Once an animation callback is set, the loop stops: release frees the renderers and
            // fires the callback.
            if (this.animation != null) {
                release();
                return;
            }
        }
        try {
            Thread.sleep(60L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the loop, frees and nulls both renderers, fires and clears the callback, then
     * interrupts. The null checks mean a second call only interrupts. Called from another thread,
     * it first waits for the loop to end, so no renderer is freed while a frame is drawn.
     */
    public final void release() {
        this.running = false;
        if (Thread.currentThread() != this) {
            interrupt();
            try {
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        GridWarpBase gridWarpBase = this.ripple;
        if (gridWarpBase != null) {
            gridWarpBase.release();
        }
        this.ripple = null;
        GridWarpBase gridWarpBase2 = this.blurFilter;
        if (gridWarpBase2 != null) {
            gridWarpBase2.release();
        }
        this.blurFilter = null;
        Function0<Unit> callback = this.animation;
        if (callback != null) {
            callback.invoke();
        }
        this.animation = null;
        interrupt();
    }
}
