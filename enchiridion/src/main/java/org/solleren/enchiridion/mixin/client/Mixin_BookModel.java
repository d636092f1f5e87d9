/*
 * Gives the book model a scale that callers set through the duck interface and that is applied to
 * the root part after each setupAnim.
 */
package org.solleren.enchiridion.mixin.client;

import net.minecraft.client.model.object.book.BookModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.solleren.enchiridion.client.duck.Duck_BookModelScale;

/**
 * Scales the whole book once it is posed for drawing.
 */
@Mixin(BookModel.class)
public abstract class Mixin_BookModel implements Duck_BookModelScale {
    /**
     * Defaults to 1, so a book whose scale is never set draws at normal size.
     */
    @Unique private float enchiridion$scale = 1.0F;

    @Override
    public void enchiridion$setScale(float scale) {
        this.enchiridion$scale = scale;
    }

    /**
     * At TAIL, so nothing later in setupAnim writes over the scale on the root.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void enchiridion$applyScale(BookModel.State state, CallbackInfo ci) {
        final var root = ((BookModel) (Object) this).root();
        root.xScale = root.yScale = root.zScale = this.enchiridion$scale;
    }
}
