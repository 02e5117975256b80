/*
 * Contract a comment presenter offers its screen: the comment list it owns; paging through
 * loadCommentList, with clearPageAnchor to start again; the state of the comment being answered;
 * sending text with pictures or a single file; activity results; and the click and long-click
 * handlers that the comment list calls back into.
 */
package com.taltevo.android.comment;

import android.content.Intent;

import java.util.List;

/**
 * Loads, sends and deletes the comments of one owner (a work report, say), for an ICommentView.
 */
public interface ICommentPresent {

    List<CommentPresent.CommentDTO> getList();

    void setOwnToken(String ownToken);

    /**
     * Loads the next page; after clearPageAnchor, the first page again.
     */
    void loadCommentList();

    void clearPageAnchor();

    /**
     * Forgets the comment being answered.
     */
    void clearParentComment();

    /**
     * Sends a text comment, with the pictures at the given paths.
     */
    void sendText(String content, List<String> imgPaths);

    /**
     * Sends a comment of one file, a voice note (ContentType AUDIO) of the given seconds, say.
     */
    void upload(String contentType, String path, int duration);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    CommentRecycleViewHolder.OnItemClickListener getItemClickListener();

    CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener();
}
