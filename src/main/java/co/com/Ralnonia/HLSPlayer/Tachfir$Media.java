/*
 * Builds a per-caller key stream and XORs it over the characters of a string. On first use,
 * several short-lived threads run numbered stages in a fixed order to fill the shared tables
 * array: the S-box and four T-tables, the 44-word AES-128 key schedule, and a four-word starting
 * block whose first two words come from two threads that pass values through a single-slot
 * hand-off. decodeString then hashes the class and method name of its caller and XORs that hash
 * into the starting block. It encrypts the block again and again with the schedule, and each
 * character takes sixteen bits of the result, so the output depends on which method made the call.
 */
package co.com.Ralnonia.HLSPlayer;

import java.math.BigInteger;

public class Tachfir$Media extends Thread {
    /**
     * Slots hold: 0 the S-box, 1 to 4 the T-tables, 5 the round keys, 6 the starting block and 7 a
     * boxed stack index. Only the array reference is volatile, so writes that worker threads make
     * into the arrays become visible through the Thread.join calls in X16651.
     */
    private static volatile Object[] tables;
    /**
     * A null element marks the slot as empty. Stage 8 fills it and stage 7 takes it and clears it,
     * always under this array's monitor.
     */
    private static final BigInteger[] sharedResult = new BigInteger[1];
    private final int taskId;

    Tachfir$Media(int id) {
        this.taskId = id;
    }

