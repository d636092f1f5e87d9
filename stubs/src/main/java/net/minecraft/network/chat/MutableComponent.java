// Stand-in for Minecraft's MutableComponent: the component class that holds the contents.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents);
    }

    /** The style is not kept. */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && other.contents.equals(contents);
    }

    @Override
    public int hashCode() {
        return contents.hashCode();
    }

    @Override
    public String toString() {
        return "Component{" + contents + "}";
    }
}
