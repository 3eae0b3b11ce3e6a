package com.obvinor.mimikkoui.launcher3.customization;

import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ServantWidgetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The customization's part of the launcher model: the servant widget items (item types 8214 and
 * 8215) placed on the home screen.
 */
public class CustomizationModel {

    private final List<ServantWidgetItem> servantItems = new ArrayList<>();

    public synchronized void addServantItem(ServantWidgetItem item) {
        if (!servantItems.contains(item)) {
            servantItems.add(item);
        }
    }

    public synchronized void removeServantItems(int itemType) {
        for (int i = servantItems.size() - 1; i >= 0; i--) {
            if (servantItems.get(i).zf == itemType) {
                servantItems.remove(i);
            }
        }
    }

    public synchronized List<ServantWidgetItem> getServantItems() {
        return new ArrayList<>(servantItems);
    }
}
