// Menu item handed to ActionProviderBase; nothing reads from it.
package com.m2c.studio.game;

/**
 * Empty class; it holds no state.
 */
final class MenuItemData {
}
