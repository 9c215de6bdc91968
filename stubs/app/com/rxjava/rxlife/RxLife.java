package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for RxLife (com.rxjava.rxlife, not served here): toMain(owner) delivers on the main
 * thread and drops the subscription when the owner is destroyed.
 */
public final class RxLife {

    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        Handler main = new Handler(Looper.getMainLooper());
        // This yields a plain Observable, whereas RxLife's toMain converter yields an
        // ObservableLife.
        return upstream -> upstream.observeOn(Schedulers.from(main::post)).doOnSubscribe(disposable ->
                owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposable.dispose();
                    }
                }));
    }
}
