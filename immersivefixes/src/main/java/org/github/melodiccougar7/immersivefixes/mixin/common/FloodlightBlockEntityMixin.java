package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.FloodlightBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The Floodlight consumes RF but we don't set it dirty.
 */
@Mixin(value = FloodlightBlockEntity.class, remap = false)
public abstract class FloodlightBlockEntityMixin {

    // Fix the storage key: read the stored energy from "energyStorage" instead of "energy".
    @ModifyConstant(method = "readCustomNBT(Lnet/minecraft/nbt/CompoundTag;Z)V",
            constant = @Constant(stringValue = "energy"))
    private String immersiveFixes$fixEnergyStorageNbtKey(String orig) {
        // This replaces every "energy" string constant in readCustomNBT, not only the energy read.
        return "energyStorage";
    }

    /**
     * Fires before each store to energyStorage in tickServer, even when the value is the same.
     */
    @Inject(method = "tickServer()V",
            at = @At(
                    value = "FIELD",
                    target = "Lblusunrize/immersiveengineering/common/blocks/metal/FloodlightBlockEntity;energyStorage:I",
                    opcode = org.objectweb.asm.Opcodes.PUTFIELD
            )
    )
    private void immersiveFixes$dirtyOnDraw(CallbackInfo ci) {
        ChunkDirty.mark((BlockEntity) (Object) this);
    }

    // Adding a fake light to the list changes state we need to persist.
    @Inject(method = "tickServer()V",
            at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z")
    )
    private void immersiveFixes$dirtyOnFakeLight(CallbackInfo ci) {
        // Matches every List.add call in tickServer and fires before the add, so any added entry
        // marks the chunk.
        ChunkDirty.mark((BlockEntity) (Object) this);
    }
}
