// Stand-in for the engine's surface type; only named.
package j3;

public class j_2 {
}
