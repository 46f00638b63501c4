/*
 * Exposes a buffer size fixed once at class load from the rx2.buffer-size system property,
 * defaulting to 128.
 */
package com.m2c.studio.game;

public abstract class RxBufferConfig<T> {
  public static int getBufferSize() {
    return bufferSize;
  }

  static final int bufferSize;

  static {
    // 缓冲区大小可由系统属性 rx2.buffer-size 指定，至少为 1
    bufferSize = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
  }
}
