package app.ui;

/**
 * The surroundings a color is seen in, as CAM16 needs them (Li et al., 2017), with the factors
 * that depend on them alone worked out once.
 */
public final class ViewingConditions {
    /** XYZ of the D65 white point, the white of sRGB. */
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /**
     * sRGB's viewing: D65 white, 200 lux of surroundings seen through a mid-gray (L* 50)
     * background, average surround, no discounting of the illuminant (screens emit light).
     */
    public static final ViewingConditions DEFAULT = new ViewingConditions(WHITE_POINT_D65,
            (float) (200.0 / Math.PI * ColorUtils.yFromLstar(50.0f) / 100.0), 50.0f, 2.0f, false);

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD = new float[3];
    public final float fl;
    public final float flRoot;
    public final float z;

    public ViewingConditions(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround,
            boolean discountingIlluminant) {
        float[] white = Cam16.toConeResponses(whitePoint);
        // Surround 0..2 maps to F 0.8..1.0, and c follows it piecewise.
        float f = 0.8f + surround / 10.0f;
        c = f >= 0.9f ? 0.59f + 0.1f * (f - 0.9f) * 10.0f : 0.525f + 0.065f * (f - 0.8f) * 10.0f;
        nc = f;
        // Degree of adaptation to the illuminant, kept within 0..1.
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        d = Math.max(0.0f, Math.min(1.0f, d));
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        fl = k4 * adaptingLuminance + 0.1f * (1.0f - k4) * (1.0f - k4) * (float) Math.cbrt(5.0 * adaptingLuminance);
        flRoot = (float) Math.pow(fl, 0.25);
        n = ColorUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        z = 1.48f + (float) Math.sqrt(n);
        nbb = 0.725f / (float) Math.pow(n, 0.2);
        ncb = nbb;
        float[] adapted = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * (100.0f / white[i]) + 1.0f - d;
            adapted[i] = Cam16.adapt(fl, rgbD[i] * white[i]);
        }
        aw = (2.0f * adapted[0] + adapted[1] + 0.05f * adapted[2]) * nbb;
    }
}
