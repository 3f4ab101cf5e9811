package app.util.either;

/** For LiveData events (to ensure each is handled only once). For use with {@link EventObserver}. */
public class Consumable<T> {
    /**
     * EventObserver sets this to true on first delivery and never resets it.
     */
    public boolean consumed;
    public final T content;

    public Consumable(T content) {
        this.content = content;
    }
}
