package allator;

/**
 * Coordinates x, y, z with a weight w. accumulate adds all four components, so a sum of weighted
 * points can later be divided by its summed w.
 */
public class Point4D {
	public double _x, _y, _z, _w;
	
	public void set(double x, double y, double z, double w){
		_x = x;
		_y = y;
		_z = z;
		_w = w;
	}
	
	public void set(Point4D p){
		set(p._x, p._y, p._z, p._w);
	}
	
	public void accumulate(Point4D p){
		accumulate(p._x, p._y, p._z, p._w);
	}
	
	public void accumulate(double x, double y, double z, double w){
		_x += x;
		_y += y;
		_z += z;
		_w += w;
	}
	
	public int compareTo(Point4D p){
		int ret = Double.compare(_x, p._x);
		if(ret != 0) return ret;
		ret = Double.compare(_y, p._y);
		if(ret != 0) return ret;
		ret = Double.compare(_z, p._z);
		if(ret != 0) return ret;
		return Double.compare(_w, p._w);
	}
	
	public boolean equal(Point4D p){
		return compareTo(p) == 0;
	}
	
	@Override
	public int hashCode() {
		// Double.hashCode agrees with Double.compare, and so with equal.
		int hash = Double.hashCode(_x);
		hash = 31*hash + Double.hashCode(_y);
		hash = 31*hash + Double.hashCode(_z);
		return 31*hash + Double.hashCode(_w);
	}
}
