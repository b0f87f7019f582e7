/*
 * Frames a typed message for a byte stream. toBytes writes a ten-byte header of marker, type,
 * length and param, followed by the payload. readData parses one frame back out of a buffer and
 * reports how many bytes it used, so the rest can be kept for the next call.
 */
package quarezo.common;

public class Packet
{

    public static final int MIN_PACKET_LEN=10;
    int type;
    long param;
    byte[] data;
    boolean assembled=false;
    boolean invalid=false;

    public Packet()
    {        
        param=0;
        type=0;
        data=null;
        assembled=false;
    }
    
    public Packet( int type, long param, byte[] data )
    {        
        this.param=param;
        this.type=type;
        this.data=data;
        assembled=true;
    }

    public Packet( int type, long param)
    {        
        this.param=param;
        this.type=type;
        this.data=new byte[0];
        assembled=true;
    }

    public long getParam()
    {
        return param;
    }

    public void setParam( long param )
    {
        this.param=param;
    }

    public boolean isAssembled()
    {
        return assembled;
    }

    public boolean isInvalid()
    {
        return invalid;
    }

    
    /**
     * Length and param are written big-endian in four bytes each, keeping only the low byte of
     * type and the low 32 bits of param; type 2, param 7 and a 3-byte payload give
     * 35,2,0,0,0,3,0,0,0,7 and the payload, 13 bytes.
     */
    public byte[] toBytes()
    {
        byte[] result=new byte[ MIN_PACKET_LEN + data.length ];
        result[ 0 ]=35;
        result[ 1 ]=(byte)type;
        result[ 2 ]=(byte)( ( data.length >> 24 ) & 0xFF );
        result[ 3 ]=(byte)( ( data.length >> 16 ) & 0xFF );
        result[ 4 ]=(byte)( ( data.length >> 8 ) & 0xFF );
        result[ 5 ]=(byte)( data.length & 0xFF );        
        result[ 6 ]=(byte)( ( param >> 24 ) & 0xFF );
        result[ 7 ]=(byte)( ( param >> 16 ) & 0xFF );
        result[ 8 ]=(byte)( ( param >> 8 ) & 0xFF );
        result[ 9 ]=(byte)( ( param ) & 0xFF );
        System.arraycopy( data, 0, result, MIN_PACKET_LEN, data.length );
        
        return result;
    }


    /**
     * Returns how many leading bytes the caller may drop: those before the marker while data is
     * short, the whole buffer when no marker appears, one past the marker for a bad frame, or the
     * full frame once assembled is set.
     */
    public int readData( byte[] data )
    {
        // skip to the '#' start marker
        int offset=0;
        for( ; offset<data.length && data[ offset ]!=35; offset++ )
            ;
        if( data.length-offset < MIN_PACKET_LEN )
            return offset;
        
        // type and param are overwritten before the checks below, even when the call then returns
        // early for lack of payload bytes.
        type=data[ offset+1 ] & 0xFF;
        int len =(data[ offset+2 ] & 0xFF)<<24;
        len +=(data[ offset+3 ] & 0xFF)<<16;
        len += (data[ offset+4 ] & 0xFF)<<8;
        len += data[ offset+5 ] & 0xFF;
        param=(data[ offset+6 ] & 0xFF)<<24;
        param+=(data[ offset+7 ] & 0xFF)<<16;
        param+=(data[ offset+8 ] & 0xFF)<<8;
        param+=data[ offset+9 ] & 0xFF;
        
        if( !PacketType.isValidPacketType( type ) )
        {
            invalid=true;
            assembled=false;
            return offset+1;
        }
        // A first length byte with its top bit set makes the int negative.
        if( len<0 )
        {
            invalid=true;
            assembled=false;
            return offset+1;
        }
        
        if( data.length-offset-MIN_PACKET_LEN<len )
            return offset;
        
        this.data=new byte[ len ];
        System.arraycopy( data, offset+MIN_PACKET_LEN, this.data, 0, len );
        
        assembled=true;
        return offset+len+MIN_PACKET_LEN;
    }

    public int getType()
    {
        return type;
    }

    public byte[] getData()
    {
        return data;
    }        
}
