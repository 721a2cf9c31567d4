// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.plugin;

public interface ServerPlugin
{
    void registerHelp( HelpProviderContainer container );

    void registerExtension( ServerPluginManager spm );

    void init( ServerPluginManager spm );

    void reset();

    void restart();
}
