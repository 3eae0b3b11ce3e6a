package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): gives a
 * {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator} its titles
 * and its indicator (null for none).
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
