/*
 * AsyncTask that runs doBackground, turns any exception thrown there into an AppException stored
 * on the task, and reports the outcome to an optional Callback on the main thread. The constructor
 * links the callback back to this task so the callback can cancel it.
 */
package com.torvedor.android.framework.handler;

import android.os.AsyncTask;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;

import org.apache.http.HttpStatus;

public abstract class MAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

    protected Callback<Params, Progress, Result> handler;

    private AppException e = null;

    public MAsyncTask(Callback<Params, Progress, Result> handler) {
        if (handler != null) {
            this.handler = handler;
            this.handler.setTask(this);
        }
    }

    @Override
    protected void onPreExecute() {
        // If the callback vetoes the run, the task is cancelled, and a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so no result callback follows.
        if (handler != null && !handler.onPreExecute()) {
            this.cancel(true);
        } else {
            super.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        if (handler != null) {
            handler.onProgressUpdate(values);
        }
        super.onProgressUpdate(values);
    }

    protected void setError(AppException e) {
        this.e = e;
    }

    @Override
    protected Result doInBackground(Params... params) {
        try {

            return doBackground(params);

        } catch (AppException e) {
            e.printStackTrace();
            // A 400 response is wrapped again as e9000 with the original as its cause; any other
            // AppException passes through unchanged.
            if (e.getResponseCode() == HttpStatus.SC_BAD_REQUEST){
                setError(new AppException(ErrorCode.e9000,e));
            } else {
                setError(e);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception becomes e3000, and the return below yields null.
            setError(new AppException(ErrorCode.e3000, e));
        }

        return null;

    }

    protected abstract Result doBackground(Params... params);
    
    int errorCount = 0;

    @Override
    protected void onPostExecute(Result result) {
        if (handler != null) {
            // A subclass that calls setError but still returns a result gets onSuccess and then
            // onError.
            if (result != null || e == null) {
                handler.onSuccess(result);
            }

            if (e != null) {
                handler.onError(e);
            }

        }
    }

}
