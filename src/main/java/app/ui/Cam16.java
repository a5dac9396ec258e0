/*
 * Converts between opaque sRGB colors and CAM16 appearance (hue, chroma, lightness J) and places
 * each appearance in CAM16-UCS. fromInt runs the forward model: it linearizes the channels,
 * converts them to XYZ and then to cone responses, compresses those with adapt, and forms the
 * opponent axes. viewed runs the same steps backwards for any ViewingConditions. ViewingConditions
 * also uses toConeResponses and adapt for its white point, so any change to them or to the
 * matrices shifts every color.
 */
package app.ui;

import android.graphics.Color;

/**
 * A color in the CAM16 color appearance model (Li et al., 2017): hue, chroma and lightness J,
 * and its place in CAM16-UCS (jstar, astar, bstar), where distances follow seen differences.
 * Colors are taken and given as seen in ViewingConditions.DEFAULT.
 */
public final class Cam16 {
    static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    /**
     * The inverse of the matrix above; viewed uses it to go from cone responses back to XYZ.
     */
    static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}};

    public final float hue;
    public final float chroma;
    public final float j;
    public final float jstar;
    public final float astar;
    public final float bstar;

    /**
     * Derives the UCS coordinates. Colorfulness M is chroma times flRoot, log-compressed to M*,
     * and split into a* and b* by hue. J* is 1.7J/(1+0.007J), so J 100 gives J* 100 and J 0 gives
     * 0.
     */
    private Cam16(float hue, float chroma, float j) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        float m = chroma * ViewingConditions.DEFAULT.flRoot;
        float mstar = (float) Math.log(1.0 + 0.0228 * m) / 0.0228f;
        double hueRadians = Math.toRadians(hue);
        jstar = 1.7f * j / (1.0f + 0.007f * j);
        astar = mstar * (float) Math.cos(hueRadians);
        bstar = mstar * (float) Math.sin(hueRadians);
    }

    /**
     * The argument order here is j, chroma, hue, while the constructor takes hue, chroma, j.
     */
    public static Cam16 fromJch(float j, float chroma, float hue) {
        return new Cam16(hue, chroma, j);
    }

    public static Cam16 fromInt(int argb) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        float[][] toXyz = ColorUtils.SRGB_TO_XYZ;
        // linearized works on a 0..100 scale, so the XYZ below lands on the same scale as the D65
        // white point.
        float[] linear = {ColorUtils.linearized(Color.red(argb)), ColorUtils.linearized(Color.green(argb)),
                ColorUtils.linearized(Color.blue(argb))};
        float[] xyz = new float[3];
        for (int i = 0; i < 3; i++) {
            xyz[i] = toXyz[i][0] * linear[0] + toXyz[i][1] * linear[1] + toXyz[i][2] * linear[2];
        }
        float[] cone = toConeResponses(xyz);
        float[] adapted = new float[3];
        for (int i = 0; i < 3; i++) {
            // Each cone response is first scaled by the condition's rgbD, then compressed.
            adapted[i] = adapt(vc.fl, vc.rgbD[i] * cone[i]);
        }
        // Opponent dimensions: redness-greenness a and yellowness-blueness b.
        float a = (11.0f * adapted[0] - 12.0f * adapted[1] + adapted[2]) / 11.0f;
        float b = (adapted[0] + adapted[1] - 2.0f * adapted[2]) / 9.0f;
        float u = (20.0f * adapted[0] + 20.0f * adapted[1] + 21.0f * adapted[2]) / 20.0f;
        float p2 = (40.0f * adapted[0] + 20.0f * adapted[1] + adapted[2]) / 20.0f;
        float hue = (float) Math.toDegrees(Math.atan2(b, a));
        // atan2 returns -180..180 degrees, so -30 becomes 330 here.
        hue = hue < 0.0f ? hue + 360.0f : hue >= 360.0f ? hue - 360.0f : hue;
        // J compares the achromatic response p2·nbb with the white's aw, so a color whose response
        // equals aw gets J 100.
        float j = 100.0f * (float) Math.pow(p2 * vc.nbb / vc.aw, vc.c * vc.z);
        // The hue's eccentricity factor, which weights the opponent magnitude in t.
        float eHue = 0.25f * (float) (Math.cos(Math.toRadians(hue < 20.14f ? hue + 360.0f : hue) + 2.0) + 3.8);
        float t = 50000.0f / 13.0f * eHue * vc.nc * vc.ncb * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) (Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73) * Math.pow(t, 0.9));
        // Chroma is alpha·sqrt(J/100), so J 0 gives chroma 0 whatever the hue.
        return new Cam16(hue, alpha * (float) Math.sqrt(j / 100.0), j);
    }

    /** The sRGB color (opaque ARGB) that this appearance has in the given viewing conditions. */
    public int viewed(ViewingConditions vc) {
        // When chroma or J is 0, alpha is set to 0 and the division by sqrt(0) is avoided.
        float alpha = chroma == 0.0f || j == 0.0f ? 0.0f : chroma / (float) Math.sqrt(j / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.0 / 0.9);
        double hueRadians = Math.toRadians(hue);
        float hCos = (float) Math.cos(hueRadians);
        float hSin = (float) Math.sin(hueRadians);
        float eHue = 0.25f * (float) (Math.cos(hueRadians + 2.0) + 3.8);
        float p1 = eHue * (50000.0f / 13.0f) * vc.nc * vc.ncb;
        // Inverts fromInt's J formula to get p2 back: A = aw·(J/100)^(1/(c·z)), divided by nbb.
        float p2 = vc.aw * (float) Math.pow(j / 100.0, 1.0 / vc.c / vc.z) / vc.nbb;
        // gamma is the opponent magnitude that, split by hue, gives a and b back so that they
        // satisfy fromInt's relation for t.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // Solves the linear system of fromInt's p2, a and b for the three adapted responses.
        float[] adapted = {(460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f,
                (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f,
                (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f};
        float[] cone = new float[3];
        for (int i = 0; i < 3; i++) {
            // Undoes the adaptation of adapt(), then the discounting of the illuminant.
            float base = (float) Math.max(0.0, 27.13 * Math.abs(adapted[i]) / (400.0 - Math.abs(adapted[i])));
            // Inverts adapt: from a = 400f/(f+27.13) it takes f = 27.13|a|/(400-|a|), raises it to
            // 1/0.42, scales by 100/fl, restores the sign and divides out rgbD.
            cone[i] = Math.signum(adapted[i]) * (100.0f / vc.fl) * (float) Math.pow(base, 1.0 / 0.42) / vc.rgbD[i];
        }
        float[][] m = CAM16RGB_TO_XYZ;
        // The androidx XYZToColor expects XYZ on the same 0..100 scale that this class uses.
        return androidx.core.graphics.ColorUtils.XYZToColor(
                m[0][0] * cone[0] + m[0][1] * cone[1] + m[0][2] * cone[2],
                m[1][0] * cone[0] + m[1][1] * cone[1] + m[1][2] * cone[2],
                m[2][0] * cone[0] + m[2][1] * cone[1] + m[2][2] * cone[2]);
    }

    /** XYZ to CAM16's cone responses. */
    static float[] toConeResponses(float[] xyz) {
        float[][] m = XYZ_TO_CAM16RGB;
        return new float[] {m[0][0] * xyz[0] + m[0][1] * xyz[1] + m[0][2] * xyz[2],
                m[1][0] * xyz[0] + m[1][1] * xyz[1] + m[1][2] * xyz[2],
                m[2][0] * xyz[0] + m[2][1] * xyz[1] + m[2][2] * xyz[2]};
    }

    /** The post-adaptation response to a discounted cone response, with its sign. */
    static float adapt(float fl, float discounted) {
        // A discounted response of 0 gives factor 0 and result 0. The sign is taken off here and
        // put back on the next line, so negative responses mirror positive ones.
        float factor = (float) Math.pow(fl * Math.abs(discounted) / 100.0, 0.42);
        return Math.signum(discounted) * 400.0f * factor / (factor + 27.13f);
    }
}
