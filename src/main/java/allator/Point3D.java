/*
 * Every field is public and mutable, and all three set overloads write in place through the
 * three-argument form. sumAbs gives the L1 length and mod the Euclidean one, so (3,-4,0) gives 7
 * and 5.
 */
package allator;

/**
 * Point or vector in 3D. add, sub, componentProduct and scale give a new point and leave this one
 * unchanged.
 */
public class Point3D {
	public double _x, _y, _z;
	
	public void set(double x, double y, double z){
		_x = x;
		_y = y;
		_z = z;
	}
	
	public void set(Point3D p){
		set(p._x, p._y, p._z);
	}
	
	/**
	 * Only the first three entries are read, so a shorter array throws.
	 */
	public void set(double[] coords){
		set(coords[0], coords[1], coords[2]);
	}
	
	public Point3D add(Point3D p){
		Point3D ret = new Point3D();
		ret.set(_x + p._x, _y + p._y, _z + p._z);
		return ret;
	}
	
	public Point3D sub(Point3D p){
		Point3D ret = new Point3D();
		ret.set(_x - p._x, _y - p._y, _z - p._z);
		return ret;
	}
	
	public Point3D componentProduct(Point3D p){
		Point3D ret = new Point3D();
		ret.set(_x * p._x, _y * p._y, _z * p._z);
		return ret;
	}
	
	public Point3D scale(double s){
		Point3D ret = new Point3D();
		ret.set(_x * s, _y * s, _z * s);
		return ret;
	}
	
	public double sumAbs(){
		return Math.abs(_x) + Math.abs(_y) + Math.abs(_z);
	}
	
	public double mod(){
		return Math.sqrt(_x*_x + _y*_y + _z*_z);
	}
}
