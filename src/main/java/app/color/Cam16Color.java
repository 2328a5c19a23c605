/*
 * Converts colors between packed ARGB and the CAM16 appearance model. fromArgb linearizes the sRGB
 * channels, maps them to XYZ and then to CAM16 RGB, adapts and compresses those responses, and
 * derives hue, chroma, lightness J and the log-scaled coordinates. fromJch builds the same fields
 * from J, chroma and hue alone. toArgb runs the forward steps in reverse back to XYZ. Both
 * factories use ViewingConditions.DEFAULT, so toArgb reproduces their input only when it is given
 * those same conditions.
 */
package app.color;

import android.graphics.Color;

import colors.ColorConverter;

public final class Cam16Color {

	public final float hue;
	public final float chroma;
	/**
	 * Lightness on a 0–100 scale: J reaches 100 when the achromatic response equals
	 * viewingConditions.aw.
	 */
	public final float J;
	/**
	 * jPrime, aPrime and bPrime come from J, chroma and hue by the same formulas in both
	 * factories, so values built by either path can be compared directly.
	 */
	public final float jPrime;
	public final float aPrime;
	public final float bPrime;

	public Cam16Color(
			float hue,
			float chroma,
			float J,
			float jPrime,
			float aPrime,
			float bPrime
	) {
		this.hue = hue;
		this.chroma = chroma;
		this.J = J;
		this.jPrime = jPrime;
		this.aPrime = aPrime;
		this.bPrime = bPrime;
	}

	public static Cam16Color fromArgb(int argb) {
		var viewingConditions = ViewingConditions.DEFAULT;

		var redL = ColorMath.linearized(Color.red(argb));
		var greenL = ColorMath.linearized(Color.green(argb));
		var blueL = ColorMath.linearized(Color.blue(argb));

		var x = (redL * ColorMath.SRGB_TO_XYZ[0][0]) +
		        (greenL * ColorMath.SRGB_TO_XYZ[0][1]) +
		        (blueL * ColorMath.SRGB_TO_XYZ[0][2]);

		var y = (redL * ColorMath.SRGB_TO_XYZ[1][0]) +
		        (greenL * ColorMath.SRGB_TO_XYZ[1][1]) +
		        (blueL * ColorMath.SRGB_TO_XYZ[1][2]);

		var z = (redL * ColorMath.SRGB_TO_XYZ[2][0]) +
		        (greenL * ColorMath.SRGB_TO_XYZ[2][1]) +
		        (blueL * ColorMath.SRGB_TO_XYZ[2][2]);

		var rT = (x * ColorMath.XYZ_TO_CAM16_RGB[0][0]) + (y * ColorMath.XYZ_TO_CAM16_RGB[0][1]) + (z * ColorMath.XYZ_TO_CAM16_RGB[0][2]);
		var gT = (x * ColorMath.XYZ_TO_CAM16_RGB[1][0]) + (y * ColorMath.XYZ_TO_CAM16_RGB[1][1]) + (z * ColorMath.XYZ_TO_CAM16_RGB[1][2]);
		var bT = (x * ColorMath.XYZ_TO_CAM16_RGB[2][0]) + (y * ColorMath.XYZ_TO_CAM16_RGB[2][1]) + (z * ColorMath.XYZ_TO_CAM16_RGB[2][2]);

		// Scales each channel by its adaptation factor; toArgb divides by the same rgbD entries to
		// undo this.
		var rD = viewingConditions.rgbD[0] * rT;
		var gD = viewingConditions.rgbD[1] * gT;
		var bD = viewingConditions.rgbD[2] * bT;

		// Compression works on the magnitude and signum restores the sign afterwards, because pow
		// with a negative base and exponent 0.42 would return NaN.
		var rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
		var gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
		var bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);

		var rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
		var gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
		var bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

		// a and b are the opponent axes; u feeds the chroma denominator and p2 the achromatic
		// response.
		var a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
		var b = (float) (rA + gA - 2.0 * bA) / 9.0f;
		var u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
		var p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

		var atan2_1 = (float) Math.atan2(b, a);
		double atan2_2 = atan2_1 * 180.0f / 3.1415927f;
		float hue;
		// atan2 gives −180..180 degrees, so negative angles are wrapped up; for example −30°
		// becomes 330°.
		if (atan2_2 < 0.0f) {
			hue = atan2_1 * 180.0f / 3.1415927f + 360.0f;
		} else if (atan2_1 * 180.0f / 3.1415927f >= 360.0f) {
			hue = atan2_1 * 180.0f / 3.1415927f - 360.0f;
		} else {
			hue = atan2_1 * 180.0f / 3.1415927f;
		}
		float hueRadians = hue * 3.1415927f / 180.0f;

		var ac = p2 * viewingConditions.nbb;
		var J = 100.0f * (float) Math.pow(
				ac / viewingConditions.aw,
				viewingConditions.c * viewingConditions.z
		);

		// result unused
		Math.sqrt(J / 100.0f);

		// Adding 360 to hues below 20.14 leaves eHue unchanged, because cos is periodic. This is
		// why toArgb can compute eHue without the shift.
		var hueP = hue < 20.14 ? hue + 360.0f : hue;

