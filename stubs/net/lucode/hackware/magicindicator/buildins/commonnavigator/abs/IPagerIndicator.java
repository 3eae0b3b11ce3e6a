package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): the mark drawn
 * under the titles of a {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator}.
 */
public interface IPagerIndicator {
}
