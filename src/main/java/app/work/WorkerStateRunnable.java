package app.work;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerStateRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final ListenableFuture<ListenableWorker.Result> future;

    public WorkerStateRunnable(
            ConstraintTrackingWorker trackingWorker,
            ListenableFuture<ListenableWorker.Result> future
    ) {
        this.worker = trackingWorker;
        this.future = future;
    }

    @Override
    public void run() {
        // The flag check and the chosen call run under the worker's lock, so they are atomic against other
        // holders of that lock.
        synchronized (member("mLock")) {
            if ((Boolean) member("mAreConstraintsUnmet")) {
                call("setFutureRetry");
            } else {
                ((SettableFuture<ListenableWorker.Result>) member("mFuture")).setFuture(future);
            }
        }
    }

    /**
     * The worker's lock, flag and future are package-private in work-runtime, so they are read by
     * name.
     */
    private Object member(String name) {
        try {
            Field field = ConstraintTrackingWorker.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(worker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void call(String name) {
        try {
            Method method = ConstraintTrackingWorker.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(worker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
