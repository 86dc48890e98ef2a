/*
 * Two hooks that Callback invokes: handleError with the failure, then handleFinal.
 */
package com.torvedor.android.framework.handler;

import com.dajia.android.base.exception.AppException;

/**
 * 异步任务的错误处理及结束处理
 */
public interface ITaskHandler {

    public void handleFinal();

    public void handleError(AppException e);
}
