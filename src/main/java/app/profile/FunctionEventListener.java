/*
 * Wraps a Kotlin two-argument function as a Firestore document-snapshot listener, so every event's
 * snapshot and exception go straight to that function.
 */
package app.profile;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionEventListener implements EventListener<DocumentSnapshot> {
  public final Function2 function;

  public FunctionEventListener(Function2 function) {
    this.function = function;
  }

  @Override public final void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException firestoreException) {
    Object invoke = this.function.invoke(documentSnapshot, firestoreException);
    // The function's return value is dropped, and only a null return is acted on: the not-null
    // check throws in that case.
    Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
  }
}
