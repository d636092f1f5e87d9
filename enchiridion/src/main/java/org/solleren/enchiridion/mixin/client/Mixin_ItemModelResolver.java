/*
 * Lets an item stack carrying the enchantment item-model override component show a different item
 * model than the one its own component names. Three hooks, in appendItemLayers,
 * shouldPlaySwapAnimation and swapAnimationScale, apply the same rule to the identifier those
 * methods read from the stack. EnchantmentItemModelOverride.getOverridenModelId combines the
 * override with the stack's model id, and that result is used only when it is non-null and
 * resolves to something other than the model manager's missing item model. In every other case the
 * original value is returned, so stacks without the component, or with an override that resolves
 * to nothing, behave as before.
 */
package org.solleren.enchiridion.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.solleren.enchiridion.client.resources.EnchantmentItemModelOverride;
import org.solleren.enchiridion.world.component.EnchiridionItemStackDataComponents;

@Mixin(ItemModelResolver.class)
public abstract class Mixin_ItemModelResolver {

    /**
     * Used only to reach the missing-model placeholder through the Accessor_ModelManager cast.
     */
    @Shadow
    @Final
    private ModelManager modelManager;

    /**
     * Shadowed so a candidate override id can be resolved and compared by reference against the
     * missing item model.
     */
    @Shadow
    protected abstract ItemModel getItemModel(Identifier modelLocation);

    /**
     * The target matches any ItemStack.get call in appendItemLayers, so the instanceof Identifier
     * check is what limits the change to calls returning an identifier; any other component value
     * is returned untouched.
     */
    @ModifyExpressionValue(method = "appendItemLayers",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;get(Lnet/minecraft/core/component/DataComponentType;)Ljava/lang/Object;"
            )
    )
    private Object enchiridion$overrideItemModel(Object original, @Local(argsOnly = true, name = "item") ItemStack item) {
        if (original instanceof Identifier modelId
                && item.has(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get())
        ) {

            Identifier itemModelOverride = item.get(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get());
            Identifier overridenModelId = EnchantmentItemModelOverride.getOverridenModelId(itemModelOverride, modelId);
            // An override id that resolves to the missing item model is rejected by reference
            // comparison and the original id is kept, so the stack never switches to the
            // missing-model placeholder.
            if (overridenModelId != null
                    && getItemModel(overridenModelId) != ((Accessor_ModelManager) this.modelManager).enchiridion$getMissingModels().item()
            ) {

                return overridenModelId;
            }

        }

        return original;
    }

    /**
     * Same rule as the layer hook, applied to the identifier shouldPlaySwapAnimation reads, so the
     * swap decision is based on the same model id that is rendered.
     */
    @ModifyExpressionValue(method = "shouldPlaySwapAnimation",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;get(Lnet/minecraft/core/component/DataComponentType;)Ljava/lang/Object;"
            )
    )
    private Object enchiridion$overrideShouldPlaySwapAnimation(Object original, @Local(argsOnly = true, name = "stack") ItemStack stack) {
        if (original instanceof Identifier modelId
                && stack.has(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get())
        ) {
            Identifier itemModelOverride = stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get());
            Identifier overridenModelId = EnchantmentItemModelOverride.getOverridenModelId(itemModelOverride, modelId);
            if (overridenModelId != null && getItemModel(overridenModelId) != ((Accessor_ModelManager) this.modelManager).enchiridion$getMissingModels().item()) {
                return overridenModelId;
            }

        }

        return original;
    }

    /**
     * Same rule again for swapAnimationScale; keeping the three hooks identical keeps rendering,
     * the swap decision and the swap scale in agreement on one model id.
     */
    @ModifyExpressionValue(method = "swapAnimationScale",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;get(Lnet/minecraft/core/component/DataComponentType;)Ljava/lang/Object;"
            )
    )
    private Object enchiridion$overrideSwapAnimationScale(Object original, @Local(argsOnly = true, name = "stack") ItemStack stack) {
        if (original instanceof Identifier modelId
                && stack.has(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get())
        ) {
            Identifier itemModelOverride = stack.get(EnchiridionItemStackDataComponents.ENCHANTMENT_ITEM_MODEL_OVERRIDE.get());
            Identifier overridenModelId = EnchantmentItemModelOverride.getOverridenModelId(itemModelOverride, modelId);
            if (overridenModelId != null && getItemModel(overridenModelId) != ((Accessor_ModelManager) this.modelManager).enchiridion$getMissingModels().item()) {
                return overridenModelId;
            }

        }

        return original;

    }

}
