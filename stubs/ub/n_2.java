// Stand-in for the engine's method call handler.
package ub;

import channel.Reply;

public interface n_2 {
    void onMethodCall(m_2 call, Reply result);
}
