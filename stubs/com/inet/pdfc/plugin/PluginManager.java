// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.plugin;

import com.inet.plugin.ServerPluginManager;

import java.util.List;

public class PluginManager
{
    /**
     * @return the instance registered for the type, or null
     */
    public static <T> T getSingleInstance( Class<T> type )
    {
        List<T> instances = ServerPluginManager.getInstance().get( type );
        return instances.isEmpty() ? null : instances.get( 0 );
    }
}
