package app.color;

  public final class ViewingConditions {
    public ViewingConditions(
        float n,
        float aw,
        float nbb,
        float ncb,
        float c,
        float nc,
        float[] rgbD,
        float fl,
        float fLRoot,
        float z) {
      this.n = n;
      this.aw = aw;
      this.nbb = nbb;
      this.ncb = ncb;
      this.c = c;
      this.nc = nc;
      this.rgbD = rgbD;
      this.fl = fl;
      this.fLRoot = fLRoot;
      this.z = z;
    }

    /** Viewing conditions for an average surround, adapted to the background luminance. */
    public static final ViewingConditions DEFAULT;

    static {
      float[] whitePoint = ColorMath.whitePoint;
      // 200 / pi * background Y / 100
      float adaptingLuminance = (float) (ColorMath.backgroundY() * 63.66197723675813 / 100.0);
      float[][] matrix = ColorMath.xyzToCone;
      float[] xyz = whitePoint;
      float rW = xyz[0] * matrix[0][0] + xyz[1] * matrix[0][1] + xyz[2] * matrix[0][2];
      float gW = xyz[0] * matrix[1][0] + xyz[1] * matrix[1][1] + xyz[2] * matrix[1][2];
      float bW = xyz[0] * matrix[2][0] + xyz[1] * matrix[2][1] + xyz[2] * matrix[2][2];
      // surround factor for an average surround
      float f = 1.0f;
      float c = f >= 0.9 ? 0.69f : 0.655f;
      float d = f * (1.0f - (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f);
        if (d > 1.0 ){
            d=1;
        }
        else if (d < 0.0){
            d= 0.0f;
        }
      float nc = f;
      float[] rgbD =
          new float[] {
            d * (100.0f / rW) + 1.0f - d,
            d * (100.0f / gW) + 1.0f - d,
            d * (100.0f / bW) + 1.0f - d
          };
      float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
      float k4 = k * k * k * k;
      float k4F = 1.0f - k4;
      float fl =
          k4 * adaptingLuminance
              + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
      float n = (float) (ColorMath.backgroundY() / whitePoint[1]);
      float z = 1.48f + (float) Math.sqrt(n);
      float nbb = 0.725f / (float) Math.pow(n, 0.2);
      float ncb = nbb;
      float[] rgbAFactors =
          new float[] {
            (float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
            (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
            (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)
          };
      float[] rgbA =
          new float[] {
            (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
            (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
            (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)
          };
      float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;

      DEFAULT = new ViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    /** Ratio of the background luminance to the white point luminance. */
    public final float n;
    /** Achromatic response to the white point. */
    public final float aw;
    /** Background induction factor. */
    public final float nbb;
    /** Chromatic background induction factor. */
    public final float ncb;
    /** Exponential nonlinearity driven by the surround. */
    public final float c;
    /** Surround factor, also known as chromatic induction. */
    public final float nc;
    /** Degree of chromatic adaptation applied to each cone channel. */
    public final float[] rgbD;
    /** Luminance-level adaptation factor. */
    public final float fl;
    /** fl raised to the power 0.25. */
    public final float fLRoot;
    /** Base exponential nonlinearity. */
    public final float z;
  }
