/*
 * Checked exception for storage failures, built either from a message or from a wrapped cause.
 */
package com.obvinor.mimikkoui.photo_process.durban.error;

public class StorageError extends Exception {
  public StorageError(String message) {
    super(message);
  }

  public StorageError(Throwable throwable) {
    super(throwable);
  }
}
