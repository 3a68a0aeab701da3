// Stand-in for the futures library's callback interface.
package q0;

public interface c_2 {
    void a(Object value);

    void l(Throwable error);
}