    /**
     * Uses block as a substitution table on each of the four bytes of offset and keeps each result
     * in its byte position. For example, offset 0x0A0B0C0D gives block[0x0D] | block[0x0C] << 8 |
     * block[0x0B] << 16 | block[0x0A] << 24. The top byte needs no mask because the shift by 24
     * pushes the sign extension out.
     */
    private static final int packWord(byte[] block, int offset) {
        int result = block[10] << 16;
        boolean found = false;
        while (!found) {
            int byte0 = (found = true) ? offset & 0xFF : 0;
            try {
                result =
                        (block[byte0] & 0xFF) |
                                (found ? (block[offset >> 8 & 0xFF] & 0xFF) << 8 : 0) |
                                (found ? (block[offset >> 16 & 0xFF] & 0xFF) << 16 : 0) |
                                (found ? block[offset >> 24 & 0xFF] << 24 : 0);
                return result;
            } catch (Throwable ignored) {
            }
        }
        found = false;
        while (!found) {
            found = true;
            try {
                return block[found ? offset & 0x7F : 0] >> 8;
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Rotates right by bits, because Java uses only the low five bits of the count, so << (-8)
     * shifts by 24. For example, 0x11223344 with 8 gives 0x44112233. Stage 6 packs words
     * little-endian, so this moves each byte down one position, which is the schedule's byte
     * rotation.
     */
    private static final int rotateWord(int value, int bits) {
        int b = bits + value >> 24;
        int rotated = value;
        if (0 == 0) {
            rotated >>>= bits;
            rotated |= value << (-bits);
        } else if (0 == 0) {
            int step = 0 + 1;
            rotated = value + b;
        }
        return rotated;
    }

    /**
     * Stage 1 chains to 2 to build the tables, and stage 3 chains through 5 to 6 to build the key
     * schedule. Stages 2 and 5 need an argument, so they are reached only through this chaining.
     */
    private static final void runStage(int stage, Object arg) {
        try {
            switch (stage) {
                case 0: {
                    byte[] sbox = new byte[256];
                    int[] t0 = new int[256], t1 = new int[256], t2 = new int[256], t3 = new int[256];
                    Object[] tmp = new Object[8];
                    tmp[0] = sbox;
                    tmp[1] = t0;
                    tmp[2] = t1;
                    tmp[3] = t2;
                    tmp[4] = t3;
                    tmp[5] = null;
                    tmp[6] = null;
                    // The arrays start empty and later stages fill them in place, so this stage
                    // must run before all the others. Slots 5, 6 and 7 stay null until stage 5,
                    // stage 4 and findCallerIndex set them.
                    tables = tmp;
                    break;
                }
                case 1: {
                    int[] powers = new int[256];
                    int x = 1;
                    for (int i = 0; i < 256; i++) {
                        powers[i] = x;
                        // Multiplies x by 3 in GF(2^8). If bit 7 is set, (x >>> 7) is 1 and XOR
                        // with 0x11B clears the carry into bit 8. For example, 0x80 becomes 0x100
                        // ^ 0x11B ^ 0x80 = 0x9B.
                        x ^= (x << 1) ^ (((x >>> 7) * 0x11B));
                    }
                    runStage(2, powers);
                    break;
                }
                case 2: {
                    byte[] sbox = (byte[]) tables[0];
                    // 0 has no inverse, so its entry is set directly to the affine constant.
                    sbox[0] = 0x63;
                    int[] powers = (int[]) arg;
                    for (int i = 0; i < 255; i++) {
                        // powers[255 - i] is the inverse of powers[i], because their exponents add
                        // up to 255 and 3 to the power 255 is 1.
                        int s = powers[255 - i];
                        // Copying the byte into bits 8 to 15 makes each right shift act as an
                        // 8-bit rotation. The cast on the next line keeps only the low byte of the
                        // affine result.
                        s |= s << 8;
                        s ^= (s >> 4) ^ (s >> 5) ^ (s >> 6) ^ (s >> 7);
                        sbox[powers[i]] = (byte) (s ^ 0x63);
                    }
                    int[] t0 = (int[]) tables[1], t1 = (int[]) tables[2], t2 = (int[]) tables[3], t3 = (int[]) tables[4];
                    for (int i = 0; i < 256; i++) {
                        int sb = sbox[i] & 0xFF;
                        // d is sb times 2 with the same reduction, so sb ^ d is sb times 3.
                        int d = (sb << 1) ^ ((sb >>> 7) * 0x11B);
                        // Packs the bytes (3s, s, s, 2s) from high to low. t1, t2 and t3 hold the
                        // same word rotated left by 8, 16 and 24 bits, so a single lookup per
                        // table gives one byte's whole column-mixing contribution.
                        int word = ((((sb ^ d) << 24) | (sb << 16) | (sb << 8) | d) & (0xFFFFFFFF));
                        t0[i] = word;
                        t1[i] = (word << 8) | (word >>> (-8));
                        t2[i] = (word << 16) | (word >>> (-16));
                        t3[i] = (word << 24) | (word >>> (-24));
                    }
                    break;
                }
                case 3: {
                    char[] chars1 = "".toCharArray();
                    byte[] key = new byte[chars1.length * 2];
                    for (int idx = 0; idx < chars1.length; idx++) {
                        // Each char becomes two bytes, low byte first.
                        key[idx * 2] = (byte) (chars1[idx] & 0x00ff);
                        key[idx * 2 + 1] = (byte) ((chars1[idx] & 0xff00) >> 8);
                    }
                    char[] chars2 = "".toCharArray();
                    byte[] iv = new byte[chars2.length * 2];
                    for (int idx = 0; idx < chars2.length; idx++) {
                        iv[idx * 2] = (byte) (chars2[idx] & 0x00ff);
                        iv[idx * 2 + 1] = (byte) ((chars2[idx] & 0xff00) >> 8);
                    }
                    // Each of the 16 key bytes is the byte of key found at an index taken from a
                    // byte of iv. An exception among the first eight is swallowed and leaves the
                    // bytes not yet set at zero. The last eight lookups sit in finally, so an
                    // exception there still propagates.
                    byte[] keyed = new byte[16];
                    try {
                        keyed[0] = key[iv[206] & 0xFF];
                        keyed[1] = key[iv[8] & 0xFF];
                        keyed[2] = key[iv[138] & 0xFF];
                        keyed[3] = key[iv[218] & 0xFF];
                        keyed[4] = key[iv[141] & 0xFF];
                        keyed[5] = key[iv[254] & 0xFF];
                        keyed[6] = key[iv[93] & 0xFF];
                        keyed[7] = key[iv[115] & 0xFF];
                    } catch (Exception ignore) {
                    } finally {
                        keyed[8] = key[iv[23] & 0xFF];
                        keyed[9] = key[iv[212] & 0xFF];
                        keyed[10] = key[iv[50] & 0xFF];
                        keyed[11] = key[iv[30] & 0xFF];
                        keyed[12] = key[iv[214] & 0xFF];
                        keyed[13] = key[iv[0] & 0xFF];
                        keyed[14] = key[iv[251] & 0xFF];
                        keyed[15] = key[iv[90] & 0xFF];
                    }
                    runStage(5, keyed);
                    break;
                }
                case 4: {
                    int[] xor = new int[4];
                    // The sign bit of Long.MAX_VALUE minus the clock is 0 for any non-negative
                    // millisecond count, so xor[2] then stays 0. Stages 7 and 8 later set words 0
                    // and 1.
                    int branch = (int) ((Long.MAX_VALUE - System.currentTimeMillis() >> 63) & 1L);
                    xor[2] ^= branch;
                    tables[6] = xor;
                    break;
                }
                case 5: {
                    byte[] key16 = (byte[]) arg;
                    // 44 words make 11 round keys of four words each, for 10 rounds.
                    int[] rk = new int[(4 + 6 + 1) * 4];
                    int col = 0;
                    boolean fail = false;
                    for (int src = 0; src < 16 && !fail; src += 4) {
                        // (col >> 2) * 4 + (col & 3) equals col for any non-negative col, so the
                        // words fill rk[0] to rk[3] in order, each packed little-endian. If a read
                        // fails, the loop stops, the remaining words stay zero and stage 6 still
                        // runs.
                        int idx = (col >> 2) * 4 + (col & 3);
                        try {
                            rk[idx] = (key16[src] & 0xFF) |
                                    ((key16[src + 1] & 0xFF) << 8) |
                                    ((key16[src + 2] & 0xFF) << 16) |
                                    (key16[src + 3] << 24);
                            col++;
                        } catch (Exception e) {
                            fail = true;
                            break;
                        }
                    }
                    tables[5] = rk;
                    runStage(6, null);
                    break;
                }
                case 6: {
                    // rcon[j] is 2 to the power j with the same reduction, so rcon[7] = 0x80,
                    // rcon[8] = 0x1B and rcon[9] = 0x36. Only the first ten are used.
                    int[] rcon = new int[30];
                    int c = 1;
                    for (int j = 0; j < 30; j++) {
                        rcon[j] = c;
                        c = (c << 1) ^ ((c >>> 7) * 0x11B);
                    }
                    int[] rk = (int[]) tables[5];
                    byte[] sbox = (byte[]) tables[0];
                    // Each new word is the word four places back XORed with the previous word. At
                    // every multiple of four, the previous word is first rotated, substituted and
                    // XORed with the round constant. For example, i = 4 gives rk[4] = rk[0] ^
                    // packWord(sbox, rotateWord(rk[3], 8)) ^ 1.
                    for (int i = 4; i < 44; i++) {
                        int word = rk[((i - 1) >> 2) * 4 + ((i - 1) & 3)];
                        if ((i % 4) == 0) {
                            word = packWord(sbox, rotateWord(word, 8)) ^ rcon[(i / 4) - 1];
                        }
                        rk[(i >> 2) * 4 + (i & 3)] = rk[((i - 4) >> 2) * 4 + ((i - 4) & 3)] ^ word;
                    }
                    break;
                }
                case 7: {
                    BigInteger[] future = sharedResult;
                    BigInteger m = new BigInteger("", 16);
                    BigInteger n = new BigInteger("", (4 + 6 + 26));
                    BigInteger add = new BigInteger("", (4 + 6 + 26));
                    BigInteger x2 = new BigInteger("", 4 + 6 + 26);
                    BigInteger y = new BigInteger("", (4 + 6 + 26));
                    // Each of the four rounds updates y eight times by add, XOR and modular power,
                    // then takes stage 8's value into x2, so later rounds depend on values stage 8
                    // has already published.
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 8; j++) {
                            y = y.add(x2).xor(add).modPow(m, n);
                        }
                        // Waits for the value published by stage 8
                        synchronized (future) {
                            // The condition is checked again after every timed wait, so a spurious
                            // or timed-out wakeup just waits again.
                            while (future[0] == null) {
                                future.wait(5000);
                            }
                            x2 = x2.xor(future[0]);
                            // Clearing the slot lets stage 8 publish its next value.
                            future[0] = null;
                        }
                    }
                    // Only the low 32 bits of y are used. tables[6] exists only after stage 4, and
                    // X16651 joins that stage before starting this one.
                    int[] rkFinal = (int[]) tables[6];
                    int word0 = rkFinal[0] ^ y.intValue();
                    rkFinal[0] = word0;
                    break;
                }
                case 8: {
                    BigInteger[] future = sharedResult;
                    BigInteger pm = new BigInteger("", 16);
                    BigInteger pn = new BigInteger("", (4 + 6 + 26));
                    BigInteger pa = new BigInteger("", (4 + 6 + 26));
                    BigInteger px = new BigInteger("", 4 + 6 + 26);
                    BigInteger py = new BigInteger("", (4 + 6 + 26));
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 8; j++) {
                            py = py.add(px).xor(pa).modPow(pm, pn);
                        }
                        // Publishes the value once stage 7 has consumed the previous one
                        while (true) {
                            // While the slot is still full, notifyAll wakes stage 7 in case it is
                            // waiting, and the loop yields and tries again.
                            Thread.yield();
                            synchronized (future) {
                                if (future[0] != null) {
                                    future.notifyAll();
                                    continue;
                                }
                                future[0] = py;
                                future.notifyAll();
                                break;
                            }
                        }
                    }
                    int[] rkFinal = (int[]) tables[6];
                    // Stage 7 writes word 0 and this stage writes word 1, so the two threads never
                    // write the same element.
                    int word1 = rkFinal[1] ^ py.intValue();
                    rkFinal[1] = word1;
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Passes checked exceptions such as InterruptedException from wait to the caller
            // unchanged.
            throw rethrow(thrown);
        }
    }

    // The name is matched by findCallerIndex through the hash of class and method name.
    private static final void X16651() {
        // The order matters. tables must exist before findCallerIndex writes slot 7. Thread 1
        // builds the S-box and is joined before stage 3, because the key schedule substitutes
        // through it. Stages 3 and 4 write different slots, so they run together. Stages 7 and 8
        // must run at the same time, because stage 7 blocks until stage 8 publishes.
        try {
            runStage(0, null);
            findCallerIndex();
            Tachfir$Media sboxThread = new Tachfir$Media(1);
            sboxThread.start();
            sboxThread.join();
            Tachfir$Media insertedThread = new Tachfir$Media(3);
            insertedThread.start();
            Tachfir$Media rkThread = new Tachfir$Media(4);
            rkThread.start();
            insertedThread.join();
            rkThread.join();
            Tachfir$Media b1 = new Tachfir$Media(7);
            Tachfir$Media b2 = new Tachfir$Media(8);
            b1.start();
            b2.start();
            b1.join();
            b2.join();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final String decodeString(Object str) {
        // The tables are built on the first call.
        if (tables == null) {
            X16651();
        }
        // The key depends on the class and method name of the caller
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder();
        // Class and method name are joined with no separator and only their String hash is used,
        // so two callers with the same joined text get the same stream.
        String seed = builder.append(elements[(int) tables[7]].getClassName()).append(elements[(int) tables[7]].getMethodName()).toString();
        int hValue = seed.hashCode();
        int[] rk = (int[]) tables[6];
        // The starting block is the hash XORed into each of the four words of tables[6].
        int k0 = hValue ^ rk[0];
        int k1 = hValue ^ rk[1];
        int k2 = hValue ^ rk[2];
        int k3 = hValue ^ rk[3];
        int[] rkey = (int[]) tables[5];
        int[] t0 = (int[]) tables[1];
        int[] t1 = (int[]) tables[2];
        int[] t2 = (int[]) tables[3];
        int[] t3 = (int[]) tables[4];
        byte[] sbox = (byte[]) tables[0];
        // toCharArray returns a new array, so the input string is left unchanged.
        char[] chars = ((String) str).toCharArray();
        boolean done = false;
        while (!done) {
            // done is set before the try, so an exception ends the loop and returns the characters
            // changed so far instead of retrying.
            done = true;
            try {
                int i = 0;
                while (i < chars.length) {
                    // Every 8 chars the key block is encrypted again to get fresh key stream
                    if (i % 8 == 0) {
                        // The block is first XORed with round key words 0 to 3.
                        int s0 = k0 ^ rkey[0];
                        int s1 = k1 ^ rkey[1];
                        int s2 = k2 ^ rkey[2];
                        int s3 = k3 ^ rkey[3];
                        int idx = 4;
                        // Each pass does two rounds, at idx 4, 12, 20 and 28, for eight rounds.
                        // The lookups below give round nine with words 36 to 39. The S-box-only
                        // step with words 40 to 43 is round ten, which has no mixing. The result
                        // replaces k0 to k3, so the next eight characters use the encryption of
                        // this output.
                        while (idx < 4 + 6 + 26) {
                            int t00 = t0[s0 & 0xff] ^ t1[(s1 >> 8) & 0xff] ^ t2[(s2 >> 16) & 0xff] ^ t3[s3 >>> 24] ^ rkey[idx];
                            int t11 = t0[s1 & 0xff] ^ t1[(s2 >> 8) & 0xff] ^ t2[(s3 >> 16) & 0xff] ^ t3[s0 >>> 24] ^ rkey[idx + 1];
                            int t22 = t0[s2 & 0xff] ^ t1[(s3 >> 8) & 0xff] ^ t2[(s0 >> 16) & 0xff] ^ t3[s1 >>> 24] ^ rkey[idx + 2];
                            int t33 = t0[s3 & 0xff] ^ t1[(s0 >> 8) & 0xff] ^ t2[(s1 >> 16) & 0xff] ^ t3[s2 >>> 24] ^ rkey[idx + 3];
                            idx += 4;
                            s0 = t0[t00 & 0xff] ^ t1[(t11 >> 8) & 0xff] ^ t2[(t22 >> 16) & 0xff] ^ t3[t33 >>> 24] ^ rkey[idx];
                            s1 = t0[t11 & 0xff] ^ t1[(t22 >> 8) & 0xff] ^ t2[(t33 >> 16) & 0xff] ^ t3[t00 >>> 24] ^ rkey[idx + 1];
                            s2 = t0[t22 & 0xff] ^ t1[(t33 >> 8) & 0xff] ^ t2[(t00 >> 16) & 0xff] ^ t3[t11 >>> 24] ^ rkey[idx + 2];
                            s3 = t0[t33 & 0xff] ^ t1[(t00 >> 8) & 0xff] ^ t2[(t11 >> 16) & 0xff] ^ t3[t22 >>> 24] ^ rkey[idx + 3];
                            idx += 4;
                        }
                        int t00 = t0[s0 & 0xff] ^ t1[(s1 >> 8) & 0xff] ^ t2[(s2 >> 16) & 0xff] ^ t3[s3 >>> 24] ^ rkey[idx];
                        int t11 = t0[s1 & 0xff] ^ t1[(s2 >> 8) & 0xff] ^ t2[(s3 >> 16) & 0xff] ^ t3[s0 >>> 24] ^ rkey[idx + 1];
                        int t22 = t0[s2 & 0xff] ^ t1[(s3 >> 8) & 0xff] ^ t2[(s0 >> 16) & 0xff] ^ t3[s1 >>> 24] ^ rkey[idx + 2];
                        int t33 = t0[s3 & 0xff] ^ t1[(s0 >> 8) & 0xff] ^ t2[(s1 >> 16) & 0xff] ^ t3[s2 >>> 24] ^ rkey[idx + 3];
                        idx += 4;
                        // The final round substitutes bytes only. The top byte needs no mask
                        // because the shift by 24 drops the sign bits.
                        k0 = (sbox[t00 & 0xff] & 0xff) ^ ((sbox[(t11 >> 8) & 0xff] & 0xff) << 8) ^ ((sbox[(t22 >> 16) & 0xff] & 0xff) << 16) ^ (sbox[t33 >>> 24] << 24) ^ rkey[idx];
                        k1 = (sbox[t11 & 0xff] & 0xff) ^ ((sbox[(t22 >> 8) & 0xff] & 0xff) << 8) ^ ((sbox[(t33 >> 16) & 0xff] & 0xff) << 16) ^ (sbox[t00 >>> 24] << 24) ^ rkey[idx + 1];
                        k2 = (sbox[t22 & 0xff] & 0xff) ^ ((sbox[(t33 >> 8) & 0xff] & 0xff) << 8) ^ ((sbox[(t00 >> 16) & 0xff] & 0xff) << 16) ^ (sbox[t11 >>> 24] << 24) ^ rkey[idx + 2];
                        k3 = (sbox[t33 & 0xff] & 0xff) ^ ((sbox[(t00 >> 8) & 0xff] & 0xff) << 8) ^ ((sbox[(t11 >> 16) & 0xff] & 0xff) << 16) ^ (sbox[t22 >>> 24] << 24) ^ rkey[idx + 3];
                    }
                    boolean done2 = false;
                    while (!done2) {
                        done2 = true;
                        // Even positions take the upper 16 bits and odd positions the lower 16
                        // bits of one key word, and the char assignment keeps the low 16 bits. For
                        // example, i = 13 falls in the block refreshed at 8, and 13 % 8 = 5 takes
                        // the low half of k2. Because this is XOR, running it twice with the same
                        // caller and tables gives the input back.
                        switch (i % 8) {
                            case 0:
                                chars[i] ^= k0 >> 16;
                                break;
                            case 1:
                                chars[i] ^= k0;
                                break;
                            case 2:
                                chars[i] ^= k1 >> 16;
                                break;
                            case 3:
                                chars[i] ^= k1;
                                break;
                            case 4:
                                chars[i] ^= k2 >> 16;
                                break;
                            case 5:
                                chars[i] ^= k2;
                                break;
                            case 6:
                                chars[i] ^= k3 >> 16;
                                break;
                            case 7:
                                chars[i] ^= k3;
                                break;
                        }
                    }
                    i++;
                }
            } catch (Exception ignore) {
            }
        }
        return new String(chars);
    }

    // Finds the stack index of X16651, which is the caller's index inside decodeString
    private static final void findCallerIndex() {
        boolean step = false;
        while (!step) {
            step = true;
            try {
                // Walks the frames from index 1, hashing class name plus method name, and stores
                // the index of the first match in slot 7.
                StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                int n = elements.length;
                int idx = 1;
                while (idx < n) {
                    StringBuilder check = new StringBuilder();
                    boolean done = false;
                    while (!done) {
                        done = true;
                        try {
                            check.append(elements[idx].getClassName()).append(elements[idx].getMethodName());
                            if (check.toString().hashCode() == -1505266371) {
                                tables[7] = idx;
                                return;
                            }
                            break;
                        } catch (Exception ignore) {
                        }
                        // Reached only if reading or appending a frame threw: slot 7 falls back to
                        // 4 and the check runs again on whatever was appended.
                        tables[7] = 4;
                        if (check.toString().hashCode() == -1505266371) {
                            tables[7] = idx;
                            return;
                        }
                    }
                    idx++;
                }
                return;
            } catch (Exception deny) {
                // Falls back to 3. step is already true, so the outer loop does not retry.
                tables[7] = 3;
            }
        }
    }

    @Override
    public void run() {
        runStage(taskId, null);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown. The
        // RuntimeException return type is never produced; it lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
