/*
 * Hooks that MAsyncTask calls on the main thread. onPreExecute can stop the run; afterwards
 * onSuccess or onError runs, and each ends in onHandleFinal. Before onHandleFinal an ITaskHandler
 * runs; by default it shows a toast for errors, and the boolean constructor removes it. The
 * callback keeps the task that MAsyncTask passes to setTask, so it can cancel that task.
 */
package com.torvedor.android.framework.handler;

import android.os.AsyncTask;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;
import com.torvedor.android.framework.App;
import com.torvedor.other.util.ToastUtil;

/**
 *
 * @Description　异步线程操作中的回调类
 *
 */
public abstract class Callback<Params, Progress, Result> {
    private AsyncTask<Params, Progress, Result> task;

    public ITaskHandler errorHandler = new ITaskHandler() {

        @Override
        public void handleFinal() {

        }

        @Override
        public void handleError(AppException e) {
            // Only the network code e8000 gets its own text. Every other code, including e9000 for
            // a 400 response, shows e3000's description. App.init must have run first, or the
            // toast has no context.
            int errorCode = e.getErrorCode();
            if(errorCode == ErrorCode.e8000.code()) {
                ToastUtil.showMessage(App.context(), ErrorCode.e8000.desc());
            }else {
                ToastUtil.showMessage(App.context(), ErrorCode.e3000.desc());
            }
        }
    };

    private ITaskHandler handler = errorHandler;

    public Callback() {
    }

    /**
     * The flag's value is ignored: calling this constructor always turns off the default toast and
     * handleFinal.
     */
    public Callback(boolean bo) {
        handler = null;
    }

    /**
     * 该方法会在异步操作doBackground方法前执行，如果此方法结果为false，则异步操作自动取消
     *
     * @return
     */
    public boolean onPreExecute() {
        return true;
    }

    /**
     * 该方法会在异步操作doBackground方法后Main线程中执行，如果doBackground方法执行过程中抛出异常，则此方法不会执行到。
     *
     * @param result
     */
    public void onSuccess(Result result) {

        if (handler != null) {
            handler.handleFinal();
        }

        onHandleFinal();
    }

    /**
     * 该方法会在异步线程中调用，可以通过update通知Main线程，更新UI
     *
     * @param progress
     */
    public void onProgressUpdate(Progress... progress) {
    }

    /**
     * 该方法会在异步doBackground方法中抛出异常后执行。
     *
     * @param e
     */
    public void onError(AppException e) {
        if (handler != null) {
            handler.handleError(e);
            if (handler != null) {
                handler.handleFinal();
            }
        }

        onHandleFinal();
    }

    /**
     * 取消时的处理：结束处理并取消异步任务。
     */
    public void onCanceled() {
        // Unlike canceled, this also runs the final hooks and always asks the task to interrupt
        // its running thread.
        if (handler != null) {
            handler.handleFinal();
        }

        if (task != null) {
            task.cancel(true);
        }

        onHandleFinal();
    }

    /**
     * 无论是否处理异常，该方法都会执行
     */
    public void onHandleFinal() {

    }

    public void setTask(AsyncTask<Params, Progress, Result> task) {
        this.task = task;
    }

    public void canceled(boolean mayTask) {
        if (task != null) {
            task.cancel(mayTask);
        }
    }

}
