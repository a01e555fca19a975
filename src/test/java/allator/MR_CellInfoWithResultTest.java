/*
 * Exercises MR_CellInfoWithResult, whose constructor takes an id, x, y, z, a weight and the result
 * values. Covers summing and averaging, edge cases of normalization, the Hadoop binary round trip,
 * the text round trip and sort order.
 */
package allator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.hadoop.io.DataInputBuffer;
import org.apache.hadoop.io.DataOutputBuffer;
import org.apache.hadoop.io.WritableComparator;
import org.junit.Test;

public class MR_CellInfoWithResultTest {
	
	@Test
	public void accumulatesAndAverages() {
		MR_CellInfoWithResult ci = new MR_CellInfoWithResult(5, 1, 2, 3, 1, new double[] {4, 10});
		Point4D p = new Point4D();
		p.set(3, 6, 9, 2);
		// Accumulated points are added as given, not multiplied by their weight. The sums are x 4,
		// y 12, z 12, w 4 and results 12 and 30, so dividing by 4 gives (1,3,3), w 1 and results 3
		// and 7.5.
		ci.accumulateInfo(p, new double[] {8, 20});
		ci.accumulateInfo(0, 4, 0, 1, new double[] {0, 0});
		ci.normalizeContents();
		assertEquals(new MR_CellInfoWithResult(5, 1, 3, 3, 1, new double[] {3, 7.5}), ci);
	}
	
	@Test
	public void normalizeLeavesZeroWeightAndNoResultsAlone() {
		// A weight of 0 leaves coordinates and results exactly as they were.
		MR_CellInfoWithResult ci = new MR_CellInfoWithResult(5, 2, 4, 6, 0, new double[] {8});
		ci.normalizeContents();
		assertEquals(new MR_CellInfoWithResult(5, 2, 4, 6, 0, new double[] {8}), ci);
		
		// With null results the coordinates are still divided: (2,4,6) over 2 gives (1,2,3) with w
		// 1.
		MR_CellInfoWithResult noResults = new MR_CellInfoWithResult(5, 2, 4, 6, 2, null);
		noResults.normalizeContents();
		assertEquals(new MR_CellInfoWithResult(5, 1, 2, 3, 1, null), noResults);
	}
	
	@Test
	public void roundTripsAsHadoopValueAndAsText() throws Exception {
		MR_CellInfoWithResult ci = new MR_CellInfoWithResult(7, 0.5, -1.25, 3, 2, new double[] {1.5, -2});
		DataOutputBuffer out = new DataOutputBuffer();
		ci.write(out);
		DataInputBuffer in = new DataInputBuffer();
		// The reader gets only the bytes written, so readFields must consume exactly what write
		// produced.
		in.reset(out.getData(), out.getLength());
		MR_CellInfoWithResult read = new MR_CellInfoWithResult();
		read.readFields(in);
		assertEquals(ci, read);
		assertEquals(ci.hashCode(), read.hashCode());
		
		MR_CellInfoWithResult parsed = new MR_CellInfoWithResult();
		assertTrue(parsed.fromString(ci.toString()));
		assertEquals(ci, parsed);
		assertFalse(parsed.fromString(null));
	}
	
	@Test
	public void sortsByClusterIdFirst() {
		// Ids 1 and 2 are chosen against opposite coordinates and weights, so only an id-first
		// order passes both checks.
		WritableComparator cmp = WritableComparator.get(MR_CellInfoWithResult.class);
		MR_CellInfoWithResult low = new MR_CellInfoWithResult(1, 9, 9, 9, 9, null);
		MR_CellInfoWithResult high = new MR_CellInfoWithResult(2, 0, 0, 0, 1, null);
		assertTrue(cmp.compare(low, high) < 0);
		assertTrue(cmp.compare(high, low) > 0);
	}
}
