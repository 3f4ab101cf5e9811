package app.profile;

public final class FunctionEventListener implements e.g.d.y.h_2 {
  public final f.x.c.p_2 function;

  public FunctionEventListener(f.x.c.p_2 function) {
    this.function = function;
  }

  /**
   * Forwards both arguments, in order, to the wrapped function and discards its result.
   */
  @Override public final void a(Object documentSnapshot, e.g.d.y.l_2 firestoreException) {
    Object invoke = this.function.n(documentSnapshot, firestoreException);
    f.x.d.j_2.b(invoke, "invoke(...)");
  }
}
