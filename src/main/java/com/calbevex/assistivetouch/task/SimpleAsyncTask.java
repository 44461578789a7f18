package com.calbevex.assistivetouch.task;

import android.os.AsyncTask;

// A background job with a result handed back on the UI thread
public abstract class SimpleAsyncTask {
    private AsyncTask<Void, Void, Object> task;

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public final void execute(Void... params) {
        task = new SimpleTaskRunner(this);
        task.execute(params);
    }

    public final void cancel() {
        if (task != null) {
            task.cancel(true);
        }
    }
}
