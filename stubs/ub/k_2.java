// Stand-in for the engine's task queue options.
package ub;

public class k_2 {
}
