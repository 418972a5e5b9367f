package com.caltedex.magicvalleycompat.server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;

/**
 * Key of one stronghold ring entry in the world's cache file. The file outlives the process, so the
 * key is a SHA-256 digest of the inputs, the same on every run, and always 64 lowercase hex
 * characters however many mods and packs the environment lists.
 */
public final class StrongholdCacheKey {
    private StrongholdCacheKey() {
    }

    /**
     * Every argument must be non-null; a null one throws NullPointerException.
     */
    public static String create(long seed, String structureSetId, byte[] placement, byte[] biomeSource,
                                List<String> environment) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            // Every Java runtime must provide SHA-256; unchecked so the caller's handler sees it.
            throw new IllegalStateException("SHA-256 is unavailable", exception);
        }
        // The seed has a fixed length, so it needs no length prefix. ByteBuffer writes it
        // big-endian.
        digest.update(ByteBuffer.allocate(Long.BYTES).putLong(seed).array());
        // Each variable-length input carries its length first, so "ab"+"c" and "a"+"bc" differ.
        field(digest, structureSetId.getBytes(StandardCharsets.UTF_8));
        field(digest, placement);
        field(digest, biomeSource);
        // The entry count precedes the entries, so where the list ends is unambiguous.
        digest.update(ByteBuffer.allocate(Integer.BYTES).putInt(environment.size()).array());
        // Entries are hashed in the order given, so a reordered list is another key.
        for (String entry : environment) {
            field(digest, entry.getBytes(StandardCharsets.UTF_8));
        }
        // 32 digest bytes give 64 hex characters.
        return HexFormat.of().formatHex(digest.digest());
    }

    private static void field(MessageDigest digest, byte[] bytes) {
        // A 4-byte big-endian length, then the bytes. Example: "abc" hashes as 00 00 00 03 61 62
        // 63.
        digest.update(ByteBuffer.allocate(Integer.BYTES).putInt(bytes.length).array());
        digest.update(bytes);
    }
}
