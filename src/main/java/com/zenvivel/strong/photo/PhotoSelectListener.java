/*
 * Callback that receives the selectMode of a pick and the file paths it produced.
 */
package com.zenvivel.strong.photo;

import java.util.ArrayList;

public interface PhotoSelectListener {
	void onSelected(int selectMode, ArrayList<String> filePath);
}
