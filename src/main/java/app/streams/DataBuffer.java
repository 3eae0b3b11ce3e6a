/*
 * Packs several unrelated data structures into one class, and its four untyped fields change
 * meaning with the role recorded in kind. As a buffered protobuf-style writer, data holds the byte
 * buffer, position its limit, size the count of pending bytes and store the OutputStream that
 * flushBuffer drains when the buffer fills. As a path recorder, the FieldLabelContent drawing
 * calls append command bytes to data (counted by position) and coordinates to store (counted by
 * size), and drawTo later replays them in order. As a text scanner, data is the trimmed string,
 * position the cursor and size its length, and store holds the NumberParser used for numbers. As a
 * queue, store is a ring of values and data their long weights, kept strictly increasing by offer
 * and drained by the poll methods; other kinds hold report-strategy state, a chunk queue or
 * interleaved audio samples.
 */
package app.streams;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;

import androidx.datastore.preferences.protobuf.l_2;

import app.bangumi.StringFormatter;
import app.detection.ComposeHelpers;
import app.encoding.DelegateHolder;
import app.execution.db.MkMediaDaoImpl;
import overlay.OverlayHost;

import util.Checks;

import com.soywiz.kds.a1_2;
import com.soywiz.kmem.d_2;

import envelope.EnvelopeSender;

import proto.ByteString;
import proto.LazyMessage;

import chunks.ChunkQueue;

import transport.ProtobufAnnotation;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;

import input.ItemMapper;
import input.WorkRewardDetailScreen;

import slots.Slot;

import report.ContextStrategy;
import report.DeferredStrategy;
import report.DisabledStrategy;
import report.ImmediateStrategy;
import report.IntervalStrategy;
import report.OneShotStrategy;
import report.ReportStrategy;
import report.ScheduledStrategy;
import report.TrackingStrategy;

import logging.StrategyLogger;

import svg.AppWidgetRepository;
import svg.FieldLabelContent;
import svg.NumberParser;

import settings.ReportConfig;
import settings.SettingsSnapshot;

/**
 * A method built for one role casts data and store to that role's types, so calling it on an
 * instance of another kind ends in a ClassCastException.
 */
public class DataBuffer implements FieldLabelContent {

    // tells which role this instance serves; each constructor sets its own value
    public final int kind;
    /**
     * Main payload, typed by kind: byte buffer, path command bytes, scanned string, weight array,
     * current strategy, chunk queue or sample array.
     */
    public Object data;
    /**
     * Secondary object, typed by kind: output stream, coordinate array, number parser, value ring,
     * settings snapshot or chunk deque.
     */
    public Object store;
    /**
     * Buffer limit for the writer, command count for paths, cursor for scanning, head index for
     * the queue, channel count for audio, or policy code when resolving strategies.
     */
    public int position;
    /**
     * Pending byte count for the writer, coordinate count for paths, text length for scanning,
     * queued item count, samples per channel, or interval when resolving strategies.
     */
    public int size;


    /**
     * Writer setup: position is fixed at the buffer length and serves as the flush limit, while
     * size counts bytes written but not yet flushed.
     */
    public DataBuffer(byte[] buffer, OutputStream out) {
        this.kind = 6;
        this.store = out;
        this.data = buffer;
        this.size = 0;
        this.position = buffer.length;
    }

    /**
     * Starts an empty array of capacity slots, all null, with no items counted.
     */
    public DataBuffer(int capacity) {
        this.kind = 8;
        this.data = new Slot[capacity];
        this.size = 0;
    }

    /**
     * Interleaved samples need channels times samples shorts; for example 2 channels of 1024
     * samples allocate 2048 entries.
     */
    public DataBuffer(int channels, int samples) {
        this.kind = 4;
        short[] pcm = new short[channels * samples];
        this.position = channels;
        this.size = samples;
        this.data = pcm;
        DelegateHolder holder = new DelegateHolder();
        holder.delegate = d_2.a;
        this.store = holder;
    }

    public DataBuffer(int fromIdx, int length, float[] buf1, float[] buf2) {
        this.kind = 11;
        this.position = fromIdx;
        // Requires buf2 to be one and a half times as long as buf1, for example 4 and 6 floats;
        // the long multiplication keeps large lengths from overflowing int.
        Checks.checkArgument(buf1.length * 2L == buf2.length * 3L);
        this.data = buf1;
        this.store = buf2;
        this.size = length;
    }

    /**
     * Deep-copies both float arrays, so later edits to other do not show through, and takes
     * position as a third of other's data length.
     */
    public DataBuffer(DataBuffer other) {
        this.kind = 12;
        float[] cur = (float[]) other.data;
        this.position = cur.length / 3;
        this.data = Checks.copyOf(cur);
        this.store = Checks.copyOf((float[]) other.store);
        // Maps other's size code 1 to 5, 2 to 6 and any other value to 4.
        switch (other.size) {
            case 1: this.size = 5; break;
            case 2: this.size = 6; break;
            default: this.size = 4;
        }
    }

