/*
 * Builds an AES-128 cipher in shared static state and uses it to produce a keystream that restores
 * encoded string constants. The first decode call runs G4799, which fills the state through
 * runStage in a fixed order: tables, then key loading and expansion, then two threads that pass
 * BigInteger values between them and fold the results into the key words. Later stages read what
 * earlier ones wrote, so the order is required. decode hashes the calling class and method name
 * into its starting key block, so its output depends on the caller.
 */
package co.com.Ralnonia.HLSPlayer;

import java.math.BigInteger;

// Decodes obfuscated string constants with a key bound to the calling method.
// The tables and keys are built once by worker threads, each running one stage of runStage.
public class Media$Tachfir extends Thread {
   /**
    * Slot 0 is the 256-byte S-box, slots 1 to 4 the round tables, slot 5 the 44 round-key words,
    * slot 6 the four key words and slot 7 the boxed caller depth. The volatile write in stage 0
    * publishes the array; start and join make worker writes visible to decode.
    */
   private static volatile Object[] state;
   /**
    * One-slot mailbox between stages 7 and 8: null means empty, and the array is also the monitor
    * for wait and notifyAll.
    */
   private static final BigInteger[] exchange = new BigInteger[1];
   /**
    * Stage number that run passes to runStage.
    */
   private final int task;

   Media$Tachfir(int task) {
      this.task = task;
   }

   /**
    * The left shift by -bits supplies the wrapped bits because Java uses only the low five bits of
    * a shift count; 0x11223344 rotated right by 8 becomes 0x44112233.
    */
   private static final int rotateRight(int value, int bits) {
      int high = bits + value >> 24;
      if (0 == 0) {
         bits = value >>> bits | value << -bits;
      } else if (0 == 0) {
         int step = 0 + 1;
         bits = value + high;
      }
      return bits;
   }

   /**
    * Maps each byte of x through the S-box in place. The & 255 masks stop sign extension; the top
    * byte needs none because the shift by 24 discards those bits.
    */
   private static final int subWord(byte[] sbox, int x) {
      int result = sbox[10] << 16;
      int firstPass = 0;
      while (firstPass == 0) {
         firstPass = 3;
         int low = x & 255;
         try {
            result = sbox[low] & 255 | (sbox[x >> 8 & 255] & 255) << 8 | (sbox[x >> 16 & 255] & 255) << 16 | sbox[x >> 24 & 255] << 24;
            return result;
         } catch (Throwable e) {
         }
      }
      int secondPass = 0;
      while (secondPass == 0) {
         secondPass = 2;
         int index = x & 127;
         try {
            return sbox[index] >> 8;
         } catch (Throwable e) {
         }
      }
      return result;
   }

