package future;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future of a worker's result.
 */
public interface ResultFuture extends ListenableFuture<ListenableWorker.Result> {
}
