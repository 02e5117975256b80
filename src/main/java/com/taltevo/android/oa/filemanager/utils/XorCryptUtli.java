/*
 * Streams src into dst in 8 KB chunks, XORing each byte with the byte of KEY at the same file
 * offset modulo the key length. encrypt and decrypt are the same call under two names.
 */
package com.taltevo.android.oa.filemanager.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the files of the file manager unreadable while they lie in the storage: every byte is
 * XORed with a repeating key, so the same pass encrypts and decrypts.
 */
public class XorCryptUtli {

    private static final byte[] KEY = "taltevo-file-manager".getBytes();

    private XorCryptUtli() {
    }

    public static boolean encrypt(File src, File dst) {
        return xor(src, dst);
    }

    public static boolean decrypt(File src, File dst) {
        return xor(src, dst);
    }

    /**
     * False, and no destination file, when the source cannot be read or the destination written.
     */
    private static boolean xor(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the parent directories of dst first, so a new destination path can be
            // opened.
            File dir = dst.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dst));
            byte[] buffer = new byte[8192];
            long position = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                for (int i = 0; i < count; i++) {
                    // The key index follows the offset in the whole file, not in the buffer, so a
                    // chunk boundary does not restart the key. For example, byte 8192 uses
                    // KEY[8192 % KEY.length], as it would in a single pass.
                    buffer[i] ^= KEY[(int) ((position + i) % KEY.length)];
                }
                out.write(buffer, 0, count);
                position += count;
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // This also runs when src cannot be opened; dst was never opened then, so an existing
            // dst is deleted.
            dst.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
