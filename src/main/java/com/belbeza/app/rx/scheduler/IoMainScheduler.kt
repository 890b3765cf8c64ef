/*
 * Binds the transformer to the RxJava I/O pool for work and the Android main thread for results.
 */
package com.belbeza.app.rx.scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainScheduler<A> : BaseScheduler<A>(Schedulers.io(), AndroidSchedulers.mainThread())
