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
    public Function0<Unit> onRelease;
    public BulgeRenderer bulge;
    public Bitmap bitmap;
    public final Canvas canvas;
    public final Context context;
    public final Program filterType;
    public float rippleAmplitude;
    public final Paint paint;
    public RippleRenderer ripple;

    public volatile boolean running;
    public float rippleRadius;
    public float bulgeStrength;

    public FilterThread(Context context, Canvas canvas, Bitmap bitmap, Program program) {
        this.context = context;
        this.canvas = canvas;
        this.bitmap = bitmap;
        this.filterType = program;
        // Smooths scaled bitmap draws.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void run() {
        super.run();
        // Ordinal 1 builds the bulge renderer and 2 the ripple renderer. Any other value throws
        // before the loop, so nothing is drawn. An existing renderer is reused.
        int ordinal = filterType.ordinal();
        if (ordinal == 1) {
            if (bulge == null) {
                bulge = new BulgeRenderer(context, bitmap);
            }
        } else if (ordinal != 2) {
            throw new IllegalArgumentException("Invalid filter type: " + filterType);
        } else if (this.ripple == null) {
            this.ripple = new RippleRenderer(context, bitmap);
        }
        // running is never set to true here. The loop runs only if it was set before start, and it
        // ends once release clears it.
        while (running) {
            BulgeRenderer bulge = this.bulge;
            // Nothing is drawn while bulgeStrength is 0 or bulge is null, so the last frame
            // stays on the canvas.
            if (!Intrinsics.areEqual(bulge != null ? Float.valueOf(bulge.strength) : null, this.bulgeStrength) && !(this.bulgeStrength == 0.0f)) {
                if (bulge != null) {
                    bulge.strength = this.bulgeStrength;
                    bulge.render();
                    int[] pixels = bulge.getPixels();
                    int width = bulge.width;
                    // The row stride equals the width, so the pixels must be a packed width ×
                    // height array drawn at the origin.
                    this.canvas.drawBitmap(pixels, 0, width, 0, 0, width, bulge.height, true, this.paint);
                }
            }
            RippleRenderer ripple = this.ripple;
            // No ripple frame is drawn when both rippleAmplitude and rippleRadius are 0, or when
            // there is no ripple renderer.
            if (!((Intrinsics.areEqual(ripple != null ? Float.valueOf(ripple.amplitude) : null, this.rippleAmplitude) && Intrinsics.areEqual(ripple != null ? Float.valueOf(ripple.radius) : null, this.rippleRadius)) || (this.rippleAmplitude == 0.0f && this.rippleRadius == 0.0f))) {
                if (ripple != null) {
                    // The targets are copied into the renderer before render so the frame uses
                    // them.
                    ripple.amplitude = this.rippleAmplitude;
                    ripple.radius = this.rippleRadius;
                    ripple.render();
                    int[] pixels = ripple.getPixels();
                    int width = ripple.width;
                    this.canvas.drawBitmap(pixels, 0, width, 0, 0, width, ripple.height, true, this.paint);
                }
            }
            // Once an onRelease callback is set, the loop stops: release frees the renderers and
            // fires the callback.
            if (this.onRelease != null) {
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
        GridWarpBase ripple = this.ripple;
        if (ripple != null) {
            ripple.release();
        }
        this.ripple = null;
        GridWarpBase bulge = this.bulge;
        if (bulge != null) {
            bulge.release();
        }
        this.bulge = null;
        Function0<Unit> callback = this.onRelease;
        if (callback != null) {
            callback.invoke();
        }
        this.onRelease = null;
        interrupt();
    }
}
