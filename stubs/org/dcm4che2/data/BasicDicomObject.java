// Stand-in for the outside DICOM toolkit: a data set with only the members that are called.
package org.dcm4che2.data;

import java.util.Iterator;
import java.util.TreeMap;

import org.dcm4che2.util.TagUtils;

public class BasicDicomObject implements DicomObject {
	private final TreeMap<Integer, DicomElement> elements = new TreeMap<Integer, DicomElement>(Integer::compareUnsigned);

	public Iterator<DicomElement> iterator() { return elements.values().iterator(); }

	DicomElement addInternal(DicomElement element) {
		elements.put(element.tag(), element);
		return element;
	}

	public boolean contains(int tag) { return elements.containsKey(tag); }

	public DicomElement get(int tag) { return elements.get(tag); }

	public DicomElement putString(int tag, VR vr, String value) {
		return addInternal(new BasicDicomElement(tag, vr, value.getBytes()));
	}

	public DicomElement putNull(int tag, VR vr) {
		return addInternal(new BasicDicomElement(tag, vr, new byte[0]));
	}

	public String getPrivateCreator(int tag) {
		final int block = (tag >> 8) & 0xFF;
		if (!TagUtils.isPrivateDataElement(tag) || block < 0x10)
			return null;
		final DicomElement creator = get((tag & 0xFFFF0000) | block);
		return creator == null ? null : new String(creator.getBytes());
	}

	public int resolveTag(int tag, String creator) {
		return resolveTag(tag, creator, false);
	}

	// Gives (gggg,bbyy) for the block bb whose creator (gggg,00bb) is this one; with reserve,
	// a creator held nowhere takes the first free slot.
	public int resolveTag(int tag, String creator, boolean reserve) {
		final int group = tag & 0xFFFF0000;
		int free = -1;
		for (int block = 0x10; block <= 0xFF; block++) {
			final DicomElement held = get(group | block);
			if (held == null) {
				if (free == -1)
					free = block;
			} else if (creator.equals(new String(held.getBytes()))) {
				return group | (block << 8) | (tag & 0xFF);
			}
		}
		if (!reserve || free == -1)
			return -1;
		putString(group | free, VR.LO, creator);
		return group | (free << 8) | (tag & 0xFF);
	}
}
