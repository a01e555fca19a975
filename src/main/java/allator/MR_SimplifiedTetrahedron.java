/*
 * Identifies a tetrahedron by four node ids. `set` stores the ids both in the given order (`_org`
 * fields) and sorted ascending. `compareTo`, `equals` and `hashCode` use only the sorted copy, so
 * the same four nodes in any order form the same key. `toString` and `write` emit the original
 * order, and `fromString`/`readFields` pass it back through `set`, so that order survives a round
 * trip.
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
public class MR_SimplifiedTetrahedron implements WritableComparable<MR_SimplifiedTetrahedron>
{
	/**
	 * These are the ids sorted ascending, used for ordering and equality.
	 */
	long _n1, _n2, _n3, _n4;
	/**
	 * These are the ids in the order they were given, used for output.
	 */
	long _n1_org, _n2_org, _n3_org, _n4_org;
	
	public MR_SimplifiedTetrahedron() {
		_n1 = _n2 = _n3 = _n4 = 0;
		_n1_org = _n2_org = _n3_org = _n4_org = 0;
	}
	
	public MR_SimplifiedTetrahedron(long n1, long n2, long n3, long n4) {	
		set(n1, n2, n3, n4);
	}
	
	public MR_SimplifiedTetrahedron(long[] nodes) {
		set(nodes[0], nodes[1], nodes[2], nodes[3]);
	}
	
	/**
	 * Each boxed element is unboxed, so a null entry throws `NullPointerException`.
	 */
	public MR_SimplifiedTetrahedron(Long[] nodes) {
		set(nodes[0], nodes[1], nodes[2], nodes[3]);
	}
	
	public void set(long n1, long n2, long n3, long n4) {
		_n1_org = n1; _n2_org = n2; _n3_org = n3; _n4_org = n4;
		
		long[] lst = new long[4];
		lst[0] = n1; lst[1] = n2; lst[2] = n3; lst[3] = n4;
		// For example, (7, 2, 9, 2) gives sorted ids 2, 2, 7, 9. Duplicates are kept.
		Arrays.sort(lst);
		
		_n1 = lst[0]; _n2 = lst[1]; _n3 = lst[2]; _n4 = lst[3];
	}
	
	public boolean fromString(String str) {
		byte[] data = AllaTor.fromHexString(str);
		
		// The hex form is an int count, which must be 4, followed by four longs at byte offsets 4,
		// 12, 20 and 28.
		int num_nodes = Bytes.toInt(data, 0);
		int nbytes_to_read = num_nodes*8;
		if(num_nodes != 4) {
			AllaTor.println("Reading tetrahedra: num_nodes != 4 = "+num_nodes);
			AllaTor.println("hexadecimal = "+str);
			AllaTor.println("bytes length = "+data.length);
			return false;
		}
		
		long n1 = Bytes.toLong(data, 0+4);
		long n2 = Bytes.toLong(data, 8+4);
		long n3 = Bytes.toLong(data, 16+4);
		long n4 = Bytes.toLong(data, 24+4);
		
		set(n1, n2, n3, n4);
		return true;
	}
	
	@Override
	public String toString() {
		// `Bytes.toBytes(4)` is the 4-byte int count that `fromString` expects before the ids.
		return AllaTor.toHexString(Bytes.toBytes(4))+
			   AllaTor.toHexString(Bytes.toBytes(_n1_org))+
			   AllaTor.toHexString(Bytes.toBytes(_n2_org))+
			   AllaTor.toHexString(Bytes.toBytes(_n3_org))+
			   AllaTor.toHexString(Bytes.toBytes(_n4_org));
	}
	
	/**
	 * The binary form holds just the four longs with no count, which is what `readFields` reads.
	 */
	public void write(DataOutput out) throws IOException {
		out.writeLong(_n1_org);
		out.writeLong(_n2_org);
		out.writeLong(_n3_org);
		out.writeLong(_n4_org);
	}
	
	public void readFields(DataInput in) throws IOException {
		long n1 = in.readLong();
		long n2 = in.readLong();
		long n3 = in.readLong();
		long n4 = in.readLong();
		set(n1, n2, n3, n4);
	}
	
	@Override
	public int compareTo(MR_SimplifiedTetrahedron tetra) {
		// Compares the sorted ids lexicographically.
		int ret = Long.compare(_n1, tetra._n1);
		if(ret != 0) return ret;
		ret = Long.compare(_n2, tetra._n2);
		if(ret != 0) return ret;
		ret = Long.compare(_n3, tetra._n3);
		if(ret != 0) return ret;
		ret = Long.compare(_n4, tetra._n4);		
		return ret;
	}
	
	@Override
	public int hashCode() {
		final long p1 = 2965891L;
		final long p2 = 759569L;
		final long p3 = 32429L;
		final long p4 = 66600049L;
		// Weights each sorted id by a different constant, then folds the long into an int.
		long hash = _n1*p1 + _n2*p2 + _n3*p3 + _n4*p4;
		return (int)(hash & 0xFFFFFFFF) ^ (int)(hash >> 32 & 0xFFFFFFFF);
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof MR_SimplifiedTetrahedron) {
			MR_SimplifiedTetrahedron tetra = (MR_SimplifiedTetrahedron)obj;
			ret = _n1 == tetra._n1 && _n2 == tetra._n2 && _n3 == tetra._n3 && _n4 == tetra._n4;
		}
		return ret;
	}
}
