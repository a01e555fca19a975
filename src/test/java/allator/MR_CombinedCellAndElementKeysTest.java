/*
 * Round-trips cell keys, tetrahedron keys and the empty key through text and Hadoop binary form.
 * Sorts their serialized bytes with the registered comparator, and checks that an unknown kind in
 * text throws.
 */
package allator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.io.DataInputBuffer;
import org.apache.hadoop.io.DataOutputBuffer;
import org.apache.hadoop.io.WritableComparator;
import org.junit.Test;

public class MR_CombinedCellAndElementKeysTest {
	
	private static byte[] bytes(MR_CombinedCellAndElementKeys key) throws Exception {
		DataOutputBuffer out = new DataOutputBuffer();
		key.write(out);
		// getData returns the whole backing buffer, which can be longer than what was written, so
		// it is cut to getLength.
		return Arrays.copyOf(out.getData(), out.getLength());
	}
	
	@Test
	public void roundTripsAsTextAndBinary() throws Exception {
		for (MR_CombinedCellAndElementKeys key : Arrays.asList(new MR_CombinedCellAndElementKeys(42),
				new MR_CombinedCellAndElementKeys(new MR_SimplifiedTetrahedron(4, 2, 8, 6)),
				new MR_CombinedCellAndElementKeys())) {
			// The target starts as cell 5, so parsing must replace both the kind and the value,
			// not just fill in fields.
			MR_CombinedCellAndElementKeys parsed = new MR_CombinedCellAndElementKeys(5);
			assertTrue(parsed.fromString(key.toString()));
			assertEquals(key, parsed);
			assertEquals(key.toString(), parsed.toString());
			
			byte[] b = bytes(key);
			DataInputBuffer in = new DataInputBuffer();
			in.reset(b, b.length);
			MR_CombinedCellAndElementKeys read = new MR_CombinedCellAndElementKeys(5);
			read.readFields(in);
			assertEquals(key, read);
			assertEquals(key.hashCode(), read.hashCode());
		}
	}
	
	@Test
	public void hadoopSortsUndefinedThenCellsThenTetrahedra() throws Exception {
		List<MR_CombinedCellAndElementKeys> sorted = Arrays.asList(new MR_CombinedCellAndElementKeys(),
				new MR_CombinedCellAndElementKeys(3), new MR_CombinedCellAndElementKeys(1000),
				new MR_CombinedCellAndElementKeys(new MR_SimplifiedTetrahedron(0, 1, 2, 3)),
				new MR_CombinedCellAndElementKeys(new MR_SimplifiedTetrahedron(9, 0, 1, 2)));
		List<byte[]> raw = new ArrayList<>();
		// The bytes are added in reverse order so the sort has to reorder every element.
		for (int i = sorted.size() - 1; i >= 0; i--) raw.add(bytes(sorted.get(i)));
		WritableComparator cmp = WritableComparator.get(MR_CombinedCellAndElementKeys.class);
		// This compares raw serialized bytes, so the expected order must hold without
		// deserializing: undefined, then cells by id, then tetrahedra.
		raw.sort((a, b) -> cmp.compare(a, 0, a.length, b, 0, b.length));
		for (int i = 0; i < sorted.size(); i++) {
			assertTrue(Arrays.equals(bytes(sorted.get(i)), raw.get(i)));
		}
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void unknownTypeTagThrows() {
		// The text's leading tag names no known kind, so fromString throws rather than returning
		// false.
		new MR_CombinedCellAndElementKeys().fromString("00000009");
	}
}
