/*
 * Inflates the create-post popup layout and registers the owning fragment as click listener on the
 * root, the inner panel and each option button. It keeps the root and panel views so the fragment
 * can animate them.
 */
package com.evdaza.myosotis.ui.school;

import android.view.LayoutInflater;
import android.view.View;

import com.evdaza.myosotis.R;

class CreatePostPopupHolder {
	final CreatePostMenuFragment fragment;
	public View popView;
	public View root;

	public CreatePostPopupHolder(CreatePostMenuFragment fragment) {
		this.fragment = fragment;
		// Inflated with a null parent and attachToRoot false, so the view stays detached until the
		// fragment returns it from onCreateView.
		this.root = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.create_post_popup, null, false);
		// A tap on the root outside the panel reaches the fragment's onClick with the root's own
		// id.
		this.root.setOnClickListener(fragment);
		
		this.popView = root.findViewById(R.id.post_pop_view);

		root.findViewById(R.id.post_close).setOnClickListener(fragment);
		root.findViewById(R.id.post_text).setOnClickListener(fragment);
		root.findViewById(R.id.post_image).setOnClickListener(fragment);
		root.findViewById(R.id.post_voice).setOnClickListener(fragment);
        root.findViewById(R.id.post_video).setOnClickListener(fragment);
		root.findViewById(R.id.post_gift).setOnClickListener(fragment);
		root.findViewById(R.id.post_invite).setOnClickListener(fragment);
		// The panel gets the same listener, so a tap on the panel itself is consumed there instead
		// of passing to the root.
		this.popView.setOnClickListener(fragment);
	}

}
