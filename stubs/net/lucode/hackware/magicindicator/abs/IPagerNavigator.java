// Stand-in for MagicIndicator (not served): the navigator a MagicIndicator shows, fed with the pager's scroll events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called when the navigator is put into a MagicIndicator: build the views. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** The data changed: rebuild. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
