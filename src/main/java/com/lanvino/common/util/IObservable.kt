/*
 * Lets observers of type T be attached and later detached.
 */
package com.lanvino.common.util

interface IObservable<T> {
    fun attachWeakObserver(observer: T)
    fun detachObserver(observer: T)
}
