// Stand-in for the camera library's task that unbinds everything a provider bound.
package a0;

public final class i implements Runnable {
    public final int kind;
    private final b1.e_2 provider;

    public i(int kind, b1.e_2 provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void run() {
        synchronized (provider.b) {
            provider.h.clear();
        }
    }
}
