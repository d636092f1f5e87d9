/*
 * Replaces the craftability check of recipe book entries for siphoning recipes. When the stacked
 * contents, the display and the crafting requirements all match that case, the answer comes from
 * the siphoning contents instead of the default check.
 */
package org.solleren.enchiridion.mixin;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.solleren.enchiridion.world.item.crafting.display.SiphoningRecipeDisplay;
import org.solleren.enchiridion.world.menu.recipebook.SiphoningStackedItemContents;

@Mixin(RecipeDisplayEntry.class)
public class Mixin_RecipeDisplayEntry {
  @Shadow @Final private RecipeDisplay display;

  @Shadow @Final private Optional<List<Ingredient>> craftingRequirements;

  @Shadow @Final private RecipeDisplayId id;

  /**
   * Cancels at the head only when all three conditions hold. Any other entry, including a
   * siphoning display without crafting requirements, falls through to the default canCraft. The
   * siphoning contents receive the display, the entry id and the full requirement list.
   */
  @Inject(method = "canCraft", at = @At("HEAD"), cancellable = true)
  private void enchiridion$disallowCraftingWithLackingExperience(StackedItemContents stackedItemContents,
                                                                 CallbackInfoReturnable<Boolean> cir) {
    if (stackedItemContents instanceof SiphoningStackedItemContents siphoning
        && display instanceof SiphoningRecipeDisplay siphoningRecipeDisplay
        && craftingRequirements.isPresent()) {
      cir.setReturnValue(siphoning.canCraft(
          siphoningRecipeDisplay, id, craftingRequirements.get()
      ));
    }
  }
}
