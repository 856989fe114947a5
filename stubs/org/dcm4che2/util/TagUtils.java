// Stand-in for the outside DICOM toolkit: only the members that CombineDicomObject calls.
package org.dcm4che2.util;

public class TagUtils {
	public static boolean isPrivateDataElement(int tag) {
		return (tag & 0x00010000) != 0;
	}

	public static boolean isPrivateCreatorDataElement(int tag) {
		final int element = tag & 0xFFFF;
		return isPrivateDataElement(tag) && element >= 0x10 && element <= 0xFF;
	}
}
