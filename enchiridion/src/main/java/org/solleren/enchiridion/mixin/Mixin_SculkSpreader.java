/*
 * When any sculk charge cursor sits on a siphoning table, the cursors are narrowed to those and
 * the update runs with block conversion turned off.
 */
package org.solleren.enchiridion.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SculkSpreader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.solleren.enchiridion.world.block.EnchiridionBlocks;

@Mixin(SculkSpreader.class)
public class Mixin_SculkSpreader {
  @Shadow private List<SculkSpreader.ChargeCursor> cursors;

  /**
   * At the head of updateCursors, whenever at least one cursor is on a table, the cursors
   * elsewhere are dropped and false replaces the conversion flag. For example, three cursors with
   * one on a table leave only that one, and no blocks are converted. With none on a table, both
   * the list and the flag stay as given.
   */
  @ModifyVariable(method = "updateCursors", at = @At("HEAD"), argsOnly = true)
  private boolean enchiridion$onlySpreadToCatalyst(boolean shouldConvertBlocks, LevelAccessor level) {
    // Collected into an ArrayList because toList returns an unmodifiable list, and this list is
    // then stored on the spreader.
    List<SculkSpreader.ChargeCursor> cursors = new ArrayList<>(this.cursors.stream().filter(cursor -> {
      return level.getBlockState(cursor.getPos()).is(EnchiridionBlocks.SIPHONING_TABLE.holder());
    }).toList());

    if (!cursors.isEmpty()) {
      this.cursors = cursors;
      return false;
    } else return shouldConvertBlocks;
  }
}
