/*
 * Copies property values between two objects of the same runtime class by reflection, pairing each
 * declared instance field with its public getter and setter and repeating for every superclass
 * below Object.
 */
package quarezo.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class CopyObject
{
    public static void copy( Object dst, Object src, String[] fields )
    {
        copy( dst.getClass(), dst, src, fields );
    }

    /**
     * Returns at once when the runtime classes differ; a null fields array copies every field,
     * otherwise only those named.
     */
    private static void copy( Class clazz, Object dst, Object src, String[] fields )
    {
        if( !dst.getClass().equals( src.getClass() ) )
            return;
        Field[] objectFields=clazz.getDeclaredFields();
        for( Field objectField: objectFields )
        {
            if( ( objectField.getModifiers() & Modifier.STATIC ) != 0 ){
                continue;}
            String name=objectField.getName();
            if( fields!=null )
            {
                boolean found=false;
                for( String field: fields )
                    if( name.equals( field ) )
                    {
                        found=true;
                        break;
                    }
                if( !found ){
                    continue;}
            }
            Method getter;
            Method setter;
            Class[] arggetter=new Class[]{  };
            Class[] argsetter=new Class[ 1 ];
            argsetter[ 0 ]=objectField.getType();
            // A field without matching public accessors throws here; the stack trace is printed
            // and the next field is tried.
            try
            {
                // Only a primitive boolean uses an is-getter: field active gives isActive and
                // setActive, while count gives getCount and setCount.
                if( ( "boolean" ).equals( objectField.getType().toString() ) )
                    getter=dst.getClass().getMethod( "is" + name.substring( 0, 1 ).toUpperCase() + name.substring( 1 ), arggetter );
                else
                    getter=dst.getClass().getMethod( "get" + name.substring( 0, 1 ).toUpperCase() + name.substring( 1 ), arggetter );
                setter=dst.getClass().getMethod( "set" + name.substring( 0, 1 ).toUpperCase() + name.substring( 1 ), argsetter );
                Object[] values=new Object[ 1 ];
                values[ 0 ]=getter.invoke( src );
                setter.invoke( dst, values );
            }
            catch( Exception e ){e.printStackTrace();}
        }
        if( !clazz.getSuperclass().equals( Object.class ) )
            copy( clazz.getSuperclass(), dst, src, fields );
    }
}
