/*
 * On a failed voice download, clears the delivered flag on the shared downloader's request. Only
 * if that downloader is still tagged with the owner's mark does it return the owner to NORMAL.
 */
package com.evdaza.myosotis.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VoiceErrorCallback implements Response.ErrorListener
{
	final BaseVoiceView owner;
	
	VoiceErrorCallback(BaseVoiceView owner)
	{
		super();
		this.owner=owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		BaseVoiceView.downloader.getRequest().setDelivered(false);
		if ((Integer) BaseVoiceView.downloader.getTag() == owner.getMark()) {
			owner.setStatus(PlayStatus.NORMAL);
		}
	}

}
