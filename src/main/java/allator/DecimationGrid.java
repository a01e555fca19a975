/*
 * Maps 3D points onto a regular grid of `nx`×`ny`×`nz` cells and returns one linear cell index per
 * point. `set` must run first (directly or through the four-argument constructor). It fits the
 * grid to the cube from `bbox.getCenteredBoundingCube()`, widened by a small margin, and fixes the
 * cell size and its reciprocal. `get_cluster_id` then scales a point's offset from the padded
 * minimum into integer cell indices.
 */
package allator;

public class DecimationGrid {
	long _dim_x;
	long _dim_y;
	long _dim_z;
	long _last_cluster_id; //next valid cluster_id (does not exists)
	double _epsilon_grid;
	
	Box _bbox; 
	Point3D _delta;
	Point3D _inv_delta;
	
	public DecimationGrid(){
		_last_cluster_id = -1;
		_bbox = new Box();
		_delta = new Point3D();
		_inv_delta = new Point3D();
	}
	
	public DecimationGrid(Box bbox, long nx, long ny, long nz) {
		_last_cluster_id = -1;
		_bbox = new Box();
		_delta = new Point3D();
		_inv_delta = new Point3D();
		set(bbox, nx, ny, nz);
	}
	
	public void set(Box bbox, long nx, long ny, long nz) {
		_dim_x = nx;
		_dim_y = ny;
		_dim_z = nz;
		_last_cluster_id = nx*ny*nz;
		
		// Only a message is printed here; `set` goes on with the given sizes.
		if ( nx*ny > (Long.MAX_VALUE / nz) ) {
			AllaTor.println("ERROR: Too many cells to be represented as a Long (64bit int) value.");
		}

		Box bcube = bbox.getCenteredBoundingCube();
		
		Point3D dif_eps = bcube.diagonal().scale(1.0e-6);
		
		// Each axis is padded by at least 1e-6 of the larger `sumAbs` of the two corners. For
		// example, with a `sumAbs` of 1000 the padding is at least 0.001, even when the cube is
		// tiny, so points on the boundary still test inside.
		double minl = bcube._min.sumAbs();
		double maxl = bcube._max.sumAbs();
		if(minl > maxl) maxl = minl;
		double max_eps = maxl * 1.0e-6;
		if(dif_eps._x < max_eps) dif_eps._x = max_eps;
		if(dif_eps._y < max_eps) dif_eps._y = max_eps;
		if(dif_eps._z < max_eps) dif_eps._z = max_eps;
		
		_bbox.init(bcube._min.sub(dif_eps));
		_bbox.update(bcube._max.add(dif_eps));
		
		Point3D dif = _bbox.diagonal();
	    
	    _delta.set(dif._x / _dim_x, dif._y / _dim_y, dif._z / _dim_z);		
	    // The reciprocal lets `get_cluster_id` multiply instead of divide.
	    _inv_delta.set(_dim_x / dif._x, _dim_y / dif._y, _dim_z / dif._z);
	    
	    _epsilon_grid = _delta.mod() * 1.0e-6;
	}
	
	long get_last_cluster_id(){
		return _dim_x*_dim_y*_dim_z;
	}
	
	long get_cluster_id(Point3D p) {
		if (!_bbox.inside(p)) { 
			AllaTor.println("ERROR: point outside decimation grid !!!"); 
			return 0; 
		}

		Point3D dif = p.sub(_bbox._min);
		Point3D p_indices = dif.componentProduct(_inv_delta);

        // The offset is non-negative inside the box, so the cast truncates down. For example, 2.7
        // becomes cell 2.
        long i = (long)p_indices._x;
        long j = (long)p_indices._y;
        long k = (long)p_indices._z;

        // x varies fastest, then y, then z. For example, in a 4×3×2 grid, indices (1,2,1) give
        // (1*3+2)*4+1 = 21.
        long cluster_id = (k*_dim_y+j)*_dim_x+i;
        if(cluster_id >= get_last_cluster_id()){
			AllaTor.println("ERROR: cluster_id > last_cluster_id = "+get_last_cluster_id());
			return 0;
		}
        return cluster_id;
    }	
}
