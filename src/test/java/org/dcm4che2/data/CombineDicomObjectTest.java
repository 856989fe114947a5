/*
 * Tests CombineDicomObject against small stub data sets: the first set given keeps its values and
 * later ones only fill absent tags, private elements are renumbered into the first set's creator
 * blocks, and sequences merge item by item.
 */
package org.dcm4che2.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class CombineDicomObjectTest {
	static final int DESCRIPTION = 0x00081030, ID = 0x00100020, SEQUENCE = 0x00081115;

	static BasicDicomObject dataset(int tag, String value) {
		BasicDicomObject ds = new BasicDicomObject();
		ds.putString(tag, VR.LO, value);
		return ds;
	}

	/**
	 * Null when the tag is absent; bytes are decoded with the platform charset.
	 */
	static String value(DicomObject ds, int tag) {
		return ds.get(tag) == null ? null : new String(ds.get(tag).getBytes());
	}

	@Test
	public void combineKeepsFirstValuesAndFillsAbsentTags() {
		BasicDicomObject a = dataset(DESCRIPTION, "a"), b = dataset(DESCRIPTION, "b");
		DicomObject combined = CombineDicomObject.combine(a, b, dataset(ID, "c"));
		assertEquals("a", value(combined, DESCRIPTION));
		assertEquals("c", value(combined, ID));
		// With b first, b's value wins, as combine does for its first argument.
		assertEquals("b", value(new CombineDicomObject(b, a), DESCRIPTION));
		assertFalse(CombineDicomObject.combine().iterator().hasNext());
		assertFalse(CombineDicomObject.combine((DicomObject[]) null).iterator().hasNext());
	}

	@Test
	public void combineMovesPrivateElementsIntoTheirCreatorsBlock() {
		// In a, creator A owns block 10 of group 0029; in b, B owns 10, A 11 and C 12.
		BasicDicomObject a = dataset(0x00290010, "A");
		a.putString(0x00291001, VR.LO, "a1");
		a.putNull(0x00291002, VR.SQ).addDicomObject(dataset(DESCRIPTION, "x"));
		BasicDicomObject b = dataset(0x00290010, "B"); // slot held by A
		b.putString(0x00290011, VR.LO, "A"); // A already held
		b.putString(0x00290012, VR.LO, "C"); // slot free
		b.putString(0x00291001, VR.LO, "b1");
		b.putString(0x00291101, VR.LO, "a2");
		b.putNull(0x00291102, VR.SQ).addDicomObject(dataset(ID, "y"));
		b.putString(0x00291201, VR.LO, "c1");
		b.putString(0x00091001, VR.LO, "no creator");
		DicomObject combined = CombineDicomObject.combine(a, b);
		// A keeps slot 10, so B is expected in slot 11.
		assertEquals("B", value(combined, 0x00290011));
		assertEquals(VR.LO, combined.get(0x00290012).vr());
		// b1, B's element 01, follows B to 1101, while b's a2 maps to 1001 and loses to a's a1.
		assertEquals("b1", value(combined, 0x00291101));
		assertEquals("a1", value(combined, 0x00291001));
		assertEquals("c1", value(combined, 0x00291201));
		assertEquals("no creator", value(combined, 0x00091001));
		// b's A sequence at 1102 maps to 1002, so its item's ID lands in a's first item.
		assertEquals("y", value(combined.get(0x00291002).getDicomObject(0), ID));
	}

	@Test
	public void addInternalIfAbsentMergesSequencesItemByItem() {
		BasicDicomObject ds = dataset(DESCRIPTION, "kept"), other = dataset(DESCRIPTION, "dropped");
		DicomElement one = ds.putNull(SEQUENCE, VR.SQ), two = other.putNull(SEQUENCE, VR.SQ);
		one.addDicomObject(dataset(DESCRIPTION, "x"));
		two.addDicomObject(dataset(DESCRIPTION, "y"));
		two.addDicomObject(dataset(ID, "extra"));
		other.putString(ID, VR.LO, "added");
		CombineDicomObject.addInternalIfAbsent(ds, other.get(DESCRIPTION));
		CombineDicomObject.addInternalIfAbsent(ds, other.get(ID));
		CombineDicomObject.addInternalIfAbsent(ds, two);
		assertEquals("kept", value(ds, DESCRIPTION));
		assertEquals("added", value(ds, ID));
		// Item 0 keeps x over y, and the second item, absent from ds, is appended.
		assertEquals("x", value(ds.get(SEQUENCE).getDicomObject(0), DESCRIPTION));
		assertEquals("extra", value(ds.get(SEQUENCE).getDicomObject(1), ID));
		// ds's original element still holds one item, so the merged sequence is a different
		// element.
		assertEquals(1, one.countItems());
		CombineDicomObject.addInternalIfAbsent(other, one);
		assertEquals("extra", value(other.get(SEQUENCE).getDicomObject(1), ID));
	}

	@Test
	public void cloneAsTagShowsTheElementUnderTheNewTag() {
		// A skipped element stays a SkippedDicomElement, keeping byte order, real length and
		// stream position.
		DicomElement skipped = CombineDicomObject.cloneAsTag("A", 0x00291101,
				new SkippedDicomElement(0x00291001, VR.LO, true, 1000, 42, "A", new byte[0]));
		assertEquals(0x00291101, skipped.tag());
		assertTrue(skipped.bigEndian());
		assertEquals(1000, ((SkippedDicomElement) skipped).getRealLength());
		assertEquals(42, ((SkippedDicomElement) skipped).getStreamPosition());
		// A plain element keeps its bytes under the new tag.
		DicomElement wrapped = CombineDicomObject.cloneAsTag("A", 0x00291101, dataset(ID, "v").get(ID));
		assertEquals(0x00291101, wrapped.tag());
		assertEquals("v", new String(wrapped.getBytes()));
	}

	@Test
	public void addAllCopiesEveryElement() {
		BasicDicomObject src = dataset(DESCRIPTION, "d"), dest = new BasicDicomObject();
		src.putString(ID, VR.LO, "i");
		CombineDicomObject.addAll(dest, src);
		assertEquals("d", value(dest, DESCRIPTION));
		assertEquals("i", value(dest, ID));
	}
}
