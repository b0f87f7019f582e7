/*
 * Writes timestamped INFO and ERROR lines both to standard output and, by appending, to a log file
 * in the application's save directory; any failure while writing the file is ignored.
 */
package quarezo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

import quarezo.client.ApplicationManager;

/**
 * Application logging service
 */
public class Logger {

	/**
	 * The path is fixed when the class loads, so the save directory has to be known before the
	 * first log call.
	 */
	private static File logFile = new File(ApplicationManager.getSaveDirectory() + "/ServPatrolClient.log");
	
	public static synchronized void info(String message){

		String line = new Date().toString() + " INFO - " + message + "\n";
		System.out.print(line);
		try (FileOutputStream out = new FileOutputStream(logFile, true)) {
			out.write((new Date().toString() + " INFO - "+message+"\n").getBytes());
		} catch (Exception e) {
			
		}		
	}
	
	public static void error(String message, Exception e){
		
		String line = new Date().toString() + " ERROR - "+message+" - "+e.getMessage();
		System.out.println(line);
		
		try (FileOutputStream out = new FileOutputStream(logFile, true)) {
			out.write(line.getBytes());
			PrintStream ps = new PrintStream(out, true);
			e.printStackTrace(ps);
			ps.close();
		} catch (Exception ex) {			
		}		
	}
	
}
