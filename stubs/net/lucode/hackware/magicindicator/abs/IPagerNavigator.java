package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): what a
 * {@link net.lucode.hackware.magicindicator.MagicIndicator} shows and hands the pager's moves to.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
