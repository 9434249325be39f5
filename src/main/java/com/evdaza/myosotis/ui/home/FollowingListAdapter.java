/*
 * A list adapter of strings, built on BaseListAdapter, that keeps a reference to the HomeFragment
 * whose list it fills.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.util.BaseListAdapter;

  class FollowingListAdapter extends BaseListAdapter<String> {

      final  HomeFragment fragment;

	  FollowingListAdapter(final HomeFragment fragment, Context context) {
		  super(context);
		  this.fragment = fragment;
      }

  }
