/*
 * Holds a Hadoop key/value record: a cell id, four accumulated coordinates (x, y, z, w) and an
 * optional array of result values. A record is filled by `set`, summed with `accumulateInfo`, then
 * divided by w in `normalizeContents`. The same fields travel as binary through
 * `write`/`readFields` and as hex text through `toString`/`fromString`. Both use one layout: the
 * long id, four doubles, an int count and then that many doubles.
 */
package allator;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

import org.apache.hadoop.classification.InterfaceAudience;
import org.apache.hadoop.classification.InterfaceStability;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.WritableComparable;

@InterfaceAudience.Public
@InterfaceStability.Stable
public class MR_CellInfoWithResult implements WritableComparable<MR_CellInfoWithResult>
{
	long _id;
	Point4D _accumulatedCoords;
	/**
	 * A null array means no results; `getResultsLength` then reports 0, and null round-trips as a
	 * zero-length array.
	 */
	double _resultValues[];
	
	public MR_CellInfoWithResult(){
		_accumulatedCoords = new Point4D();
		_resultValues = null;
		_id = -1;
	}
	
	public MR_CellInfoWithResult(long id, double x, double y, double z, 
		                          double w, double[] results){
		_id = id;
		_accumulatedCoords = new Point4D();
		_accumulatedCoords.set(x, y, z, w);		
		if(results != null){
			// Cloning keeps later changes to the caller's array from reaching this record.
			_resultValues = results.clone();
		}
		else{
			_resultValues = null;
		}
	}
	
	public void setResults(double[] results){
		if(results != null){
			_resultValues = results.clone();
		}
		else{
			_resultValues = null;
		}
	}
	
	public int getResultsLength(){
		return _resultValues != null ? _resultValues.length : 0;
	}
	
	public void setID(long id){
		_id = id;
	}
	
	public void setInfo(Point4D p){
		_accumulatedCoords.set(p);
	}
	
	public void setResultValues(double[] res){
		setResults(res);
	}
	
	public void set(long id, Point4D p, double[] res) {
		_id = id;
		_accumulatedCoords.set(p);
		setResults(res);
	}
	
	public void set(long id, double x, double y, double z, double w, double[] res) {
		_id = id;
		_accumulatedCoords.set(x, y, z, w);
		setResults(res);
	}
	
	void set(MR_CellInfoWithResult ci) {
		_id = ci._id;
		_accumulatedCoords.set(ci._accumulatedCoords);
		setResults(ci._resultValues);
	}
	
	/**
	 * `_resultValues` must be non-null and `res` at least as long as it; entries of `res` past
	 * that length are ignored.
	 */
	public void accumulateInfo(Point4D p, double[] res) {
		_accumulatedCoords.accumulate(p);
		for (int ir=0; ir < _resultValues.length; ir++) {
			_resultValues[ir] += res[ir];
		}
	}	
	
	public void accumulateInfo(double x, double y, double z, double w, double[] res) {
		_accumulatedCoords.accumulate(x, y, z, w);
		for (int ir=0; ir < _resultValues.length; ir++) {
			_resultValues[ir] += res[ir];
		}
	}
	
	public void normalizeContents(){
		double l = _accumulatedCoords._w;
		// w ≤ 0 cannot be divided by, and w = 1 is already normalized. For example, w = 4 and x =
		// 8 give x = 2 and w = 1, and each result is divided by 4.
		if (l <= 0 || l == 1) return;
		
		double il = 1.0 / l;
		_accumulatedCoords.set(_accumulatedCoords._x*il, _accumulatedCoords._y*il, 
				               _accumulatedCoords._z*il, _accumulatedCoords._w*il);
		for (int ir=0; ir < getResultsLength(); ir++) {
			_resultValues[ir] *= il;
		}
	}
	
