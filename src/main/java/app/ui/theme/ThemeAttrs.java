/*
 * Publishes one shared static array of attribute ids, in a fixed order, for reading styled
 * attributes.
 */
package app.ui.theme;

/** Attribute ids used when reading styled attributes. */
public abstract class ThemeAttrs {
    public static final int[] attrIds = {
        16842948,
        16842987,
        16842993,
        2130969016,
        2130969017,
        2130969018,
        2130969019,
        2130969020,
        2130969163,
        2130969441,
        2130969494,
        2130969500,
    };
}
