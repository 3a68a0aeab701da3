// Stand-in for the notification plugin's permission result callback.
package com.dexterous.flutterlocalnotifications;

public interface f_2 {
    void B(boolean granted);

    void H();
}