    public DataBuffer(OverlayHost host, MkMediaDaoImpl entry) {
        this.kind = 5;
        this.data = new SparseArray();
        this.store = host;
        TypedArray arr = (TypedArray) entry.attributes;
        // Both resource ids default to 0 when the attribute at index 28 or 53 is absent.
        this.position = arr.getResourceId(28, 0);
        this.size = arr.getResourceId(53, 0);
    }

    public DataBuffer(WorkRewardDetailScreen stream) {
        this.kind = 0;
        this.data = stream;
        // store keeps the stream only when it is also an ItemMapper; otherwise it is null.
        this.store = stream instanceof ItemMapper ? (ItemMapper) stream : null;
        // The first value read from the stream is held in size, so the stream has already advanced
        // by one read when the constructor returns.
        this.size = stream.read();
    }

    /**
     * Only kind is set; data and store stay null and position and size stay 0, and sentinel is not
     * used.
     */
    public DataBuffer(char sentinel, int kind) {
        this.kind = kind;
    }

    public DataBuffer(String text) {
        this.kind = 10;
        this.position = 0;
        this.size = 0;
        this.store = new NumberParser();
        // Trimming drops leading and trailing whitespace before scanning, so "  1 2 " is scanned
        // as "1 2" with size 3.
        String trimmed = text.trim();
        this.data = trimmed;
        this.size = trimmed.length();
    }

    /**
     * The returned writer flushes to stream each time bufferSize pending bytes are reached.
     */
    public static DataBuffer newInstance(OutputStream stream, int bufferSize) {
        return new DataBuffer(new byte[bufferSize], stream);
    }

    public boolean isAtEnd() {
        return this.position == this.size;
    }

    /**
     * Replays the recorded path: each command byte below position selects an output call and
     * consumes a fixed run of coordinates from store, 2 for moveTo and lineTo, 6 for cubicTo, 4
     * for quadTo, none for close and 5 for an arc.
     */
    public void drawTo(FieldLabelContent output) {
        byte[] path = (byte[]) this.data;
        int pathPos = 0;
        float[] points = (float[]) this.store;
        int pointPos = 0;
        while (pathPos < this.position) {
            switch (path[pathPos]) {
                case 0: pathPos = pathPos + 1; output.moveTo(points[pointPos], points[pointPos + 1]); pointPos += 2; break;
                case 1: pathPos = pathPos + 1; output.lineTo(points[pointPos], points[pointPos + 1]); pointPos += 2; break;
                case 2: pathPos = pathPos + 1; output.cubicTo(points[pointPos], points[pointPos + 1], points[pointPos + 2], points[pointPos + 3], points[pointPos + 4], points[pointPos + 5]); pointPos += 6; break;
                case 3: pathPos = pathPos + 1; output.quadTo(points[pointPos], points[pointPos + 1], points[pointPos + 2], points[pointPos + 3]); pointPos += 4; break;
                case 8: pathPos = pathPos + 1; output.close(); break;
                // Arc commands are written as 4 plus flag bits, so bytes 4 to 7 land here; byte 6,
                // for example, gives largeArc true and sweep false.
                default: {
                    boolean largeArc = (path[pathPos] & 2) != 0;
                    boolean sweep = (path[pathPos] & 1) != 0;
                    pathPos = pathPos + 1;
                    int p = pointPos;
                    pointPos += 5;
                    output.arcTo(points[p], points[p + 1], points[p + 2], largeArc, sweep, points[p + 3], points[p + 4]);
                }
            }
        }
    }

    public void maybeFlush() {
        // Without an attached stream nothing is written and pending bytes stay in the buffer.
        if ((OutputStream) this.store != null) {
            flushBuffer();
        }
    }

    /**
     * Returns the character at the cursor as a boxed code and advances by one, or null at the end
     * without moving.
     */
    public Integer readChar() {
        if (this.position == this.size) {
            return null;
        }
        String s = (String) this.data;
        int i = this.position;
        this.position = i + 1;
        return (int) s.charAt(i);
    }

    public float readFloat() {
        NumberParser np = (NumberParser) this.store;
        String value = (String) this.data;
        // The parser scans from the cursor up to size and reports NaN when no number starts there;
        // only on success does the cursor jump to the parser's end position.
        float flag = np.parse(this.position, this.size, value);
        if (!Float.isNaN(flag)) {
            this.position = np.endPosition;
        }
        return flag;
    }

