// Stand-in for MagicIndicator (not served): what a badge position is measured from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** The right edge of the title's content (text). */
    CONTENT_RIGHT,
    /** The top edge of the title's content (text). */
    CONTENT_TOP
}
