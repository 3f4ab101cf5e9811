package app.incall;

public final class CallManagerFactory implements l.a.a {
    public static final CallManagerFactory instance = new CallManagerFactory();

    @Override
    public Object get() {
        return new CallManager();
    }
}
