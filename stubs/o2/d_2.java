// Stand-in for the emoji library's init callback.
package o2;

public class d_2 {
}
