/*
 * Loads the color themes from the colorthemes XML resource and caches them in two static
 * collections shared by every caller: an ordered list and a map from theme name to theme. Each
 * getter parses the resource when its own collection is empty.
 */
package com.obvinor.mimikkoui.servant;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.servant_library.utils.PullXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorThemeFinder {
    private static List<ColorTheme> lists = new ArrayList<>();
    private static HashMap<String, ColorTheme> items = new HashMap();

    public ColorThemeFinder() {
    }

    public static ColorTheme getColorTheme(Context context, String name) {
        if(ColorThemeFinder.items.isEmpty()) {
            init(context, R.xml.colorthemes);
        }

        // A null name returns null. When two themes share a name, the later one in the list wins.
        return ColorThemeFinder.items != null && name != null?ColorThemeFinder.items.get(name):null;
    }

    public static List<ColorTheme> getListColor(Context context) {
        if(ColorThemeFinder.lists.isEmpty()) {
            init(context, R.xml.colorthemes);
        }

        return lists;
    }

    /**
     * Splits a comma-separated value, so "a,b" gives [a, b]. Null or empty input gives null.
     */
    public static String[] getPath(String pathName) {
        return pathName != null && !pathName.equals("")?pathName.split(","):null;
    }

    private static HashMap<String, ColorTheme> init(Context context, int resId) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        PullXmlUtils<ColorTheme> pullXmlUtils = new PullXmlUtils(ColorTheme.class);
        List<ColorTheme> colorThemes = pullXmlUtils.parseResource(parser);
        // A failed parse leaves both caches empty, so the next call parses again.
        if (colorThemes == null) {
            return null;
        }
        lists.addAll(colorThemes);
        for (int i = 0; i < lists.size(); i++) {
            items.put(lists.get(i).getName(), lists.get(i));
        }
        return items;
    }
}
