/*
 * Presents an existing element under a different tag: only tag() answers from this object, and
 * every other call, reads and writes alike, goes to the wrapped element.
 */
package org.dcm4che2.data;

/** The given element shown under another tag; its value and items are the wrapped element's. */
public class DicomElementWrapper implements DicomElement {
	private final DicomElement element;
	private final int tag;

	public DicomElementWrapper(DicomElement element, int tag, String creator) {
		this.element = element;
		this.tag = tag;
	}

	public int tag() { return tag; }

	public VR vr() { return element.vr(); }

	public boolean bigEndian() { return element.bigEndian(); }

	public byte[] getBytes() { return element.getBytes(); }

	public boolean hasDicomObjects() { return element.hasDicomObjects(); }

	public int countItems() { return element.countItems(); }

	public DicomObject getDicomObject(int index) { return element.getDicomObject(index); }

	/**
	 * Adds the item to the wrapped element itself, so it also shows up under the original tag.
	 */
	public void addDicomObject(DicomObject item) { element.addDicomObject(item); }
}
