/*
 * Builds a ColorStateList from a selector XML resource. inflateFromXml moves the parser to the
 * first start tag, and parseSelector then walks the selector's direct item children. For each item
 * it resolves a color, following a nested color state list resource to its default color, and
 * scales its alpha by one attribute value. It can also replace the color's lightness with a
 * requested L* found by searching CAM16 tone and chroma, and it turns the item's other boolean
 * attributes into a state spec. Colors and specs collect in parallel growable arrays that are
 * copied to exact-size arrays for the result.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

import app.res.StyleableAttrs;
import androidx.core.math.MathUtils;

public abstract class ColorStateListInflater {
    /**
     * Created lazily, one per thread, and reused for every resource value lookup made on that
     * thread.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal();

    /**
     * Skips events until a START_TAG (2) or END_DOCUMENT (1) and throws if the document ends
     * first. The AttributeSet wraps this same parser, so it always reflects whichever tag the
     * parser is on when parseSelector reads it.
     */
    public static ColorStateList inflateFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        AttributeSet attrs = Xml.asAttributeSet(parser);
        do {
            type = parser.next();
            if (type == 2) {
                break;
            }
        } while (type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        return parseSelector(r, parser, attrs, theme);
    }

    /**
     * The parser must be on the root start tag, and that tag must be named selector. A selector
     * with no item children yields an empty list. Items keep document order, and ColorStateList
     * uses the first spec that matches, so earlier items take priority.
     */
    public static ColorStateList parseSelector(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(((Object) parser.getPositionDescription()) + ": invalid color state list tag " + name);
        }
        // Items are accepted only at this depth, one below the selector, so tags nested inside an
        // item are skipped. An END_TAG shallower than this is the selector closing and ends the
        // loop.
        int innerDepth = parser.getDepth() + 1;
        // Index i of colorList and stateSpecList describe the same item, and listSize counts the
        // filled slots.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int type = parser.next();
            if (type == 1) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && type == 3) {
                break;
            }
            if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                int[] itemAttrs = StyleableAttrs.attrs;
                TypedArray array;
                if (theme == null) {
                    array = r.obtainAttributes(attrs, itemAttrs);
                } else {
                    array = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                }
                // A resource id of -1 means index 0 holds a literal rather than a reference, so
                // the color is read directly.
                int resourceId = array.getResourceId(0, -1);
                int defaultColor;
                if (resourceId != -1) {
                    TypedValue value = typedValueCache.get();
                    if (value == null) {
                        value = new TypedValue();
                        typedValueCache.set(value);
                    }
                    // The last argument is true, so references are followed to the final value
                    // before its type is tested.
                    r.getValue(resourceId, value, true);
                    int resolvedType = value.type;
                    // Types 28..31 are plain color ints; anything else may be a nested color state list
                    if (resolvedType < 28 || resolvedType > 31) {
                        // Parses the referenced resource as a color state list and keeps only its
                        // default color. Any failure, such as a resource that is not XML, falls
                        // back to the attribute's own color. try-with-resources closes the nested
                        // parser on both paths.
                        try (XmlResourceParser nested = r.getXml(resourceId)) {
                            defaultColor = inflateFromXml(r, nested, theme).getDefaultColor();
                        } catch (Exception e) {
                            defaultColor = array.getColor(0, -65281);
                        }
                    } else {
                        defaultColor = array.getColor(0, -65281);
                    }
                } else {
                    defaultColor = array.getColor(0, -65281);
                }
                float stateContrast;
                // Index 1 wins over index 3. With neither set the factor is 1.0, which leaves
                // alpha unchanged.
                if (array.hasValue(1)) {
                    stateContrast = array.getFloat(1, 1.0f);
                } else {
                    stateContrast = array.hasValue(3) ? array.getFloat(3, 1.0f) : 1.0f;
                }
                float requestedLStar;
                // Index 2 is read only on API 31 and above, and index 4 otherwise. The default -1
                // lies outside 0..100, so a missing value turns off the lightness change below.
                if (Build.VERSION.SDK_INT >= 31 && array.hasValue(2)) {
                    requestedLStar = array.getFloat(2, -1.0f);
                } else {
                    requestedLStar = array.getFloat(4, -1.0f);
                }
                // Everything needed from the TypedArray has been read by this point. The state
                // loop reads the raw AttributeSet instead.
                array.recycle();
                int numAttrs = attrs.getAttributeCount();
                int[] stateSpec = new int[numAttrs];
                int actualAttrs = 0;
                // Every attribute except color, alpha and the two listed numeric ids becomes a
                // state entry. A true value keeps the attribute id, and anything else stores it
                // negated. For example, state_pressed="true" state_enabled="false" gives {pressed,
                // -enabled}.
                for (int i = 0; i < numAttrs; i++) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha && stateResId != 2130968620 && stateResId != 2130969153) {
                        int nextAttrs = actualAttrs + 1;
                        if (!attrs.getAttributeBooleanValue(i, false)) {
                            stateResId = -stateResId;
                        }
                        stateSpec[actualAttrs] = stateResId;
                        actualAttrs = nextAttrs;
                    }
                }
                // stateSpec was sized for all attributes, including the skipped ones, so the
                // unused tail is dropped.
                int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, actualAttrs);
                boolean hasDesiredContrast = requestedLStar >= 0.0f && requestedLStar <= 100.0f;
                int baseColor;
                // The color is rebuilt only when the factor is not 1.0 or a requested L* lies in
                // 0..100. Otherwise the resolved color is stored untouched.
                if (stateContrast != 1.0f || hasDesiredContrast) {
                    // Alpha is multiplied by the factor, rounded and clamped to 0..255. For alpha
                    // 255 and factor 0.5, 127.5 + 0.5 gives 128.
                    int baseAlpha = MathUtils.clamp((int) (Color.alpha(defaultColor) * stateContrast + 0.5f), 0, 255);
                    int finalizedColor = defaultColor;
                    if (hasDesiredContrast) {
                        // Search in CAM16 for a color with the requested L* that stays close to the base hue and chroma
                        modulate: {
                            Cam16 baseCam16 = Cam16.fromInt(defaultColor);
                            ViewingConditions defaultViewingConditions = ViewingConditions.DEFAULT;
                            // Upper bound of the chroma search, narrowed while searching
                            float baseChroma = baseCam16.chroma;
                            // When chroma is below 1, or the requested L* rounds to 0 or 100, no
                            // hue search is done. The color comes straight from
                            // ColorUtils.lstarToInt.
                            if (baseChroma < 1.0d || Math.round(requestedLStar) <= 0.0d || Math.round(requestedLStar) >= 100.0d) {
                                finalizedColor = ColorUtils.lstarToInt(requestedLStar);
                            } else {
                                float hue = baseCam16.hue;
                                float restingHue = hue < 0.0f ? 0.0f : Math.min(360.0f, hue);
                                float lowChroma = 0.0f;
                                float midChroma = baseChroma;
                                boolean firstPass = true;
                                Cam16 bestCam16 = null;
                                // Bisects chroma. The first pass tries the full base chroma; after
                                // that, a success raises lowChroma and a failure lowers
                                // baseChroma. The search stops once the gap is under 0.4. With
                                // base chroma 40, a failed first pass is followed by seven
                                // halvings, taking the gap from 40 down to 0.3125.
                                while (Math.abs(lowChroma - baseChroma) >= 0.4f) {
                                    float bestDeltaL = 1000.0f;
                                    float highTone = 100.0f;
                                    float lowTone = 0.0f;
                                    float bestDeltaE = 1000.0f;
                                    Cam16 candidate = null;
                                    // Bisects tone over 0..100 at the current chroma, steering by
                                    // the L* actually produced, until the interval is narrower
                                    // than 0.01.
                                    while (Math.abs(lowTone - highTone) > 0.01f) {
                                        float midTone = (highTone - lowTone) / 2.0f + lowTone;
                                        int argb = Cam16.fromJch(midTone, midChroma, restingHue).viewed(ViewingConditions.DEFAULT);
                                        float red = ColorUtils.linearized(Color.red(argb));
                                        float green = ColorUtils.linearized(Color.green(argb));
                                        float blue = ColorUtils.linearized(Color.blue(argb));
                                        float[] yRow = ColorUtils.SRGB_TO_XYZ[1];
                                        // Y comes from the linearized channels weighted by row 1
                                        // of SRGB_TO_XYZ and divided by 100. The CIE L* formula is
                                        // then applied, using its linear branch below 0.008856452
                                        // and its cube-root branch above.
                                        float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100.0f;
                                        float lStar;
                                        if (y <= 0.008856452f) {
                                            lStar = y * 903.2963f;
                                        } else {
                                            lStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                        }
                                        float deltaL = Math.abs(requestedLStar - lStar);
                                        // A tone within 0.2 of the target is kept only if its hue
                                        // stays close. The color is re-measured, rebuilt at the
                                        // resting hue with the same J and chroma, and the two are
                                        // compared. The distance is 1.41 times the
                                        // jstar/astar/bstar Euclidean distance raised to 0.63, and
                                        // a distance up to 1.0 replaces any earlier candidate.
                                        if (deltaL < 0.2f) {
                                            Cam16 found = Cam16.fromInt(argb);
                                            Cam16 atRestingHue = Cam16.fromJch(found.j, found.chroma, restingHue);
                                            float deltaJ = found.jstar - atRestingHue.jstar;
                                            float deltaA = found.astar - atRestingHue.astar;
                                            float deltaB = found.bstar - atRestingHue.bstar;
                                            float deltaE = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                            if (deltaE <= 1.0f) {
                                                bestDeltaE = deltaE;
                                                bestDeltaL = deltaL;
                                                candidate = found;
                                            }
                                        }
                                        if (bestDeltaL == 0.0f && bestDeltaE == 0.0f) {
                                            break;
                                        }
                                        if (lStar < requestedLStar) {
                                            lowTone = midTone;
                                        } else {
                                            highTone = midTone;
                                        }
                                    }
                                    // A hit at full chroma on the first pass is used at once, and
                                    // break modulate skips the chroma bisection.
                                    if (firstPass) {
                                        if (candidate != null) {
                                            finalizedColor = candidate.viewed(defaultViewingConditions);
                                            break modulate;
                                        }
                                        midChroma = (baseChroma - lowChroma) / 2.0f + lowChroma;
                                        firstPass = false;
                                    } else {
                                        if (candidate == null) {
                                            baseChroma = midChroma;
                                        } else {
                                            bestCam16 = candidate;
                                            lowChroma = midChroma;
                                        }
                                        midChroma = (baseChroma - lowChroma) / 2.0f + lowChroma;
                                    }
                                }
                                // bestCam16 holds the candidate from the last successful reduced
                                // chroma. When none succeeded, the color falls back to lstarToInt.
                                if (bestCam16 == null) {
                                    finalizedColor = ColorUtils.lstarToInt(requestedLStar);
                                } else {
                                    finalizedColor = bestCam16.viewed(defaultViewingConditions);
                                }
                            }
                        }
                    }
                    // Keeps only the RGB of the possibly replaced color and puts the scaled alpha
                    // on top.
                    baseColor = (baseAlpha << 24) | (finalizedColor & 16777215);
                } else {
                    baseColor = defaultColor;
                }
                int newSize = listSize + 1;
                // The arrays start at length 20, so growth first occurs at listSize 20 and gives
                // length 40. The length-8 branch arises only when listSize is 4 or less.
                if (newSize > colorList.length) {
                    int[] prevColorList = colorList;
                    colorList = new int[listSize <= 4 ? 8 : listSize * 2];
                    System.arraycopy(prevColorList, 0, colorList, 0, listSize);
                }
                colorList[listSize] = baseColor;
                if (newSize > stateSpecList.length) {
                    int[][] prevStateSpecList = stateSpecList;
                    // Array.newInstance with the int[] component type yields an int[][] of the new
                    // length.
                    stateSpecList = (int[][]) Array.newInstance(stateSpecList.getClass().getComponentType(), listSize <= 4 ? 8 : listSize * 2);
                    System.arraycopy(prevStateSpecList, 0, stateSpecList, 0, listSize);
                }
                stateSpecList[listSize] = trimmedStateSpec;
                listSize = newSize;
            }
        }
        // Copying to exact-length arrays keeps the unused trailing slots out of the
        // ColorStateList.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }
}
