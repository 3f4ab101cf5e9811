package app.util.either;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import java.util.Objects;
import java.util.Objects;

/**
 * Holds one value as either a Left or a Right. Both payload fields are public and final, so a
 * caller can read them directly after an instanceof check instead of using fold.
 */
public abstract class Either<L, R> {

    /**
     * Applies fnL if this is a {@link Left} or fnR if this is a {@link Right}.
     *
     * @param fnL The function to apply if this is a {@link Left}
     * @param fnR The function to apply if this is a {@link Right}
     * @return the result of the applied function
     */
    public final Object fold(Function1<? super L, ? extends Object> fnL, Function1<? super R, ? extends Object> fnR) {
        Object result;
        if (this instanceof Left) {
            // Unchecked cast. Left and Right extend the raw Either, so the payload type is not
            // checked here, and a wrong type fails with ClassCastException where it is used.
            result = fnL.invoke((L) ((Left) this).a);
        } else {
            // Either is abstract with a public constructor, so any other subclass reaches this
            // throw rather than returning null.
            if (!(this instanceof Right)) {
                throw new NoWhenBranchMatchedException();
            }
            result = fnR.invoke((R) ((Right) this).b);
        }
        return result;
    }

    public Either() {}

    /** Represents the left side of {@link Either} class which by convention is a "Failure". */
    public static final class Left<L, R> extends Either<L, R> {
        public final L a;

        public Left(L a) {
            this.a = a;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only to another Left whose payload is equal, with null equal to null. A Left
            // and a Right are never equal.
            if (this != o) {
                if (o instanceof Left) {
                    Left other = (Left) o;
                    if (Objects.equals(a, other.a)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            L a = this.a;
            // A null payload hashes to 0. Left(x) and Right(x) share a hash code but are not
            // equal.
            return a != null ? a.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Left(a=" + a + ")";
        }
    }

    /** Represents the right side of {@link Either} class which by convention is a "Success". */
    public static final class Right<L, R> extends Either<L, R> {
        public final R b;

        public Right(R b) {
            this.b = b;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Right) {
                    Right other = (Right) o;
                    if (Objects.equals(b, other.b)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            R b = this.b;
            return b != null ? b.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Right(b=" + b + ")";
        }
    }
}
