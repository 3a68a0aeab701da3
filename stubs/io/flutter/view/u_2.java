// Stand-in for the engine's view callback interface.
package io.flutter.view;

public interface u_2 {
    void h();
}
