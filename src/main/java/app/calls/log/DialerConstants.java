package app.calls.log;

import android.graphics.Color;

import app.incall.CircleTransformation;
import e.m.b.b0;

import java.util.List;

public final class DialerConstants {

  public static final b0 fallbackHandler = new CircleTransformation();

  /**
   * The five colors are parsed once at class load. Color.parseColor throws on a malformed string.
   */
  public static final List<Integer> colorPalette = f.u.f_2.z(new Integer[]{Color.parseColor("#4FAF44"), Color.parseColor("#F6D145"), Color.parseColor("#FF9526"), Color.parseColor("#EF4423"), Color.parseColor("#328AF0")});

  public static final e.c.a.b.a colorGenerator = new e.c.a.b.a(colorPalette);
}
