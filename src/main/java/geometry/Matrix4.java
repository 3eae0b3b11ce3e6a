/*
 * Holds a 4x4 float matrix in a 16-element array that starts as identity and is changed in place.
 * Translations and scales are applied by multiplying a transform matrix on the left of the current
 * values. Two static buffers are shared by every instance: IDENTITY is rebuilt and edited to form
 * each transform, and SCRATCH holds each product until it is copied out.
 */
package geometry;

import java.util.Arrays;

public class Matrix4 {

    public final float[] values = new float[16];
    // Shared work buffers; IDENTITY is also reused to build scale and translation matrices.
    public static final float[] IDENTITY = new float[16];
    public static final float[] SCRATCH = new float[16];

    public Matrix4() {
        reset();
    }

    /**
     * translate and scale call this first, because each leaves edited entries in the shared
     * buffer.
     */
    public static void setIdentity() {
        for (int i = 0; i < IDENTITY.length; i++) {
            IDENTITY[i] = 0.0f;
        }
        IDENTITY[0] = 1.0f;
        IDENTITY[5] = 1.0f;
        IDENTITY[10] = 1.0f;
        IDENTITY[15] = 1.0f;
    }

    /**
     * Computes results = lhs × rhs, reading each array as four rows of four. Summing into SCRATCH
     * and copying at the end lets results be the same array as rhs, as translate and scale rely
     * on.
     */
    public static void multiply(float[] lhs, float[] rhs, float[] results) {
        if (lhs.length != 16 || rhs.length != 16 || results.length != 16) {
            throw new IllegalArgumentException("The passed array is either 'null' or does not have a size of 16.");
        }
        for (int i = 0; i < 16; i++) {
            SCRATCH[i] = 0.0f;
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                for (int i = 0; i < 4; i++) {
                    SCRATCH[col + (row * 4)] += lhs[i + (row * 4)] * rhs[col + (i * 4)];
                }
            }
        }
        System.arraycopy(SCRATCH, 0, results, 0, 16);
    }

    public final void reset() {
        setIdentity();
        System.arraycopy(IDENTITY, 0, values, 0, values.length);
    }

    /**
     * The translation goes on the left, so any scale already applied also scales the offset: after
     * scale(2, 3), translate(10, 0) leaves values[12] at 20.
     */
    public final void translate(float x, float y) {
        setIdentity();
        IDENTITY[12] = x;
        IDENTITY[13] = y;
        multiply(IDENTITY, values, values);
    }

    public final void scale(float sx, float sy) {
        setIdentity();
        IDENTITY[0] = sx;
        IDENTITY[5] = sy;
        multiply(IDENTITY, values, values);
    }

    /**
     * Undoes only the x scale and offset: with values[0] = 2 and values[12] = 20, a real x of 30
     * maps back to 5.
     */
    public final float unmapX(float realX) {
        return (realX - values[12]) / values[0];
    }

    public final void copyFrom(Matrix4 other) {
        System.arraycopy(other.values, 0, values, 0, 16);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Matrix4 matrix4 = (Matrix4) o;
        return Arrays.equals(values, matrix4.values);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values);
    }
}
