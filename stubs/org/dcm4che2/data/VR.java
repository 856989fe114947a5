// Stand-in for the outside DICOM toolkit: only the value representations that are used.
package org.dcm4che2.data;

public enum VR {
	LO, SQ
}
