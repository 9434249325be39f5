/*
 * Reply to a file upload: data has nine string slots, file0 to file8, each empty unless the reply
 * fills it, so at most nine results fit.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class FilesUpload extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Data data = new Data();

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public String file0 = "";
		public String file1 = "";
		public String file2 = "";
		public String file3 = "";
		public String file4 = "";
		public String file5 = "";
		public String file6 = "";
		public String file7 = "";
		public String file8 = "";
	}
}
