package org.solleren.enchiridion.mixin;

import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.world.block.ChiseledBookshelfHelper;

/**
 * A book put in or taken out works the bookshelf's categories out again, so its overlays follow.
 */
@Mixin(ChiseledBookShelfBlockEntity.class)
public class Mixin_ChiseledBookShelfBlockEntity {
    /**
     * At TAIL, so the slot's new book and block state are already written. The whole shelf is
     * worked out again, not only the given slot.
     */
    @Inject(method = "updateState", at = @At("TAIL"))
    private void enchiridion$updateCategoriesInSlots(int slot, CallbackInfo ci) {
        ChiseledBookshelfHelper.updateCategoriesInSlots((ChiseledBookShelfBlockEntity) (Object) this);
    }
}
