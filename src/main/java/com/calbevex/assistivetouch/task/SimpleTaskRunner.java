package com.calbevex.assistivetouch.task;

import android.os.AsyncTask;

final class SimpleTaskRunner extends AsyncTask<Void, Void, Object> {
    final SimpleAsyncTask owner;

    SimpleTaskRunner(SimpleAsyncTask owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        return owner.doInBackground();
    }

    @Override
    protected final void onPostExecute(Object result) {
        owner.onPostExecute(result);
    }
}
