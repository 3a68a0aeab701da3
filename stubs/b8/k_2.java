// Stand-in for the library's unchecked interruption.
package b8;

public class k_2 extends RuntimeException {
    public k_2(InterruptedException cause) {
        super(cause);
    }
}
