/*
 * A one-method contract for pushing items of type T to a Reactive Streams Subscriber.
 */
package com.m2c.studio.game;

import org.reactivestreams.Subscriber;

/**
 * 可订阅的事件源。
 */
public interface Source<T> {
     void subscribe(Subscriber<? super T> subscriber);
}
