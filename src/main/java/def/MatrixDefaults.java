package def;

/**
 * The servant's view matrix before the user moves or scales the servant: the 4x4 identity.
 */
public class MatrixDefaults {

    public static final float[] DEFAULT_VALUES = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    private MatrixDefaults() {
    }
}
