// Stand-in for the emoji library's text view helper.
package m8;

public final class r_2 {
    public final fb.d_2 Y = new fb.d_2(0);

    public r_2(j.a_2 field) {
        Y.Z = new o2.e_2(field);
    }
}
