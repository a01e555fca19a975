/*
 * Pairs a mesh node id with its 3D position. Each constructor allocates its own `Point3D` and
 * fills it through `set`, so the node never keeps the caller's `Point3D` reference.
 */
package allator;

public class MeshNode {
    public long _id;
    public Point3D _p;
	
	public MeshNode(){
		// An id of -1 marks a node that has not been given an id yet.
		_id = -1;
		_p = new Point3D();
	}
	
	public MeshNode(long id, Point3D p){
		_id = id;
		_p = new Point3D();
		_p.set(p);
	}
	
	public MeshNode(long id, double[] coords){
		_id = id;
		_p = new Point3D();
		_p.set(coords);
	}
	
	public MeshNode(long id, double x_in, double y_in, double z_in){
		_id = id;
		_p = new Point3D();
		_p.set(x_in, y_in, z_in);
	}
	
	public void set(long id, Point3D p) {
		_id = id;
		_p.set(p);
	}
	
	public void set(long id, double[] coords) {
		_id = id;
		_p.set(coords);
	}
	
	public void set(long id, double x_in, double y_in, double z_in) {
		_id = id;
		_p.set(x_in, y_in, z_in);
	}
}
