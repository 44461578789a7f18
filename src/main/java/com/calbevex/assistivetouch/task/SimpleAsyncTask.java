/*
 * Narrows AsyncTask to a doInBackground with no arguments that returns Object; subclasses
 * implement that, and the final varargs version only forwards to it.
 */
package com.calbevex.assistivetouch.task;

import android.os.AsyncTask;

// A background job with a result handed back on the UI thread
public abstract class SimpleAsyncTask extends AsyncTask<Void, Void, Object> {
    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(Void... params) {
        return doInBackground();
    }

    public final void cancel() {
        // Passing true also interrupts the worker thread if the job is already running.
        cancel(true);
    }
}
