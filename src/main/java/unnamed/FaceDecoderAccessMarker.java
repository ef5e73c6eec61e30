package unnamed;

/** Selects the public constructor of FaceDecodeObserver that FaceDecoder uses; it carries nothing. */
public final class FaceDecoderAccessMarker {
	private FaceDecoderAccessMarker() {
	}
}
