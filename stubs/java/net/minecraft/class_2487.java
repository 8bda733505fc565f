/*
 * Stand-in for Minecraft's NbtCompound (not part of the mod): named values, written and read in
 * the NBT binary format (byte 1, int 3, long 4, double 6, string 8, list 9, compound 10).
 */
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public class_2520 method_10566(String key, class_2520 value) { values.put(key, value); return value; }

    public boolean method_10545(String key) { return values.containsKey(key); }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public long method_10537(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }
    public boolean method_10577(String key) { return values.get(key) instanceof Byte b && b != 0; }
    public class_2487 getCompound(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** The list under key if its elements have that type, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 l && (l.isEmpty() || l.getElementType() == type) ? l : new class_2499();
    }

    @Override public byte getType() { return 10; }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            out.writeByte(v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Double ? 6 : v instanceof String ? 8
                    : ((class_2520) v).getType());
            out.writeUTF(e.getKey());
            writeValue(out, v);
        }
        out.writeByte(0);
    }

    static void writeValue(DataOutput out, Object v) throws IOException {
        if (v instanceof Byte b) out.writeByte(b);
        else if (v instanceof Integer i) out.writeInt(i);
        else if (v instanceof Long l) out.writeLong(l);
        else if (v instanceof Double d) out.writeDouble(d);
        else if (v instanceof String s) out.writeUTF(s);
        else ((class_2520) v).write(out);
    }

    static Object readValue(DataInput in, int type) throws IOException {
        return switch (type) {
            case 1 -> in.readByte();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 6 -> in.readDouble();
            case 8 -> in.readUTF();
            case 9 -> class_2499.read(in);
            case 10 -> read(in);
            // Short, float and the array types (2, 5, 7, 11 and 12) are not read here and throw,
            // though the NBT format and Minecraft support them.
            default -> throw new IOException("Unsupported NBT type " + type);
        };
    }

    /**
     * Unlike Minecraft's reader, this has no size or depth tracker, so nesting and length are not
     * limited.
     */
    public static class_2487 read(DataInput in) throws IOException {
        class_2487 nbt = new class_2487();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            nbt.values.put(key, readValue(in, type));
        }
        return nbt;
    }

    /** Writes a gzipped file with this compound at its root. */
    public void writeCompressed(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
                out.writeByte(10);
                out.writeUTF("");
                write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The root compound of a gzipped file, or null when there is no such file. */
    public static class_2487 readCompressed(Path file) {
        if (!Files.exists(file)) return null;
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            in.readByte();
            in.readUTF();
            return read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override public String toString() { return values.toString(); }
}
