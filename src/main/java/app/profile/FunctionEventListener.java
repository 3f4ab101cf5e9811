package app.profile;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionEventListener implements e.g.d.y.h_2 {
  public final Function2 function;

  public FunctionEventListener(Function2 function) {
    this.function = function;
  }

  /**
   * Forwards both arguments, in order, to the wrapped function and discards its result.
   */
  @Override public final void a(Object documentSnapshot, e.g.d.y.l_2 firestoreException) {
    Object invoke = this.function.n(documentSnapshot, firestoreException);
    Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
  }
}