		var eHue = 0.25f * (float) (Math.cos(hueP * 3.141592653589793 / 180.0 + 2.0) + 3.8);
		var p1 = 3846.1538f * eHue * viewingConditions.nc * viewingConditions.ncb;
		var cConv = (float) Math.sqrt(a * a + b * b);
		var t = p1 * cConv / (u + 0.305f);
		var alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73)
		            * (float) Math.pow(t, 0.9);

		// Chroma scales alpha by sqrt(J/100); for example, J = 25 gives C = alpha × 0.5.
		var C = alpha * (float) Math.sqrt(J / 100.0);
		var M = C * viewingConditions.fLRoot;
		// result unused
		Math.sqrt(alpha * viewingConditions.c / (viewingConditions.aw + 4.0f));

		// Example: J = 50 gives jP = 85 / 1.35 ≈ 62.96.
		var jP = (1.7f * J) / (1.0f + 0.007f * J);

		// M is log-compressed before it is turned into Cartesian aP/bP, so a larger M at the same
		// hue moves farther from the origin in ever smaller steps.
		var mP = (float) Math.log(M * 0.0228f + 1.0f) * 43.85965f;
		var aP = mP * (float) Math.cos(hueRadians);
		var bP = mP * (float) Math.sin(hueRadians);

		return new Cam16Color(hue, C, J, jP, aP, bP);
	}

	/**
	 * Skips the RGB path. The hue is stored as given, without wrapping into 0..360, and M comes
	 * straight from C times fLRoot.
	 */
	public static Cam16Color fromJch(float J, float C, float hue) {

		var viewingConditions = ViewingConditions.DEFAULT;

		var j = J / 100.0;
		// results unused
		Math.sqrt(j);
		Math.sqrt(C / (float) Math.sqrt(j) * viewingConditions.c / (viewingConditions.aw + 4.0f));

		var M = viewingConditions.fLRoot * C;
		var mP = (float) Math.log(M * 0.0228 + 1.0) * 43.85965f;
		double hueRadians = 3.1415927f * hue / 180.0f;
		var aP = mP * (float) Math.cos(hueRadians);
		var bP = mP * (float) Math.sin(hueRadians);

		return new Cam16Color(hue, C, J, 1.7f * J / (0.007f * J + 1.0f), aP, bP);
	}

	public int toArgb(ViewingConditions viewingConditions) {
		float alpha;
		// Zero chroma or zero J would divide by sqrt(0). Forcing alpha to 0 makes t, gamma, a and
		// b all zero, so rA, gA and bA come out equal.
		if (chroma == 0.0 || J == 0.0) {
			alpha = 0.0f;
		} else {
			alpha = chroma / (float) Math.sqrt(J / 100.0);
		}
		// Inverts the forward relation alpha = k·t^0.9; the exponent 1.1111… is 1/0.9.
		var t = (float) Math.pow(
				alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73),
				1.1111111111111112
		);

		double hueRadians = hue * 3.1415927f / 180.0f;

		var eHue = 0.25f * (float) (Math.cos(2.0 + hueRadians) + 3.8);
		// Inverts J = 100·(A/aw)^(c·z) to recover the achromatic response; p2 then removes the nbb
		// scale.
		var ac = viewingConditions.aw * (float) Math.pow(
				J / 100.0,
				1.0 / viewingConditions.c / viewingConditions.z
		);
		var p1 = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
		var p2 = (ac / viewingConditions.nbb);
		var hsin = (float) Math.sin(hueRadians);
		var hcos = (float) Math.cos(hueRadians);
		// Solves the forward chroma relation for gamma, the opponent magnitude along the hue
		// direction.
		var gamma =
				23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hcos + 108.0f * t *
						hsin);
		var a = gamma * hcos;
		var b = gamma * hsin;
		// Recovers the three compressed responses from p2, a and b by inverting the forward linear
		// combinations.
		var rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
		var gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
		var bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

		// Inverts the 400·x/(x+27.13) compression. When |rA| exceeds 400 the fraction turns
		// negative, and max clamps it to 0. The exponent 2.38… is 1/0.42.
		var rCU0 = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
		var rC0 = Math.signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(
				rCU0,
				2.380952380952381
		);

		var rCU1 = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
		var rC1 = Math.signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(
				rCU1,
				2.380952380952381
		);

		var rCU2 = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
		var rC2 = Math.signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(
				rCU2,
				2.380952380952381
		);

		var rF = rC0 / viewingConditions.rgbD[0];
		var gF = rC1 / viewingConditions.rgbD[1];
		var bF = rC2 / viewingConditions.rgbD[2];

		var x = (rF * ColorMath.CAM16_RGB_TO_XYZ[0][0]) + (gF * ColorMath.CAM16_RGB_TO_XYZ[0][1]) + (bF * ColorMath.CAM16_RGB_TO_XYZ[0][2]);
		var y = (rF * ColorMath.CAM16_RGB_TO_XYZ[1][0]) + (gF * ColorMath.CAM16_RGB_TO_XYZ[1][1]) + (bF * ColorMath.CAM16_RGB_TO_XYZ[1][2]);
		var z = (rF * ColorMath.CAM16_RGB_TO_XYZ[2][0]) + (gF * ColorMath.CAM16_RGB_TO_XYZ[2][1]) + (bF * ColorMath.CAM16_RGB_TO_XYZ[2][2]);

		return ColorConverter.xyzToArgb(x, y, z);
	}
}