	public boolean fromString(String str) {
		if(str == null) return false;
		byte[] data = AllaTor.fromHexString(str);
		
		// 44 bytes is the fixed header: an 8-byte id, four 8-byte doubles and a 4-byte count.
		if (data.length < (5*8 + 4)) return false;
		
		int off = 0;
		long id = Bytes.toLong(data, off); off += 8;
		double x = Bytes.toDouble(data, off); off += 8;
		double y = Bytes.toDouble(data, off); off += 8;
		double z = Bytes.toDouble(data, off); off += 8;
		double w = Bytes.toDouble(data, off); off += 8;
		
		int res_len = Bytes.toInt(data, off); off += 4;
		// `8L` keeps the product in long arithmetic, so a large count cannot wrap around an int
		// before the length check.
		if (data.length < off + res_len*8L) return false;
		double[] res = new double[res_len];
		for (int ir = 0; ir < res_len; ir++) {
			res[ir] = Bytes.toDouble(data, off); off += 8;
		}
		
		set(id, x, y, z, w, res);
		return true;
	}

	@Override
	public String toString() {
		// The hex fields are concatenated in the same order `fromString` reads them back.
		String retStr = AllaTor.toHexString(Bytes.toBytes(_id))+
                AllaTor.toHexString(Bytes.toBytes(_accumulatedCoords._x))+
			    AllaTor.toHexString(Bytes.toBytes(_accumulatedCoords._y))+
			    AllaTor.toHexString(Bytes.toBytes(_accumulatedCoords._z))+
			    AllaTor.toHexString(Bytes.toBytes(_accumulatedCoords._w));
		int l = getResultsLength();
		retStr += AllaTor.toHexString(Bytes.toBytes(l));
		for(int i=0; i<l; i++){
			retStr += AllaTor.toHexString(Bytes.toBytes(_resultValues[i]));
		}
		return retStr;
	}
	
	@Override
	public void write(DataOutput out) throws IOException {
		out.writeLong(_id);
		out.writeDouble(_accumulatedCoords._x);
		out.writeDouble(_accumulatedCoords._y);
		out.writeDouble(_accumulatedCoords._z);
		out.writeDouble(_accumulatedCoords._w);
		int l = getResultsLength();
		out.writeInt(l);
		for(int i=0; i<l; i++){
			out.writeDouble(_resultValues[i]);
		}
	}
	
	@Override
	public void readFields(DataInput in) throws IOException {
		long id = in.readLong();
		double x = in.readDouble();
		double y = in.readDouble();
		double z = in.readDouble();
		double w = in.readDouble();
		int l = in.readInt();
		double[] res = new double[l];
		for(int i=0; i<l; i++){
			res[i] = in.readDouble();
		}
		set(id, x, y, z, w, res);
	}
	
	@Override
	public int compareTo(MR_CellInfoWithResult ci) {
		// Orders by id, then coordinates, then result count, then each result value in turn.
		int ret = Long.compare(_id, ci._id);
		if(ret != 0) return ret;
		ret = _accumulatedCoords.compareTo(ci._accumulatedCoords);
		if(ret != 0) return ret;
		ret = Integer.compare(getResultsLength(), ci.getResultsLength());
		if(ret != 0) return ret;
		for(int i = 0; i < getResultsLength(); i++){
			ret = Double.compare(_resultValues[i], ci._resultValues[i]);
			if(ret != 0) return ret;
		}
		return ret;
	}
	
	@Override
	public int hashCode() {
		final long p1 = 2965891L;
		final int p2 = 759569;
		final int p3 = 32429;		
		long hash = _id*p1;
		hash += _accumulatedCoords.hashCode()*p2;
		// `Arrays.hashCode` gives 0 for a null array, so a record without results still hashes.
		hash += Arrays.hashCode(_resultValues)*p3;
		// Folds the high 32 bits into the low 32 for the int result.
		return (int)(hash & 0xFFFFFFFF) ^ (int)(hash >> 32 & 0xFFFFFFFF);
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof MR_CellInfoWithResult) {
			MR_CellInfoWithResult ci = (MR_CellInfoWithResult)obj;
			ret = _id == ci._id && _accumulatedCoords.equal(ci._accumulatedCoords) && Arrays.equals(_resultValues, ci._resultValues);
		}
		return ret;
	}
}
