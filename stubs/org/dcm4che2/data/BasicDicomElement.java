// Stand-in for the outside DICOM toolkit: a plain value, or a sequence of items for SQ.
package org.dcm4che2.data;

import java.util.ArrayList;
import java.util.List;

class BasicDicomElement implements DicomElement {
	private final int tag;
	private final VR vr;
	private final byte[] bytes;
	private final List<DicomObject> items = new ArrayList<DicomObject>();

	BasicDicomElement(int tag, VR vr, byte[] bytes) {
		this.tag = tag;
		this.vr = vr;
		this.bytes = bytes;
	}

	public int tag() { return tag; }

	public VR vr() { return vr; }

	public boolean bigEndian() { return false; }

	public byte[] getBytes() { return bytes; }

	public boolean hasDicomObjects() { return vr == VR.SQ; }

	public int countItems() { return items.size(); }

	public DicomObject getDicomObject(int index) { return items.get(index); }

	/**
	 * This stub stores items on any element; dcm4che2 accepts items only on sequence elements.
	 */
	public void addDicomObject(DicomObject item) { items.add(item); }
}
