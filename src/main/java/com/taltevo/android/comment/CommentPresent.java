/*
 * Drives a comment screen through ICommentView. It keeps the loaded comments, the paging anchor,
 * the comment being answered and the picked picture paths, and talks to the server through
 * RestRequestManager. Loading moves forward by page anchor and replaces the list only when a
 * reload was asked for. Sending first uploads each file in turn, chaining callbacks, then posts
 * the comment and reloads from the first page. setOwnToken must come first, since loadCommentList
 * does nothing without it.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one owner, through the comment API (/comment/listComments, addComment,
 * deleteComment): pages of them, newest last, sending text (with pictures, uploaded first) or a
 * file such as a voice note, answering a comment (tap it) and deleting one's own (long press).
 * Pictures for a comment come back to the screen's onActivityResult under REQUEST_CODE_ALBUM
 * (the chooser's "files") or REQUEST_CODE_CAMERA (the view's camera picture path).
 */
public class CommentPresent implements ICommentPresent {

    /**
     * The screen must start the album chooser and the camera with these codes, since
     * onActivityResult acts only on these two.
     */
    public static final int REQUEST_CODE_ALBUM = 10002;
    public static final int REQUEST_CODE_CAMERA = 10003;

    /**
     * The page size asked of the server; whether a page is the last is decided by nextPageAnchor,
     * not by how many comments came back.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * A comment as the comment API gives it.
     */
    public static class CommentDTO {
        public Long id;
        public Long creatorUid;
        public String creatorNickName;
        public String contentType;
        public String content;
        public Long createTime;
        public List<AttachmentDTO> attachments;

        /**
         * The text of the row: the comment, or what kind of file it is.
         */
        public String getDisplay(Context context) {
            // An audio comment shows only the audio label, whatever its content holds.
            if (ContentType.AUDIO.getCode().equals(contentType)) {
                return context.getString(R.string.comment_audio);
            }
            String text = content == null ? "" : content;
            // For example, content "Nice" with 2 attachments gives "Nice " followed by the
            // comment_pictures text formatted with 2.
            if (attachments != null && !attachments.isEmpty()) {
                text = text + " " + context.getString(R.string.comment_pictures, attachments.size());
            }
            return text;
        }
    }

    /**
     * pageAnchor is null on the first request after a reload, and afterwards it is the
     * nextPageAnchor of the last page received.
     */
    static class ListCommentsCommand {
        String ownerToken;
        Long pageAnchor;
        Integer pageSize;
    }

    static class ListCommentsResponse {
        List<CommentDTO> comments;
        Long nextPageAnchor;
        Long commentCount;
    }

    static class ListCommentsRestResponse extends RestResponseBase {
        ListCommentsResponse response;
    }

    static class AddCommentCommand {
        String ownerToken;
        String contentType;
        String content;
        Long parentCommentId;
        List<AttachmentDTO> attachments;
    }

    static class DeleteCommentCommand {
        String ownerToken;
        Long id;
    }

    /**
     * Sets the API path and the class the response JSON is parsed into, which loadCommentList
     * casts back to.
     */
    private static class CommentRequest extends RestRequestBase {
        CommentRequest(Context context, Object command, String api, Class<? extends RestResponseBase> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }

    private final Activity mActivity;
    private final ICommentView mView;
    private final List<CommentDTO> mList = new ArrayList<>();
    private String mOwnToken;
    /**
     * null means either the first page or no further page; mReload tells which.
     */
    private Long mPageAnchor;
    /**
     * Stays true from a reload request until its first page arrives, so that page replaces the
     * list instead of adding to it.
     */
    private boolean mReload = true;
    /**
     * Blocks a second list request while one is in flight; it is cleared only when the request
     * reports DONE or QUIT.
     */
    private boolean mLoading;
    /**
     * Set by tapping a comment and sent as parentCommentId; cleared after a successful send or by
     * clearParentComment.
     */
    private CommentDTO mParentComment;
    /**
     * Collects album and camera picks for the preview; cleared only after a successful send.
     */
    private final ArrayList<String> mPicturePaths = new ArrayList<>();

