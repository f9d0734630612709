// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): a result that arrives later.
// Listeners run on the main looper once the task completes; listeners tied to an Activity are dropped
// when that Activity is finishing or destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /** The result; throws IllegalStateException before completion and RuntimeExecutionException on failure. */
    public TResult getResult() {
        synchronized (lock) {
            // A canceled task has no exception, so this method returns its null result in this
            // stub, unlike Google Play services, which throws CancellationException for a canceled
            // task.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    /** Like getResult(), but a failure of the given type is thrown as itself. */
    public <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Nullable
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull final OnCompleteListener<TResult> listener) {
        return addOnCompleteListener((Activity) null, listener);
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@Nullable final Activity activity, @NonNull final OnCompleteListener<TResult> listener) {
        enqueue(activity, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull final OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener((Activity) null, listener);
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@Nullable final Activity activity, @NonNull final OnSuccessListener<? super TResult> listener) {
        enqueue(activity, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull final OnFailureListener listener) {
        return addOnFailureListener((Activity) null, listener);
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@Nullable final Activity activity, @NonNull final OnFailureListener listener) {
        enqueue(activity, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
        return this;
    }

    private void enqueue(@Nullable final Activity activity, final Runnable call) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                // An Activity-tied listener is skipped only if, when it is about to run, the
                // activity is finishing or destroyed; Google Play services instead removes such a
                // listener when the activity stops, so a stopped but still living activity gets
                // the call here.
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    return;
                }
                call.run();
            }
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(guarded);
                return;
            }
        }
        MAIN.post(guarded);
    }

    boolean trySetResult(TResult value) {
        return finish(value, null, false);
    }

    boolean trySetException(@NonNull Exception e) {
        return finish(null, e, false);
    }

    boolean trySetCanceled() {
        return finish(null, null, true);
    }

    private boolean finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = cancel;
            result = value;
            exception = cancel ? null : e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            MAIN.post(r);
        }
        return true;
    }
}
