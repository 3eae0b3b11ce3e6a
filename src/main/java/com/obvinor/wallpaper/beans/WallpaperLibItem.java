package com.obvinor.wallpaper.beans;

/**
 * One row of the wallpaper library's grid (six columns): a section title, or a category,
 * collection or special cover under it. {@code contentType} is what the row opens; {@code index}
 * counts the covers within their section (-1 for titles and special banners).
 */
public class WallpaperLibItem {

    /**
     * The kinds of rows and of what they open, with their width in grid columns.
     */
    public enum Type {
        TITLE(6),
        CATEGORY(2),
        COLLECTION(2),
        SPECIAL(6),
        WALLPAPER(2);

        /** Columns of the grid. */
        public static final int SPAN_COUNT = 6;

        private final int span;

        Type(int span) {
            this.span = span;
        }

        public int getSpan() {
            return span;
        }

        /**
         * The columns of a cover at {@code indexInSection}: the first two covers of a section take
         * half the width each, the rest a third.
         */
        public int getSpan(int indexInSection) {
            if ((this == CATEGORY || this == COLLECTION) && indexInSection >= 0 && indexInSection < 2) {
                return SPAN_COUNT / 2;
            }
            return span;
        }
    }

    private final String id;
    private final String cover;
    private final String title;
    private final Type type;
    private final Type contentType;
    private final int index;

    public WallpaperLibItem(String id, String cover, String title, Type type, Type contentType, int index) {
        this.id = id;
        this.cover = cover;
        this.title = title;
        this.type = type;
        this.contentType = contentType;
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public Type getContentType() {
        return contentType;
    }

    public int getIndex() {
        return index;
    }
}
