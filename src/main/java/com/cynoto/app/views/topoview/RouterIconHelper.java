package com.cynoto.app.views.topoview;

import com.cynoto.R;
import com.cynoto.model.router.Router;

/**
 * The picture of a router type, the same that the topology draws; a type without its own picture
 * gets the 1S one.
 */
class RouterIconHelper {

    static int getIconRes(Router.RouterType type) {
        switch (type) {
            case HWFROUTERTYPE_1:
                return R.drawable.j1;
            case HWFROUTERTYPE_2:
            case HWFROUTERTYPE_2A:
                return R.drawable.j2;
            case HWFROUTERTYPE_1SWITHDISK:
                return R.drawable.jyh;
            case HWFROUTERTYPE_3:
                return R.drawable.j3;
            case HWFROUTERTYPE_RPT:
            case HWFROUTERTYPE_RPTS:
            case HWFROUTERTYPE_RPT2:
                return R.drawable.jwx;
            default:
                return R.drawable.j1s;
        }
    }
}
