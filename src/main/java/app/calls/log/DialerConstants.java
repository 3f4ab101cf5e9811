/*
 * Static display helpers created once at class load: a CircleTransformation for Picasso image
 * loading and a ColorGenerator that picks colors only from the five-entry palette below.
 */
package app.calls.log;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Transformation;

import kotlin.collections.CollectionsKt;

import android.graphics.Color;

import app.incall.CircleTransformation;

import java.util.List;

public final class DialerConstants {

  public static final Transformation fallbackHandler = new CircleTransformation();

  /**
   * Color.parseColor turns each hex string into an ARGB int.
   */
  public static final List<Integer> colorPalette = CollectionsKt.listOf(new Integer[]{Color.parseColor("#4FAF44"), Color.parseColor("#F6D145"), Color.parseColor("#FF9526"), Color.parseColor("#EF4423"), Color.parseColor("#328AF0")});

  public static final ColorGenerator colorGenerator = ColorGenerator.create(colorPalette);
}
