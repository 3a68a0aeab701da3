// Stand-in for the engine's method call.
package ub;

public final class m_2 {
    public final String a;

    public m_2(String method) {
        this.a = method;
    }
}
