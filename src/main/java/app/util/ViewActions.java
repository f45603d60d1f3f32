/*
 * View helpers and a resume step for pending tasks. resumeCoroutine turns a task's stored state
 * into a success or failure result and delivers it, optionally inside the continuation's thread
 * context.
 */
package app.util;

import android.view.View;

import java.util.List;

import async.Resumable;
import async.TaskContext;

import kotlin.jvm.internal.Intrinsics;

import click.SafeClickListener;

import kotlin.ResultKt;
import kotlin.Unit;

import coroutines.ContextCoroutine;
import coroutines.CoroutineContexts;
import coroutines.PendingTask;

import filters.ItemFilter;

import threadcontext.DispatchContinuation;
import threadcontext.ThreadContexts;

public class ViewActions {
  public static final boolean isOneOrTwo(int i) {
    return i == 1 || i == 2;
  }

  /**
   * The state is taken once and decoded as a failure if it holds an exception, otherwise as a
   * value. With useContext, resumable must be a DispatchContinuation. The thread context is
   * installed around resume and restored on both the normal and the throwing path.
   */
  public static final <T> void resumeCoroutine(PendingTask<? super T> task, Resumable<? super T> resumable, boolean useContext) {
    Object result;
    Object state = task.takeState();
    Throwable exception = task.exceptionOf(state);
    if (exception != null) {
      result = ResultKt.createFailure(exception);
    } else {
      result = task.resultOf(state);
    }
    if (useContext) {
      DispatchContinuation dispatched = (DispatchContinuation) resumable;
      Resumable continuation = dispatched.continuation;
      Object contextElement = dispatched.contextElement;
      TaskContext context = continuation.getContext();
      Object oldState = ThreadContexts.update(context, contextElement);
      ContextCoroutine coroutine = oldState != ThreadContexts.NO_ELEMENTS ? CoroutineContexts.updateCompletion(continuation, context, oldState) : null;
      try {
        dispatched.continuation.resume(result);
        // Restore is skipped only when a completion coroutine was found and clearContext returns
        // false.
        if (coroutine == null || coroutine.clearContext()) {
          ThreadContexts.restore(context, oldState);
        }
      } catch (Throwable th) {
        if (coroutine == null || coroutine.clearContext()) {
          ThreadContexts.restore(context, oldState);
        }
        throw th;
      }
    } else {
      resumable.resume(result);
    }
  }

  public static final void setOnClickListenerSafe(View view, View.OnClickListener onClickListener) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    Unit unitValue = null;
    if (onClickListener != null) {
      view.setOnClickListener(new SafeClickListener(onClickListener));
      unitValue = Unit.INSTANCE;
    }
    if (unitValue == null) {
      view.setOnClickListener(null);
    }
  }

  public static final void setVisibleFlag(View view, boolean visible) {
    Intrinsics.checkNotNullParameter(view, "<this>");
    // A hidden view is GONE, so it takes no layout space.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  // Removes matching items after index end, then every item from start up to but not including end.
  public static void removeMatchingInRange(List list, ItemFilter filter, int start, int end) {
    // Items are removed from high index to low, so lower indices stay valid. With six items, start
    // 1 and end 3, indices 5 and 4 are tested against the filter, index 3 is kept, and indices 2
    // and 1 are removed.
    int size = list.size();
    while (--size > end) {
      if (filter.matches(list.get(size))) {
        list.remove(size);
      }
    }
    while (--end >= start) {
      list.remove(end);
    }
  }
}
