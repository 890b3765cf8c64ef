/*
 * Reusable RxJava transformer that runs subscription work on one scheduler and delivers results on
 * another, for every RxJava stream type. Each apply overload does the same subscribeOn then
 * observeOn pair. This lets one instance be passed to compose on an Observable, Single, Maybe,
 * Completable or Flowable of element type T. Subclasses only pick the two schedulers.
 */
package com.belbeza.app.rx.scheduler

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import org.reactivestreams.Publisher

abstract class BaseScheduler<T>(private val subscribeOnScheduler: Scheduler, private val observeOnScheduler: Scheduler) :
    ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>,
    CompletableTransformer, FlowableTransformer<T, T> {
    override fun apply(upstream: Completable): CompletableSource {
        // subscribeOn sets where the upstream source runs, whatever its place in the chain.
        // observeOn affects only the operators after it, so downstream callbacks run on
        // observeOnScheduler.
        return upstream.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun apply(upstream: Maybe<T>): MaybeSource<T> {
        return upstream.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

}
