// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc;

import com.inet.logging.LogManager;
import com.inet.logging.Logger;

public class PDFCCore
{
    public static final Logger LOGGER_CORE = LogManager.getLogger( "Core" );
}
