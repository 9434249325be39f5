/*
 * Callback contract for comment selection. One method passes only the comment, and the other also
 * passes the selected view and position.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;

public interface PostsCommentListener {
    void onCommentSelected(PostsListComments comment);

    void onCommentViewSelected(PostsListComments comment, View view, int position);
}
