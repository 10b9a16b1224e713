// Stand-in for Apache Weex (customised build): the view a page renders into.
package org.apache.weex;

import android.content.Context;
import android.widget.FrameLayout;

public class RenderContainer extends FrameLayout {
    public RenderContainer(Context context) {
        super(context);
    }
}
