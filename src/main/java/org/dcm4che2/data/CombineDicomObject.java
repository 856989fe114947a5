/*
 * Merges several DICOM datasets into one, and earlier datasets take precedence. combineTo copies
 * the first dataset wholesale, then passes each later dataset through buildCombinedDicomObject,
 * which sends every element to addInternalIfAbsent. An element that is already present is kept,
 * except that sequences are merged item by item by recursing into combine. Private elements from
 * later datasets are moved into the private block that the combined object has or reserves for
 * their creator, and cloneAsTag clones them under that tag.
 */
package org.dcm4che2.data;

import java.util.Iterator;

import org.dcm4che2.util.TagUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CombineDicomObject extends BasicDicomObject {
    static Logger log = LoggerFactory.getLogger(CombineDicomObject.class);

    private static final long serialVersionUID = -8037571861924221558L;

	/**
	 * Fills this object itself, so dataset1's values win over dataset2's.
	 */
	public CombineDicomObject(DicomObject dataset1, DicomObject dataset2) {
		combineTo(this, dataset1, dataset2);
	}
	
	public static DicomObject combine(final DicomObject... objects) {
		return combineTo(new BasicDicomObject(), objects);
	}

	/**
	 * Null or empty input returns ret unchanged; the first object is copied with no conflict
	 * checks, so ret is expected to start empty.
	 */
	protected static DicomObject combineTo(final BasicDicomObject ret, final DicomObject... objects) {
		if ((objects == null) || objects.length < 1)
        	return ret;
		addAll(ret, objects[0]);
        for (int d = 1; d < objects.length; d++) {
        	buildCombinedDicomObject(ret, objects[d]);
        }
        return ret;
	}

    public static void addAll(final BasicDicomObject dest, final DicomObject src) {
        for (final Iterator<DicomElement> it = src.iterator(); it.hasNext(); ) {
        	dest.addInternal(it.next());
        }
    }

    protected static final void buildCombinedDicomObject( final BasicDicomObject processedCombinedDicomObject, final DicomObject ds) {
        for (final Iterator<DicomElement> it = ds.iterator(); it.hasNext(); ) {
            final DicomElement element = it.next();
            final int tag = element.tag();
            if (TagUtils.isPrivateDataElement(tag)) {
                if (TagUtils.isPrivateCreatorDataElement(tag)) {
                    // Map the creator tag (gggg,00xx) to the first element of its block (gggg,xx10)
                    int dummyTag = (tag & 0xFFFF0000)
                            | ((tag & 0x000000FF) << 8)
                            | 0x00000010;
                    // For example, creator tag 0x00290011 becomes 0x00291110, and the creator
                    // string is read back from ds through that block tag.
                    final String creator = ds.getPrivateCreator(dummyTag);
                    int combinedTag = processedCombinedDicomObject.resolveTag(dummyTag, creator);
	                // A result of -1 means the combined object has no block for this creator yet.
	                // If the original creator slot is already taken, a new block is reserved with
	                // the reserving resolveTag; otherwise the creator string is written at its
	                // original slot.
	                if (combinedTag == -1) {
	                	if (processedCombinedDicomObject.contains(tag)) {
							combinedTag = processedCombinedDicomObject.resolveTag(dummyTag, creator, true);
							// Log the creator tag that owns the resolved block
							log.debug("Not resolved {}:{}, but overlapped as {}", new Object[] { creator, Integer.toHexString(tag), Integer.toHexString((combinedTag & 0xFFFF0000) | ((combinedTag & 0x0000FF00) >> 8)) });
	                	} else {
							log.debug("Not resolved {}:{}, using original", creator, Integer.toHexString(tag));
	                		processedCombinedDicomObject.putString(tag, VR.LO, creator);
	                	}
	                } else {
	                	log.debug("Creator {}:{} tag already resolved as {}",
	                			new Object[] { creator, Integer.toHexString(tag), Integer.toHexString((combinedTag & 0xFFFF0000) | ((combinedTag & 0x0000FF00) >> 8)) });
	                }
                } else {
                    final String creator = ds.getPrivateCreator(tag);
                    log.debug("Private tag {}:{}", creator, Integer.toHexString(tag));
                    // With no creator the element cannot be moved to another block, so it keeps
                    // its original tag.
                    if (creator == null) {
                    	addInternalIfAbsent(processedCombinedDicomObject, element);
                    } else {
	                    // Reserving makes the creator's block exist in the combined object, so the
	                    // element lands in its creator's block even when that block number differs
	                    // from the one in ds.
	                    final int resolvedTag = processedCombinedDicomObject.resolveTag(element.tag(), creator, true);
	                    addInternalIfAbsent(processedCombinedDicomObject, cloneAsTag(creator, resolvedTag, element));
                    }
                }
            } else {
            	addInternalIfAbsent(processedCombinedDicomObject, element);
            }
        }
    }

	public static void addInternalIfAbsent(final BasicDicomObject ds, final DicomElement element) {
		// A duplicate that is not a sequence is dropped, so the value already present wins.
		if (ds.contains(element.tag())) {
			if (element.hasDicomObjects()) {
				// Merge sequence items pairwise, keeping extra items from either side
				final DicomElement origDest = ds.get(element.tag());
				final DicomElement newDest = ds.putNull(element.tag(), VR.SQ);
				final int maxItems = Math.max(origDest.countItems(), element.countItems());
				for (int i = 0 ; i < maxItems ; ++i) {
					final DicomObject child1 = i < origDest.countItems() ? origDest.getDicomObject(i) : null;
					final DicomObject child2 = i < element.countItems() ? element.getDicomObject(i) : null;
					if (child1 == null) {
						newDest.addDicomObject(child2);
					} else if (child2 == null) {
						newDest.addDicomObject(child1);
					} else {
						newDest.addDicomObject(combine(child1, child2));
					}
				}
			}
		} else {
			ds.addInternal(element);
		}
	}

	public static DicomElement cloneAsTag(final String creator, final int resolvedTag, final DicomElement element) {
		// A SkippedDicomElement is rebuilt under the new tag and keeps its real length, stream
		// position and bytes; any other element is wrapped so its value is reused under
		// resolvedTag and creator.
		if (element instanceof SkippedDicomElement) {
			return new SkippedDicomElement(resolvedTag, element.vr(), element.bigEndian(),
					((SkippedDicomElement)element).getRealLength(),
					((SkippedDicomElement)element).getStreamPosition(), creator, element.getBytes());
		}
		return new DicomElementWrapper(element, resolvedTag, creator);
	}

}
