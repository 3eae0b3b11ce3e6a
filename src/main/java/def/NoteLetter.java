package def;

/**
 * A letter paper the notes can be written on: its colours, and the tip shown when it is chosen.
 */
public class NoteLetter {

    public String id;
    public String name;
    public String tips;
    /** Background colour of the paper. */
    public int color;
    public boolean vip;
    public boolean selected;

    public NoteLetter(String id, String name, String tips, int color, boolean vip) {
        this.id = id;
        this.name = name;
        this.tips = tips;
        this.color = color;
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }
}