    /**
     * Reads a number and an optional unit; a missing or unrecognized unit (0) becomes 1, so "12%"
     * gives 12 with unit 9 and "12" gives 12 with unit 1, and no number gives null.
     */
    public AppWidgetRepository readLengthValue() {
        float val = readFloat();
        if (Float.isNaN(val)) {
            return null;
        }
        int resourceOrDefault = readUnit();
        if (resourceOrDefault == 0) {
            resourceOrDefault = 1;
        }
        return new AppWidgetRepository(val, resourceOrDefault);
    }

    /**
     * Reads text between matching quotes: for 'ab' the loop stops with the cursor on the closing
     * quote at index 3, returns "ab" and leaves the cursor at 4; the other quote kind inside does
     * not end the string.
     */
    public String readQuotedString() {
        String sequence = (String) this.data;
        if (isAtEnd()) {
            return null;
        }
        int i = this.position;
        char c = sequence.charAt(i);
        if (c != '\'' && c != '\"') {
            return null;
        }
        int nextChar = nextChar();
        while (nextChar != -1 && nextChar != c) {
            nextChar = nextChar();
        }
        // An unterminated string restores the cursor to the opening quote so nothing is consumed.
        if (nextChar == -1) {
            this.position = i;
            return null;
        }
        int i2 = this.position;
        this.position = i2 + 1;
        return sequence.substring(i + 1, i2);
    }

    /**
     * Reads a word that ends at whitespace or the end of text; the stopping character is left
     * unread.
     */
    public String readToken() {
        return readUntil(false, ' ');
    }

    /**
     * Returns null without moving when at the end, on whitespace (unless skipSpace) or on delim;
     * otherwise returns the text up to, but not including, the stopping character, so "abc,d" with
     * ',' yields "abc" with the cursor on the comma.
     */
    public String readUntil(boolean skipSpace, char delim) {
        String input = (String) this.data;
        if (isAtEnd()) {
            return null;
        }
        char ch = input.charAt(this.position);
        if ((!skipSpace && isSpace(ch)) || ch == delim) {
            return null;
        }
        int last = this.position;
        int nextChar = nextChar();
        while (nextChar != -1 && nextChar != delim && (skipSpace || !isSpace(nextChar))) {
            nextChar = nextChar();
        }
        return input.substring(last, this.position);
    }

