package com.obvinor.mimikkoui.launcher.view.swipemenu;

/**
 * One entry the swipe menu can hold: its id (what a SwipeItem stores), its title (which also picks
 * its icon) and the app it starts.
 */
public class MenuItem {
    private String id;
    private String title;
    private MenuApp appInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public MenuApp getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuItem)) return false;
        return id != null && id.equals(((MenuItem) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * The app an entry starts: by package alone when it names no class, else that component.
     */
    public static class MenuApp {
        private String packageName;
        private String className;
        private String label;

        public String getPackageName() {
            return packageName;
        }

        public String getClassName() {
            return className;
        }

        public String getLabel() {
            return label;
        }
    }
}
