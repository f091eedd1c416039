package com.iflytek.thirdparty;

// Forwards callbacks to the owning aF instance.
final class aI implements aD {
   /**
    * Set once in the constructor, and every call is sent to this instance.
    */
   final aF a;

   aI(aF owner) {
      this.a = owner;
   }

   @Override
   public final void a(String text, int value) {
      aF.access$12300(this.a, text, value);
   }
}
