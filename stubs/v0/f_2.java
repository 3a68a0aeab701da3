// Stand-in for the camera library's follow-up task.
package v0;

public interface f_2 extends Runnable {
}
