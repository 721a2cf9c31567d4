// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.plugin;

import com.inet.plugin.help.HelpProviderImpl;

import java.util.ArrayList;
import java.util.List;

public class HelpProviderContainer
{
    private final List<HelpProviderImpl> providers = new ArrayList<>();

    public void add( HelpProviderImpl provider, String[] pages )
    {
        providers.add( provider );
    }

    public List<HelpProviderImpl> getProviders()
    {
        return providers;
    }
}
