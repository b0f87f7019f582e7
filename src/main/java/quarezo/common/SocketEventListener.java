/*
 * Callback interface with two connection notifications and one that receives a Packet.
 */
package quarezo.common;

public interface SocketEventListener
{
    public void onConnected();
    public void onDisconnected();
    public void onData( Packet packet );
            
}
