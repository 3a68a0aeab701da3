// Stand-in for the engine's text editing callback interface.
package io.flutter.plugin.editing;

public interface b_2 {
    void b();
}
