/*
 * Static helpers that wrap an iterator or a supplier as a sequential ordered stream, and that
 * complete futures or attach handlers to futures and completion stages. Each one passes straight
 * through to the java.util call; noOp does nothing.
 */
package com.velrero.blackmirror.game.ui;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.BiFunction;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class CompletableFutureBridge {
   // 16 is Spliterator.ORDERED
   public static Spliterator spliteratorOf(Iterator iterator) {
      // The spliterator reports no known size, so a stream built on it has to walk the iterator to
      // learn how many elements there are.
      return Spliterators.spliteratorUnknownSize(iterator, 16);
   }

   public static Stream streamOf(kotlin.streams.jdk8.a_2 supplier) {
      // false makes the stream sequential, and 16 again marks it ORDERED.
      return StreamSupport.stream(supplier, 16, false);
   }

   public static void noOp() {
   }

   public static void complete(CompletableFuture future, Object value) {
      // complete returns false and changes nothing if the future is already done; that result is
      // discarded here.
      future.complete(value);
   }

   public static void completeExceptionally(CompletableFuture future, Throwable cause) {
      // Like complete, this has no effect on a future that is already done.
      future.completeExceptionally(cause);
   }

   public static void handleWithCoroutine(CompletableFuture future, kotlinx.coroutines.future.b_2 handler) {
      // The new future returned by handle is dropped, so the handler's result cannot be seen
      // through this helper.
      future.handle(handler);
   }

   public static void handleStage(CompletionStage stage, BiFunction handler) {
      stage.handle(handler);
   }

   public static void handleStageWithCoroutine(CompletionStage stage, kotlinx.coroutines.future.b_2 handler) {
      stage.handle(handler);
   }
}
