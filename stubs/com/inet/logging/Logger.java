// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.logging;

import java.util.logging.Level;

public class Logger
{
    private final java.util.logging.Logger logger;

    Logger( java.util.logging.Logger logger )
    {
        this.logger = logger;
    }

    public void debug( String message )
    {
        logger.fine( message );
    }

    public void error( Throwable error )
    {
        logger.log( Level.SEVERE, error.getMessage(), error );
    }
}
