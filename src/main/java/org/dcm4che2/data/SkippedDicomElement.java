/*
 * Stands for an element whose value was left unread, holding its tag, VR, byte order, the value's
 * real length and where that value starts in the stream, plus whatever bytes the caller passed.
 */
package org.dcm4che2.data;

/** An element whose value was not read: it keeps the value's real length and stream position. */
public class SkippedDicomElement implements DicomElement {
	private final int tag;
	private final VR vr;
	private final boolean bigEndian;
	private final long realLength;
	private final long streamPosition;
	private final byte[] bytes;

	public SkippedDicomElement(int tag, VR vr, boolean bigEndian, long realLength, long streamPosition,
			String creator, byte[] bytes) {
		this.tag = tag;
		this.vr = vr;
		this.bigEndian = bigEndian;
		this.realLength = realLength;
		this.streamPosition = streamPosition;
		this.bytes = bytes;
	}

	public long getRealLength() { return realLength; }

	public long getStreamPosition() { return streamPosition; }

	public int tag() { return tag; }

	public VR vr() { return vr; }

	public boolean bigEndian() { return bigEndian; }

	/**
	 * Returns the very array given to the constructor; its size is independent of realLength,
	 * since the test pairs an empty array with length 1000.
	 */
	public byte[] getBytes() { return bytes; }

	/**
	 * Never a sequence: no items are counted, and reading or adding one throws
	 * UnsupportedOperationException.
	 */
	public boolean hasDicomObjects() { return false; }

	public int countItems() { return 0; }

	public DicomObject getDicomObject(int index) { throw new UnsupportedOperationException(); }

	public void addDicomObject(DicomObject item) { throw new UnsupportedOperationException(); }
}
