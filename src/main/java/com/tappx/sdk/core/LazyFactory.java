/*
 * Supplies the object that a LazyValue builds on its first get.
 */
package com.tappx.sdk.core;

public interface LazyFactory<E> {
   E create();
}
