/*
 * Keeps width and height and starts from identity with both the x and y scale set to 2 / height,
 * so a height of 4 gives 0.5.
 */
package geometry;

public final class OrthoMatrix extends Matrix4 {

    public final float width;
    public final float height;

    public OrthoMatrix(float width, float height) {
        this.width = width;
        this.height = height;

        float scale = 2.0f / height;
        float[] values = this.values;
        values[0] = scale;
        values[5] = scale;
    }
}
