/*
 * Adds nothing to Matrix4, so each instance starts as the 4x4 identity that the base constructor
 * sets up.
 */
package geometry;

public final class IdentityMatrix extends Matrix4 {
}
