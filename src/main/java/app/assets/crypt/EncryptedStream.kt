/*
 * Decrypts an underlying stream as it is read, using AES in CTR mode with a key derived from a
 * fixed string and the shared ProgressMapper.iv. CryptVfs creates one per opened path. The
 * keystream advances with each byte decrypted and restarts only when a read begins at position
 * zero, so reads must run sequentially from the start of the file.
 */
package app.assets.crypt

import crypto.CipherState
import q90.n_2
import q90.o_2
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.ShortBufferException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class EncryptedStream(
    private val source: n_2,
    private val vfs: CryptVfs,
    private val path: String
) : o_2() {

    private var cipherState: CipherState? = CipherState(4)

    init {
        cipherState?.let { state ->
            try {
                val cipher = Cipher.getInstance("AES/CTR/NoPadding")
                state.cipher = cipher
                // The key is the first 16 UTF-8 bytes of the string, padded with zero bytes when
                // the string is shorter, which gives a 128-bit AES key.
                val keyBytes = ByteArray(16)
                val secret = "AES_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8)
                for (i in 0 until 16) {
                    keyBytes[i] = if (i < secret.size) secret[i] else 0
                }
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(keyBytes, "AES"),
                    IvParameterSpec(ProgressMapper.iv)
                )
                state.pendingBytes = 0
                state.zerosBlock = ByteArray(0)
                state.flushedBlock = ByteArray(0)
                // doFinal returns the cipher to its just-initialized state, so the keystream
                // begins at the IV.
                state.cipher.doFinal()
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: NoSuchPaddingException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                throw RuntimeException(e)
            } catch (e: InvalidAlgorithmParameterException) {
                throw RuntimeException(e)
            }
        }
    }

    override suspend fun a(): Long {
        return source.a_4.a()
    }

    override suspend fun e(i: Long, bytes: ByteArray, offset: Int, len: Int): Int {
        // A read from position zero restarts the keystream. Reads at other positions continue from
        // wherever the previous read stopped, so a non-sequential position does not realign the
        // keystream.
        if (i == 0L) {
            cipherState?.let { state ->
                state.pendingBytes = 0
                state.zerosBlock = ByteArray(0)
                state.flushedBlock = ByteArray(0)
                state.cipher.doFinal()
            }
        }

        source.b = i
        // A zero-length request returns before the cipher is touched.
        if (len == 0) {
            return 0
        }

        val count = source.a_4.e(i, bytes, offset, len)
        // End of stream (-1) is passed through without decrypting anything.
        if (count == -1) {
            return -1
        }

        // Decrypt the bytes just read in place
        cipherState?.let { state ->
            var off = offset
            var dstOff = offset
            var remaining = count
            do {
                val pending = state.pendingBytes
                if (pending <= 0) {
                    val written = try {
                        // In CTR mode, update writes one plaintext byte per input byte and
                        // decrypts the buffer in place; when all remaining bytes come back, the
                        // loop ends at the break.
                        state.cipher.update(bytes, off, remaining, bytes, dstOff)
                    } catch (e: ShortBufferException) {
                        throw RuntimeException(e)
                    }

                    if (remaining != written) {
                        val leftover = remaining - written
                        off += written
                        state.pendingBytes = 0 - leftover
                        try {
                            state.cipher.update(state.zerosBlock!!, 0, state.pendingBytes, state.flushedBlock!!, 0)
                        } catch (e: ShortBufferException) {
                            throw RuntimeException(e)
                        }

                        for (index in 0 until leftover) {
                            bytes[off] = state.flushedBlock!![index]
                            off++
                        }
                    }
                    break
                }

                bytes[dstOff++] = (bytes[off++].toInt() xor state.flushedBlock!![0 - pending].toInt()).toByte()
                state.pendingBytes = pending - 1
            } while (--remaining != 0)
        }

        return count
    }

    /**
     * Writes go to the source as given; nothing is encrypted on this path.
     */
    override suspend fun g(position: Long, data: ByteArray, offset: Int, len: Int) {
        source.write(data, offset, len)
    }

    override suspend fun close() {
        source.close()
        // With the state cleared, every cipherState?.let block is skipped on later calls.
        cipherState = null
    }

    override fun toString(): String {
        // For example, this yields CryptVfs(/data/a.bin), since CryptVfs.toString returns
        // CryptVfs.
        return "$vfs($path)"
    }
}
