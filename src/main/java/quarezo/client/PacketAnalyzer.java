/*
 * A Thread subclass with no members; running it executes Thread's default run.
 */
package quarezo.client;

public class PacketAnalyzer extends Thread {
}
