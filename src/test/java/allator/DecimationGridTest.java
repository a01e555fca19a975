/*
 * Builds grids of 10 cells per axis over the bounding box of the given nodes. Checks how points
 * map to ids, what an outside point gives, and that a zero-size box still has cells.
 */
package allator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DecimationGridTest {
	
	private static DecimationGrid grid(MeshNode... nodes) {
		Box box = new Box();
		box.init(nodes[0]._p);
		for (MeshNode n : nodes) box.update(n._p);
		return new DecimationGrid(box, 10, 10, 10);
	}
	
	@Test
	public void clustersNodesXFastestOnTheCenteredCube() {
		// The box (0,0,0)-(10,5,5) gives the cube (0,-2.5,-2.5)-(10,7.5,7.5), cells of size 1.
		MeshNode far = new MeshNode(1, 10, 5, 5);
		DecimationGrid grid = grid(new MeshNode(0, 0, 0, 0), far);
		assertEquals(1000, grid.get_last_cluster_id());
		// Cells have size 1 from (0,-2.5,-2.5), so (2.5,1,2) falls in x 2, y 3, z 4, giving
		// (4*10+3)*10+2 = 432 with x varying fastest.
		assertEquals(432, grid.get_cluster_id(new MeshNode(2, 2.5, 1.0, 2.0)._p));
		// A node on the box's faces stays inside the padded grid.
		assertEquals((7*10 + 7)*10 + 9, grid.get_cluster_id(far._p));
	}
	
	@Test
	public void pointOutsideGivesZeroWithAMessage() {
		DecimationGrid grid = grid(new MeshNode(0, 0, 0, 0), new MeshNode(1, 10, 10, 10));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured to check the message and restored in finally, so a failed
		// assert cannot leave it redirected for later tests.
		System.setOut(new PrintStream(printed));
		try {
			// z = 11 lies past the cube's top face at 10, so the id is 0 and a message is printed.
			assertEquals(0, grid.get_cluster_id(new MeshNode(2, 5, 5, 11)._p));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("ERROR: point outside decimation grid !!!"));
	}
	
	@Test
	public void pointSizedBoxStillHasCells() {
		MeshNode n = new MeshNode(0, 1, 2, 3);
		DecimationGrid grid = grid(n);
		// The box here has no extent, yet the cell size on each axis must be positive.
		assertTrue(grid._delta._x > 0 && grid._delta._y > 0 && grid._delta._z > 0);
		long id = grid.get_cluster_id(n._p);
		assertTrue(id >= 0 && id < grid.get_last_cluster_id());
	}
}
