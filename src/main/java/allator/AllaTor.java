package allator;

import org.apache.hadoop.hbase.util.Bytes;

/**
 * Shared helpers: messages to standard output, and bytes to and from hex text (two hex digits a
 * byte), through HBase's Bytes.
 */
public class AllaTor {
	
	public static void println(String str){
		System.out.println(str);
	}
	
	public static String toHexString(byte[] data){
		return Bytes.toHex(data);
	}
	
	public static String toHexStringStart(byte[] data, int start){
		//from index start to the end
		return Bytes.toHex(data, start, data.length - start);
	}
	
	public static byte[] fromHexString(String str){
		return Bytes.fromHex(str);
	}
}
