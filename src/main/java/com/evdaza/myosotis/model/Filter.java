package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search filter of the home, school and wish lists: sex (0 all, 1 male, 2 female), an age range
 * and the options same city / same hometown / same school / new users, entry 0 meaning "any".
 */
public class Filter implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sex;
	public int leftAge = 0;
	public int rightAge = 60;
	public ArrayList<Other> mOthers = new ArrayList<Other>();

	public Filter() {
		this(false);
	}

	/**
	 * radioType is the single-choice form (home tab), whose entry 0 reads as nationwide.
	 */
	public Filter(boolean radioType) {
		mOthers.add(option(radioType ? "全国" : "全部", 1));
		mOthers.add(option("同城", 0));
		mOthers.add(option("同乡", 0));
		mOthers.add(option("同校", 0));
		mOthers.add(option("新注册", 0));
	}

	private static Other option(String type, int choose) {
		Other other = new Other();
		other.type = type;
		other.choose = choose;
		return other;
	}

	public ArrayList<Other> getmOthers() {
		return mOthers;
	}
}
