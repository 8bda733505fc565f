/* Stand-in for Minecraft's NbtList (not part of the mod): a list of NBT elements of one type. */
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override public class_2520 get(int index) { return elements.get(index); }
    @Override public int size() { return elements.size(); }
    /**
     * Elements of any type are accepted here, whereas Minecraft's NbtList throws when an element's
     * type differs from the list's.
     */
    @Override public void add(int index, class_2520 element) { elements.add(index, element); }
    @Override public class_2520 remove(int index) { return elements.remove(index); }

    public class_2487 method_10602(int index) {
        return index < elements.size() && elements.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    int getElementType() { return elements.isEmpty() ? 0 : elements.get(0).getType(); }

    @Override public byte getType() { return 9; }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(elements.size());
        for (class_2520 e : elements) e.write(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        int type = in.readByte();
        int size = in.readInt();
        class_2499 list = new class_2499();
        for (int i = 0; i < size; i++) list.elements.add((class_2520) class_2487.readValue(in, type));
        return list;
    }
}
