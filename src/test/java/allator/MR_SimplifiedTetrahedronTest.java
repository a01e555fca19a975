/*
 * Checks that one set of four nodes makes one key in any order, while text and binary forms keep
 * the order the nodes were given in. Checks that text with a node count other than four is
 * refused.
 */
package allator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.DataInputBuffer;
import org.apache.hadoop.io.DataOutputBuffer;
import org.junit.Test;

public class MR_SimplifiedTetrahedronTest {
	
	@Test
	public void sameNodesInAnyOrderAreOneKey() {
		MR_SimplifiedTetrahedron a = new MR_SimplifiedTetrahedron(7, 3, 9, 1);
		MR_SimplifiedTetrahedron b = new MR_SimplifiedTetrahedron(new long[] {1, 9, 3, 7});
		assertEquals(a, b);
		assertEquals(0, a.compareTo(b));
		assertEquals(a.hashCode(), b.hashCode());
		// The two differ only in their largest node, 9 against 10, so the first sorts lower.
		assertTrue(a.compareTo(new MR_SimplifiedTetrahedron(1, 3, 7, 10)) < 0);
	}
	
	@Test
	public void textAndBinaryKeepTheGivenOrder() throws Exception {
		MR_SimplifiedTetrahedron t = new MR_SimplifiedTetrahedron(7, 3, 9, 1);
		MR_SimplifiedTetrahedron parsed = new MR_SimplifiedTetrahedron();
		assertTrue(parsed.fromString(t.toString()));
		// Comparing the strings, not just equals, shows the given order 7,3,9,1 survives, since
		// equals ignores order.
		assertEquals(t.toString(), parsed.toString());
		
		DataOutputBuffer out = new DataOutputBuffer();
		t.write(out);
		DataInputBuffer in = new DataInputBuffer();
		in.reset(out.getData(), out.getLength());
		MR_SimplifiedTetrahedron read = new MR_SimplifiedTetrahedron();
		read.readFields(in);
		assertEquals(t, read);
		assertEquals(t.toString(), read.toString());
	}
	
	@Test
	public void textWithAnotherNodeCountIsRefused() {
		// The count field says 3, not 4, so fromString returns false, even though 32 bytes follow.
		String three = AllaTor.toHexString(Bytes.toBytes(3)) + AllaTor.toHexString(new byte[32]);
		assertFalse(new MR_SimplifiedTetrahedron().fromString(three));
	}
}
