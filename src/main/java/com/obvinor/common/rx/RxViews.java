package com.obvinor.common.rx;

import android.view.View;

import io.reactivex.Observable;

/**
 * Observables of view events.
 */
public final class RxViews {

    private RxViews() {
    }

    /**
     * Emits the view on each click while subscribed; disposing removes the listener.
     */
    public static Observable<View> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
