/*
 * Stand-in for RxErrorHandler's ErrorHandleSubscriber: an Observer whose onError hands the error
 * to the RxErrorHandler's listener; subclasses override onNext (and onComplete if they need it).
 */
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler errorHandler;

    public ErrorHandleSubscriber(RxErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        errorHandler.handleError(t);
    }
}
