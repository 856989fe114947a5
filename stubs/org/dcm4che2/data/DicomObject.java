// Stand-in for the outside DICOM toolkit: only the members that CombineDicomObject calls.
package org.dcm4che2.data;

import java.util.Iterator;

public interface DicomObject {
	Iterator<DicomElement> iterator();

	DicomElement get(int tag);

	String getPrivateCreator(int tag);
}
