// Stand-in for the camera library's initialization states, in their order.
package f0;

public enum w_2 {
    UNINITIALIZED, INITIALIZING, INITIALIZING_ERROR, INITIALIZED, SHUTDOWN
}
