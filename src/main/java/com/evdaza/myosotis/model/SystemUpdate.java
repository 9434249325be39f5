/*
 * Wraps version-check data: a release time, a version string, release notes text, a download
 * address string and two int flags. The nested class only stores values through getter and setter
 * pairs and holds no logic.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class SystemUpdate extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public SystemUpdateData data = new SystemUpdateData();

	public SystemUpdateData getData() {
		return data;
	}

	public void setData(SystemUpdateData data) {
		this.data = data;
	}

	public static class SystemUpdateData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Kept as a raw long; this class applies no unit or time zone to it.
		 */
		public long release_date;
		/**
		 * The strings start as empty text, so calling length() or equals() on them in a fresh
		 * instance does not throw; a setter given null stores null.
		 */
		public String last_version = "";
		/**
		 * Held as an int rather than a boolean, so any value, not only 0 and 1, is stored as
		 * given, and readers must decide how to treat other values.
		 */
		public int force;
		public String whatnew = "";
		public String download_url = "";
		public int is_update;

		public long getRelease_date() {
			return release_date;
		}

		public void setRelease_date(long release_date) {
			this.release_date = release_date;
		}

		public String getLast_version() {
			return last_version;
		}

		public void setLast_version(String last_version) {
			this.last_version = last_version;
		}

		public int getForce() {
			return force;
		}

		public void setForce(int force) {
			this.force = force;
		}

		public String getWhatnew() {
			return whatnew;
		}

		public void setWhatnew(String whatnew) {
			this.whatnew = whatnew;
		}

		public String getDownload_url() {
			return download_url;
		}

		public void setDownload_url(String download_url) {
			this.download_url = download_url;
		}

		public int getIs_update() {
			return is_update;
		}

		public void setIs_update(int is_update) {
			this.is_update = is_update;
		}
	}
}