    public CommentPresent(Activity activity, ICommentView view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    public List<CommentDTO> getList() {
        return mList;
    }

    @Override
    public void setOwnToken(String ownToken) {
        mOwnToken = ownToken;
    }

    @Override
    public void clearPageAnchor() {
        // If a load is already running, the call below returns early, but mReload stays true so
        // the next load starts over.
        mPageAnchor = null;
        mReload = true;
        loadCommentList();
    }

    @Override
    public void clearParentComment() {
        mParentComment = null;
    }

    private void execute(Object command, String api, Class<? extends RestResponseBase> responseClazz, RestCallback callback) {
        CommentRequest request = new CommentRequest(mActivity, command, api, responseClazz);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), mActivity);
    }

    @Override
    public void loadCommentList() {
        if (mOwnToken == null || mLoading) {
            return;
        }
        if (!mReload && mPageAnchor == null) {
            // the last page is in already
            mView.setRefreshing(false);
            return;
        }
        mLoading = true;
        mView.setLoading(true);
        ListCommentsCommand cmd = new ListCommentsCommand();
        cmd.ownerToken = mOwnToken;
        cmd.pageAnchor = mPageAnchor;
        cmd.pageSize = PAGE_SIZE;
        execute(cmd, "/comment/listComments", ListCommentsRestResponse.class, new SimpleCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListCommentsResponse page = ((ListCommentsRestResponse) response).response;
                // The list is cleared when the new first page arrives, not when the reload starts,
                // so the old rows stay shown in the meantime.
                if (mReload) {
                    mList.clear();
                    mReload = false;
                }
                if (page != null && page.comments != null) {
                    mList.addAll(page.comments);
                }
                // A missing page or a null anchor ends paging, and setHasMore tells the view.
                mPageAnchor = page == null ? null : page.nextPageAnchor;
                mView.setHasMore(mPageAnchor != null);
                mView.notifyDataSetChanged();
                // The server's count is preferred; without it the number of loaded rows is shown,
                // which may be less than the total.
                mView.updateCommentCount(page != null && page.commentCount != null ? page.commentCount : mList.size());
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
                    mLoading = false;
                    mView.setLoading(false);
                    mView.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void sendText(String content, List<String> imgPaths) {
        final boolean hasText = content != null && content.trim().length() > 0;
        // A copy is made because uploadAll removes paths from the list as it goes and must not
        // change the caller's list.
        final List<String> paths = imgPaths == null ? new ArrayList<String>() : new ArrayList<>(imgPaths);
        if (!hasText && paths.isEmpty()) {
            ToastManager.showToastShort(mActivity, R.string.comment_empty);
            return;
        }
        // A text-only send passes an empty path list, so uploadAll goes straight to addComment.
        uploadAll(paths, new ArrayList<AttachmentDTO>(), PostContentType.IMAGE.getCode(), hasText ? content.trim() : "");
    }

    @Override
    public void upload(String contentType, String path, int duration) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        // The duration travels as the content string and ends up as the attachment's metadata, not
        // as comment text.
        uploadAll(paths, new ArrayList<AttachmentDTO>(), contentType, String.valueOf(duration));
    }

    /**
     * Uploads the files one after the other, then sends the comment with them. A text comment
     * with pictures is of type text; a comment of one file only is of the file's type.
     */
    private void uploadAll(final List<String> paths, final List<AttachmentDTO> attachments, final String fileType, final String content) {
        // Text with two pictures ends here as a text comment with 2 attachments. A single file of
        // another type ends as a comment of that type, with null content and one attachment.
        if (paths.isEmpty()) {
            boolean fileOnly = !PostContentType.IMAGE.getCode().equals(fileType);
            addComment(fileOnly ? fileType : PostContentType.TEXT.getCode(), fileOnly ? null : content, attachments);
            return;
        }
        // Files go up one at a time: each success callback calls uploadAll again with the
        // shortened path list and the grown attachment list.
        final String path = paths.remove(0);
        mView.showProgressMsg(mActivity.getString(R.string.progress_uploading));
        UploadRequest request = new UploadRequest(mActivity, path, new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                AttachmentDTO attachment = new AttachmentDTO();
                attachment.setContentType(fileType);
                // An empty upload response leaves the attachment without a uri, and the comment is
                // still sent.
                attachment.setContentUri(response.getResponse() == null ? null : response.getResponse().getUri());
                if (!PostContentType.IMAGE.getCode().equals(fileType)) {
                    // a voice note keeps its length in seconds
                    attachment.setMetadata(content);
                }
                attachments.add(attachment);
                uploadAll(paths, attachments, fileType, content);
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errorDescription) {
                // A failure ends the chain: the files uploaded before it are not sent, no comment
                // is added, and the picked paths stay for another try.
                mView.dismissProgress();
                ToastManager.showToastShort(mActivity, R.string.comment_upload_failed);
            }
        });
        // Only pictures are compressed before upload.
        request.setNeedCompress(PostContentType.IMAGE.getCode().equals(fileType));
        request.call();
    }

    private void addComment(String contentType, String content, List<AttachmentDTO> attachments) {
        AddCommentCommand cmd = new AddCommentCommand();
        cmd.ownerToken = mOwnToken;
        cmd.contentType = contentType;
        cmd.content = content;
        cmd.parentCommentId = mParentComment == null ? null : mParentComment.id;
        // An empty list is sent as null.
        cmd.attachments = attachments.isEmpty() ? null : attachments;
        mView.showProgressMsg(mActivity.getString(R.string.waiting));
        execute(cmd, "/comment/addComment", RestResponseBase.class, new SimpleCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // After a successful add, the input and reply state are reset and the list reloads
                // from the first page. If a load is already running, the reload waits for the next
                // loadCommentList call.
                mPicturePaths.clear();
                mParentComment = null;
                mView.inputReset();
                mPageAnchor = null;
                mReload = true;
                loadCommentList();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
                    mView.dismissProgress();
                }
            }
        });
    }

    private void deleteComment(final CommentDTO comment) {
        DeleteCommentCommand cmd = new DeleteCommentCommand();
        cmd.ownerToken = mOwnToken;
        cmd.id = comment.id;
        execute(cmd, "/comment/deleteComment", RestResponseBase.class, new SimpleCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // remove matches this same object, since CommentDTO does not override equals. The
                // count shown afterwards is the number of loaded rows.
                mList.remove(comment);
                mView.notifyDataSetChanged();
                mView.updateCommentCount(mList.size());
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored, leaving the picked paths as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // The chooser returns Image objects under "files"; entries without a urlPath are
                // skipped.
                ArrayList<Image> images = data == null ? null : data.<Image>getParcelableArrayListExtra("files");
                if (images != null) {
                    for (Image image : images) {
                        if (image != null && image.urlPath != null) {
                            mPicturePaths.add(image.urlPath);
                        }
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                String path = mView.getCameraPicturePath();
                if (path != null && new File(path).exists()) {
                    mPicturePaths.add(path);
                }
                break;
            default:
                // Other request codes return without touching the preview.
                return;
        }
        // The view gets a copy, so later picks do not change what it already holds.
        mView.showPreviewImg(new ArrayList<>(mPicturePaths));
    }

    @Override
    public CommentRecycleViewHolder.OnItemClickListener getItemClickListener() {
        return new CommentRecycleViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                CommentDTO comment = mList.get(position);
                // An audio comment with an attachment plays its first attachment instead of
                // becoming the reply target.
                if (ContentType.AUDIO.getCode().equals(comment.contentType)
                        && comment.attachments != null && !comment.attachments.isEmpty()) {
                    TaltevoApp.getPlayVoice().play(comment.attachments.get(0).getContentUrl(), view, null);
                    return;
                }
                // Any other comment, including an audio one with no attachment, becomes the parent
                // of the next comment sent.
                mParentComment = comment;
                mView.focusReplyComment(mActivity.getString(R.string.comment_reply,
                        comment.creatorNickName == null ? "" : comment.creatorNickName));
            }
        };
    }

    @Override
    public CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener() {
        return new CommentRecycleViewHolder.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                if (position < 0 || position >= mList.size()) {
                    return false;
                }
                final CommentDTO comment = mList.get(position);
                // Only the writer of a comment may delete it.
                if (comment.creatorUid == null || comment.creatorUid != LocalPreferences.getUid(mActivity)) {
                    return false;
                }
                // One item with id 0, which the click handler checks before deleting.
                ArrayList<BottomDialogItem> items = new ArrayList<>();
                items.add(new BottomDialogItem(0, R.string.button_delete, BottomDialogItem.STYLE_WARNING));
                new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        if (item.id == 0) {
                            deleteComment(comment);
                        }
                    }
                }).show();
                return true;
            }
        };
    }

    /**
     * A callback that leaves errors to the request's own toast.
     */
    private abstract static class SimpleCallback implements RestCallback {
        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        /**
         * Empty by default; the list and add callbacks override it to clear their loading and
         * progress state on DONE or QUIT.
         */
        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }
    }
}
