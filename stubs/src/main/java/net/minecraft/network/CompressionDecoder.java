// Stand-in for Minecraft: CompressionDecoder, the netty stage inflating packets compressed above a threshold.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DecoderException;

import java.util.List;
import java.util.zip.Inflater;

public class CompressionDecoder extends ByteToMessageDecoder {
    public static final int MAXIMUM_UNCOMPRESSED_LENGTH = 8388608;

    private final Inflater inflater;
    private int threshold;
    private boolean validateDecompressed;

    public CompressionDecoder(int threshold, boolean validateDecompressed) {
        this.threshold = threshold;
        this.validateDecompressed = validateDecompressed;
        this.inflater = new Inflater();
    }

    // Frame: varint uncompressed length (0 = sent uncompressed), then the zlib data.
    @Override
    protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) throws Exception {
        if (in.readableBytes() == 0) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(in);
        int uncompressedLength = buffer.m_130242_();
        if (uncompressedLength == 0) {
            out.add(buffer.readBytes(buffer.readableBytes()));
            return;
        }
        if (validateDecompressed) {
            if (uncompressedLength < this.threshold) {
                throw new DecoderException("Badly compressed packet - size of " + uncompressedLength
                        + " is below server threshold of " + this.threshold);
            }
            if (uncompressedLength > MAXIMUM_UNCOMPRESSED_LENGTH) {
                throw new DecoderException("Badly compressed packet - size of " + uncompressedLength
                        + " is larger than protocol maximum of " + MAXIMUM_UNCOMPRESSED_LENGTH);
            }
        }
        byte[] compressed = new byte[buffer.readableBytes()];
        buffer.readBytes(compressed);
        inflater.setInput(compressed);
        byte[] inflated = new byte[uncompressedLength];
        inflater.inflate(inflated);
        out.add(Unpooled.wrappedBuffer(inflated));
        inflater.reset();
    }
}
