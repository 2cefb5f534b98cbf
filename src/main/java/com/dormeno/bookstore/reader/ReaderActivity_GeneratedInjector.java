/*
 * Declares the one entry point that injects a ReaderActivity's members.
 */
package com.dormeno.bookstore.reader;

public interface ReaderActivity_GeneratedInjector {
  void injectReaderActivity(ReaderActivity readerActivity);
}
