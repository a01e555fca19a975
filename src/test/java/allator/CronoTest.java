/*
 * Times real sleeps. get grows without resetting, while stop returns the elapsed time and
 * restarts, as start also does.
 */
package allator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CronoTest {
	
	@Test
	public void getKeepsCountingWhileStopAndStartRestart() throws InterruptedException {
		Crono crono = new Crono();
		Thread.sleep(200);
		double first = crono.get();
		assertTrue(first >= 0.2);
		assertTrue(crono.get() >= first);
		assertTrue(crono.stop() >= first);
		assertTrue(crono.get() < 0.2);
		Thread.sleep(200);
		crono.start();
		assertTrue(crono.get() < 0.2);
	}
}
