package allator;

/**
 * Axis-aligned box given by its corners _min and _max, grown over points with init and update.
 */
public class Box {
	public Point3D _min;
	public Point3D _max;
	
	public Box(){
		_min = new Point3D();
		_max = new Point3D();
	}
	
	public void init(Point3D p){
		_min.set(p);
		_max.set(p);
	}
	
	public void update(Point3D p){
		_min.set(Math.min(_min._x, p._x), Math.min(_min._y, p._y), Math.min(_min._z, p._z));
		_max.set(Math.max(_max._x, p._x), Math.max(_max._y, p._y), Math.max(_max._z, p._z));
	}
	
	public Point3D diagonal(){
		return _max.sub(_min);
	}
	
	public boolean inside(Point3D p){
		//faces included
		return p._x >= _min._x && p._x <= _max._x &&
			   p._y >= _min._y && p._y <= _max._y &&
			   p._z >= _min._z && p._z <= _max._z;
	}
	
	public Box getCenteredBoundingCube(){
		// The cube with this box's centre whose edge is this box's longest edge.
		Point3D d = diagonal();
		double edge = Math.max(d._x, Math.max(d._y, d._z));
		Point3D half = new Point3D();
		half.set(0.5*edge, 0.5*edge, 0.5*edge);
		Point3D center = _min.add(_max).scale(0.5);
		Box ret = new Box();
		ret.init(center.sub(half));
		ret.update(center.add(half));
		return ret;
	}
}
