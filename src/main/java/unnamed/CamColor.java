package unnamed;

import android.graphics.Color;

public final class CamColor {
    /**
     * Hue in degrees; fromInt always leaves it in [0, 360), while fromJch stores whatever value it
     * is passed.
     */
    public float hue;
    public float chroma;
    public float lightness;
    /**
     * Holds 1.7*J/(0.007*J+1) computed from lightness, not a separate measurement; J = 50 gives
     * 85/1.35, about 62.96.
     */
    public float saturation;
    public float astar;
    public float bstar;

    public CamColor(float hue, float chroma, float lightness, float saturation, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.saturation = saturation;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Always uses ViewingConditions.DEFAULT, and the alpha channel of argb is ignored because only
     * red, green and blue are read.
     */
    public static CamColor fromInt(int argb) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float red = LocationSettingsHelper.linearized(Color.red(argb));
        float green = LocationSettingsHelper.linearized(Color.green(argb));
        float blue = LocationSettingsHelper.linearized(Color.blue(argb));

        // linear sRGB -> XYZ
        float[][] rgbToXyz = LocationSettingsHelper.SRGB_TO_XYZ;
        float[] xRow = rgbToXyz[0];
        float x = xRow[2] * blue + (xRow[1] * green + xRow[0] * red);
        float[] yRow = rgbToXyz[1];
        float y = yRow[2] * blue + (yRow[1] * green + yRow[0] * red);
        float[] zRow = rgbToXyz[2];
        float z = blue * zRow[2] + (green * zRow[1] + red * zRow[0]);

        // XYZ -> cone responses
        float[][] xyzToCam = LocationSettingsHelper.XYZ_TO_CAM16RGB;
        float[] rRow = xyzToCam[0];
        float rC = rRow[2] * z + (rRow[1] * y + rRow[0] * x);
        float[] gRow = xyzToCam[1];
        float gC = gRow[2] * z + (gRow[1] * y + gRow[0] * x);
        float[] bRow = xyzToCam[2];
        float bC = z * bRow[2] + (y * bRow[1] + x * bRow[0]);

        float[] rgbD = conditions.rgbD;
        float flRoot = conditions.flRoot;
        float surroundImpact = conditions.surroundImpact;
        float aw = conditions.aw;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = conditions.fl;
        // The power is taken on the absolute value and the sign is restored below, so a negative
        // adapted response compresses symmetrically instead of giving NaN from a fractional power
        // of a negative number.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        // Each compressed response approaches ±400 as its input grows, because rAF/(rAF+27.13)
        // stays below 1.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bADouble = bA;
        // a and b are the opponent axes that give the hue angle; u and p2 feed the eccentricity
        // denominator and the achromatic response used for J.
        float a = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float b = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;

        // atan2 yields degrees in (-180, 180], so negative results are wrapped; b = -1, a = 0
        // gives -90, stored as 270.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J is the achromatic response over the white's response aw, raised to
        // zExponent*surroundImpact and scaled by 100, so a response equal to aw gives J = 100.
        float j = (float) Math.pow(p2 * conditions.nbb / aw, conditions.zExponent * surroundImpact) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Hues below 20.14 degrees are shifted up by 360 before the eccentricity cosine; t
        // combines that eccentricity with the opponent magnitude sqrt(a²+b²) divided by u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.backgroundRatio), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * surroundImpact / awPlus4);
        // M is flRoot*chroma and M* = ln(1 + 0.0228*M) * 43.85965, the multiplier being about
        // 1/0.0228; M = 0 gives M* = 0.
        float mstar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansDouble = hueRadians;
        float astar = mstar * (float) Math.cos(hueRadiansDouble);
        float bstar = mstar * (float) Math.sin(hueRadiansDouble);
        return new CamColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Skips the ARGB pipeline, so the fields agree with toInt only as far as the caller's J,
     * chroma and hue do; M* is computed as in fromInt under ViewingConditions.DEFAULT.
     */
    public static CamColor fromJch(float j, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float coeff = viewingConditions.surroundImpact;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = viewingConditions.aw + 4.0F;
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * viewingConditions.surroundImpact / awPlus4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Maps fractionX and fractionY from [0, 1] onto [-1, 1] (0 gives -1, 0.5 gives 0, 1 gives 1),
     * then overwrites point[0] and point[1] in place, so point needs at least two elements.
     */
    public void mapPoint(float fractionX, float fractionY, int width, int height, float[] point) {
        float pointX = point[0];
        float pointY = point[1];
        float offsetX = (fractionX - 0.5F) * 2.0F;
        float offsetY = (fractionY - 0.5F) * 2.0F;
        // Here lightness and saturation act as a translation, and hue and chroma as per-axis
        // scales of the offsets.
        float translatedX = pointX + this.lightness;
        float translatedY = pointY + this.saturation;
        float scaledX = this.hue * offsetX + translatedX;
        float scaledY = this.chroma * offsetY + translatedY;
        // bstar is read as a rotation angle in degrees, and astar, also converted to radians,
        // scales the rotated width and height offsets.
        float rotation = (float) Math.toRadians(this.bstar);
        float rotationScale = (float) Math.toRadians(this.astar);
        double rotationDouble = rotation;
        double sinPart = Math.sin(rotationDouble) * (-width * offsetX);
        double heightOffset = height * offsetY;
        float newX = (float) (sinPart - Math.cos(rotationDouble) * heightOffset) * rotationScale + scaledX;
        float newY = rotationScale * (float) (Math.cos(rotationDouble) * (width * offsetX) - Math.sin(rotationDouble) * heightOffset) + scaledY;
        point[0] = newX;
        point[1] = newY;
    }

    /**
     * Inverts fromInt step by step with the supplied conditions rather than DEFAULT, so a round
     * trip reproduces the input only when DEFAULT is passed in.
     */
    public int toInt(ViewingConditions viewingConditions) {
        float j = this.lightness;
        float chroma = this.chroma;
        double jDouble;
        float alpha;
        // Zero chroma or zero J gives alpha 0, which keeps the division by sqrt(J/100) from
        // running with J = 0.
        if (chroma != 0.0 && (jDouble = j) != 0.0) {
            alpha = chroma / (float) Math.sqrt(jDouble / 100.0);
        } else {
            alpha = 0.0F;
        }
        double alphaDouble = alpha;
        float backgroundRatio = viewingConditions.backgroundRatio;
        float fl = viewingConditions.fl;
        // The 1.111 exponent is 1/0.9 and undoes the pow(t, 0.9) of fromInt; alpha 0 gives t = 0
        // and so a gray.
        float t = (float) Math.pow(alphaDouble / Math.pow(1.64 - Math.pow(0.29, backgroundRatio), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Undoes the J formula of fromInt to recover the achromatic response; J = 100 gives
        // exactly aw.
        float ac = viewingConditions.aw * (float) Math.pow(j / 100.0, 1.0 / viewingConditions.surroundImpact / viewingConditions.zExponent);
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the opponent magnitude that reproduces t for this hue, and a and b below split
        // it back onto the two axes.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // Solves the opponent equations back into the three compressed responses, each scaled by
        // 1403.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Inverts the 400*x/(x+27.13) compression; a negative intermediate, from a magnitude above
        // 400, is clamped to 0 before the 2.3809 power, which is 1/0.42.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flScale = 100.0F / fl;
        float rC = signum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Divides out the per-channel adaptation factors applied in fromInt.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];

        // cone responses -> XYZ
        float[][] camToXyz = LocationSettingsHelper.CAM16RGB_TO_XYZ;
        float[] xRow = camToXyz[0];
        float x = xRow[2] * bF + (xRow[1] * gF + xRow[0] * rF);
        float[] yRow = camToXyz[1];
        float y = yRow[2] * bF + (yRow[1] * gF + yRow[0] * rF);
        float[] zRow = camToXyz[2];
        float zPartial = gF * zRow[1] + rF * zRow[0];
        // The Z sum is finished inline, and all three coordinates go to ColorConverter.xyzToArgb
        // for the final packing.
        return ColorConverter.xyzToArgb(x, y, bF * zRow[2] + zPartial);
    }

    /**
     * Leaves every field at 0.
     */
    public CamColor() {
    }
}