    /**
     * Returns 9 for a percent sign, otherwise the code for the next two characters; 0 means no
     * unit, and then the cursor is left unchanged.
     */
    public int readUnit() {
        String input = (String) this.data;
        if (isAtEnd()) {
            return 0;
        }
        if (input.charAt(this.position) == '%') {
            this.position++;
            return 9;
        }
        // A two-letter unit needs at least two characters left before the end.
        if (this.position > this.size - 2) {
            return 0;
        }
        try {
            // Lowercasing with Locale.US keeps the result independent of the device locale, and an
            // IllegalArgumentException from an unknown code falls through to 0.
            int parseCode = StringFormatter.parseCode(input.substring(this.position, this.position + 2).toLowerCase(Locale.US));
            this.position += 2;
            return parseCode;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Drops heads whose weight is at most tolerance and returns the last one dropped; with exact
     * false it may also take the first later head if it is nearer than the last earlier one. With
     * weights 10, 20, 30 and tolerance 24 it returns 20, but with tolerance 27 it returns 30,
     * since 3 is less than 7.
     */
    public Object pollWithin(long tolerance, boolean exact) {
        long extra = Long.MAX_VALUE;
        Object lowest = null;
        while (this.size > 0) {
            long at = tolerance - ((long[]) this.data)[this.position];
            // After a later head is taken, extra is negative, so any further later head always
            // stops the loop.
            if (at < 0 && (exact || -at >= extra)) {
                break;
            }
            lowest = removeHead();
            extra = at;
        }
        return lowest;
    }

    /**
     * Removes and returns the oldest value, or null when empty.
     */
    public synchronized Object pollFirst() {
        return this.size == 0 ? null : removeHead();
    }

    /**
     * Returns the newest value whose weight is at most timestamp and discards all older ones; if
     * the head is already later, nothing is removed and null is returned.
     */
    public synchronized Object poll(long timestamp) {
        return pollWithin(timestamp, true);
    }

    /**
     * Only space, line feed, carriage return and tab count as whitespace.
     */
    public static boolean isSpace(int c) {
        return c == 32 || c == 10 || c == 13 || c == 9;
    }

    /**
     * Requires a non-empty queue; the slot is nulled so the ring holds no reference to the removed
     * value, and the head wraps modulo capacity.
     */
    public Object removeHead() {
        Checks.checkState(this.size > 0);
        Object[] items = (Object[]) this.store;
        Object value = items[this.position];
        items[this.position] = null;
        this.position = (this.position + 1) % items.length;
        this.size--;
        return value;
    }

    /**
     * Like readFloat, but first skips an optional comma separator with its surrounding whitespace.
     */
    public float readNextFloat() {
        skipSeparator();
        NumberParser np = (NumberParser) this.store;
        String value = (String) this.data;
        float flag = np.parse(this.position, this.size, value);
        if (!Float.isNaN(flag)) {
            this.position = np.endPosition;
        }
        return flag;
    }

    /**
     * Writes all pending bytes and resets the count to 0; with no stream the buffer cannot be
     * emptied and l_2 is thrown.
     */
    public void flushBuffer() {
        try {
            OutputStream out = (OutputStream) this.store;
            if (out == null) {
                throw new l_2("CodedOutputStream was writing to a flat byte array and ran out of space.");
            }
            out.write((byte[]) this.data, 0, this.size);
            this.size = 0;
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException, is rethrown unchanged without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Length-delimited size is the varint length prefix plus the bytes, so a 200-byte message
     * takes 2 + 200 = 202.
     */
    public static int computeLazySizeNoTag(LazyMessage value) {
        int length = value.size();
        return computeVarint32Size(length) + length;
    }

    public synchronized int getSize() {
        return this.size;
    }

    /**
     * Skips whitespace, at most one comma and more whitespace; returns true only when a comma was
     * consumed, so " ,  5" ends on '5' with true, while whitespace before a non-comma is still
     * consumed.
     */
    public boolean skipSeparator() {
        skipWhitespace();
        if (this.position == this.size) {
            return false;
        }
        String s = (String) this.data;
        int i = this.position;
        if (s.charAt(i) != ',') {
            return false;
        }
        this.position = i + 1;
        skipWhitespace();
        return true;
    }

    /**
     * Tag size plus value size; negative values cost 10 bytes here.
     */
    public static int computeIntSize(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeEnumSize(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    /**
     * Negative ints are sign-extended to 64 bits on the wire, so they always take 10 bytes,
     * matching writeInt32NoTag.
     */
    public static int computeInt32SizeNoTag(int value) {
        if (value >= 0) {
            return computeVarint32Size(value);
        }
        return 10;
    }

    public static int computeLazyFieldSize(int fieldNumber, LazyMessage value) {
        return computeTagSize(fieldNumber) + computeLazySizeNoTag(value);
    }

    public void skipWhitespace() {
        while (this.position < this.size && isSpace(((String) this.data).charAt(this.position))) {
            this.position++;
        }
    }

    /**
     * The count of queued bytes in size is changed under the chunk queue's monitor, not under this
     * object's monitor used by the synchronized methods.
     */
    public void appendChunk(byte[] chunk) {
        ChunkQueue chunkQueue = (ChunkQueue) this.data;
        synchronized (chunkQueue) {
            ((a1_2) this.store).addLast(chunk);
            this.size += chunk.length;
        }
    }

    public void writeInt32Field(int fieldNumber, int value) {
        // Wire type 0 marks a varint value.
        writeTag(fieldNumber, 0);
        writeInt32NoTag(value);
    }

    public void writeEnumField(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeInt32NoTag(value);
    }

    /**
     * Negatives go through the 64-bit varint so that -1, for example, is written as ten bytes, as
     * computeInt32SizeNoTag expects.
     */
    public void writeInt32NoTag(int value) {
        if (value >= 0) {
            writeVarint32NoTag(value);
        } else {
            writeVarint64NoTag(value);
        }
    }

    public void writeLazyField(int fieldNumber, LazyMessage value) {
        // Wire type 2 marks a length-delimited value.
        writeTag(fieldNumber, 2);
        writeLazyNoTag(value);
    }

    /**
     * The length prefix must be written before the message bytes so readers know where the value
     * ends.
     */
    public void writeLazyNoTag(LazyMessage value) {
        writeVarint32NoTag(value.size());
        value.writeTo(this);
    }

    /**
     * Each varint byte carries 7 bits, so the masks test for set bits at or above 7, 14, 21 and
     * 28; 300 needs 2 bytes, and any negative value needs 5.
     */
    public static int computeVarint32Size(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if (((-2097152) & value) == 0) {
            return 3;
        }
        if (((-268435456) & value) == 0) {
            return 4;
        }
        return 5;
    }

    /**
     * Same scheme for 64 bits, up to 10 bytes; for example 2^35 has bit 35 set and needs 6 bytes,
     * and any negative value needs 10.
     */
    public static int computeVarint64Size(long value) {
        if (((-128) & value) == 0) {
            return 1;
        }
        if (((-16384) & value) == 0) {
            return 2;
        }
        if (((-2097152) & value) == 0) {
            return 3;
        }
        if (((-268435456) & value) == 0) {
            return 4;
        }
        if (((-34359738368L) & value) == 0) {
            return 5;
        }
        if (((-4398046511104L) & value) == 0) {
            return 6;
        }
        if (((-562949953421312L) & value) == 0) {
            return 7;
        }
        if ((value & (-72057594037927936L)) == 0) {
            return 8;
        }
        if (((Long.MIN_VALUE) & value) == 0) {
            return 9;
        }
        return 10;
    }

    @Override
    public void quadTo(float f, float f2, float f3, float f4) {
        // Command 3 is recorded before making room for its 4 coordinates; drawTo relies on this
        // fixed count.
        appendByte((byte) 3);
        ensureCapacity(4);
        float[] fArr = (float[]) this.store;
        int i = this.size;
        fArr[i] = f;
        fArr[i + 1] = f2;
        fArr[i + 2] = f3;
        fArr[i + 3] = f4;
        this.size = i + 4;
    }

    @Override
    public void moveTo(float f, float f2) {
        // Command 0 with 2 coordinates.
        appendByte((byte) 0);
        ensureCapacity(2);
        float[] fArr = (float[]) this.store;
        int i = this.size;
        fArr[i] = f;
        fArr[i + 1] = f2;
        this.size = i + 2;
    }

    @Override
    public void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        // Command 2 with 6 coordinates.
        appendByte((byte) 2);
        ensureCapacity(6);
        float[] fArr = (float[]) this.store;
        int i = this.size;
        fArr[i] = f;
        fArr[i + 1] = f2;
        fArr[i + 2] = f3;
        fArr[i + 3] = f4;
        fArr[i + 4] = f5;
        fArr[i + 5] = f6;
        this.size = i + 6;
    }

    /**
     * Flushes first when the pending count has reached the limit, so the buffer always has room
     * for one more byte.
     */
    public void writeRawByte(int value) {
        byte vv = (byte) value;
        if (this.size == this.position) {
            flushBuffer();
        }
        byte[] bArr = (byte[]) this.data;
        int i = this.size;
        this.size = i + 1;
        bArr[i] = vv;
    }

    @Override
    public void close() {
        // Command 8 takes no coordinates.
        appendByte((byte) 8);
    }

    @Override
    public void arcTo(float f, float f2, float f3, boolean z, boolean z2, float f4, float f5) {
        // Packs the arc flags as 4 | largeArc << 1 | sweep, values 4 to 7, which drawTo decodes in
        // its default case.
        appendByte((byte) ((z ? 2 : 0) | 4 | (z2 ? 1 : 0)));
        ensureCapacity(5);
        float[] fArr = (float[]) this.store;
        int i = this.size;
        fArr[i] = f;
        fArr[i + 1] = f2;
        fArr[i + 2] = f3;
        fArr[i + 3] = f4;
        fArr[i + 4] = f5;
        this.size = i + 5;
    }

    /**
     * With limit 8, 6 pending and 5 bytes to write, 2 bytes fill the buffer, 8 are flushed, and
     * the other 3 are copied to the front, leaving 3 pending; a remainder larger than the whole
     * buffer goes straight to the stream.
     */
    public void writeByteString(ByteString value) {
        int size = value.size();
        byte[] bArr = (byte[]) this.data;
        int limit = this.position;
        int i = this.size;
        int remaining = limit - i;
        if (remaining >= size) {
            value.copyTo(bArr, 0, i, size);
            this.size += size;
            return;
        }
        value.copyTo(bArr, 0, i, remaining);
        int toCopy = size - remaining;
        this.size = limit;
        flushBuffer();
        if (toCopy <= limit) {
            value.copyTo(bArr, remaining, 0, toCopy);
            this.size = toCopy;
            return;
        }
        OutputStream outputStream = (OutputStream) this.store;
        // These range checks run before the direct stream write of the remainder.
        if (remaining < 0) {
            throw new IndexOutOfBoundsException("Source offset < 0: " + remaining);
        }
        if (toCopy < 0) {
            throw new IndexOutOfBoundsException("Length < 0: " + toCopy);
        }
        int i2 = remaining + toCopy;
        if (i2 > value.size()) {
            throw new IndexOutOfBoundsException("Source end offset exceeded: " + i2);
        }
        if (toCopy > 0) {
            value.writeTo(outputStream, remaining, toCopy);
        }
    }

    /**
     * Same fill, flush and then copy-or-write-through scheme as writeByteString, for a plain byte
     * array.
     */
    public void writeRawBytes(byte[] value) {
        try {
            int length = value.length;
            byte[] bArr = (byte[]) this.data;
            int limit = this.position;
            int i = this.size;
            int remaining = limit - i;
            if (remaining >= length) {
                System.arraycopy(value, 0, bArr, i, length);
                this.size += length;
                return;
            }
            System.arraycopy(value, 0, bArr, i, remaining);
            int toCopy = length - remaining;
            this.size = limit;
            flushBuffer();
            if (toCopy <= limit) {
                System.arraycopy(value, remaining, bArr, 0, toCopy);
                this.size = toCopy;
            } else {
                ((OutputStream) this.store).write(value, remaining, toCopy);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void lineTo(float f, float f2) {
        appendByte((byte) 1);
        ensureCapacity(2);
        float[] fArr = (float[]) this.store;
        int i = this.size;
        fArr[i] = f;
        fArr[i + 1] = f2;
        this.size = i + 2;
    }

    /**
     * Little-endian order: 0x01020304 is written as 04 03 02 01.
     */
    public void writeFixed32NoTag(int value) {
        writeRawByte(value & 255);
        writeRawByte((value >> 8) & 255);
        writeRawByte((value >> 16) & 255);
        writeRawByte((value >> 24) & 255);
    }

    /**
     * Writes the eight bytes lowest first.
     */
    public void writeFixed64NoTag(long value) {
        writeRawByte(((int) value) & 255);
        writeRawByte(((int) (value >> 8)) & 255);
        writeRawByte(((int) (value >> 16)) & 255);
        writeRawByte(((int) (value >> 24)) & 255);
        writeRawByte(((int) (value >> 32)) & 255);
        writeRawByte(((int) (value >> 40)) & 255);
        writeRawByte(((int) (value >> 48)) & 255);
        writeRawByte(((int) (value >> 56)) & 255);
    }

    /**
     * Appends at the tail; keeping weights strictly increasing is what lets pollWithin stop at the
     * first head past its tolerance.
     */
    public synchronized void offer(Object value, long weight) {
        if (this.size > 0) {
            // The tail is the item before head plus count, wrapped by capacity.
            int last = (this.position + this.size - 1) % ((Object[]) this.store).length;
            // a value not newer than the last one drops everything queued
            if (weight <= ((long[]) this.data)[last]) {
                clear();
            }
        }
        // Growing before computing the insert index makes sure the index points at a free slot.
        grow();
        Object[] queue = (Object[]) this.store;
        int i = (this.position + this.size) % queue.length;
        ((long[]) this.data)[i] = weight;
        queue[i] = value;
        this.size++;
    }

    /**
     * Emits 7 bits at a time, lowest first, with bit 128 set on all but the last byte; 300 becomes
     * 0xAC 0x02. The unsigned shift lets negative values end after five bytes.
     */
    public void writeVarint32NoTag(int value) {
        while (true) {
            if ((value & (-128)) == 0) {
                break;
            }
            writeRawByte((value & 127) | 128);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    /**
     * Doubles the command array when it is full; position counts the commands recorded.
     */
    public void appendByte(byte value) {
        byte[] buffer = (byte[]) this.data;
        if (this.position == buffer.length) {
            byte[] newBuffer = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            this.data = newBuffer;
        }
        byte[] bArr = (byte[]) this.data;
        int i = this.position;
        this.position = i + 1;
        bArr[i] = value;
    }

    /**
     * The unsigned shift clears the sign bit, so a negative value takes ten bytes.
     */
    public void writeVarint64NoTag(long value) {
        while (true) {
            if (((-128) & value) == 0) {
                break;
            }
            writeRawByte((((int) value) & 127) | 128);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    /**
     * Advances the cursor by one and returns the character now under it, or -1 once it reaches the
     * end; called at the end already, it returns -1 without moving.
     */
    public int nextChar() {
        int i = this.position;
        if (i == this.size) {
            return -1;
        }
        int i2 = i + 1;
        this.position = i2;
        if (i2 < this.size) {
            return ((String) this.data).charAt(i2);
        }
        return -1;
    }

    /**
     * Field 1 with wire type 2 gives 1 << 3 | 2 = 10, a single byte.
     */
    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32NoTag((fieldNumber << 3) | wireType);
    }

    /**
     * Reuses current when it already has the requested type and otherwise builds a new one; policy
     * 1 and any unlisted code select the deferred strategy.
     */
    public ReportStrategy selectStrategy(int policy, int interval) {
        ReportStrategy current = (ReportStrategy) this.data;
        switch (policy) {
            case 0:
                if (current instanceof ImmediateStrategy) {
                    return current;
                }
                return new ImmediateStrategy();
            case 4:
                if (current instanceof OneShotStrategy) {
                    return current;
                }
                StrategyLogger.log(ProtobufAnnotation.appContext);
                return new OneShotStrategy();
            case 5: {
                if (current instanceof ContextStrategy) {
                    return current;
                }
                Context context = ProtobufAnnotation.appContext;
                ContextStrategy contextStrategy = new ContextStrategy();
                contextStrategy.context = context;
                return contextStrategy;
            }
            case 6: {
                // intervals outside 90 s .. 24 h fall back to 90 s
                long millis = interval;
                // An existing interval strategy is updated in place instead of being replaced.
                if (current instanceof IntervalStrategy) {
                    IntervalStrategy existing = (IntervalStrategy) current;
                    if (millis >= 90000L && millis <= 86400000L) {
                        existing.intervalMillis = millis;
                    } else {
                        existing.intervalMillis = 90000L;
                    }
                    return current;
                }
                StrategyLogger.log(ProtobufAnnotation.appContext);
                IntervalStrategy created = new IntervalStrategy();
                if (millis >= 90000L && millis <= 86400000L) {
                    created.intervalMillis = millis;
                } else {
                    created.intervalMillis = 90000L;
                }
                return created;
            }
            case 8:
                if (current instanceof DisabledStrategy) {
                    return current;
                }
                StrategyLogger.log(ProtobufAnnotation.appContext);
                return new DisabledStrategy();
            case 11:
                if (current instanceof TrackingStrategy) {
                    return current;
                }
                return new TrackingStrategy();
            case 1:
            default:
                if (current instanceof DeferredStrategy) {
                    return current;
                }
                return new DeferredStrategy();
        }
    }

    /**
     * A non-zero policy from the context config wins; otherwise test mode tagged "RPT" drives the
     * choice, and failing that the policy in position and interval in size are used, and the
     * result is kept in data.
     */
    public ReportStrategy resolveStrategy() {
        SettingsSnapshot settingsSnapshot = (SettingsSnapshot) this.store;
        ReportConfig reportConfigForContext = ReportConfig.forContext(ProtobufAnnotation.appContext);
        if (reportConfigForContext.policyCode != 0) {
            ReportStrategy strategy = (ReportStrategy) this.data;
            // A scheduled strategy is kept only if its own config still has a non-zero policy;
            // otherwise a new one is built with the freshly read config.
            if (!(strategy instanceof ScheduledStrategy) || ((ScheduledStrategy) strategy).config.policyCode == 0) {
                StrategyLogger.log(ProtobufAnnotation.appContext);
                ScheduledStrategy scheduled = new ScheduledStrategy();
                strategy = scheduled;
                scheduled.config = reportConfigForContext;
            }
            this.data = strategy;
        } else {
            // the integrated_test value is parsed but not used
            Integer.valueOf(EnvelopeSender.getConfigValue(ProtobufAnnotation.appContext, "integrated_test", "-1"));
            int i = -1;
            if (settingsSnapshot.testModeEnabled && "RPT".equals(settingsSnapshot.testTag)) {
                if (settingsSnapshot.testType == 6) {
                    // The test interval is in seconds: 120 becomes 120000 ms, while out-of-range
                    // values become 90000; with no test interval a positive size is used, or -1 is
                    // passed on.
                    if (Integer.valueOf(EnvelopeSender.getConfigValue(ProtobufAnnotation.appContext, "test_report_interval", "-1")).intValue() != -1) {
                        int intValue = Integer.valueOf(EnvelopeSender.getConfigValue(ProtobufAnnotation.appContext, "test_report_interval", "-1"));
                        if (intValue != -1 && intValue >= 90 && intValue <= 86400) {
                            i = intValue * 1000;
                        } else {
                            i = 90000;
                        }
                    } else if (this.size > 0) {
                        i = this.size;
                    }
                } else {
                    // Test types other than 6 get interval 0.
                    i = 0;
                }
                this.data = selectStrategy(settingsSnapshot.testType, i);
            } else {
                // With no stored policy (-1), both arguments are -1 and selectStrategy falls to
                // its default deferred strategy.
                this.data = selectStrategy(this.position != -1 ? this.position : -1, this.position != -1 ? this.size : -1);
            }
        }
        return (ReportStrategy) this.data;
    }

    /**
     * A null clsOpt returns null without moving; otherwise the separator is consumed even when the
     * next character is not '0' or '1' and null is returned.
     */
    public Boolean readBoolean(Object clsOpt) {
        if (clsOpt == null) {
            return null;
        }
        skipSeparator();
        if (this.position == this.size) {
            return null;
        }
        String s = (String) this.data;
        int i = this.position;
        char charAt = s.charAt(i);
        if (charAt != '0' && charAt != '1') {
            return null;
        }
        this.position = i + 1;
        return charAt == '1';
    }

    /**
     * A NaN default returns NaN without consuming anything.
     */
    public float readOptionalFloat(float defaultValue) {
        if (Float.isNaN(defaultValue)) {
            return Float.NaN;
        }
        skipSeparator();
        return readFloat();
    }

    /**
     * Weights are left in place but are unreachable once size is 0.
     */
    public synchronized void clear() {
        this.position = 0;
        this.size = 0;
        Arrays.fill((Object[]) this.store, (Object) null);
    }

    @Override
    public String toString() {
        // Only kind 4 has its own text, built from the channel count in position and the sample
        // count in size.
        switch (this.kind) {
            case 4:
                StringBuilder sb = new StringBuilder("AudioSamplesInterleaved(channels=");
                sb.append(this.position);
                sb.append(", totalSamples=");
                return ComposeHelpers.appendIntChar(sb, this.size, ')');
            default: return super.toString();
        }
    }

    /**
     * Consumes one character only when it matches.
     */
    public boolean consumeChar(char expected) {
        boolean z = this.position < this.size && ((String) this.data).charAt(this.position) == expected;
        if (z) {
            this.position++;
        }
        return z;
    }

    public boolean consumeString(String expected) {
        int length = expected.length();
        // Checks that enough characters remain before taking the substring, so "ab" at the last
        // character is rejected without an exception.
        boolean z = this.position <= this.size - length && ((String) this.data).substring(this.position, this.position + length).equals(expected);
        if (z) {
            this.position += length;
        }
        return z;
    }

    /**
     * A single doubling is enough only when n does not exceed the current array length.
     */
    public void ensureCapacity(int n) {
        float[] fArr = (float[]) this.store;
        if (fArr.length < this.size + n) {
            float[] newArr = new float[fArr.length * 2];
            System.arraycopy(fArr, 0, newArr, 0, fArr.length);
            this.store = newArr;
        }
    }

    /**
     * Here size is used as the kind: 2 sets up strategy resolution with no stored policy (-1), 3 a
     * chunk queue, and anything else an empty queue with capacity 10.
     */
    public DataBuffer(int size, byte ignored) {
        this.kind = size;
        switch (size) {
            case 2: {
                this.data = null;
                this.position = -1;
                this.size = -1;
                this.store = null;
                this.store = SettingsSnapshot.load(ProtobufAnnotation.appContext);
                return;
            }
            case 3: this.data = new ChunkQueue(19); this.store = new a1_2(0); return;
            default: this.data = new long[10]; this.store = new Object[10]; return;
        }
    }

    /**
     * When full, doubles capacity and unrolls the ring so the head moves to index 0; with capacity
     * 4 and head 3, slot 3 is copied first and then slots 0 to 2.
     */
    public void grow() {
        Object[] items = (Object[]) this.store;
        int length = items.length;
        if (this.size < length) {
            return;
        }
        long[] newTimes = new long[length * 2];
        Object[] newArr = new Object[length * 2];
        int oldCapacity = length - this.position;
        System.arraycopy((long[]) this.data, this.position, newTimes, 0, oldCapacity);
        System.arraycopy(items, this.position, newArr, 0, oldCapacity);
        if (this.position > 0) {
            System.arraycopy((long[]) this.data, 0, newTimes, oldCapacity, this.position);
            System.arraycopy(items, 0, newArr, oldCapacity, this.position);
        }
        this.data = newTimes;
        this.store = newArr;
        this.position = 0;
    }

    /**
     * Shifting by 3 leaves room for the wire type, which always fits in the low bits.
     */
    public static int computeTagSize(int fieldNumber) {
        return computeVarint32Size(fieldNumber << 3);
    }

    /**
     * Returns {policy, interval in ms} only for policies 6 and 11; other known policies, unknown
     * ones and -1 give {-1, -1}, and non-numeric config values throw NumberFormatException.
     */
    public static int[] getReportSchedule() {
        int parseInt = Integer.valueOf(EnvelopeSender.getConfigValue(ProtobufAnnotation.appContext, "report_policy", "-1"));
        int parseInt2 = Integer.valueOf(EnvelopeSender.getConfigValue(ProtobufAnnotation.appContext, "report_interval", "-1"));
        if (parseInt != -1) {
            switch (parseInt) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 11:
                    if (6 == parseInt) {
                        int i = 90;
                        // Policy 6 accepts 90 to 86400 seconds and otherwise uses 90.
                        if (parseInt2 != -1 && parseInt2 >= 90 && parseInt2 <= 86400) {
                            i = parseInt2;
                        }
                        return new int[]{parseInt, i * 1000};
                    } else if (11 == parseInt) {
                        // Policy 11 accepts 15 to 3600 seconds and otherwise uses 15.
                        if (parseInt2 == -1 || parseInt2 < 15 || parseInt2 > 3600) {
                            parseInt2 = 15;
                        }
                        return new int[]{parseInt, parseInt2 * 1000};
                    }
                    break;
            }
        }
        return new int[]{-1, -1};
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass as a runtime one; the RuntimeException
        // return type lets callers write throw so the compiler sees the method end there.
        throw (T) thrown;
    }
}
