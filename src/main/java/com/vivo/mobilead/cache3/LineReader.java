package com.vivo.mobilead.cache3;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final InputStream source;
    private final Charset charset;
    /**
     * Buffered data is stored in {@code buf[pos..limit]}. The buffer is null once the reader is closed.
     */
    private byte[] buf;
    private int pos;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * @param capacity must be non-negative
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 35));
        }
        this.source = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    public static Charset charsetOf(LineReader lr) {
        return lr.charset;
    }

    /**
     * Closes this reader and the underlying {@link InputStream}. This releases the buffer.
     */
    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buf != null) {
                buf = null;
                source.close();
            }
        }
    }

    /**
     * Fills {@code buf} with bytes from the underlying {@link InputStream}.
     */
    private void fill() throws IOException {
        int result = source.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    /**
     * Returns true if the end of the stream was reached while reading a line.
     */
    public boolean atEof() {
        return limit == -1;
    }

    /**
     * Returns the next line, decoded in the charset of this {@link LineReader}.
     */
    public String readLine() throws IOException {
        synchronized (source) {
            if (buf == null) {
                throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 107));
            }

            // fill the buffer
            if (pos >= limit) {
                fill();
            }

            // read the line
            for (int i = pos; i != limit; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // the end of line wasn't found so keep hold of the current buffer data
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charsetOf(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buf, pos, limit - pos);
                // no need to reset pos before fill, it is always reset to 0 in fill()
                limit = -1;
                fill();
                // search for LF since data has been refilled
                for (int i = pos; i != limit; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }

        }
    }

}
