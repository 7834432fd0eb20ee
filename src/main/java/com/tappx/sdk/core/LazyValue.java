package com.tappx.sdk.core;

/**
 * Lazy holder shared across threads: get builds the value through the factory on first use and
 * returns that same object afterwards.
 */
public class LazyValue<E> {
   private final LazyFactory<E> factory;
   private volatile E value;

   public LazyValue(LazyFactory<E> factory) {
      this.factory = factory;
   }

   /**
    * Double-checked locking on this, with the volatile field making the published value visible to
    * other threads. If create returns null, the field stays null and the next get calls create
    * again.
    */
   public E get() {
      Object localInstance = this.value;
      if(localInstance == null) {
         synchronized(this) {
            localInstance = this.value;
            if(localInstance == null) {
               this.value = this.factory.create();
               localInstance = this.value;
            }
         }
      }

      return (E) localInstance;
   }
}
