/*
 * Callbacks a comment presenter uses to drive its screen: refreshing the list and the paging
 * state, the reply box, progress messages, the comment count, the empty text and picture previews.
 * Only the view side is declared here; each method reports a state for the screen to show.
 */
package com.taltevo.android.comment;

import java.util.List;

/**
 * The screen that shows comments and the box to write one, as CommentPresent drives it.
 */
public interface ICommentView {

    void notifyDataSetChanged();

    /**
     * A comment went out: the input box is emptied and closed.
     */
    void inputReset();

    void setRefreshing(boolean refreshing);

    void setLoading(boolean loading);

    void setHasMore(boolean hasMore);

    /**
     * Opens the input box to answer a comment, with the given prompt.
     */
    void focusReplyComment(CharSequence charSequence);

    void dismissProgress();

    void showProgressMsg(String msg);

    void updateCommentCount(long count);

    void showEmptyView(boolean isShow);

    /**
     * The pictures picked for the next comment.
     */
    void showPreviewImg(List<String> paths);

    /**
     * Where the camera is to put the picture it takes for a comment.
     */
    String getCameraPicturePath();
}
