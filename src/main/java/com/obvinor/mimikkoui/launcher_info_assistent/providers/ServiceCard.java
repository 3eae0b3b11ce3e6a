package com.obvinor.mimikkoui.launcher_info_assistent.providers;

import androidx.annotation.NonNull;

/**
 * One card of the service page: the provider's type, the card's id within it, its icon, the name
 * the card editor shows, the title the page shows and a short description. Two cards are the same
 * card when type and id match.
 */
public class ServiceCard {
    public final int type;
    public final int id;
    public final int iconResId;
    public final String name;
    public final String title;
    public final String desc;

    /**
     * A provider's only card: id 0, named by its title.
     */
    public ServiceCard(int type, int iconResId, String title, String desc) {
        this(type, 0, iconResId, title, title, desc);
    }

    public ServiceCard(int type, int id, int iconResId, String name, String title, String desc) {
        this.type = type;
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
        this.title = title;
        this.desc = desc;
    }

    /**
     * The key under which the added cards are kept, e.g. "2:1" for the quick menu's wallpaper card.
     */
    public String getKey() {
        return type + ":" + id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceCard)) return false;
        ServiceCard card = (ServiceCard) o;
        return type == card.type && id == card.id;
    }

    @Override
    public int hashCode() {
        return 31 * type + id;
    }

    @NonNull
    @Override
    public String toString() {
        return "ServiceCard{" + getKey() + ", " + name + "}";
    }
}
