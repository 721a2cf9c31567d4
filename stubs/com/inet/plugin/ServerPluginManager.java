// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServerPluginManager
{
    private static ServerPluginManager instance;

    private final Set<String> loadedPlugins;

    private final Map<Class<?>, List<Object>> registered = new HashMap<>();

    /**
     * Creates the manager of the running host, on which the given plug-ins are loaded
     */
    public ServerPluginManager( String... loadedPluginIds )
    {
        loadedPlugins = new HashSet<>( Arrays.asList( loadedPluginIds ) );
        instance = this;
    }

    public static ServerPluginManager getInstance()
    {
        return instance;
    }

    public <T> void register( Class<T> type, T extension )
    {
        registered.computeIfAbsent( type, t -> new ArrayList<>() ).add( extension );
    }

    @SuppressWarnings( "unchecked" )
    public <T> List<T> get( Class<T> type )
    {
        return (List<T>)registered.getOrDefault( type, new ArrayList<>() );
    }

    public boolean isPluginLoaded( String id )
    {
        return loadedPlugins.contains( id );
    }
}
