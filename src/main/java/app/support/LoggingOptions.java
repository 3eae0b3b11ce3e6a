/*
 * Field-less value type: any two instances are equal, the hash is a constant to match, and
 * toString prints fixed logging settings.
 */
package app.support;

public final class LoggingOptions {

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LoggingOptions) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return  1269983555;
  }

  @Override
  public String toString() {
    return "MLKitLoggingOptions{" +
      "libraryName=vision-common, " +
      "enableFirelog=" + true + ", " +
      "firelogEventType=" + 1 +
      "}";
  }

}
