/*
 * Runs the BandExample tests through JUnitCore, prints each failure with its header, message and
 * trace, and ends the process with exit status 0 if all tests passed or 1 otherwise.
 */
package com.alronor.wearable.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs BandExample under Robolectric and exits, since Robolectric's main thread never ends.
 */
public class Example {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(BandExample.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("FAILED: " + failure.getTestHeader() + ": " + failure.getMessage());
			System.out.println(failure.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "example done" : "example failed");
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
