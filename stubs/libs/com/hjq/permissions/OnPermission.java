// Stand-in for XXPermissions (com.hjq:xxpermissions, pre-10 API): request result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions granted; all is true when nothing was denied. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions denied; never is true when one of them was denied for good. */
    void noPermission(List<String> denied, boolean never);
}
