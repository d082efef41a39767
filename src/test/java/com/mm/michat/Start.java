package com.mm.michat;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the program under Robolectric with its API server stand-in: `mvn -q test-compile exec:java`. */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartTest.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "screens written to target/screens" : "the start failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
