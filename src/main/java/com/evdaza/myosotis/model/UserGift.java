/*
 * Wraps a list of post data entries; the getter returns the live list and the setter replaces the
 * reference without copying.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserGift extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<PostsListData> data = new ArrayList<PostsListData>();

    public ArrayList<PostsListData> getData() {
        return data;
    }

    public void setData(ArrayList<PostsListData> data) {
        this.data = data;
    }
}
