// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.logging;

public class LogManager
{
    public static Logger getLogger( String name )
    {
        return new Logger( java.util.logging.Logger.getLogger( name ) );
    }
}
