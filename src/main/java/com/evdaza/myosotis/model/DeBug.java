package com.evdaza.myosotis.model;

/**
 * Debug and session settings kept by CommonUtils in debug.dat (Gson). A new instance has every flag off.
 */
public class DeBug {
	public boolean db;
	public boolean l;
	public int pm;
	public String t;
	public String pt;

	public boolean getDb() {
		return db;
	}

	public void setDb(boolean db) {
		this.db = db;
	}

	public boolean getL() {
		return l;
	}

	public void setL(boolean l) {
		this.l = l;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}
}
