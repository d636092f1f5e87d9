/*
 * Hooks the server in two places. During construction it hands the mod's server-start setup, along
 * with the server's registry access, to the event loop. Once per iteration of the main run loop it
 * updates the target-block effects of every online player. The constructor and shadows exist so
 * the mixin can extend the event loop and call its methods.
 */
package org.solleren.enchiridion.mixin;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.ReentrantBlockableEventLoop;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.Enchiridion;
import org.solleren.enchiridion.world.item.enchantment.EnchiridionEnchantmentHelper;

@Mixin(MinecraftServer.class)
public abstract class Mixin_MinecraftServer extends ReentrantBlockableEventLoop<TickTask> {
  public Mixin_MinecraftServer(String name, boolean propagatesCrashes) {
    super(name, propagatesCrashes);
  }

  @Shadow public abstract PlayerList getPlayerList();

  @Shadow public abstract RegistryAccess.Frozen registryAccess();

  @Shadow public abstract void executeIfPossible(@NonNull Runnable task);

  /**
   * Fires where the constructor creates the SavedDataStorage; the setup is handed to execute
   * instead of being run inline, which leaves its timing to the server's event loop.
   */
  @Inject(method = "<init>",
      at = @At(value = "NEW",
          target = "(Ljava/nio/file/Path;"
              + "Lcom/mojang/datafixers/DataFixer;"
              + "Lnet/minecraft/core/HolderLookup$Provider;"
              + ")Lnet/minecraft/world/level/storage/SavedDataStorage;"))
  private void enchiridion$setServerCtx(CallbackInfo ci) {
    execute(() -> Enchiridion.onServerStart(this.registryAccess()));
  }

  @Inject(method = "runServer",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/util/profiling/jfr/JvmProfiler;onServerTick(F)V"))
  private void enchiridion$updateLookTargets(CallbackInfo ci) {
    // Runs where the profiler is told of a server tick, so each player is updated once per loop
    // iteration.
    this.getPlayerList().getPlayers()
        .forEach(EnchiridionEnchantmentHelper::updateTargetBlockChangedEffects);
  }
}
