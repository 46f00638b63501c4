package com.m2c.studio.game;

/**
 * 横幅广告回调。
 */
public abstract class BannerCallback {}
