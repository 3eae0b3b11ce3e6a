/*
 * Mutable 2D float vector: add changes this instance, while subtract writes a − b into a result
 * supplied by the caller, which may be a or b itself. Equality uses Float.compare, so NaN equals
 * NaN while 0.0 and -0.0 differ.
 */
package geometry;

public final class Vector2 {

    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2() {
    }

    public Vector2(Vector2 v) {
        this.x = v.x;
        this.y = v.y;
    }

    public final void add(Vector2 other) {
        this.x += other.x;
        this.y += other.y;
    }

    public static void subtract(Vector2 a, Vector2 b, Vector2 result) {
        result.x = a.x - b.x;
        result.y = a.y - b.y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Vector2 vector2 = (Vector2) o;
        if (Float.compare(vector2.x, this.x) != 0) return false;
        return Float.compare(vector2.y, this.y) == 0;
    }

    @Override
    public final int hashCode() {
        // -0.0 passes the != 0.0f test as false and hashes to 0 like 0.0; vectors that are equal
        // still share a hash.
        int result = x != 0.0f ? Float.floatToIntBits(x) : 0;
        return 31 * result + (y != 0.0f ? Float.floatToIntBits(y) : 0);
    }
}
