package allator;

/**
 * Wall-clock stopwatch with millisecond resolution that reports seconds. For example, 1500 ms
 * elapsed gives 1.5.
 */
public class Crono {
	long _startTime;
	
	public Crono(){
		_startTime = System.currentTimeMillis();
	}
	
	public double start(){
		_startTime = System.currentTimeMillis();
		return _startTime;
	}
	
	public double get(){
		//returns elapsed time in seconds and does NOT reset the timer
		long actual = System.currentTimeMillis();     
		return 0.001*(actual - _startTime);
	}
	
	public double stop(){
		//returns elapsed time in seconds and resets the timer
		long actual = System.currentTimeMillis();     
		double ret = 0.001*(actual - _startTime);
		_startTime = actual;
		return ret;
	}
}
