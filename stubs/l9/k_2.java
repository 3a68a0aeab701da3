// Stand-in for the engine's task queue; the stand-in messenger delivers on the caller's thread.
package l9;

public class k_2 {
}
