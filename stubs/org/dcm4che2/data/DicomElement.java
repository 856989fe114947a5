// Stand-in for the outside DICOM toolkit: only the members that CombineDicomObject calls.
package org.dcm4che2.data;

public interface DicomElement {
	int tag();

	VR vr();

	boolean bigEndian();

	byte[] getBytes();

	boolean hasDicomObjects();

	int countItems();

	DicomObject getDicomObject(int index);

	void addDicomObject(DicomObject item);
}
