package com.m2c.studio.game;

import io.reactivex.Flowable;

/**
 * 变换操作符：把上游 Flowable 转换为下游 Source。
 */
public interface Operator<Upstream, Downstream> {
     /**
      * Returns a source of the downstream type built from the upstream flowable.
      */
     Source<Downstream> apply(Flowable<Upstream> flowable);
}
