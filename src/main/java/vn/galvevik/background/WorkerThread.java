/*
 * Runs doWork, prints any Exception it throws, and then always calls onFinished.
 */
package vn.galvevik.background;

public abstract class WorkerThread extends Thread {

	@Override
	public void run() {
		try {
			doWork();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			onFinished();
		}
	}

	public abstract void doWork();

	public abstract void onFinished();
}
