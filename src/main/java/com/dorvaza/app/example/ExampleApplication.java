package com.dorvaza.app.example;

import com.dorvaza.app.BasicApplication;
import com.dorvaza.app.Context;
import com.dorvaza.app.ContextUtils;

import dorvaza.util.log.Log;

import java.util.Arrays;

/**
 * Example application: prints its positional arguments and the property "greeting" of its
 * ExampleApplication.properties, logs a notice, and prints the messages it is sent. Its exit code
 * is the property example.exitCode.
 */
public class ExampleApplication extends BasicApplication {

	public void run() {
		// With a count of 3 this prints the properties arg0, arg1 and arg2.
		int count = Context.getParametersCount();
		for (int i = 0; i < count; i++) {
			System.out.println("arg" + i + " = " + Context.getProperty("arg" + i));
		}
		System.out.println("greeting = " + Context.getProperty("greeting"));
		Log.notice("ExampleApplication ran with " + count + " arguments");
		// A value that is not an integer logs a warning and gives 0.
		exitCode = ContextUtils.getIntegerProperty("example.exitCode", 0);
	}

	public boolean acceptMsg(Object msg) {
		// An Object[], such as the String[] AppMainServer sends, prints as a list of its elements,
		// e.g. [a, b].
		System.out.println("Message received: " + ((msg instanceof Object[]) ? Arrays.asList((Object[]) msg) : msg));
		return true;
	}
}
