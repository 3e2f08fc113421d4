package app.codec;

/** Provides the codecs that channels are set up with. */
public interface CodecProvider {
}
