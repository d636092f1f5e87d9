// Stand-in for Minecraft's MutableComponent: the component class that holds the contents.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private TextColor color;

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

    public MutableComponent withStyle(Style style) {
        color = style.color();
        return this;
    }

    public MutableComponent withColor(int rgb) {
        color = TextColor.fromRgb(rgb);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public TextColor getColor() {
        return color;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public boolean equals(Object o) {
        // Only the contents are compared, unlike the game's equals, which also compares style and
        // siblings.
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