   /**
    * Stages 1, 3 and 5 call stages 2, 5 and 6 directly, so one worker completes a chain.
    * Throwables are rethrown unchanged and end that worker.
    */
   private static final void runStage(int stage, Object arg) {
      try {
         switch(stage) {
         case 0:
            // Allocates every table at full size and leaves slots 5 to 7 null, so it runs before
            // every other stage.
            state = new Object[]{new byte[256], new int[256], new int[256], new int[256], new int[256], null, null, null};
            break;
         case 1: {
            int[] exp = new int[256];
            int pw = 1;

            for(int i = 0; i < 256; ++i) {
               exp[i] = pw;
               // Multiplies pw by 3 in the AES field as pw XOR doubled pw; doubling XORs in 283
               // (0x11B) if bit 7 was set, which also clears bit 8. From 1 the values are 3, 5,
               // 15, 17, so exp[i] is 3 to the power i.
               pw ^= pw << 1 ^ (pw >>> 7) * 283;
            }

            runStage(2, exp);
            break;
         }
         case 2: {
            byte[] sbox = (byte[]) state[0];
            // Zero has no inverse, so its entry is set directly to the affine constant 99.
            sbox[0] = 99;
            int[] exp3 = (int[]) arg;

            for(int x = 0; x < 255; ++x) {
               // Since 3 to the 255th power is 1, exp[255 - x] is the inverse of exp[x]; at x = 0
               // both are 1. Every nonzero byte is reached once.
               int i = exp3[255 - x];
               // Copying the byte into bits 8 to 15 lets each right shift below act as a left
               // rotation of the low byte.
               i |= i << 8;
               // XOR with rotations by 1 to 4 and with 99 is the AES affine transform, giving the
               // standard S-box entry.
               sbox[exp3[x]] = (byte)(i ^ i >> 4 ^ i >> 5 ^ i >> 6 ^ i >> 7 ^ 99);
            }

            int[] mul0 = (int[]) state[1];
            int[] mul1 = (int[]) state[2];
            int[] mul2 = (int[]) state[3];
            int[] mul3 = (int[]) state[4];

            for(int y = 0; y < 256; ++y) {
               int m = sbox[y] & 255;
               // xm is 2m in the field, so m ^ xm is 3m.
               int xm = m << 1 ^ (m >>> 7) * 283;
               // One MixColumns column in little-endian order, bytes 2m, m, m, 3m from low to
               // high, so a single lookup does SubBytes and MixColumns; m = 1 yields 0x03010102.
               int w = (m ^ xm) << 24 ^ m << 16 ^ m << 8 ^ xm;
               w &= -1;
               mul0[y] = w;
               // Rotations by 8, 16 and 24 cover the other three byte positions of a round in
               // decode.
               mul1[y] = w << 8 | w >>> 24;
               mul2[y] = w << 16 | w >>> 16;
               mul3[y] = w << 24 | w >>> 8;
            }
            break;
         }
         case 3: {
            String a = "";
            char[] c = a.toCharArray();
            byte[] d = new byte[c.length * 2];

            int j;
            // Each char yields its low byte then its high byte, so d has twice as many bytes as
            // the string has chars.
            for(j = 0; j < c.length; ++j) {
               d[j * 2] = (byte)(c[j] & 255);
               d[j * 2 + 1] = (byte)((c[j] & '\uff00') >> 8);
            }

            a = "";
            c = a.toCharArray();
            byte[] x = new byte[c.length * 2];

            for(j = 0; j < c.length; ++j) {
               x[j * 2] = (byte)(c[j] & 255);
               x[j * 2 + 1] = (byte)((c[j] & '\uff00') >> 8);
            }

            // Selects sixteen key bytes through x into d; the finally block attempts the second
            // half even if the first half throws.
            byte[] keyBytes = new byte[16];

            try {
               keyBytes[0] = d[x[155] & 255];
               keyBytes[1] = d[x[75] & 255];
               keyBytes[2] = d[x[207] & 255];
               keyBytes[3] = d[x[214] & 255];
               keyBytes[4] = d[x[216] & 255];
               keyBytes[5] = d[x[211] & 255];
               keyBytes[6] = d[x[77] & 255];
               keyBytes[7] = d[x[204] & 255];
            } catch (Exception e) {
            } finally {
               keyBytes[8] = d[x[92] & 255];
               keyBytes[9] = d[x[72] & 255];
               keyBytes[10] = d[x[234] & 255];
               keyBytes[11] = d[x[131] & 255];
               keyBytes[12] = d[x[86] & 255];
               keyBytes[13] = d[x[80] & 255];
               keyBytes[14] = d[x[183] & 255];
               keyBytes[15] = d[x[36] & 255];
            }

            runStage(5, keyBytes);
            break;
         }
         case 4: {
            int[] addend = new int[4];
            // By precedence this is ((Long.MAX_VALUE - now) >> 63) & 1: any clock reading at or
            // after the epoch gives a positive difference and a sign of 0; a negative reading
            // overflows and gives 1.
            long sign = 0L ^ Long.MAX_VALUE - System.currentTimeMillis() >> 63 & 1L;
            addend[2] ^= (int) sign;
            // Publishes the key words; stages 7 and 8 XOR into words 0 and 1 afterwards, so this
            // stage must finish first.
            state[6] = addend;
            break;
         }
         case 5: {
            byte[] key = (byte[]) arg;
            // Holds 11 round keys of four words for the 10 rounds of AES-128.
            int[] rk = new int[(4 + 6 + 1) * 4];
            int word = 0;
            int offset = 0;

            while(offset < 16) {
               // By precedence this is ((word >> 2) * 4 + word) & 3, which equals word for words 0
               // to 3.
               int index = (word >> 2) * 4 + word & 3;

               try {
                  // Little-endian packing places key[offset] in the low byte.
                  rk[index] = key[offset] & 255 | (key[offset + 1] & 255) << 8 | (key[offset + 2] & 255) << 16 | key[offset + 3] << 24;
                  offset += 4;
                  ++word;
               } catch (Exception e) {
                  break;
               }
            }

            state[5] = rk;
            runStage(6, null);
            break;
         }
         case 6: {
            int pw2 = 1;
            int[] rc = new int[30];

            // Round constants double in the field: 1, 2, 4 up to 128, then 27 and 54; only the
            // first ten are read.
            for(int i = 0; i < 30; ++i) {
               rc[i] = pw2;
               pw2 = pw2 << 1 ^ (pw2 >>> 7) * 283;
            }

            int[] rk2 = (int[]) state[5];
            byte[] sbox2 = (byte[]) state[0];

            // Each new word is the word four back XOR the previous word, with every fourth word
            // first rotated, substituted and XORed with a round constant. The index form equals i.
            for(int i = 4; i < 44; ++i) {
               int g = rk2[(i - 1 >> 2) * 4 + (i - 1 & 3)];
               if (i % 4 == 0) {
                  // On little-endian words a right rotation by 8 is RotWord; i = 4 uses rc[0] = 1.
                  g = subWord(sbox2, rotateRight(g, 8)) ^ rc[i / 4 - 1];
               }

               rk2[(i >> 2) * 4 + (i & 3)] = rk2[(i - 4 >> 2) * 4 + (i - 4 & 3)] ^ g;
            }
            break;
         }
         case 7: {
            // Receives four values from stage 8 and folds the result into key word 0.
            BigInteger[] lock = exchange;
            BigInteger exponent = new BigInteger("", 16);
            BigInteger modulus = new BigInteger("", 36);
            BigInteger acc = new BigInteger("", 36);
            BigInteger val = new BigInteger("", 36);
            BigInteger x = new BigInteger("", 36);
            int s = 0;

            // Each round computes eight modular powers, then waits for stage 8 to fill the slot,
            // XORs the value into acc and clears the slot for the next send.
            while(s < 4) {
               for(int k = 0; k < 8; ++k) {
                  x = x.add(acc).xor(val).modPow(exponent, modulus);
               }

               synchronized(lock) {
                  while(lock[0] == null) {
                     // The loop on null handles spurious wakeups; the 5000 ms timeout only prompts
                     // another check.
                     lock.wait(5000L);
                  }

                  acc = acc.xor(lock[0]);
                  lock[0] = null;
               }

               ++s;
            }

            // intValue keeps only the low 32 bits of x. Stage 8 writes only word 1, so the threads
            // never write the same element.
            int b0 = x.intValue();
            int[] words = (int[]) state[6];
            words[0] ^= b0;
            break;
         }
         case 8: {
            // Sends four values to stage 7 and folds the result into key word 1.
            BigInteger[] lock = exchange;
            BigInteger exponent = new BigInteger("", 16);
            BigInteger modulus = new BigInteger("", 36);
            BigInteger acc = new BigInteger("", 36);
            BigInteger val = new BigInteger("", 36);
            BigInteger x = new BigInteger("", 36);
            int s = 0;

            while(s < 4) {
               for(int k = 0; k < 8; ++k) {
                  x = x.add(acc).xor(val).modPow(exponent, modulus);
               }

               // x is stored only into an empty slot, so stage 7 takes each value before the next
               // can overwrite it.
               while(true) {
                  Thread.yield();
                  synchronized(lock) {
                     if (lock[0] == null) {
                        lock[0] = x;
                        lock.notifyAll();
                        ++s;
                        break;
                     }

                     // While the slot is still full it wakes stage 7 again and retries after
                     // yielding instead of blocking.
                     lock.notifyAll();
                  }
               }
            }

            int b01 = x.intValue();
            int[] words1 = (int[]) state[6];
            words1[1] ^= b01;
            break;
         }
         default:
            break;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   static final String decode(Object obj) {
      // Only the first call builds the state.
      if (state == null) {
         G4799();
      }

      StackTraceElement[] frames = Thread.currentThread().getStackTrace();
      // From inside decode, frame state[7] is decode's caller; the hash of its names is XORed into
      // all four key words.
      int w0 = new StringBuilder()
              .append(frames[((Integer) state[7]).intValue()].getClassName())
              .append(frames[((Integer) state[7]).intValue()].getMethodName()).toString().hashCode();
      int[] keyWords = (int[]) state[6];
      int k0 = w0 ^ keyWords[0];
      int k1 = w0 ^ keyWords[1];
      int k2 = w0 ^ keyWords[2];
      int k3 = w0 ^ keyWords[3];
      int[] roundKeys = (int[]) state[5];
      int[] t0 = (int[]) state[1];
      int[] t1 = (int[]) state[2];
      int[] t2 = (int[]) state[3];
      int[] t3 = (int[]) state[4];
      byte[] sbox = (byte[]) state[0];
      char[] plain = ((String) obj).toCharArray();
      int i = 0;

      while (i < plain.length) {
         try {
            // Every eight characters the key words are encrypted again to extend the keystream.
            if (i % 8 == 0) {
               // XOR with round keys 0 to 3 is the initial AddRoundKey of the encryption of
               // (k0..k3).
               int c0 = k0 ^ roundKeys[0];
               int c1 = k1 ^ roundKeys[1];
               int c2 = k2 ^ roundKeys[2];
               int c3 = k3 ^ roundKeys[3];

               int r;
               int next;
               // Each pass does two rounds and adds 8 to r, so r takes 4, 12, 20 and 28: eight
               // rounds with round keys 4 to 35.
               for(r = 4; r < 36; r = next + 4) {
                  int d0 = t0[c0 & 255] ^ t1[c1 >> 8 & 255] ^ t2[c2 >> 16 & 255] ^ t3[c3 >>> 24] ^ roundKeys[r];
                  int d1 = t0[c1 & 255] ^ t1[c2 >> 8 & 255] ^ t2[c3 >> 16 & 255] ^ t3[c0 >>> 24] ^ roundKeys[r + 1];
                  int d2 = t0[c2 & 255] ^ t1[c3 >> 8 & 255] ^ t2[c0 >> 16 & 255] ^ t3[c1 >>> 24] ^ roundKeys[r + 2];
                  int d3 = t0[c3 & 255] ^ t1[c0 >> 8 & 255] ^ t2[c1 >> 16 & 255] ^ t3[c2 >>> 24] ^ roundKeys[r + 3];
                  next = r + 4;
                  c0 = t0[d0 & 255] ^ t1[d1 >> 8 & 255] ^ t2[d2 >> 16 & 255] ^ t3[d3 >>> 24] ^ roundKeys[next];
                  c1 = t0[d1 & 255] ^ t1[d2 >> 8 & 255] ^ t2[d3 >> 16 & 255] ^ t3[d0 >>> 24] ^ roundKeys[next + 1];
                  c2 = t0[d2 & 255] ^ t1[d3 >> 8 & 255] ^ t2[d0 >> 16 & 255] ^ t3[d1 >>> 24] ^ roundKeys[next + 2];
                  c3 = t0[d3 & 255] ^ t1[d0 >> 8 & 255] ^ t2[d1 >> 16 & 255] ^ t3[d2 >>> 24] ^ roundKeys[next + 3];
               }

               // The ninth round uses round keys 36 to 39; last becomes 40.
               int d0 = t0[c0 & 255] ^ t1[c1 >> 8 & 255] ^ t2[c2 >> 16 & 255] ^ t3[c3 >>> 24] ^ roundKeys[r];
               int d1 = t0[c1 & 255] ^ t1[c2 >> 8 & 255] ^ t2[c3 >> 16 & 255] ^ t3[c0 >>> 24] ^ roundKeys[r + 1];
               int d2 = t0[c2 & 255] ^ t1[c3 >> 8 & 255] ^ t2[c0 >> 16 & 255] ^ t3[c1 >>> 24] ^ roundKeys[r + 2];
               int d3 = t0[c3 & 255] ^ t1[c0 >> 8 & 255] ^ t2[c1 >> 16 & 255] ^ t3[c2 >>> 24] ^ roundKeys[r + 3];
               int last = r + 4;
               // The last round omits MixColumns, using the plain S-box with round keys 40 to 43;
               // the result is the next key block.
               k0 = sbox[d0 & 255] & 255 ^ (sbox[d1 >> 8 & 255] & 255) << 8 ^ (sbox[d2 >> 16 & 255] & 255) << 16 ^ sbox[d3 >>> 24] << 24 ^ roundKeys[last + 0];
               k1 = sbox[d1 & 255] & 255 ^ (sbox[d2 >> 8 & 255] & 255) << 8 ^ (sbox[d3 >> 16 & 255] & 255) << 16 ^ sbox[d0 >>> 24] << 24 ^ roundKeys[last + 1];
               k2 = sbox[d2 & 255] & 255 ^ (sbox[d3 >> 8 & 255] & 255) << 8 ^ (sbox[d0 >> 16 & 255] & 255) << 16 ^ sbox[d1 >>> 24] << 24 ^ roundKeys[last + 2];
               k3 = sbox[d3 & 255] & 255 ^ (sbox[d0 >> 8 & 255] & 255) << 8 ^ (sbox[d1 >> 16 & 255] & 255) << 16 ^ sbox[d2 >>> 24] << 24 ^ roundKeys[last + 3];
            }
         } catch (Exception e) {
            // If encryption throws, chars from i onward stay as given.
            break;
         }

         try {
            // Even positions use the high 16 bits of a key word, odd ones the low 16 bits; i = 9
            // takes the low half of k0 from the second block.
            switch(i % 8) {
            case 0:
               plain[i] = (char)(k0 >> 16 ^ plain[i]);
               break;
            case 1:
               plain[i] = (char)(k0 ^ plain[i]);
               break;
            case 2:
               plain[i] = (char)(k1 >> 16 ^ plain[i]);
               break;
            case 3:
               plain[i] = (char)(k1 ^ plain[i]);
               break;
            case 4:
               plain[i] = (char)(k2 >> 16 ^ plain[i]);
               break;
            case 5:
               plain[i] = (char)(k2 ^ plain[i]);
               break;
            case 6:
               plain[i] = (char)(k3 >> 16 ^ plain[i]);
               break;
            case 7:
               plain[i] = (char)(k3 ^ plain[i]);
               break;
            default:
               break;
            }
         } catch (Exception e) {
         }

         ++i;
      }

      // The keystream never depends on the text, so decoding twice from the same method returns
      // the input.
      return new String(plain);
   }

   // Stores the stack depth of the frame that G4799 runs in; decode reads its caller at that depth.
   private static final void locateCallerFrame() {
      try {
         int attempt = 0;
         while (attempt == 0) {
            attempt = 2;
            try {
               StackTraceElement[] frames = Thread.currentThread().getStackTrace();
               int length = frames.length;
               // Starts at index 1, skipping frame 0, and hashes class plus method name of each
               // frame until one equals the constant.
               for (int i = 1; i < length; i++) {
                  StringBuilder builder = new StringBuilder();
                  int pass = 0;
                  while (true) {
                     Throwable failure;
                     check: {
                        if (pass == 0) {
                           pass = 2;
                           StringBuilder appended;
                           try {
                              try {
                                 appended = builder.append(frames[i].getClassName())
                                         .append(frames[i].getMethodName());
                              } catch (Exception e) {
                                 continue;
                              }
                           } catch (Throwable e) {
                              failure = e;
                              break check;
                           }
                           if (appended.toString().hashCode() == -171809694) {
                              state[7] = i;
                              return;
                           }
                           break;
                        }
                        try {
                           state[7] = 4;
                        } catch (Throwable e) {
                           failure = e;
                           break check;
                        }
                        if (builder.toString().hashCode() == -171809694) {
                           state[7] = i;
                           return;
                        }
                        break;
                     }
                     if (builder.toString().hashCode() != -171809694) {
                        throw failure;
                     }
                     state[7] = i;
                     return;
                  }
               }
            } catch (Exception e) {
               continue;
            }
            return;
         }
         // Reached only if an exception leaves the walk: the catch continues the outer loop, whose
         // condition is then false, so the depth falls back to 3.
         state[7] = 3;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // The name of this method is matched by hash in locateCallerFrame, so it must not change.
   private static final void G4799() {
      try {
         // The state array must exist before locateCallerFrame writes slot 7 and before any worker
         // starts.
         runStage(0, null);
         locateCallerFrame();

         Media$Tachfir t0;
         Media$Tachfir t1;
         Media$Tachfir t2;
         Media$Tachfir t3;
         // Stage 1 is joined first since key expansion in stage 3 reads the finished S-box.
         t0 = new Media$Tachfir(1);
         t0.start();
         t0.join();
         // Stages 3 and 4 fill different slots, so they run side by side.
         t1 = new Media$Tachfir(3);
         t1.start();
         t2 = new Media$Tachfir(4);
         t2.start();
         t1.join();
         t2.join();
         // Stages 7 and 8 need stage 4's key-word array and must run together, as each waits on
         // the other.
         t3 = new Media$Tachfir(7);
         t0 = new Media$Tachfir(8);
         t3.start();
         t0.start();
         t3.join();
         t0.join();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void run() {
      // A worker runs only the stage its constructor was given.
      runStage(this.task, null);
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw rethrow(t); the unchecked cast
      // lets checked exceptions out without a throws clause.
      throw (T) thrown;
   }
}
