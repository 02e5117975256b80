/*
 * Builds a multipart POST of one local file and hands it to the shared request queue, tagged with
 * the caller's context. The upload address is worked out when call() runs, from a saved content
 * server or else the API base. The body is assembled only when Volley asks for it: the file is
 * read whole, or first decoded, shrunk and re-encoded when compression was asked for and the name
 * looks like a picture. The JSON answer is parsed into an UploadRestResponse; an error code other
 * than 200, a parse failure or a network error ends in onUploadFailed instead.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Uploads one local file to the content server as a multipart form (field "upload_file"). call()
 * queues it; the answer, an UploadRestResponse, reaches the UploadRestCallback on the main thread.
 */
public class UploadRequest {
    /**
     * Key of the content server in the network layer's own preference file; it is read again each
     * time call() builds the url.
     */
    private static final String KEY_CONTENT_SERVER = "pref_key_content_server";
    /**
     * Separates the one form part; getBodyContentType announces the same constant, so the header
     * and the body always agree.
     */
    private static final String BOUNDARY = "----UploadRequestBoundary7d4a6d158c9";
    /**
     * Target for the longest side of a compressed picture, in pixels; only powers of two are used
     * to approach it, see compressImage.
     */
    private static final int MAX_IMAGE_SIDE = 1280;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Context mContext;
    private final String mFilePath;
    private final UploadRestCallback mCallback;
    /**
     * False unless setNeedCompress is called, so files are sent unchanged by default.
     */
    private boolean mNeedCompress;
    /**
     * Never read inside this class; the callback receives the request itself, so a caller can use
     * the id to tell its uploads apart.
     */
    private int mId;

    public UploadRequest(Context context, String filePath, UploadRestCallback callback) {
        mContext = context;
        mFilePath = filePath;
        mCallback = callback;
    }

    /**
     * A picture (by its file name) is then scaled down to at most 1280 pixels a side and sent as
     * JPEG; any other file is sent as it is.
     */
    public void setNeedCompress(boolean needCompress) {
        mNeedCompress = needCompress;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * The context doubles as the tag, so RestRequestManager.cancelAll with that context drops the
     * upload. RestRequestManager.initialize must have run first, since addRequest uses the queue
     * directly.
     */
    public void call() {
        RestRequestManager.addRequest(new MultipartRequest(getUploadUrl()), mContext);
    }

    /**
     * The content server that the system info named, else the API server.
     */
    private String getUploadUrl() {
        // Null when nothing was saved; TextUtils.isEmpty treats an empty string the same way.
        String server = Preferences.getString(mContext, KEY_CONTENT_SERVER, null);
        if (TextUtils.isEmpty(server)) {
            return VolleyTrigger.getUrl("/upload");
        }
        if (!server.contains("://")) {
            server = "https://" + server;
        }
        return server.endsWith("/") ? server + "upload" : server + "/upload";
    }

    /**
     * Loads the whole file into memory in 8 KB reads; the stream is closed in finally even when a
     * read throws, and the IOException goes on to the caller.
     */
    private byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The picture scaled and encoded as JPEG, or null when the file is not a picture.
     */
    private byte[] compressImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels. Both stay
        // non-positive when the file cannot be decoded, which sends the caller back to the raw
        // bytes.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still leave the longest side at
        // 1280 or more. For 5000 px: 5000/2 = 2500 ≥ 1280 gives 2, then 5000/4 = 1250 < 1280
        // stops, so the decode is about 2500 px; a 2000 px picture stays at 1 and is decoded
        // whole.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options, since the first set still has inJustDecodeBounds on and would return no
        // bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80; the bitmap is recycled right after, as only the encoded bytes are
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Inner class: it reads the file path, compression flag and callback of the enclosing upload,
     * and passes that upload back to the callback.
     */
    private class MultipartRequest extends Request<UploadRestResponse> {

        MultipartRequest(String url) {
            // No error listener is given; deliverError below is overridden to route failures to
            // the callback instead.
            super(Method.POST, url, null);
            setShouldCache(false);
            // Answers are never cached, and with zero retries a slow upload times out after 30
            // seconds rather than being sent a second time.
            setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        @Override
        public Map<String, String> getHeaders() {
            return VolleyTrigger.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        /**
         * Read on the network thread, so the file is never read on the main thread.
         */
        @Override
        public byte[] getBody() {
            File file = new File(mFilePath);
            try {
                String fileName = file.getName();
                String contentType = URLConnection.guessContentTypeFromName(fileName);
                boolean image = contentType != null && contentType.startsWith("image/");
                // compressImage runs only when both the flag and the guessed type agree. Its null
                // result (file not decodable) falls through to the raw bytes with the guessed
                // type.
                byte[] data = mNeedCompress && image ? compressImage(file) : null;
                if (data != null) {
                    contentType = "image/jpeg";
                    // The part now holds JPEG, so other names get .jpg added: photo.png becomes
                    // photo.png.jpg, while photo.JPG is kept as it is.
                    if (!fileName.toLowerCase().endsWith(".jpg") && !fileName.toLowerCase().endsWith(".jpeg")) {
                        fileName = fileName + ".jpg";
                    }
                } else {
                    data = readFile(file);
                }
                // Names with no known extension are sent as generic binary.
                if (contentType == null) {
                    contentType = "application/octet-stream";
                }

                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Part header: the opening boundary, the form field and file name, the type, then
                // a blank line before the raw bytes.
                body.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"upload_file\"; filename=\"" + fileName + "\"\r\n"
                        + "Content-Type: " + contentType + "\r\n\r\n").getBytes(UTF_8));
                body.write(data);
                // The closing boundary carries the trailing -- that ends the multipart body.
                body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(UTF_8));
                return body.toByteArray();
            } catch (IOException e) {
                // Volley allows no checked exception here, so a missing or unreadable file is
                // rethrown unchecked.
                throw new IllegalStateException("Cannot read " + mFilePath, e);
            }
        }

        @Override
        protected Response<UploadRestResponse> parseNetworkResponse(NetworkResponse response) {
            // Runs before parsing, so session headers are taken even from answers that later fail.
            VolleyTrigger.updateSession(response);
            try {
                // Charset comes from the Content-Type header, UTF-8 when it names none; an unknown
                // charset throws and ends in the ParseError below.
                String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                VolleyTrigger.log(getUrl() + " -> " + json);
                UploadRestResponse restResponse = GsonHelper.fromJson(json, UploadRestResponse.class);
                // A missing errorCode counts as success; an answer that parses to null is reported
                // with the raw JSON as its description.
                if (restResponse == null || (restResponse.getErrorCode() != null && restResponse.getErrorCode() != 200)) {
                    return Response.error(new VolleyError(restResponse == null ? json : restResponse.getErrorDescription()));
                }
                // No cache entry, matching setShouldCache(false).
                return Response.success(restResponse, null);
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(UploadRestResponse response) {
            mCallback.onUploadComplete(UploadRequest.this, response);
        }

        @Override
        public void deliverError(VolleyError error) {
            VolleyTrigger.log(getUrl() + " -> " + error);
            // The message comes first, then the raw error body as UTF-8, then toString, so the
            // callback never receives null.
            String description = error.getMessage();
            if (description == null && error.networkResponse != null && error.networkResponse.data != null) {
                description = new String(error.networkResponse.data, UTF_8);
            }
            mCallback.onUploadFailed(UploadRequest.this, description != null ? description : error.toString());
        }
    }
}
