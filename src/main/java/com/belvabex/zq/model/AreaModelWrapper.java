/*
 * Pairs an area fixed at construction with a checked flag that callers toggle through setCheck.
 */
package com.belvabex.zq.model;

/**
 * An area with the picker's checked flag.
 */
public class AreaModelWrapper {
    private final AreaModel data;
    /**
     * Starts false and changes only through setCheck.
     */
    private boolean check;

    public AreaModelWrapper(AreaModel data) {
        this.data = data;
    }

    public AreaModel getData() {
        return data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
