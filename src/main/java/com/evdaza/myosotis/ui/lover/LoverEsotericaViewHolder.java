/*
 * Holder tagged onto each article row, keeping its title TextView for reuse by
 * LoverEsotericaAdapter.
 */
package com.evdaza.myosotis.ui.lover;

import android.widget.TextView;

class LoverEsotericaViewHolder {

    final LoverEsotericaActivity activity;

    LoverEsotericaViewHolder(LoverEsotericaActivity activity) {
        this.activity = activity;
    }

    TextView titleView;
}
