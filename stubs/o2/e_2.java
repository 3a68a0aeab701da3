// Stand-in for the emoji library's text helper: registers its callback and refreshes its field.
package o2;

public final class e_2 {
    public boolean Z = true;
    public d_2 Y = new d_2();
    public final Object X;

    public e_2(Object field) {
        this.X = field;
        m2.g_2.a().b.add(Y);
    }

    public static void a(Object field, int loadState) {
        ((j.a_2) field).a = loadState;
    }
}
