/*
 * Process-wide registry of objects keyed by class name, held in two maps: an ordinary one and a
 * persistent one that clear() leaves alone. Registering into either map removes the same key from
 * the other. Lookups try the ordinary map first and return the object only if it is an instance of
 * the requested class.
 */
package com.obvinor.common.processor.component;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ComponentHelper {
  private static ConcurrentMap<String, Object> sComponents = new ConcurrentHashMap<>();
  private static ConcurrentMap<String, Object> sPersistComponents = new ConcurrentHashMap<>();

  public static void register(Object component) {
    register(component, false);
  }

  public static void register(Object component, boolean persist) {
    // Keys on the runtime class, so an implementation is not found by its interface. Use the
    // three-argument form to register under a supertype.
    register(component.getClass(), component, persist);
  }

  public static <T> void register(Class<T> type, Object component, boolean persist) {
    if (persist) {
      sComponents.remove(type.getName());
      sPersistComponents.put(type.getName(), component);
    } else {
      sPersistComponents.remove(type.getName());
      sComponents.put(type.getName(), component);
    }
  }

  public static <T> T getComponent(Class<T> type) {
    Object component = sComponents.get(type.getName());
    if (component == null) {
      component = sPersistComponents.get(type.getName());
    }

    // register accepts any object for a type, so a mismatched entry yields null rather than a
    // ClassCastException.
    if (component != null && type.isAssignableFrom(component.getClass())) {
      return type.cast(component);
    }
    return null;
  }

  /**
   * Checks key presence only, so it can be true where getComponent returns null because of a type
   * mismatch.
   */
  public static <T> boolean hasComponent(Class<T> type) {
    return sComponents.containsKey(type.getName()) || sPersistComponents.containsKey(type.getName());
  }

  /**
   * Persistent entries stay; clearAll removes both maps.
   */
  public static void clear() {
    sComponents.clear();
  }

  public static void clearAll() {
    sComponents.clear();
    sPersistComponents.clear();
  }
}
