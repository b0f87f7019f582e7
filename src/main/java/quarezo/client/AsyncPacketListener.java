/*
 * Holds the state of one outstanding packet request: a PacketListener callback, an optional
 * progress bar and waiting dialog with their parent window, an integer type, and the result packet
 * with a finished flag. Nothing here sets the result or the flag, so the code that receives the
 * answer must set both.
 */
package quarezo.client;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import quarezo.common.Packet;
import quarezo.util.PacketListener;

public class AsyncPacketListener {
    private long startTime;
    private PacketListener pl;
    private JProgressBar jpb;
    private Window parent;
    private JDialog waiter=null;
    private int type;
    private boolean finished=false;
    private Packet result=null;

    /**
     * The start time is fixed at construction and has no setter, so elapsed time counts from
     * object creation.
     */
    public AsyncPacketListener() {
        this.startTime=System.currentTimeMillis();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Packet getResult() {
        return result;
    }

    public void setResult(Packet result) {
        this.result = result;
    }

    public JProgressBar getJpb() {
        return jpb;
    }

    public void setJpb(JProgressBar jpb) {
        this.jpb = jpb;
    }

    public JDialog getWaiter() {
        return waiter;
    }

    public void setWaiter(JDialog waiter) {
        this.waiter = waiter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public PacketListener getPl() {
        return pl;
    }

    public void setPl(PacketListener pl) {
        this.pl = pl;
    }

    public Window getParent() {
        return parent;
    }

    public void setParent(Window parent) {
        this.parent = parent;
    }
}
