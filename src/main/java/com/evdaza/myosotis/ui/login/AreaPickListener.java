/*
 * Dialog click handler that turns the owner fragment's two wheel positions into a "province city"
 * string, shows it in the given text view and stores it on the shared user session. The province
 * wheel index picks from owner.provinces, and that province's list in cityMap is then indexed by
 * the city wheel.
 */
package com.evdaza.myosotis.ui.login;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evdaza.myosotis.UserSession;

import java.util.ArrayList;

class AreaPickListener implements DialogInterface.OnClickListener {
    final PerfectDataFragment owner;
    final TextView textView;
    final int pickType;

    AreaPickListener(PerfectDataFragment owner, TextView textView, int pickType) {
        this.owner = owner;
        this.textView = textView;
        this.pickType = pickType;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.selectedProvince = owner.provinces[owner.provinceWheel.getCurrentItem()].toString();
        // Must run after the province is chosen on the line above, because the city list is looked
        // up by that province.
        owner.selectedCity = (String) ((ArrayList) owner.cityMap.get(owner.selectedProvince)).get(owner.cityWheel.getCurrentItem());
        textView.setText(owner.selectedProvince + " " + owner.selectedCity);
        // pickType 0 saves the text as the home address; any other value saves it as the work
        // address.
        if(pickType == 0) {
            UserSession.getInstance().setAddress(owner.selectedProvince + " " + owner.selectedCity);
        } else {
            UserSession.getInstance().setWorkAddress(owner.selectedProvince + " " + owner.selectedCity);
        }
    }
}
