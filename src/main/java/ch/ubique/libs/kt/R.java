package ch.ubique.libs.kt;

public final class R {
  private R() {}

  public static final class attr {
    public static final int applyWindowInsets = 0x7f03003d;

    private attr() {}

  }

  public static final class integer {
    public static final int dp_1=0x7f0a0009;

    public static final int dp_2 = 0x7f0a000a;

    public static final int dp_3 = 0x7f0a000b;

    public static final int dp_4 = 0x7f0a000c;

    public static final int dp_5 = 0x7f0a000d;

    private integer() {}

  }

  public static final class styleable {
    public static final int[] WindowInsetsLayout = new int[] {
        0x7f03003d
    };

    public static final int WindowInsetsLayout_applyWindowInsets = 0;

    private styleable() {}

  }

}
