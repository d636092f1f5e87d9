/*
 * Toggle key mapping whose pressed state lives in the shared config toggle state instead of in the
 * mapping, so every toggle keybind and the saved config see one value.
 */
package org.solleren.enchiridion.client.config.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.ToggleKeyMapping;

import org.solleren.enchiridion.client.config.EnchiridionClientConfig;

public class EnchiridionConfigToggleKeyMapping extends ToggleKeyMapping {

    /**
     * When showHint is false the name gets the ".hidden" suffix, which KeybindCodecs reads back to
     * re-encode show_hint. The supplier handed to the parent reads the shared toggle state.
     */
    public EnchiridionConfigToggleKeyMapping(InputConstants.Key key, boolean showHint) {
        super(
                !showHint
                        ? "enchiridion.config.key.tooltip.hidden"
                        : "enchiridion.config.key.tooltip",
                key.getType(),
                key.getValue(),
                KeyMapping.Category.INVENTORY,
                () -> EnchiridionClientConfig.HOLDER.get().tooltips().toggleState().booleanValue(),
                false
        );
    }

    @Override
    public void setDown(boolean value) {
        // If consumeClick reports a pending click, this call returns early and leaves the state
        // unchanged.
        if (this.consumeClick()) {
            return;
        }
        // Flips on press and ignores release. Trace from false: a press sets true through the else
        // branch. The release then sees true and does nothing. The next press sets !isDown(),
        // which is false, and that release sets false again.
        if (EnchiridionClientConfig.HOLDER.get().tooltips().toggleState().booleanValue()) {
            if (value) {
                EnchiridionClientConfig.HOLDER.get().tooltips().toggleState()
                        .setValue(!this.isDown());
            }
        } else {
            EnchiridionClientConfig.HOLDER.get().tooltips().toggleState()
                    .setValue(value);
        }
    }

    @Override
    public boolean isDown() {
        return EnchiridionClientConfig.HOLDER.get().tooltips().toggleState().booleanValue();
    }

    /**
     * Left empty, like reset(), so calls reaching these methods never touch the shared toggle
     * state.
     */
    protected void release() {
    }

    public boolean shouldRestoreStateOnScreenClosed() {
        return false;
    }

    protected void reset() {
    }
}
