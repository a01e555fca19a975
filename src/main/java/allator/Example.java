/*
 * Bounds five nodes with a Box, lays a 2x2x2 DecimationGrid over it and maps each node to a
 * cluster id. Nodes that share an id are summed into one MR_CellInfoWithResult, each with weight
 * 1, in a TreeMap so clusters print in id order. Each cluster is then averaged and printed. A
 * tetrahedron key is written as text, read back and compared with the same nodes in sorted order.
 * Crono times the whole run.
 */
package allator;

import java.util.Arrays;
import java.util.TreeMap;

/**
 * The library's short example: clusters a few mesh nodes on a 2x2x2 decimation grid, averages the
 * coordinates and result value of each cluster, and keys a tetrahedron by its nodes.
 */
public class Example {
	
	public static void main(String[] args) {
		Crono crono = new Crono();
		MeshNode[] nodes = {
			new MeshNode(0, 0.0, 0.0, 0.0),
			new MeshNode(1, 0.2, 0.1, 0.0),
			new MeshNode(2, 1.0, 1.0, 1.0),
			new MeshNode(3, 0.9, 0.8, 1.0),
			new MeshNode(4, 1.0, 0.0, 0.0)
		};
		double[][] results = {{1.0}, {3.0}, {10.0}, {20.0}, {5.0}};
		
		Box box = new Box();
		// The box must start at a real node, because a new Box has both corners at the origin,
		// which update would keep.
		box.init(nodes[0]._p);
		for (MeshNode n : nodes) box.update(n._p);
		DecimationGrid grid = new DecimationGrid(box, 2, 2, 2);
		
		TreeMap<Long, MR_CellInfoWithResult> clusters = new TreeMap<>();
		for (int i = 0; i < nodes.length; i++) {
			MeshNode n = nodes[i];
			long id = grid.get_cluster_id(n._p);
			AllaTor.println("node " + n._id + " -> cluster " + id + " of " + grid.get_last_cluster_id());
			MR_CellInfoWithResult ci = clusters.get(id);
			// The first node of a cluster creates its entry, and every later node in that cluster
			// adds into it.
			if (ci == null) {
				clusters.put(id, new MR_CellInfoWithResult(id, n._p._x, n._p._y, n._p._z, 1.0, results[i]));
			} else {
				ci.accumulateInfo(n._p._x, n._p._y, n._p._z, 1.0, results[i]);
			}
		}
		for (MR_CellInfoWithResult ci : clusters.values()) {
			// The summed weight, which is the node count, is read first because normalizeContents
			// resets it to 1.
			double w = ci._accumulatedCoords._w;
			ci.normalizeContents();
			Point4D p = ci._accumulatedCoords;
			AllaTor.println("cluster " + ci._id + ": " + (long)w + " node(s), average (" + p._x + ", " + p._y + ", " + p._z
					+ "), results " + Arrays.toString(ci._resultValues) + ", text " + ci);
		}
		
		// The nodes are given out of order, and MR_SimplifiedTetrahedron treats any order of the
		// same nodes as one key.
		MR_CombinedCellAndElementKeys key = new MR_CombinedCellAndElementKeys(new MR_SimplifiedTetrahedron(3, 0, 2, 1));
		MR_CombinedCellAndElementKeys back = new MR_CombinedCellAndElementKeys();
		boolean ok = back.fromString(key.toString());
		AllaTor.println("tetrahedron key " + key + " read back: " + ok + ", equal: " + back.equals(key)
				+ ", same as (0,1,2,3): " + back.equals(new MR_CombinedCellAndElementKeys(new MR_SimplifiedTetrahedron(0, 1, 2, 3))));
		AllaTor.println("took " + crono.stop() + " s");
	}
}
