package com.caltedex.magicvalleycompat.mixin;

import net.minecraft.network.CompressionDecoder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Treats the compression threshold as zero for its first check in decode, so compressed
 * payloads smaller than the threshold are accepted.
 */
@Mixin(CompressionDecoder.class)
public abstract class CompressionDecoderSmallPacketMixin
{
	/**
	 * Only the first read of threshold in decode is replaced; later reads in the same method still
	 * see the real value.
	 */
	@Redirect(
		method = "decode",
		at = @At(value = "FIELD", target = "Lnet/minecraft/network/CompressionDecoder;threshold:I", ordinal = 0)
	)
	private int magicValley$allowSmallCompressedPayload(CompressionDecoder decoder)
	{
		return 0;
	}
}
