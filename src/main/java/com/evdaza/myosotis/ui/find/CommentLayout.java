/*
 * Shows a post's comments, one inflated row per comment. setComments stores the post owner's id,
 * grows or shrinks the child views to match the list, and only then calls bindCommentViews, which
 * fills each row by position and attaches its listeners. The owner id and the stored list are
 * shared state read during binding, so binding has to follow the resizing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.SmileyManager;

import java.util.List;

public class CommentLayout extends LinearLayout {
    /**
     * Package-private so the row listeners, which are handed this layout, can reach it; set
     * through setOnCommentsListener.
     */
    PostsCommentListener listener;
    private List<PostsListComments> comments;

    private int ownerId;

    public CommentLayout(Context context) {
        super(context);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty list returns early after updating ownerId, leaving the existing rows and the
     * stored list untouched.
     */
    public void setComments(List<PostsListComments> list, int ownerId) {
        this.ownerId = ownerId;
        if (list == null || list.isEmpty()) {
            return;
        }
        // First call: no rows exist yet, so one row is inflated per comment.
        if (comments == null) {
            for (int i = 0; i < list.size(); i++) {
                View comment = createCommentView();
                addView(comment, generateDefaultLayoutParams());
            }
        } else {
            int oldSize = comments.size();
            int newSize = list.size();
            if (oldSize > newSize) {
                removeViews(newSize -1, oldSize - newSize);
            } else if (oldSize < newSize) {
                for (int i = 0; i < newSize - oldSize; i++) {
                    View comment = createCommentView();
                    addView(comment, generateDefaultLayoutParams());
                }
            } else {
                // Same size as before: the row count is checked against the new list directly,
                // adding rows or trimming surplus ones from the end.
                if (list.size() > getChildCount()) {
                    for (int i = 0, n = list.size() - getChildCount(); i < n; i++) {
                        View comment = createCommentView();
                        addView(comment, generateDefaultLayoutParams());
                    }
                } else if (list.size() < getChildCount()) {
                    removeViews(list.size(), getChildCount() - list.size());
                }
            }
        }
        this.comments = list;
        bindCommentViews();
    }

    private void bindCommentViews() {
        // Pairs comment i with child i and stops at the first missing child.
        int childCount = comments.size();
        for (int i = 0; i < childCount; i++) {
            View comment = getChildAt(i);
            if (comment == null)
                break;
            if (getChildCount() <= 0) {
                break;
            }
            PostsListComments c = comments.get(i);
            MyTextView text = (MyTextView) comment.findViewById(R.id.comment_content_view);
            ImageView privacyView = (ImageView) comment.findViewById(R.id.comment_privacy_view);
            privacyView.setVisibility(c.is_private == 1 ? View.VISIBLE : View.GONE);
            // Public comments (is_private 0) always show; a private one (is_private 1) shows only
            // when the current user wrote it, was replied to, or owns the post, and any other
            // value hides the row.
            comment.setVisibility((c.is_private == 0 || c.is_private == 1 && c.reply_user_id == UserSession.getInstance().getUserId() || c.is_private == 1 && c.user_id == UserSession.getInstance().getUserId() || c.is_private == 1 && ownerId == UserSession.getInstance().getUserId()) ? VISIBLE : GONE);
            SpannableStringBuilder builder;
             if (c.reply_user_id > 0 && !TextUtils.isEmpty(c.reply_user_nickname)) {
                 //答复
                 builder = new SpannableStringBuilder(c.nickname + "回复" + c.reply_user_nickname + ":" + c.text);
                 // Skips the nickname plus the two characters of 回复; for nickname "Ann" the
                 // replied-to name starts at index 5.
                 int startReplyName = c.nickname.length() + 2;
                 builder.setSpan(new UserLinkSpan(getContext(), c.user_id, c.nickname), 0, c.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                 builder.setSpan(new UserLinkSpan(getContext(), c.reply_user_id, c.reply_user_nickname), startReplyName, startReplyName + c.reply_user_nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                 builder = new SpannableStringBuilder(c.nickname + ":" + c.text);
                 builder.setSpan(new UserLinkSpan(getContext(), c.user_id, c.nickname), 0, c.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             }
            // Needed so taps on the UserLinkSpan ranges reach the spans.
            text.setMovementMethod(new TouchLinkMovementMethod());
            // CommentLongClickListener copies the text view's tag.
            text.setTag(c.text);
            comment.setTag(i);
            // Smiley replacement runs last, on the builder that already carries the name spans, at
            // size 18.
            text.setText(SmileyManager.getInstance().replaceSmileys(builder,18));
            comment.setOnClickListener(new CommentClickListener(this,c));
            text.setOnLongClickListener(new CommentLongClickListener(this));
            // The text and the whole row get separate long-click handlers; the row's handler also
            // receives the comment.
            comment.setOnLongClickListener(new CommentLongClickListener2(this,c));
        }
    }

    private View createCommentView() {
        return View.inflate(getContext(), R.layout.layout_friends_comment_item, null);
    }

    public void setOnCommentsListener(PostsCommentListener listener) {
        this.listener = listener;
    }
}
