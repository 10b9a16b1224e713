// Stand-in for XPopup (com.lxj:xpopup): cancel callback of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
