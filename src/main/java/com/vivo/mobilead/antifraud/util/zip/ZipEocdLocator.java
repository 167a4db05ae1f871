package com.vivo.mobilead.antifraud.util.zip;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Utility methods for dealing with ZIP End of Central Directory record.
 */
public final class ZipEocdLocator {
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int MAX_COMMENT_SIZE = 0xffff; // 2^16 - 1

    // ZIP64 End of Central Directory locator, read big-endian
    private static final int LOCATOR_SIZE = 20;
    private static final int LOCATOR_SIGNATURE = 0x504b0607;

    /**
     * Returns the size in bytes of the entries referenced in the provided End of Central Directory
     * record.
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(
                eocd,
                eocd.position() + 12);
    }

    /**
     * Returns the offset in bytes of the first entry in the Central Directory.
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(
                eocd,
                eocd.position() + 16);
    }

    /**
     * Returns the ZIP End of Central Directory record and its offset within the provided ZIP
     * file, or null if it cannot be found.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(
            RandomAccessFile archiveReader) throws IOException {
        if (archiveReader.length() < EOCD_MIN_SIZE) {
            return null;
        }

        Pair<ByteBuffer, Long> result;
        // Optimization: ZIPs without an archive comment have EoCD at the very end which we can
        // find without having to search through the last 64 KB of the file

        // fast path
        result = searchEndOfCentralDirectory(archiveReader, 0);
        if (result != null) {
            return result;
        }

        // slow path
        result = searchEndOfCentralDirectory(archiveReader, MAX_COMMENT_SIZE);
        if (result != null) {
            return result;
        }

        return null;
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(
            RandomAccessFile archiveReader,
            int guessCommentLen) throws IOException {

        if ((guessCommentLen < 0) || (guessCommentLen > MAX_COMMENT_SIZE)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 218) + guessCommentLen);
        }

        long fileSize = archiveReader.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        long expectedEocdPosition = fileSize - EOCD_MIN_SIZE;

        // Read the last guessCommentLen + EOCD_MIN_SIZE bytes of the file, capped at the file size.
        ByteBuffer buffer = ByteBuffer.allocate(
                (int) Math.min(
                        guessCommentLen, expectedEocdPosition) + EOCD_MIN_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferByteSpyPosition = fileSize - buffer.capacity();
        archiveReader.seek(bufferByteSpyPosition);
        archiveReader.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffsetInBuffer = findEocdOffset(buffer);
        if (eocdOffsetInBuffer == -1) {
            // Expected EOCD marker not found. Too bad.
            return null;
        }

        ((Buffer) buffer).position(eocdOffsetInBuffer);
        buffer = buffer.slice();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        long eocdStartPos = bufferByteSpyPosition + eocdOffsetInBuffer;

        return Pair.create(buffer, eocdStartPos);
    }

    public static final boolean hasLocatorSignature(RandomAccessFile archiveReader,
                                                    long apkSigningBlockOffset) throws IOException {
        long remain = apkSigningBlockOffset - LOCATOR_SIZE;
        if (remain < 0) {
            return false;
        }
        archiveReader.seek(remain);
        return archiveReader.readInt() == LOCATOR_SIGNATURE;
    }

    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);

        int index = buffer.capacity() - EOCD_MIN_SIZE;
        if (index < 0) {
            return -1;
        }

        int maxCommentLen = Math.min(index, MAX_COMMENT_SIZE);
        for (int commentLen = 0; commentLen <= maxCommentLen; commentLen++) {
            int eocdOffset = index - commentLen;
            if (buffer.getInt(eocdOffset) != EOCD_SIGNATURE) {
                continue;
            }
            int actualCommentLen = readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET);
            if (actualCommentLen == commentLen) {
                return eocdOffset;
            }
        }

        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 155));
        }
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }
}
