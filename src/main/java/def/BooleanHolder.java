package def;

/**
 * A boolean that a lambda can set, for results handed out of a callback.
 */
public class BooleanHolder {

    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
