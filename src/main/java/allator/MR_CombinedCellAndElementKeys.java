/*
 * Holds a tagged key that carries either a cell id or a tetrahedron, or neither (`MR_UNDEFINED`).
 * The tag's int value always comes first, in the hex string from `toString` and in the binary form
 * from `write`, followed only by the payload for that tag. `compareTo` orders by tag value first,
 * so every cell-id key sorts before every tetrahedron key.
 */
package allator;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.apache.hadoop.classification.InterfaceAudience;
import org.apache.hadoop.classification.InterfaceStability;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.io.WritableComparable;

@InterfaceAudience.Public
@InterfaceStability.Stable
public class MR_CombinedCellAndElementKeys implements WritableComparable<MR_CombinedCellAndElementKeys>
{	
	/**
	 * The int values are the tags written to output; `fromValue` throws `IllegalArgumentException`
	 * for any other number.
	 */
	public enum InfoType
	{
	    MR_UNDEFINED(0),
	    MR_CELLID(1),
	    MR_TETRAHEDRON(2);

	    private int _value;

	    InfoType(int value) {
	        this._value = value;
	    }

	    public static InfoType fromValue(int b) {
	        for (InfoType t : InfoType.values()) {
	            if (t._value == b) {
	                return t;
	            }
	        }
	        throw new IllegalArgumentException();
	    }

	    public int toValue() {
	        return _value;
	    }
	};
	
	InfoType _type;
	long _cellID;
	/**
	 * Only the field that matches `_type` is meaningful; switching type through `set` leaves the
	 * other field as it was.
	 */
	MR_SimplifiedTetrahedron _element;
	
	public MR_CombinedCellAndElementKeys() {
		_type = InfoType.MR_UNDEFINED;
	}
	
	public MR_CombinedCellAndElementKeys(long ci) {
		_type = InfoType.MR_CELLID;
		_cellID = ci;
	}
	
	public MR_CombinedCellAndElementKeys(MR_SimplifiedTetrahedron el) {
		_type = InfoType.MR_TETRAHEDRON;
		// Keeps the caller's tetrahedron object itself, not a copy.
		_element = el;
	}
		
	public void set(long ci) {
		_type = InfoType.MR_CELLID;
		_cellID = ci;
	}
	
	public void set(MR_SimplifiedTetrahedron el) {
		_type = InfoType.MR_TETRAHEDRON;
		_element = el;
	}
	
	public boolean isCellID() {return _type == InfoType.MR_CELLID; }
	public boolean isTetrahedron() {return _type == InfoType.MR_TETRAHEDRON; }
	
	public boolean fromString(String str) {
		if(str == null) return false;
		byte[] data = AllaTor.fromHexString(str);
		// At least the 4-byte tag must be present before anything is decoded.
		if (data.length < 4) return false;
		
		InfoType t = InfoType.fromValue(Bytes.toInt(data, 0));
		boolean ok = true;
		switch (t) {
		case MR_CELLID:
			{
				// A cell id occupies the 8 bytes right after the tag.
				long ci = Bytes.toLong(data, 4);
				set(ci);
			}
			break;
		case MR_TETRAHEDRON:
			{
				MR_SimplifiedTetrahedron el = new MR_SimplifiedTetrahedron();
				// The bytes after the tag are turned back into hex, so
				// `MR_SimplifiedTetrahedron.fromString` can parse them in its own format.
				String dataStr = AllaTor.toHexStringStart(data, 4);
				ok = el.fromString(dataStr);
				if(ok) set(el);
			}
			break;
		case MR_UNDEFINED:
			_type = t;
			ok = true;
			break;
		// `fromValue` throws on unknown tags and all three constants have cases, so this branch is
		// never reached.
		default:
			ok = false;
			break;
		}		
		return ok;
	}

	@Override
	public String toString() {
		String data = null;
		switch (_type) {
		case MR_CELLID:
			data = AllaTor.toHexString(Bytes.toBytes(_cellID));
			break;
		case MR_TETRAHEDRON:
			data = _element.toString();
			break;
		default:
			data = "";
			break;
		}
		// An undefined key encodes as the tag alone, with an empty payload.
		return AllaTor.toHexString(Bytes.toBytes(_type._value))+data;
	}
	
	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(_type._value);
		switch (_type) {
		case MR_CELLID:
			out.writeLong(_cellID);
			break;
		case MR_TETRAHEDRON:
			_element.write(out);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void readFields(DataInput in) throws IOException {
		InfoType t = InfoType.fromValue(in.readInt());
		switch (t) {
		case MR_CELLID:
			{
				long ci = in.readLong();
				set(ci);
			}
			break;
		case MR_TETRAHEDRON:
			{
				MR_SimplifiedTetrahedron el = new MR_SimplifiedTetrahedron();
				el.readFields(in);
				set(el);
			}			
			break;
		case MR_UNDEFINED:
			_type = t;
			break;
		default:
			break;
		}	
	}
	
	@Override
	public int compareTo(MR_CombinedCellAndElementKeys oi) {
		// Different tags decide the order; within one tag, the payload is compared.
		int ret = Integer.compare(_type._value, oi._type._value);
		if(ret != 0) return ret;
		switch(_type){
		case MR_CELLID:
			ret = Long.compare(_cellID, oi._cellID);
			break;
		case MR_TETRAHEDRON:
			ret = _element.compareTo(oi._element);
			break;
		default:
			break;
		}			
		return ret;
	}
	
	@Override
	public int hashCode() {
		// The payload hash is added only for the tag that owns a payload.
		long hash = 649*_type._value;
		switch (_type) {
		case MR_CELLID:
			hash += _cellID*23;
			break;
		case MR_TETRAHEDRON:
			hash += _element.hashCode()*23;
			break;
		default:
			break;
		}
		return (int)(hash & 0xFFFFFFFF) ^ (int)(hash >> 32 & 0xFFFFFFFF);
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof MR_CombinedCellAndElementKeys) {
			MR_CombinedCellAndElementKeys oi = (MR_CombinedCellAndElementKeys)obj;
			// Two undefined keys compare equal once their types match.
			if(_type == oi._type) {
				ret = true;
				switch (_type){
				case MR_CELLID:
					ret = _cellID == oi._cellID;
					break;
				case MR_TETRAHEDRON:
					ret = _element.equals(oi._element);
					break;
				default:
					break;
				}
			}
		}
		return ret;
	}	
}
