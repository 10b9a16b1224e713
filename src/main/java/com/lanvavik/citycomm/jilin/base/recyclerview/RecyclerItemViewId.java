/*
 * Holds a row layout id that ModelRecyclerAdapter reads from holder classes at runtime.
 */
package com.lanvavik.citycomm.jilin.base.recyclerview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RecyclerItemViewId {
   int value();
}
