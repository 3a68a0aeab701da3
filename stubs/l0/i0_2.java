// Stand-in for the camera library's repository entry; a is the provider it belongs to.
package l0;

public class i0_2 {
    public final Object a;

    public i0_2(Object provider) {
        this.a = provider;
    }
}
