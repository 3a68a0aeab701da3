// Stand-in for the camera library's closeable resource.
package f0;

public interface f1_2 {
    void close();
}
