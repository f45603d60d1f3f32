package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import future.ResultFuture;

public class WorkerStateRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final ResultFuture future;

    public WorkerStateRunnable(
            ConstraintTrackingWorker trackingWorker,
            ResultFuture future
    ) {
        this.worker = trackingWorker;
        this.future = future;
    }

    @Override
    public void run() {
        // The flag check and the chosen call run under worker.w, so they are atomic against other
        // holders of that lock.
        synchronized (worker.w) {
            if (worker.x) {
                worker.b();
            } else {
                worker.y.m(future);
            }
        }
    }
}
