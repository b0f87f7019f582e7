package quarezo.util;

import quarezo.common.Packet;

/**
 * Common listener for packets received from the server
 */
public interface PacketListener {
	
	/**
	 * Called once for each packet received from the server.
	 */
	public void packetReceived(Packet p);
		
}
