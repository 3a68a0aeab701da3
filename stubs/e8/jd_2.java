// Stand-in for the library's null check helper.
package e8;

public final class jd_2 {
    public static void e(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
