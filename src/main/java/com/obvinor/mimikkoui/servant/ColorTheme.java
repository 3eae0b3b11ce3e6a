package com.obvinor.mimikkoui.servant;

/**
 * One color theme of the servant, read by {@link ColorThemeFinder} from the attributes of a
 * {@code <ColorTheme>} element: its name, its swatch color ("#rrggbb") and the comma-separated
 * texture paths the servant's model wears in it.
 */
public class ColorTheme {
    private String name;
    private String color;
    private String path;

    public ColorTheme() {
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
