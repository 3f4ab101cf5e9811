package app.theme;

/** Attribute id arrays ({@code R.attr}). */
public final class ThemeAttrs {
  public static final int[] primaryColorAttrs =
      new int[] {2130969531};

  public static final int[] profileAttrs =
      new int[] {2130968672, 2130969287, 2130969532};
}
