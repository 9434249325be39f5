/*
 * Turns a choice in the admin long-press menu into a confirmation dialog. The menu index selects
 * pin to top, pin to bottom or delete. The matching confirm listener is given this object, so it
 * can read the fragment, item and position when the user confirms.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.SchoolNewContentList;

class PostActionDialogListener implements DialogInterface.OnClickListener {

	final KnowFragment fragment;
	final SchoolNewContentList item;
	final int position;
	
	PostActionDialogListener(KnowFragment fragment, SchoolNewContentList item, int position) {
		this.fragment = fragment;
		this.item = item;
		this.position = position;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogParams params;
        // which follows the order of the items array built in KnowFragment.onItemLongClick;
        // indexes outside 0 to 2 do nothing.
        switch (which) {
            case 0:
                params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认置顶此帖?");
                params.setPositiveListener(new PinTopConfirmListener(this));
                // The fragment's sendCommandWithData shows the dialog, using command 2 in each of
                // the three cases.
                fragment.sendCommandWithData(2, params);
                break;
            case 1:
                params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认置底此帖?");
                params.setPositiveListener(new PinBottomConfirmListener(this));
                fragment.sendCommandWithData(2, params);
                break;
            case 2:
                params = new DialogParams();
                params.setTitle("提示");
                params.setMessage("确认删除此帖?");
                params.setPositiveListener(new DeletePostConfirmListener(this));
                fragment.sendCommandWithData(2, params);
                break;

        }
	}

}
