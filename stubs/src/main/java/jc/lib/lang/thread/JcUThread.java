/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.thread;

public class JcUThread {

	/** Prints any exception that ends a thread, with the thread's name. */
	public static void registerUncaughtExceptionHandler() {
		Thread.setDefaultUncaughtExceptionHandler((pThread, pThrowable) -> {
			System.err.println("Uncaught exception in thread '" + pThread.getName() + "':");
			pThrowable.printStackTrace();
		});
	}

	/** Prints the method that calls it, then a new line. */
	public static void printHereNL() {
		final StackTraceElement caller = new Throwable().getStackTrace()[1];
		System.out.println(caller.getClassName() + "." + caller.getMethodName() + "() [" + Thread.currentThread().getName() + "]");
	}

	/** Sleeps; an interrupt ends the sleep early and stays set on the thread. */
	public static void sleep(final long pMs) {
		try {
			Thread.sleep(pMs);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

}
