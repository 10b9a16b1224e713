// Stand-in for Apache Weex (customised build): the callback a module answers JS through.
package org.apache.weex.bridge;

public interface JSCallback {
    /** Answers once; the callback is released afterwards. */
    void invoke(Object data);

    /** Answers and keeps the callback for further answers. */
    void invokeAndKeepAlive(Object data);
}
