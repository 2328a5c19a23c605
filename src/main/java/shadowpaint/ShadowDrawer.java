/*
 * Holds the paints and colors used to draw a shadow: three alpha levels of one base color, a fill
 * paint at the strongest level, a transparent paint, and dithered fill paints for edges and
 * corners. The color and stop arrays are static, so every instance shares them.
 */
package shadowpaint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.ColorInt;

import androidx.core.graphics.ColorUtils;

/**
 * Holds the paints, colors and gradient stops used to draw a shadow.
 */
public final class ShadowDrawer {
  public final Path shadowPath = new Path();
  public final Paint transparentPaint = new Paint();
  public final Paint fillPaint = new Paint();
  public final Paint cornerPaint;
  public final Paint edgePaint;
  public int alphaStart;
  public int alphaMiddle;
  public int alphaEnd;

  public static final int[] edgeColors = new int[3];
  public static final float[] edgePositions = {0.0f, .5f, 1f};

  public static final int[] cornerColors = new int[4];
  /**
   * The first two corner stops are both 0, so the first corner color ends at the very start.
   */
  public static final float[] cornerPositions = {0.0f, 0.0f, .5f, 1f};

  public ShadowDrawer() {
    // Safe before edgePaint exists, since setBaseColor only touches fillPaint and the alpha
    // fields.
    setBaseColor(Color.BLACK);

    transparentPaint.setColor(Color.TRANSPARENT);

    edgePaint = new Paint(Paint.DITHER_FLAG);
    edgePaint.setStyle(Paint.Style.FILL);

    // Copies edgePaint after its style is set, so corners also get the dither flag and FILL style.
    cornerPaint = new Paint(edgePaint);
  }

  public final void setBaseColor(@ColorInt int color) {
    // Alphas run 68, 20 and 0 out of 255, fading from about 27 percent to fully transparent.
    alphaStart = ColorUtils.setAlphaComponent(color, 68);
    alphaMiddle = ColorUtils.setAlphaComponent(color, 20);
    alphaEnd = ColorUtils.setAlphaComponent(color, 0);

    fillPaint.setColor(alphaStart);
  }
}
