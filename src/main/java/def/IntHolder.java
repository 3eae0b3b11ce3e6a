package def;

/**
 * A changeable int that a lambda can write to (e.g. the choice of a dialog before it is confirmed).
 */
public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
