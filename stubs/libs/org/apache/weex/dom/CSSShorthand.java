// Stand-in for Apache Weex (customised build): the edge and corner names BorderDrawable takes.
package org.apache.weex.dom;

public final class CSSShorthand {
    private CSSShorthand() {
    }

    public enum EDGE {
        TOP, RIGHT, BOTTOM, LEFT, ALL
    }

    public enum CORNER {
        BORDER_TOP_LEFT, BORDER_TOP_RIGHT, BORDER_BOTTOM_RIGHT, BORDER_BOTTOM_LEFT, ALL
    }
}
