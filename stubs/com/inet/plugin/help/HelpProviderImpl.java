// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.plugin.help;

import com.inet.permissions.Permission;

public class HelpProviderImpl
{
    public HelpProviderImpl( String name, int helpId, Permission[] permissions )
    {
    }
}
